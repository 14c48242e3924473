/*
 * Header card for a book: setData fills the cover image, name and view count from a BookModel and
 * makes the content area open ListenActivity for that book. All four constructors run init, which
 * inflates the layout and binds the views, so setData can be called any time after construction.
 */
package com.zenvivio.learn.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.ui.activity.course.ListenActivity;

public class ListenHeaderView extends LinearLayout {

    @BindView(R.id.img)
    WebImageView mImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.content)
    LinearLayout mContent;
    /**
     * Constructor context, used for resources and to start ListenActivity.
     */
    private Context mContext;

    public ListenHeaderView(Context context) {
        super(context);
        init(context);
    }

    public ListenHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListenHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ListenHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        // Inflated against this view, so the layout keeps its width, and then added. The views are
        // bound against the inflated layout, so the fields are set before setData runs.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_listen_header, this, false);
        ButterKnife.bind(this, view);
        addView(view);
    }

    /**
     * data must not be null. Each call replaces the click listener, so a tap opens the book from
     * the latest call; the count is formatted through view_count_format with BookViewCount.
     */
    public void setData(BookModel data) {
        mImg.setImageUrl(data.BookImgPath);
        mName.setText(data.BookName);
        mCount.setText(mContext.getResources().getString(R.string.view_count_format, data.BookViewCount));
        // The lambda keeps data, so BookID is read at tap time.
        mContent.setOnClickListener(v -> {
            ListenActivity.intentTo(mContext, data.BookID);
        });
    }
}

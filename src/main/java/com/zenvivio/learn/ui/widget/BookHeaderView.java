/*
 * Fills a header from one BookModel: the constructor inflates layout_listen_header and binds its
 * views, and setData writes the cover URL, name and formatted view count into them and points the
 * content's tap at CourseActivity with the book's BookID. setData can run again; each call
 * replaces the texts and the listener.
 */
package com.zenvivio.learn.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.ui.activity.course.CourseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Header showing a book's cover, name and view count. Tapping the content opens CourseActivity
 * for that book.
 */
public class BookHeaderView extends LinearLayout {
    @BindView(R.id.img)
    WebImageView mImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.content)
    LinearLayout mContent;

    public BookHeaderView(Context context) {
        this(context, null);
    }

    public BookHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching, bound against that view, then added, so the bound fields
        // exist before the view joins this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_listen_header, this, false);
        ButterKnife.bind(this, view);
        addView(view);
    }

    public void setData(BookModel data) {
        mImg.setImageUrl(data.BookImgPath);
        mName.setText(data.BookName);
        // BookViewCount is passed into the view_count_format string resource rather than shown
        // bare.
        mCount.setText(getResources().getString(R.string.view_count_format, data.BookViewCount));
        mContent.setOnClickListener(v -> CourseActivity.intentTo(getContext(), data.BookID));
    }
}

/*
 * Placeholder for empty content: inflates layout_empty, optionally replaces its text and image,
 * and fills the frame with it. The ids come straight from the code-built constructor, or from the
 * emptyText and emptyImage attributes when built from XML.
 */
package com.zenvivio.learn.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivio.learn.R;

public class EmptyView extends FrameLayout {

    /**
     * For use from code; pass 0 or a negative id to keep the layout's own text or image.
     */
    public EmptyView(@NonNull Context context, int strResId, int imgResId) {
        super(context);
        initView(strResId, imgResId);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        // -1 when absent.
        int strResId = typedArray.getResourceId(R.styleable.EmptyView_emptyText, -1);
        int imgResId = typedArray.getResourceId(R.styleable.EmptyView_emptyImage, -1);
        typedArray.recycle();

        initView(strResId, imgResId);

    }

    private void initView(int strResId, int imgResId) {
        View view = View.inflate(getContext(), R.layout.layout_empty, null);
        // Only positive ids are applied, so the -1 default or 0 leaves the layout's text and image
        // untouched.
        if (strResId > 0) {
            ((TextView) view.findViewById(R.id.text)).setText(strResId);
        }
        if (imgResId > 0) {
            ((ImageView) view.findViewById(R.id.image)).setImageResource(imgResId);
        }
        // Inflated with no parent, so these params decide its size: it fills this view.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, lp);

    }

}

/*
 * Inflates layout_title_bar into itself, looks up the back button, title, right button and line by
 * id, and takes titleText and rightText from the XML attributes when there are any. A button's
 * visibility follows its listener: a non-null listener makes it VISIBLE, null makes it GONE.
 */
package com.zenvivio.learn.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivio.learn.R;

/**
 * A screen's own title bar: back button on the left, title in the middle, text button on the
 * right (each button shown once it has a listener) and an optional line below. The layout attributes
 * titleText and rightText give the texts.
 */
public class TitleBar extends RelativeLayout {

    private final TextView mLeftBtn;
    private final TextView mTitle;
    private final TextView mRightBtn;
    private final View mLine;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        mLeftBtn = findViewById(R.id.title_left);
        mTitle = findViewById(R.id.title_text);
        mRightBtn = findViewById(R.id.title_right);
        mLine = findViewById(R.id.title_line);
        // attrs is null when the bar is built from code through the one-argument constructor; the
        // texts then stay as the layout has them.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            mTitle.setText(a.getString(R.styleable.TitleBar_titleText));
            mRightBtn.setText(a.getString(R.styleable.TitleBar_rightText));
            // The TypedArray goes back to the pool once both strings are read.
            a.recycle();
        }
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void showLine() {
        // Only shows the line; nothing in this class hides it again.
        mLine.setVisibility(VISIBLE);
    }

    public void setLeftBtnListener(OnClickListener listener) {
        mLeftBtn.setOnClickListener(listener);
        // GONE rather than INVISIBLE, so a button without a listener takes no room in the bar.
        mLeftBtn.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setRightBtnListener(OnClickListener listener) {
        mRightBtn.setOnClickListener(listener);
        mRightBtn.setVisibility(listener == null ? GONE : VISIBLE);
    }
}

/*
 * Round avatar drawn on the progress view it extends: a background drawable forms the circle and
 * an inflated ImageView holds the picture. setData changes the picture and can swap the background
 * and add a 3dp inset for a bordered look.
 */
package com.zenvivio.learn.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvivio.learn.R;
import com.zenvivio.learn.utils.AppContextUtil;

public class CircleProcessView extends SquareProgressView {

    ImageView mAvatarView;

    public CircleProcessView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CircleProcessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleProcessView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public CircleProcessView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor ends here, so each instance starts with the plain background, the avatar
     * child and progress at 100.
     */
    private void initView() {
        setBackgroundResource(R.drawable.icon_circle_process_bg);
        // Inflated with this as parent but not attached, so the layout's own params are built for
        // this view; it is then added by hand.
        mAvatarView = (ImageView) LayoutInflater.from(getContext())
                .inflate(R.layout.item_circle_process_img, this, false);
        addView(mAvatarView);
        setProgress(100);
    }

    /**
     * res is a drawable id and is set on the avatar in every case. Only when border is true are
     * the background and margins changed, with colorBorder picking the coloured ring over the
     * plain one. With border false, the background and layout params from earlier calls stay as
     * they were.
     */
    public void setData(int res, boolean colorBorder, boolean border) {

        if (border) {
            if (colorBorder) {
                setBackgroundResource(R.drawable.icon_cricle_process_color);
            } else {
                setBackgroundResource(R.drawable.icon_circle_process_bg);
            }
            // The 3dp margin on every side leaves the background visible as a ring around the avatar.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            int margin = AppContextUtil.dip2px(3);
            lp.setMargins(margin, margin, margin, margin);
            mAvatarView.setLayoutParams(lp);
        }
        mAvatarView.setImageResource(res);

    }

    @Override
    public void setProgress(double progress) {
        super.setProgress(progress);
    }

}

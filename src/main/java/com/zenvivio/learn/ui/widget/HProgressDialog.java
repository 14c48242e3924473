/*
 * Loading dialog, centred, with no dim and a transparent window background, showing a spinning
 * image and an optional hint line. The window is set up in the constructor, while the content and
 * animation are built in onCreate, which reads mHint once.
 */
package com.zenvivio.learn.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivio.learn.R;

// 自定义Progress

public class HProgressDialog extends Dialog {

    /**
     * Set only by the two-argument constructor; null or empty hides the hint line.
     */
    private String mHint;

    public HProgressDialog(Context context) {
        super(context);
        initView();
    }

    public HProgressDialog(Context context, String hint) {
        super(context);
        mHint = hint;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        // getWindow can return null, in which case the window settings are skipped.
        if (window != null) {
            window.setDimAmount(0.0f);
            window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
            window.setGravity(Gravity.CENTER);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_progress_dialog, null);
        setContentView(v);
        ImageView animView = v.findViewById(R.id.progress_bar);
        Animation animLoading = AnimationUtils.loadAnimation(getContext(), R.anim.loading_small);
        // The linear interpolator keeps the loading animation at an even speed, with no easing at
        // its start or end.
        animLoading.setInterpolator(new LinearInterpolator());
        animView.startAnimation(animLoading);
        TextView progressHint = v.findViewById(R.id.progress_hint);
        if (TextUtils.isEmpty(mHint)) {
            progressHint.setVisibility(View.GONE);
        } else {
            progressHint.setVisibility(View.VISIBLE);
            progressHint.setText(mHint);
        }
    }
}

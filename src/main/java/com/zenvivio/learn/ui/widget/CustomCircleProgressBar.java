/*
 * Draws a light grey full ring as the track and a green arc over it that starts at twelve o'clock;
 * the setters only store a value and invalidate, and onDraw computes the sweep afresh each frame.
 */
package com.zenvivio.learn.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise by progress out of maxProgress.
 */
public class CustomCircleProgressBar extends View {

    private final Paint mTrack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp stroke turned into pixels with the screen density, shared by track and arc.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        mTrack.setStyle(Paint.Style.STROKE);
        mTrack.setStrokeWidth(stroke);
        mTrack.setColor(0xFFE5E5E5);
        mArc.setStyle(Paint.Style.STROKE);
        mArc.setStrokeWidth(stroke);
        mArc.setColor(0xFF3CB371);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width so the stroke, centred on the oval's edge,
        // stays inside the view's bounds.
        float inset = mArc.getStrokeWidth() / 2;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(mRect, mTrack);
        // Progress above the maximum is capped, and no arc is drawn when the maximum is 0 or less,
        // which also keeps the division from dividing by zero; for example 30 of 120 sweeps 360 ×
        // 30 / 120 = 90 degrees, and 150 of 100 sweeps the full 360.
        if (mMaxProgress > 0) {
            canvas.drawArc(mRect, -90, 360f * Math.min(mProgress, mMaxProgress) / mMaxProgress, false, mArc);
        }
    }
}

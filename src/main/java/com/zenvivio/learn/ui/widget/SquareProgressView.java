/*
 * A FrameLayout kept as tall as it is wide that draws a blue arc on top of its children, from the
 * top clockwise, in proportion to a progress clamped to 0–100. Every constructor runs init to set
 * up the paint, and setProgress invalidates so dispatchDraw redraws the arc.
 */
package com.zenvivio.learn.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A square frame whose border draws its progress (0-100) as an arc over its children.
 */
public class SquareProgressView extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private double mProgress;

    public SquareProgressView(@NonNull Context context) {
        this(context, null);
    }

    public SquareProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SquareProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.STROKE);
        // A 3 dp stroke, converted to pixels with the screen density.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF009AFE);
    }

    public void setProgress(double progress) {
        // Out-of-range values are clamped rather than rejected: 130 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public double getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height is measured under the same
        // constraint as the width and the frame, with its children, comes out square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the arc lies over them.
        super.dispatchDraw(canvas);
        float inset = mPaint.getStrokeWidth() / 2;
        // Inset by half the stroke so the arc's full width stays inside the view.
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The sweep is 360 × progress / 100, so 25 sweeps 90 degrees and 100 a full circle.
        canvas.drawArc(mRect, -90, (float) (360 * mProgress / 100), false, mPaint);
    }
}

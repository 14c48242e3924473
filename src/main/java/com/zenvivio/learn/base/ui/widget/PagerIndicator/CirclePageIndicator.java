/*
 * Draws one dot per page of the attached ViewPager and follows its page changes. setViewPager
 * registers this view as a page listener, and onPageSelected records the new page and redraws. All
 * sizes derive from a 3 dp radius: each dot gets a cell four radii long along the row and one
 * diameter across. The page count is read from the pager's adapter every time, so with no pager or
 * adapter the row has zero length and nothing is drawn.
 */
package com.zenvivio.learn.base.ui.widget.PagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dot per page of a ViewPager, the current one filled; horizontal (0) or vertical (1).
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The dot radius in pixels: 3 dp, which is 9 px at density 3.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private int mOrientation = HORIZONTAL;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mFill.setColor(0xFFFFFFFF);
        mStroke.setColor(0x88FFFFFF);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // Detaching from the previous pager keeps its page changes from moving this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // Read here because onPageSelected fires only on later changes.
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The length along the row is four radii per dot: 5 pages with a 9 px radius give 5 * 36 =
        // 180 px. The width across the row is one diameter, 18 px.
        int dots = (int) (getCount() * mRadius * 4);
        int across = (int) (mRadius * 2);
        int w = (mOrientation == HORIZONTAL ? dots : across) + getPaddingLeft() + getPaddingRight();
        int h = (mOrientation == HORIZONTAL ? across : dots) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec caps or fixes it.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float step = mRadius * 4;
        float length = count * step;
        for (int i = 0; i < count; i++) {
            float along = i * step + step / 2;
            // The dots are centred as a block, each in the middle of its cell. With width 200,
            // length 180 and step 36, the offset is 10, so dot 0 sits at x = 10 + 18 = 28 and dot
            // 1 at 64.
            float x = mOrientation == HORIZONTAL ? (getWidth() - length) / 2 + along : getWidth() / 2f;
            float y = mOrientation == HORIZONTAL ? getHeight() / 2f : (getHeight() - length) / 2 + along;
            // The current page uses mFill and every other page uses mStroke.
            canvas.drawCircle(x, y, mRadius, i == mCurrentPage ? mFill : mStroke);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

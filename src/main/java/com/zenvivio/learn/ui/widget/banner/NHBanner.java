/*
 * Shows a horizontally paged banner made of a ViewPager with a CirclePageIndicator laid over it,
 * and moves through the pages on a timer. init builds both children and connects the pager to an
 * NHBannerAdapter and to this view as its page listener. A setData overload then passes the models
 * to the adapter, records the page count and starts the timer. The task Runnable advances
 * mCurrentItem and posts itself again through mHandler; touches, onPause and onResume stop or
 * restart it, and onPageSelected keeps mCurrentItem in step with swiped pages. The height is fixed
 * at mExpectHeight whatever the parent asks for.
 */
package com.zenvivio.learn.ui.widget.banner;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.PagerIndicator.CirclePageIndicator;
import com.zenvivio.learn.model.AdModel;
import com.zenvivio.learn.net.model.BaseObject;
import com.zenvivio.learn.utils.AppContextUtil;

import java.util.List;

public class NHBanner extends FrameLayout implements DefaultLifecycleObserver, ViewPager.OnPageChangeListener {
    public static final int GRAVITY_LEFT_BOTTOM = 1;      //指示器在左下角
    public static final int GRAVITY_RIGHT_BOTTOM = 2;     //指示器在右下角
    public static final int GRAVITY_CENTER_BOTTOM = 3;    //指示器居中

    private ViewPager mBannerPager;
    private NHBannerAdapter mAdapter;
    private CirclePageIndicator mIndicator;

    /**
     * Carries the repeating task; startAutoPlay and stopAutoPlay add and remove its pending posts.
     */
    private WeakHandler mHandler = new WeakHandler();

    /**
     * Held in pixels, because setIndicatorMargin converts its dp argument before storing it. It is
     * applied as the indicator's top and bottom padding, not as a layout margin.
     */
    private int mIndicatorMargin = AppContextUtil.dip2px(10);  //indicator边距，默认为10dp
    private int mIndicatorGravity = GRAVITY_RIGHT_BOTTOM;      //indicator摆放位置
    private int mCurrentItem = 0;                              //当前显示第几页
    /**
     * The 15000 ms value applies only when the view is built without attributes; when it is
     * inflated from XML without delayTime, init sets 6000 ms.
     */
    private long mDelayTime = 15000;                           //轮播间隔时间
    private int mExpectHeight = AppContextUtil.dip2px(120);    //预期banner高度
    private int mIndicatorWidth = LayoutParams.WRAP_CONTENT;   //指示器宽度

    private boolean mIsAutoPlay = true;            //是否自动播放（一页时关闭）
    /**
     * Copied from the model list size in setData. The task needs it above 1 before it advances,
     * and uses it as the modulus when it wraps.
     */
    private int mTotalSize = 0;                    //总的页数

    public NHBanner(Context context) {
        super(context);
        init(context, null);
    }

    public NHBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NHBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 设置数据
     *
     * @param models
     */
    public void setData(List<AdModel> models) {
        // A null list leaves the current pages, page count and timer as they were.
        if (models == null)
            return;

        // With one page or none, the dots are hidden and auto play is turned off, so the task,
        // onResume and the touch handling do nothing.
        if (models.size() > 1) {
            mIndicator.setVisibility(VISIBLE);
        } else {
            mIndicator.setVisibility(GONE);
            mIsAutoPlay = false;
        }

        mTotalSize = models.size();

        mAdapter.setData(models);

        if (mIsAutoPlay) {
            // Shows the page last recorded by onPageSelected or the task before the timer
            // restarts, so new data resumes at the same index.
            mBannerPager.setCurrentItem(mCurrentItem);
            startAutoPlay();
        }
    }

    /**
     * 获取当前显示item
     *
     * @return
     */
    public int getCurrentIndex() {
        return mCurrentItem;
    }

    /**
     * 设置数据
     *
     * @param views
     * @param models
     * @param delegate
     */
    public void setData(@NonNull List<? extends View> views, @NonNull List<? extends BaseObject> models, NHBannerDelegate delegate) {
        if (models == null)
            return;

        if (models.size() > 1) {
            mIndicator.setVisibility(VISIBLE);
        } else {
            mIndicator.setVisibility(GONE);
            mIsAutoPlay = false;
        }

        // The page count follows the models, while the adapter shows no more pages than there are
        // views.
        mTotalSize = models.size();

        mAdapter.setData(views, models, delegate);

        if (mIsAutoPlay) {
            mBannerPager.setCurrentItem(mCurrentItem);
            startAutoPlay();
        }
    }

    /**
     * 设置轮播指点位置
     *
     * @param indicatorGravity
     */
    public void setIndicatorGravity(int indicatorGravity) {
        mIndicatorGravity = indicatorGravity;
        // The existing params are changed in place and set again to lay the indicator out anew.
        // dealGravity leaves them unchanged for values other than the three GRAVITY_ constants.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
        dealGravity(lp);
        mIndicator.setLayoutParams(lp);
    }

    /**
     * 设置指示点margin，默认为10
     *
     * @param indicatorMargin
     */
    public void setIndicatorMargin(int indicatorMargin) {
        // The argument is in dp; for example, 10 becomes dip2px(10) pixels of top and bottom
        // padding.
        mIndicatorMargin = AppContextUtil.dip2px(indicatorMargin);
        mIndicator.setPadding(0, mIndicatorMargin, 0, mIndicatorMargin);
    }

    /**
     * 设置轮播间隔时间
     *
     * @param delayTime
     */
    public void setDelayTime(long delayTime) {
        mDelayTime = delayTime;
    }

    /**
     * 设置预期高度
     *
     * @param expectHeight
     */
    public void setExpectHeight(int expectHeight) {
        mExpectHeight = expectHeight;
        // onMeasure uses this value as pixels, and requestLayout makes the new height take effect.
        requestLayout();
    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NHBanner);
            // Attribute defaults are the field values already set, except gravity, width and
            // delay, which get fixed defaults.
            mExpectHeight = typedArray.getDimensionPixelSize(R.styleable.NHBanner_expectHeight, mExpectHeight);
            mIndicatorGravity = typedArray.getInteger(R.styleable.NHBanner_indicatorGravity, GRAVITY_RIGHT_BOTTOM);
            mIndicatorMargin = typedArray.getDimensionPixelSize(R.styleable.NHBanner_indicatorMargin, mIndicatorMargin);
            mIndicatorWidth = typedArray.getInteger(R.styleable.NHBanner_indicatorWidth, LayoutParams.WRAP_CONTENT);
            mDelayTime = typedArray.getInteger(R.styleable.NHBanner_delayTime, 6000);
            typedArray.recycle();
        }

        // The pager is added first, so the indicator added after it is drawn on top.
        mBannerPager = new ViewPager(context);
        mBannerPager.setOverScrollMode(OVER_SCROLL_NEVER);

        addView(mBannerPager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mIndicator = new CirclePageIndicator(context);
        // The indicator params are full width; dealGravity only sets their gravity from
        // mIndicatorGravity, which must therefore be read before this point.
        FrameLayout.LayoutParams indicatorLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dealGravity(indicatorLp);

        mIndicator.setPadding(0, mIndicatorMargin, 0, mIndicatorMargin);

        addView(mIndicator, indicatorLp);

        mAdapter = new NHBannerAdapter();
        mBannerPager.setAdapter(mAdapter);
        mBannerPager.addOnPageChangeListener(this);

        mIndicator.setOrientation(CirclePageIndicator.HORIZONTAL);
        // The indicator is bound to the pager only after the adapter is set, so it can follow page
        // changes from the start.
        mIndicator.setViewPager(mBannerPager);
    }

    /**
     * 处理gravity
     *
     * @param lp
     */
    private void dealGravity(FrameLayout.LayoutParams lp) {
        switch (mIndicatorGravity) {
            case GRAVITY_LEFT_BOTTOM:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case GRAVITY_CENTER_BOTTOM:
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
                break;
            case GRAVITY_RIGHT_BOTTOM:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                break;
        }
    }

    /**
     * 开启轮播
     */
    public void startAutoPlay() {
        if (mHandler != null && task != null) {
            // Removing first keeps at most one pending post, so repeated calls, such as one for
            // each ACTION_UP, only restart the delay.
            mHandler.removeCallbacks(task);
            mHandler.postDelayed(task, mDelayTime);
        }
    }

    /**
     * 关闭轮播
     */
    public void stopAutoPlay() {
        if (mHandler != null && task != null) {
            mHandler.removeCallbacks(task);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a finger is down the timer is paused, and it restarts when the gesture ends or is
        // cancelled. The event is still passed on, so the pager handles the swipe.
        if (mIsAutoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                    startAutoPlay();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                default:
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, so the banner is always exactly mExpectHeight
        // pixels high (120dp by default).
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mExpectHeight, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // When the banner is registered as an observer on a Lifecycle, it restarts only if there
        // is more than one page and auto play is on.
        if (mTotalSize > 1 && mIsAutoPlay)
            startAutoPlay();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        stopAutoPlay();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Lets the task count on from the page the user swiped to, rather than from its own last
        // index.
        mCurrentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * With 3 pages, from index 2 the next index is (2+1)%3 = 0, so the pager jumps back to the
     * first page without animation instead of scrolling back across every page; every other step
     * animates. The task reposts itself only while its condition holds, so the loop ends when the
     * condition fails.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (mTotalSize > 1 && mIsAutoPlay) {
                mCurrentItem = (mCurrentItem + 1) % mTotalSize;
                if (mCurrentItem == 0) {
                    mBannerPager.setCurrentItem(mCurrentItem, false);
                } else {
                    mBannerPager.setCurrentItem(mCurrentItem);
                }
                mHandler.postDelayed(task, mDelayTime);
            }
        }
    };
}

/*
 * A vertical LinearLayout that pairs its RecyclerView child with a footer and paging state. The
 * scroll listener added in onFinishInflate calls tryLoadMore whenever a scroll leaves the last
 * item visible. tryLoadMore either shows the tap-to-load state or marks a load as running and
 * calls the LoadMoreHandler. The loader must then report back through loadMoreFinish or
 * loadMoreError, which clear mLoading; until one of them is called, no further page is asked for.
 * reset() starts over from the first page.
 */
package com.zenvivio.learn.base.ui.widget.ptr.loadmore;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a RecyclerView (its child) and asks its LoadMoreHandler for the next page when the list
 * is scrolled to its last row, while there is more and no page is loading. A footer below the
 * list shows the state.
 */
public class LoadMoreRecyclerViewContainer extends LinearLayout implements LoadMoreContainer {

    private RecyclerView mRecyclerView;
    private View mFooter;
    private LoadMoreUIHandler mUIHandler;
    private LoadMoreHandler mHandler;
    /**
     * True from a request until loadMoreFinish or loadMoreError, so scrolling at the bottom asks
     * only once.
     */
    private boolean mLoading;
    private boolean mHasMore = true;
    private boolean mAutoLoadMore = true;
    /**
     * False by default, so the loading UI first appears for the second page.
     */
    private boolean mShowLoadingForFirstPage;
    /**
     * True until the first loadMoreFinish, and true again after reset.
     */
    private boolean mFirstPage = true;

    public LoadMoreRecyclerViewContainer(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, hence this runs here and not in the constructor.
        // The last RecyclerView child wins; with none, no scroll listener is added and scrolling
        // never loads.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) getChildAt(i);
            }
        }
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Runs on every scroll step; tryLoadMore's guards keep it to one request at a
                    // time.
                    if (isAtLastRow()) {
                        tryLoadMore();
                    }
                }
            });
        }
    }

    private boolean isAtLastRow() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Only LinearLayoutManager and its subclasses are recognised. With 20 items the end is
        // reached once findLastVisibleItemPosition returns 19, and an empty adapter never counts
        // as reaching the end.
        return manager instanceof LinearLayoutManager && adapter != null && adapter.getItemCount() > 0
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    private void tryLoadMore() {
        // Nothing happens while a page is loading, after the last page, or without a handler.
        if (mLoading || !mHasMore || mHandler == null) {
            return;
        }
        // With auto load off, the footer only offers a tap; its click handler switches auto load
        // on for that one call.
        if (!mAutoLoadMore) {
            if (mUIHandler != null) {
                mUIHandler.onWaitToLoadMore(this);
            }
            return;
        }
        // Set before calling the handler, so a handler that finishes synchronously leaves mLoading
        // cleared rather than stuck at true.
        mLoading = true;
        // The loading UI is skipped for the first page unless setShowLoadingForFirstPage(true) was
        // called.
        if (mUIHandler != null && (!mFirstPage || mShowLoadingForFirstPage)) {
            mUIHandler.onLoading(this);
        }
        mHandler.onLoadMore(this);
    }

    /** A footer that reads 加载中…, 没有更多了 or the error. */
    public void useDefaultFooter() {
        TextView footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        // Padding of 10 dp in pixels, which is 30 px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        // Hidden until the first state is reported.
        footer.setVisibility(GONE);
        setLoadMoreView(footer);
        setLoadMoreUIHandler(new LoadMoreUIHandler() {
            @Override
            public void onLoading(LoadMoreContainer container) {
                footer.setVisibility(VISIBLE);
                footer.setText("加载中…");
            }

            @Override
            public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
                // Shown only at the end of a list that has data; an empty list hides it, and so
                // does one with more pages left.
                footer.setVisibility(!hasMore && !empty ? VISIBLE : GONE);
                footer.setText("没有更多了");
            }

            @Override
            public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
                footer.setVisibility(VISIBLE);
                // The error text is shown exactly as the loader gave it.
                footer.setText(errorMessage);
            }

            @Override
            public void onWaitToLoadMore(LoadMoreContainer container) {
                footer.setVisibility(VISIBLE);
                footer.setText("点击加载更多");
            }
        });
    }

    /** Whether the list has another page to ask for. */
    public boolean hasMore() {
        return mHasMore;
    }

    /** A new first page follows: more is expected again. */
    public void reset() {
        // The handlers and the auto-load setting are kept; only the paging state starts over.
        mHasMore = true;
        mLoading = false;
        mFirstPage = true;
    }

    @Override
    public void loadMoreFinish(boolean isData, boolean hasMore) {
        mLoading = false;
        // A finished page with hasMore false stops all further requests until reset.
        mHasMore = hasMore;
        // Any finish ends the first-page phase, even one with no data.
        mFirstPage = false;
        if (mUIHandler != null) {
            // An isData of false means the page was empty and reaches the UI handler as empty.
            mUIHandler.onLoadFinish(this, !isData, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // mHasMore is left unchanged, so the next scroll to the end or a tap on the footer asks
        // again.
        mLoading = false;
        if (mUIHandler != null) {
            mUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    @Override
    public void setLoadMoreView(View loadMoreView) {
        // The previous footer is removed, so only one sits below the list.
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = loadMoreView;
        // Added last, so in this vertical layout it sits below the RecyclerView.
        addView(loadMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadMoreView.setOnClickListener(v -> {
            // A tap loads even when auto load is off: the flag is forced to true for this one call
            // and then restored, so scrolling stays manual.
            boolean auto = mAutoLoadMore;
            mAutoLoadMore = true;
            tryLoadMore();
            mAutoLoadMore = auto;
        });
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mShowLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // a RecyclerView reports no AbsListView scrolls
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mHandler = handler;
    }
}

/*
 * Contract for a list container that loads further pages on demand: a LoadMoreHandler fetches the
 * data, a LoadMoreUIHandler updates the footer view, and the caller reports the outcome through
 * loadMoreFinish or loadMoreError.
 */
package com.zenvivio.learn.base.ui.widget.ptr.loadmore;

import android.view.View;
import android.widget.AbsListView;

public interface LoadMoreContainer {

    /**
     * load more complete
     */
    void loadMoreFinish(boolean isData, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);

    void setLoadMoreView(View loadMoreView);

    void setShowLoadingForFirstPage(boolean showLoading);

    void setAutoLoadMore(boolean autoLoadMore);

    void setOnScrollListener(AbsListView.OnScrollListener l);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);
}

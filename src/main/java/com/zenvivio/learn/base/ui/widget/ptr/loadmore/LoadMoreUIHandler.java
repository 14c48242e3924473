package com.zenvivio.learn.base.ui.widget.ptr.loadmore;

/**
 * Drives the load-more footer view through its states: loading, finished, error, and waiting for a
 * click when auto load is off. Each callback gets the container whose state changed.
 */
public interface LoadMoreUIHandler {

    /**
     * called when start to load more, you can change loadMoreView status
     * change to loading more ...
     *
     * @param container
     */
    void onLoading(LoadMoreContainer container);

    /**
     * called when load more finish, you can reset loadMoreView status
     *
     * @param container
     * @param empty     when no data at the first page.
     * @param hasMore   whether there has more data, if not, it will not trigger load more again
     */
    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    /**
     * called when load more error, you can show error info
     * eg: network ...
     *
     * @param container
     * @param errorCode the pointed error code
     * @param errorMessage the error message
     */
    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);

    /**
     * called after you call container.setAutoLoadMore(false). Just show a button to click to load more when auto load more disable.
     *
     * @param container
     */
    void onWaitToLoadMore(LoadMoreContainer container);

}

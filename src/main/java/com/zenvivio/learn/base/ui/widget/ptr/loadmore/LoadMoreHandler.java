package com.zenvivio.learn.base.ui.widget.ptr.loadmore;

/**
 * Reports each page's result back through the container passed to onLoadMore.
 */
public interface LoadMoreHandler {

    /**
     * load more, called when on the bottom of list view
     *
     * @param container
     */
    void onLoadMore(LoadMoreContainer container);
}

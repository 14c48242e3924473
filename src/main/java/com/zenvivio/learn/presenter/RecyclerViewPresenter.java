/*
 * Ties a pull-to-refresh layout and a load-more container to a request callback and a list adapter
 * that the caller supplies, and holds the paging state between replies. The caller sets the
 * PtrInterFace and the adapter. Its request code passes each reply's DataListModel to fillData and
 * then calls loadFinish. The presenter decides whether the new rows replace or extend the
 * adapter's data.
 */
package com.zenvivio.learn.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvivio.learn.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.ui.widget.ptr.SPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Paging of a list: pull to refresh asks for the first page, reaching the end asks for the page
 * the last reply named. fillData replaces the rows on a refresh and appends them otherwise; once
 * a reply says there is no more, no further page is asked for until the next refresh.
 */
public class RecyclerViewPresenter {

    /** The first page's index. */
    public static final String FIRST_PAGE = "1";

    public interface PtrInterFace {
        void doRequest(String nextPage, boolean isRefresh);
    }

    private final SPtrFrameLayout mPtrLayout;
    private final LoadMoreRecyclerViewContainer mLoadMoreContainer;
    private PtrInterFace mPtrInterFace;
    private SimpleRecyclerAdapter mAdapter;
    private String mNextPage = FIRST_PAGE;
    private boolean mRefreshing;

    public RecyclerViewPresenter(RecyclerView recyclerView, SPtrFrameLayout ptrLayout,
                                 LoadMoreRecyclerViewContainer loadMoreContainer) {
        mPtrLayout = ptrLayout;
        mLoadMoreContainer = loadMoreContainer;
        mPtrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the RecyclerView itself, so a pull starts a refresh only when the list is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                doRefresh();
            }
        });
        // Asks for mNextPage, which stays FIRST_PAGE until a reply sets it.
        mLoadMoreContainer.setLoadMoreHandler(container -> {
            if (mPtrInterFace != null) {
                mPtrInterFace.doRequest(mNextPage, false);
            }
        });
    }

    public void setPtrInterFace(PtrInterFace ptrInterFace) {
        mPtrInterFace = ptrInterFace;
    }

    public void setAdapter(SimpleRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    /** Same as setAdapter. */
    public void setNewAdapter(SimpleRecyclerAdapter adapter) {
        setAdapter(adapter);
    }

    public void doRefresh() {
        mRefreshing = true;
        // Clears the container's earlier no-more state, so the refreshed list can page again.
        mLoadMoreContainer.reset();
        if (mPtrInterFace != null) {
            mPtrInterFace.doRequest(FIRST_PAGE, true);
        }
    }

    @SuppressWarnings("unchecked")
    public void fillData(DataListModel data) {
        if (data == null) {
            return;
        }
        // mAdapter must be set before the first reply arrives. A refresh swaps in the new rows;
        // later pages append theirs.
        if (mRefreshing) {
            mAdapter.setData(data.list);
        } else {
            mAdapter.addData(data.list);
        }
        mRefreshing = false;
        // getNext gives the page that the next load-more asks for.
        mNextPage = data.getNext();
        // The first argument says whether this page had rows, the second whether more pages exist.
        mLoadMoreContainer.loadMoreFinish(data.list != null && !data.list.isEmpty(), data.hasMore());
    }

    /** After every reply, good or not: the pull-to-refresh header goes away. */
    public void loadFinish() {
        // Must run after fillData for the same reply. Clearing mRefreshing first would make
        // fillData append a refresh's rows instead of replacing them.
        mRefreshing = false;
        mPtrLayout.refreshComplete();
        // Reports whether the adapter already has rows and keeps the container's hasMore, so a
        // failed request leaves paging where it was.
        mLoadMoreContainer.loadMoreFinish(mAdapter != null && mAdapter.getData().size() > 0, mLoadMoreContainer.hasMore());
    }
}

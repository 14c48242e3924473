/*
 * Lists the current user's courses as BookAdapter items in a paged, pull-to-refresh list. onCreate
 * sets up the vertical list with spacing between items, builds a RecyclerViewPresenter over the
 * list, refresh frame and load-more container, and registers itself as the presenter's
 * PtrInterFace. It then starts the first load with doRefresh behind a loading indicator. The
 * presenter calls doRequest with a page token, the response returns through fillData, and onFinish
 * ends the loading state.
 */
package com.zenvivio.learn.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.presenter.RecyclerViewPresenter;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.adapter.BookAdapter;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.ui.widget.ptr.SPtrFrameLayout;
import com.zenvivio.learn.ui.widget.recycleview.SpaceItemDecoration;
import com.zenvivio.learn.utils.AppContextUtil;

/**
 * 我的课程页面
 */

public class MyCourseActivity extends BaseActivity implements RecyclerViewPresenter.PtrInterFace {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer layoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout layoutPtr;

    private BookAdapter mAdapter;
    private RecyclerViewPresenter mPresenter;
    private CommonApis mCommonApis;

    public static void intentTo(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyCourseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        ButterKnife.bind(this);

        // Kept for the life of the activity and reused for every page request.
        mCommonApis = RetrofitManager.get().create(CommonApis.class);

        mTitleBar.showLine();
        mTitleBar.setLeftBtnListener(v -> onBackPressed());

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BookAdapter();
        // Adds a gap of dip2px(10) between items; SpaceItemDecoration receives the already
        // converted value.
        recyclerView.addItemDecoration(new SpaceItemDecoration(AppContextUtil.dip2px(10)));
        recyclerView.setAdapter(mAdapter);

        layoutLoadmore.useDefaultFooter();
        // The presenter must have its interface and adapter set before doRefresh below, because
        // doRefresh leads into doRequest.
        mPresenter = new RecyclerViewPresenter(recyclerView, layoutPtr, layoutLoadmore);
        mPresenter.setPtrInterFace(this);
        mPresenter.setAdapter(mAdapter);

        // The indicator shown here is hidden in doRequest's onFinish.
        showLoadingProgress();
        mPresenter.doRefresh();
    }

    @Override
    public void doRequest(String nextPage, boolean isRefresh) {
        // isRefresh is not used; refresh and load-more requests differ only in nextPage.
        mCommonApis.getMyCourse(LoginManager.getInstance().getCurrentUserId(), nextPage)
                .enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<BookModel>>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<DataListModel<BookModel>> baseData) {
                        // A null body or missing Data skips fillData, so the list keeps its
                        // current items while onFinish still ends loading.
                        if (baseData != null && baseData.Data != null) {
                            mPresenter.fillData(baseData.Data);
                        }
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<BookModel>> failDate, @Nullable Throwable error) {
                        // No page-specific failure handling; the list keeps its current contents.
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        // Ends both the first-load indicator and the presenter's refresh or
                        // load-more state in the completion hook, so neither is left running after
                        // a failure.
                        super.onFinish();
                        hideLoadingProgress();
                        mPresenter.loadFinish();
                    }
                }, getLifecycle());
    }
}

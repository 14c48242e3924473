/*
 * Shows the current user's gift cards as a paged list with pull-to-refresh and load-more. initView
 * builds the adapter and a RecyclerViewPresenter over the list, refresh frame and load-more
 * container, and registers this activity as the presenter's PtrInterFace. The presenter then calls
 * doRequest with a page token, and the response goes back to it through fillData and loadFinish.
 * onCreate starts the first page with doRefresh behind a loading indicator, and the title bar's
 * right button opens BindCardActivity.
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
import com.zenvivio.learn.model.GiftCardModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.presenter.RecyclerViewPresenter;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.adapter.GiftCardAdapter;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.ui.widget.ptr.SPtrFrameLayout;

/**
 * 礼品卡列表页面
 */

public class GiftCardActivity extends BaseActivity implements RecyclerViewPresenter.PtrInterFace {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer layoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout layoutPtr;

    private GiftCardAdapter mAdapter;
    /**
     * Assigned in initView; doRefresh and the request callbacks all use it.
     */
    private RecyclerViewPresenter mPresenter;
    private CommonApis mCommonApis;


    public static void intentTo(Context mContext) {
        mContext.startActivity(new Intent(mContext, GiftCardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card);
        ButterKnife.bind(this);

        mCommonApis = RetrofitManager.get().create(CommonApis.class);

        // Must run before doRefresh below, because mPresenter is assigned only inside initView.
        initView();
        // Hidden again in doRequest's onFinish once the first response arrives.
        showLoadingProgress();
        mPresenter.doRefresh();
    }

    private void initView() {
        mTitleBar.showLine();
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        // The right title button leads to binding a new card.
        mTitleBar.setRightBtnListener(v -> BindCardActivity.intentTo(GiftCardActivity.this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new GiftCardAdapter();
        recyclerView.setAdapter(mAdapter);

        // Gives the load-more container its default footer before the presenter takes it over.
        layoutLoadmore.useDefaultFooter();
        // The presenter is given the list, the refresh frame and the load-more container, and it
        // drives paging through the PtrInterFace set next.
        mPresenter = new RecyclerViewPresenter(recyclerView, layoutPtr, layoutLoadmore);
        mPresenter.setPtrInterFace(this);
        mPresenter.setAdapter(mAdapter);
    }

    @Override
    public void doRequest(String nextPage, boolean isRefresh) {
        // nextPage is passed exactly as the presenter supplies it. isRefresh is not used, so
        // refresh and load-more requests differ only in the page token.
        mCommonApis.myGiftCard(LoginManager.getInstance().getCurrentUserId(), nextPage)
                .enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<GiftCardModel>>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<DataListModel<GiftCardModel>> baseData) {
                        // The list part of the response is handed straight to the presenter.
                        mPresenter.fillData(baseData.Data);
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<GiftCardModel>> failDate, @Nullable Throwable error) {
                        // No page-specific failure handling; onFinish still ends the loading
                        // state.
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Kept in onFinish so that the presenter's refresh or load-more state and
                        // the first-load indicator both end whether the request succeeded or not.
                        mPresenter.loadFinish();
                        hideLoadingProgress();
                    }
                }, getLifecycle());
    }
}

/*
 * Shows the signed-in user's orders in a pull-to-refresh, load-more list and handles the buttons
 * on each order card. onCreate wires the RecyclerView, an OrderAdapter and a RecyclerViewPresenter
 * that holds the refresh and load-more containers, and registers this activity as the presenter's
 * PtrInterFace. doRequest fetches one page of orders for the current user and passes it to the
 * presenter through fillData. onResume asks the presenter to refresh, so the list is requested
 * again each time the screen returns to the foreground. Cancel and delete call the order API and
 * patch the adapter in place rather than reloading the list.
 */
package com.zenvivio.learn.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.zenvivio.learn.model.OrderModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.BaseResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.presenter.RecyclerViewPresenter;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.activity.course.AddEvaluateActivity;
import com.zenvivio.learn.ui.activity.order.OrderDetailAvtivity;
import com.zenvivio.learn.ui.activity.order.SelectPayActivity;
import com.zenvivio.learn.ui.adapter.OrderAdapter;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.ui.widget.ptr.SPtrFrameLayout;
import com.zenvivio.learn.ui.widget.recycleview.SpaceItemDecoration;
import com.zenvivio.learn.utils.AppContextUtil;

/**
 * 功能：我的订单
 */
public class MyOrderActivity extends BaseActivity implements RecyclerViewPresenter.PtrInterFace,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Starts this screen from any Context with no extras, because the user id is read from
     * LoginManager when each page is requested.
     */
    public static void intentTo(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyOrderActivity.class));
    }

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer layoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout layoutPtr;
    /**
     * Receives each fetched page through fillData and the end of each list request through
     * loadFinish.
     */
    private RecyclerViewPresenter mPresenter;
    private OrderAdapter mAdapter;
    /**
     * Retrofit proxy for the order endpoints, created once in onCreate and shared by the list,
     * cancel and delete requests.
     */
    private CommonApis mCommonApis;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Must run after setContentView, because it looks up the @BindView fields in the inflated
        // layout; any use of mTitleBar or recyclerView before this line would find those fields
        // still null.
        ButterKnife.bind(this);
        mCommonApis = RetrofitManager.get().create(CommonApis.class);
        mTitleBar.showLine();
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new OrderAdapter();
        // Adds a 10dp gap between order cards, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(AppContextUtil.dip2px(10.0f)));
        recyclerView.setAdapter(mAdapter);
        // Routes taps on buttons inside each card to onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);

        layoutLoadmore.useDefaultFooter();
        // The presenter gets the list, the pull-to-refresh frame and the load-more container; it
        // must exist before onResume, which calls doRefresh on it.
        mPresenter = new RecyclerViewPresenter(recyclerView, layoutPtr, layoutLoadmore);
        mPresenter.setPtrInterFace(this);
        mPresenter.setAdapter(mAdapter);

        // The spinner is hidden in doRequest's onFinish; no request starts here, and the first
        // load is left to onResume, which the platform calls after onCreate.
        showLoadingProgress();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate requests the list again whenever the user comes
        // back, for example from the detail, pay or evaluate screens opened by onItemChildClick,
        // so status changes made there can show.
        mPresenter.doRefresh();
    }

    @Override
    public void doRequest(String nextPage, boolean isRefresh) {
        mCommonApis.getMyOrderList(LoginManager.getInstance().getCurrentUserId(), nextPage).enqueue(new
                ResponseCallbackImpl<BaseDataResponse<DataListModel<OrderModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<OrderModel>> baseData) {
                // A null response or null Data skips fillData, so the list keeps the rows it
                // already has.
                if (baseData != null && baseData.Data != null) {
                    mPresenter.fillData(baseData.Data);
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<OrderModel>>
                    failDate, @Nullable Throwable error) {
                return false;
            }

            @Override
            public void onFinish() {
                // Hides the spinner shown in onCreate and tells the presenter through loadFinish
                // that this request has ended.
                super.onFinish();
                hideLoadingProgress();
                mPresenter.loadFinish();
            }
        }, getLifecycle());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to OrderModel because OrderAdapter is the only adapter registered with
        // this listener; a tap on a view whose id matches none of the cases falls through the
        // switch and does nothing.
        OrderModel order = (OrderModel) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.cancel:
                cancelOrder(order);
                break;
            case R.id.del:
                delOrder(order);
                break;
            case R.id.detail:
                OrderDetailAvtivity.intentTo(this, order);
                break;
            case R.id.evaluate:
                AddEvaluateActivity.intentTo(this, order.getBookID());
                break;
            case R.id.toPay:
                SelectPayActivity.intentTo(this, order);
                break;
        }
    }

    /**
     * Deletes the order on the server and, only in onSuccess, removes that same object from the
     * adapter and redraws, without refetching the list.
     */
    private void delOrder(OrderModel order) {
        showLoadingProgress();
        mCommonApis.delOrder(order.UserOrderID).enqueue(new ResponseCallbackImpl<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseData) {
                mAdapter.remove(order);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseResponse failDate, @Nullable Throwable error) {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingProgress();
            }
        }, getLifecycle());
    }

    /**
     * Cancels the order on the server and, only in onSuccess, sets the local object's status to
     * canceled and redraws, so the card shows the new status without a reload.
     */
    private void cancelOrder(OrderModel order) {
        showLoadingProgress();
        mCommonApis.cancelOrder(order.UserOrderID).enqueue(new ResponseCallbackImpl<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseData) {
                order.UserOrderStatus = OrderModel.OrderStatus.canceled;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseResponse failDate, @Nullable Throwable error) {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingProgress();
            }
        }, getLifecycle());
    }

}

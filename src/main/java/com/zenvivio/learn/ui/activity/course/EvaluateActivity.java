/*
 * Lists the evaluations for one book with pull-to-refresh and load-more, driven by a
 * RecyclerViewPresenter that calls back into doRequest. A separate request on start decides
 * whether the input bar for writing an evaluation is shown, and tapping the input opens
 * AddEvaluateActivity. The list refreshes on every onResume, so a new evaluation shows up after
 * returning from that screen.
 */
package com.zenvivio.learn.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.model.EvaluateModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.net.response.IsEvaluateResponse;
import com.zenvivio.learn.presenter.RecyclerViewPresenter;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.adapter.EvaluateAdapter;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.ui.widget.ptr.SPtrFrameLayout;

public class EvaluateActivity extends BaseActivity implements RecyclerViewPresenter.PtrInterFace {

    private CommonApis mCommonApis;
    private RecyclerViewPresenter mPresenter;
    private EvaluateAdapter mAdapter;
    private String mBookId;

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout layoutPtr;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer layoutLoadmore;
    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.inputLay)
    LinearLayout mInputLay;
    @BindView(R.id.input)
    TextView mInput;


    /**
     * The book id must be in the "id" extra, or onCreate finishes the activity at once.
     */
    public static void intentTo(Context mContext, String bookId) {
        Intent intent = new Intent(mContext, EvaluateActivity.class);
        intent.putExtra("id", bookId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        ButterKnife.bind(this);
        mCommonApis = RetrofitManager.get().create(CommonApis.class);
        mBookId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(mBookId)) {
            finish();
            return;
        }
        initView();
        // The spinner shown here is hidden in doRequest's onFinish. That request is started by the
        // refresh in onResume.
        showLoadingProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is created in initView, which runs in onCreate before this.
        mPresenter.doRefresh();//返回时刷新
    }

    private void initView() {
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        mTitleBar.showLine();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EvaluateAdapter();
        recyclerView.setAdapter(mAdapter);
        layoutLoadmore.useDefaultFooter();
        //初始化Presenter
        mPresenter = new RecyclerViewPresenter(recyclerView, layoutPtr, layoutLoadmore);
        mPresenter.setPtrInterFace(this);
        mPresenter.setNewAdapter(mAdapter);

        // The input bar appears only when the returned flag is true, and the check runs once per
        // onCreate.
        mCommonApis.isEvaluate(mBookId,LoginManager.getInstance().getCurrentUserId()).enqueue(new ResponseCallbackImpl<IsEvaluateResponse>() {
            @Override
            public void onSuccess(IsEvaluateResponse baseData) {
                if(baseData.Data.IsEvaluate){
                    mInputLay.setVisibility(View.VISIBLE);
                }else{
                    mInputLay.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable IsEvaluateResponse failDate, @Nullable Throwable error) {
                return false;
            }
        },getLifecycle());
    }

    /**
     * The request sends only the book id, so nextPage and isRefresh do not change what is fetched.
     * Each call asks for the same list.
     */
    @Override
    public void doRequest(String nextPage, boolean isRefresh) {
        mCommonApis.getBookEvaluate(mBookId).enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<EvaluateModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<EvaluateModel>> baseData) {
                if (baseData != null && baseData.Data != null) {
                    // The count shows the size of the list just returned, not a total across
                    // pages. Five items puts "5" into evaluate_count_format.
                    mPresenter.fillData(baseData.Data);
                    mCount.setText(getString(R.string.evaluate_count_format,""+baseData.Data.list.size()));
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<EvaluateModel>> failDate, @Nullable Throwable error) {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingProgress();
                // Closes the loading spinner and tells the presenter the load has ended, so its
                // refresh or load-more indicator can stop.
                mPresenter.loadFinish();
            }
        }, getLifecycle());
    }

    @OnClick(R.id.input)
    public void onClick() {
        // After the new screen closes, onResume refreshes the list.
        AddEvaluateActivity.intentTo(this,mBookId);
    }
}

/*
 * Lists the current user's score records in a pull-to-refresh, load-more list. onCreate binds the
 * views, builds a ScoreRecordAdapter and a RecyclerViewPresenter, registers this activity as the
 * presenter's PtrInterFace and starts a refresh. doRequest fetches one page from UserApis and
 * passes it to the presenter through fillData. Unlike MyOrderActivity, the refresh is started only
 * in onCreate, not on every resume, and rows have no click handling.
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
import com.zenvivio.learn.model.ScoreRecordModel;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.api.UserApis;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.presenter.RecyclerViewPresenter;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.adapter.ScoreRecordAdapter;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.ui.widget.ptr.SPtrFrameLayout;

public class ScoreRecordActivity extends BaseActivity implements RecyclerViewPresenter.PtrInterFace {
    /**
     * Opens the screen from any Context with no extras; the user id comes from LoginManager at
     * request time.
     */
    public static void intentTo(Context mContext) {
        mContext.startActivity(new Intent(mContext, ScoreRecordActivity.class));
    }

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer layoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout layoutPtr;

    private UserApis mUserApis;
    private ScoreRecordAdapter mAdapter;
    private RecyclerViewPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_record);
        // Fills the four @BindView fields from the layout set just above, so it must come before
        // any use of those fields.
        ButterKnife.bind(this);

        mUserApis = RetrofitManager.get().create(UserApis.class);

        mTitleBar.showLine();
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ScoreRecordAdapter();
        recyclerView.setAdapter(mAdapter);

        layoutLoadmore.useDefaultFooter();
        mPresenter = new RecyclerViewPresenter(recyclerView, layoutPtr, layoutLoadmore);
        mPresenter.setPtrInterFace(this);
        mPresenter.setAdapter(mAdapter);
        // The spinner shown here is hidden in doRequest's onFinish.
        showLoadingProgress();
        mPresenter.doRefresh();
    }

    @Override
    public void doRequest(String nextPage, boolean isRefresh) {
        mUserApis.getScoreRecord(LoginManager.getInstance().getCurrentUserId(),nextPage).enqueue(new
                ResponseCallbackImpl<BaseDataResponse<DataListModel<ScoreRecordModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<ScoreRecordModel>> baseData) {
                // A null response or null Data skips fillData, leaving the rows already shown.
                if (baseData != null && baseData.Data != null) {
                    mPresenter.fillData(baseData.Data);
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<ScoreRecordModel>>
                    failDate, @Nullable Throwable error) {
                return false;
            }

            @Override
            public void onFinish() {
                // Hides the spinner from onCreate and tells the presenter through loadFinish that
                // the request has ended.
                super.onFinish();
                hideLoadingProgress();
                mPresenter.loadFinish();
            }
        }, getLifecycle());
    }

}

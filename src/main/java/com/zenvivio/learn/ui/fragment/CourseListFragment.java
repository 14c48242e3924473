/*
 * Shows a paged list of books for the identifier passed in its arguments, with pull-to-refresh and
 * load-more run by a RecyclerViewPresenter that calls back into doRequest with the next page and
 * whether it is a refresh. Every book request sends the shared mParams map, so the four filter
 * drop-downs change the listing by writing one key into that map and asking the presenter to
 * refresh. The filter bar is shown only for one fixed identifier, and each drop-down is built when
 * its condition list arrives from the server. On a refresh the first book is moved into a header
 * view above the rows.
 */
package com.zenvivio.learn.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.model.DictModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.presenter.RecyclerViewPresenter;
import com.zenvivio.learn.ui.adapter.BookAdapter;
import com.zenvivio.learn.ui.widget.BookHeaderView;
import com.zenvivio.learn.ui.widget.SelectPop;
import com.zenvivio.learn.ui.widget.ptr.SPtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Create it through getInstance so the "id" argument exists; without it mId stays null and init
 * stops before building the list or loading anything.
 */
public class CourseListFragment extends BaseFragment implements RecyclerViewPresenter.PtrInterFace, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer layoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout layoutPtr;
    @BindView(R.id.select_grade)
    TextView mSelectGrade;
    @BindView(R.id.select_grade_img)
    ImageView mSelectGradeImg;
    @BindView(R.id.select_subject)
    TextView mSelectSubject;
    @BindView(R.id.select_subject_img)
    ImageView mSelectSubjectImg;
    @BindView(R.id.select_type)
    TextView mSelectType;
    @BindView(R.id.select_type_img)
    ImageView mSelectTypeImg;
    @BindView(R.id.select_version)
    TextView mSelectVersion;
    @BindView(R.id.select_version_img)
    ImageView mSelectVersionImg;
    @BindView(R.id.select_layout)
    LinearLayout mSelectLayout;
    /**
     * Sent as MainTitleID with every book request, and also decides whether the filter bar is
     * shown; null or empty means nothing is loaded.
     */
    private String mId;
    private BookAdapter mAdapter;
    private String mRefreshTime;
    private RecyclerViewPresenter mPresenter;
    private CommonApis mCommonApis;
    private SelectPop mSelectGradePop;
    private SelectPop mSelectSubjectPop;
    private SelectPop mSelectVersionPop;
    private SelectPop mSelectTypePop;
    /**
     * Starts with type "0" and MainTitleID, and each filter choice adds or replaces one of
     * GradeTermID, SubjectID, VersionID or SeriesBookID. No key is ever removed here, so filters
     * combine and stay in force for every later refresh and page.
     */
    private Map<String, String> mParams = new HashMap<>();
    /**
     * Created on the first successful refresh and added to the adapter once; null means the
     * current adapter has no header yet.
     */
    private BookHeaderView mHeaderView;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Stores the id under the "id" key that onCreateView reads back.
     */
    public static CourseListFragment getInstance(String id) {
        CourseListFragment fg = new CourseListFragment();
        Bundle params = new Bundle();
        params.putString("id", id);
        fg.setArguments(params);
        return fg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_list, container, false);
        // Binding must happen before any annotated view field is used.
        unbinder = ButterKnife.bind(this, view);
        Bundle params = getArguments();
        // Without an argument bundle mId stays null, which init treats like an empty id.
        if (params != null) {
            mId = params.getString("id", "");
        }
        // These run on every view creation; put overwrites, so the two base keys are not
        // duplicated, while filter keys chosen earlier are kept.
        mParams.put("type", "0");
        mParams.put("MainTitleID", mId);
        mCommonApis = RetrofitManager.get().create(CommonApis.class);
        return view;
    }

    /**
     * Runs the first load in a fixed order: initView creates mPresenter, then the progress
     * indicator is shown, and doRefresh leads to doRequest, whose onFinish hides the indicator.
     * With no id it returns before mPresenter exists.
     */
    @Override
    protected void init() {
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        initView();
        showLoadingProgress();
        mPresenter.doRefresh();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new BookAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        layoutLoadmore.useDefaultFooter();
        // The presenter takes the list, the pull-to-refresh frame and the load-more container; it
        // is then given this fragment as the source of requests and the adapter it fills.
        mPresenter = new RecyclerViewPresenter(recyclerView, layoutPtr, layoutLoadmore);
        mPresenter.setPtrInterFace(this);
        mPresenter.setAdapter(mAdapter);
        // Only this one identifier, matched ignoring case, gets the filter bar; the condition
        // lists are requested now so the drop-downs can be ready before a tap.
        if (mId.equalsIgnoreCase("5c7d1fbe-61d2-43a9-929e-e39701206604")) {
            //教材目录判断出筛选
            mSelectLayout.setVisibility(View.VISIBLE);
            getConditionAndCreatePop();
        } else {
            mSelectLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field and removes the filter click listeners, so those fields are
        // unusable until the next onCreateView binds again.
        unbinder.unbind();
        // the next view's new adapter gets a new header
        mHeaderView = null;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Called by the presenter for both refresh and load-more; nextPage goes to getBookList
     * together with the current mParams, so a filter picked before a refresh also applies to every
     * page loaded after it.
     */
    @Override
    public void doRequest(String nextPage, boolean isRefresh) {
        mCommonApis.getBookList(mParams, nextPage).enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<BookModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<BookModel>> baseData) {
                // A response without Data skips fillData and the header update entirely.
                if (baseData != null && baseData.Data != null) {
                    // A refresh shows its first book in the header and removes it from the rows,
                    // so it is not shown twice; a refresh with no books hides the header. For
                    // example, 5 books give a header plus 4 rows. Load-more pages are filled
                    // unchanged.
                    if (isRefresh) {
                        // The header is added once per adapter; later refreshes only update its
                        // book and show or hide it.
                        if (mHeaderView == null) {
                            mHeaderView = new BookHeaderView(getContext());
                            mAdapter.addHeaderView(mHeaderView);
                        }
                        mHeaderView.setVisibility(baseData.Data.list.isEmpty() ? View.GONE : View.VISIBLE);
                        if (!baseData.Data.list.isEmpty()) {
                            mHeaderView.setData(baseData.Data.list.remove(0));
                        }
                    }
                    // Load-more pages and the rest of a refreshed page both reach the presenter
                    // here.
                    mPresenter.fillData(baseData.Data);
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<BookModel>> failDate, @Nullable Throwable error) {
                return false;
            }

            // Stopping the progress indicator and the presenter's loading state here keeps them
            // out of onSuccess, whose null-Data branch would otherwise skip them.
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingProgress();
                mPresenter.loadFinish();
            }
        }, getLifecycle());
    }


    /**
     * Each filter label opens its own drop-down below the whole filter bar, then colours the label
     * and turns its arrow up; the dismiss listeners set in getConditionAndCreatePop put back black
     * text and the down arrow. Until a drop-down's condition list has loaded, its pop is null, so
     * the tap does nothing.
     */
    @OnClick({R.id.select_grade, R.id.select_subject, R.id.select_type, R.id.select_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_grade:
                if (mSelectGradePop != null) {
                    mSelectGradePop.showAsDropDown(mSelectLayout);
                    mSelectGrade.setTextColor(getResources().getColor(R.color.color_009afe));
                    mSelectGradeImg.setImageResource(R.drawable.icon_select_type_up);
                }
                break;
            case R.id.select_subject:
                if (mSelectSubjectPop != null) {
                    mSelectSubjectPop.showAsDropDown(mSelectLayout);
                    mSelectSubject.setTextColor(getResources().getColor(R.color.color_009afe));
                    mSelectSubjectImg.setImageResource(R.drawable.icon_select_type_up);
                }
                break;
            case R.id.select_type:
                if (mSelectTypePop != null) {
                    mSelectTypePop.showAsDropDown(mSelectLayout);
                    mSelectType.setTextColor(getResources().getColor(R.color.color_009afe));
                    mSelectTypeImg.setImageResource(R.drawable.icon_select_type_up);
                }
                break;
            case R.id.select_version:
                if (mSelectVersionPop != null) {
                    mSelectVersionPop.showAsDropDown(mSelectLayout);
                    mSelectVersion.setTextColor(getResources().getColor(R.color.color_009afe));
                    mSelectVersionImg.setImageResource(R.drawable.icon_select_type_up);
                }
                break;
        }
    }

    /**
     * 获取筛选数据并创建Pop
     */
    private void getConditionAndCreatePop() {
        // Sends four independent requests, one per condition list name; they can finish in any
        // order and each builds only its own pop. A failed request or an empty list leaves that
        // pop null, so its label stays inert.
        mCommonApis.getSearchCondition("GradeTerm").enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<DictModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<DictModel>> baseData) {
                if (baseData.Data != null && baseData.Data.list.size() > 0) {
                    mSelectGradePop = new SelectPop(getContext(), baseData.Data.list);
                    mSelectGradePop.setSelectListener(new SelectPop.OnSelectListener() {
                        @Override
                        public void seleced(DictModel dict) {
                            // Writes the chosen DictID and refreshes with the other filters kept;
                            // for example, picking a grade after a subject sends both SubjectID
                            // and GradeTermID.
                            mParams.put("GradeTermID", dict.DictID);
                            mPresenter.doRefresh();
                        }
                    });
                    // Restores the idle look whenever the pop closes, whether by a selection or
                    // otherwise.
                    mSelectGradePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mSelectGrade.setTextColor(getResources().getColor(R.color.black));
                            mSelectGradeImg.setImageResource(R.drawable.icon_select_type_down);
                        }
                    });
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<DictModel>> failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
        // Same pattern for the Subject list, stored under SubjectID.
        mCommonApis.getSearchCondition("Subject").enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<DictModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<DictModel>> baseData) {
                if (baseData.Data != null && baseData.Data.list.size() > 0) {
                    mSelectSubjectPop = new SelectPop(getContext(), baseData.Data.list);
                    mSelectSubjectPop.setSelectListener(new SelectPop.OnSelectListener() {
                        @Override
                        public void seleced(DictModel dict) {
                            mParams.put("SubjectID", dict.DictID);
                            mPresenter.doRefresh();
                        }
                    });
                    mSelectSubjectPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mSelectSubject.setTextColor(getResources().getColor(R.color.black));
                            mSelectSubjectImg.setImageResource(R.drawable.icon_select_type_down);
                        }
                    });
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<DictModel>> failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
        // The TextbookVersion list drives the version label and is stored under VersionID.
        mCommonApis.getSearchCondition("TextbookVersion").enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<DictModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<DictModel>> baseData) {
                if (baseData.Data != null && baseData.Data.list.size() > 0) {
                    mSelectVersionPop = new SelectPop(getContext(), baseData.Data.list);
                    mSelectVersionPop.setSelectListener(new SelectPop.OnSelectListener() {
                        @Override
                        public void seleced(DictModel dict) {
                            mParams.put("VersionID", dict.DictID);
                            mPresenter.doRefresh();
                        }
                    });
                    mSelectVersionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mSelectVersion.setTextColor(getResources().getColor(R.color.black));
                            mSelectVersionImg.setImageResource(R.drawable.icon_select_type_down);
                        }
                    });
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<DictModel>> failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
        // The SeriesBook list drives the select_type label, and its choice is stored under
        // SeriesBookID.
        mCommonApis.getSearchCondition("SeriesBook").enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<DictModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<DictModel>> baseData) {
                if (baseData.Data != null && baseData.Data.list.size() > 0) {
                    mSelectTypePop = new SelectPop(getContext(), baseData.Data.list);
                    mSelectTypePop.setSelectListener(new SelectPop.OnSelectListener() {
                        @Override
                        public void seleced(DictModel dict) {
                            mParams.put("SeriesBookID", dict.DictID);
                            mPresenter.doRefresh();
                        }
                    });
                    mSelectTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mSelectType.setTextColor(getResources().getColor(R.color.black));
                            mSelectTypeImg.setImageResource(R.drawable.icon_select_type_down);
                        }
                    });
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<DictModel>> failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
    }
}

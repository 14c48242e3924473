/*
 * Shows a paged, pull-to-refresh list of books from the server, filtered by four dropdown
 * selectors under the title bar. onCreateView binds the views, seeds the shared query map mParams
 * with type=1 and creates the API; init then builds the list and its presenter, asks the server
 * for the four filter lists and starts a refresh. doRequest, the page-loading hook handed to the
 * presenter through setPtrInterFace, sends mParams with the page token. On a refresh it moves the
 * first book into a header before the presenter fills the rows. Picking a filter entry writes its
 * ID into mParams and refreshes, so every later page carries all filters chosen so far. The title
 * bar's right button goes through the permission dispatcher to open the QR scanner.
 */
package com.zenvivio.learn.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.model.DictModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.presenter.RecyclerViewPresenter;
import com.zenvivio.learn.ui.activity.course.MyCaptureActivity;
import com.zenvivio.learn.ui.adapter.ListenAdapter;
import com.zenvivio.learn.ui.widget.ListenHeaderView;
import com.zenvivio.learn.ui.widget.SelectPop;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.ui.widget.ptr.SPtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ListenFragment extends BaseFragment
        implements RecyclerViewPresenter.PtrInterFace,BaseQuickAdapter.OnItemChildClickListener{

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer layoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout layoutPtr;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears
     * every bound view field.
     */
    Unbinder unbinder;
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
    @BindView(R.id.statusBar)
    View mStatus;


    /**
     * Created in onCreateView, so it exists before init, getConditionAndCreatePop and doRequest
     * use it.
     */
    private CommonApis mCommonApis;
    /**
     * Created in initView; init must call initView before doRefresh, or doRefresh runs on null.
     */
    private RecyclerViewPresenter mPresenter;
    private ListenAdapter mAdapter;

    private String mRefreshTime;
    /**
     * The four selector popups stay null until their condition request returns a non-empty list;
     * onClick ignores taps on a selector while its popup is null.
     */
    private SelectPop mSelectVersionPop;
    private SelectPop mSelectGradePop;
    private SelectPop mSelectSubjectPop;
    private SelectPop mSelectTypePop;
    /**
     * Made lazily on the first successful refresh and added to the adapter once; onDestroyView
     * nulls it so a rebuilt view gets a fresh header.
     */
    private ListenHeaderView mHeaderView;
    /**
     * Query parameters shared by every page request; put replaces a key, so choosing a second
     * grade replaces the first GradeTermID, and no key is ever removed.
     */
    private Map<String,String> mParams=new HashMap<>();

    /**
     * Returns the one instance kept in the static field below, creating it on the first call;
     * every later call returns that same object.
     */
    public static ListenFragment getInstance() {
        if (mInstance == null) {
            mInstance = new ListenFragment();
        }
        return mInstance;

    }
    private static ListenFragment mInstance;
    /**
     * Kept public and empty because the framework re-creates fragments through their no-argument
     * constructor.
     */
    public ListenFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_listen, container, false);
        // Must run before the mStatus lines below, since it is what assigns mStatus.
        unbinder = ButterKnife.bind(this, view);
        // The status bar strip is coloured translucent black when StatusBarCompat.sIsMiui is set,
        // and white otherwise.
        if(StatusBarCompat.sIsMiui){
            mStatus.setBackgroundColor(getResources().getColor(R.color.black_trans_20));
        }else {
            mStatus.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Runs each time the view is rebuilt; put overwrites, so type stays a single value of "1".
        mParams.put("type","1");
        mCommonApis = RetrofitManager.get().create(CommonApis.class);
        return view;
    }

    @Override
    protected void init() {
        // Builds the presenter that the doRefresh call below needs.
        initView();
        // Paired with hideLoadingProgress in the request's onFinish.
        showLoadingProgress();
        mPresenter.doRefresh();
    }
    private void initView() {
        mTitleBar.showLine();
        // The dispatcher opens the scanner at once if the camera permission is held, or asks for
        // it first.
        mTitleBar.setRightBtnListener(v->ListenFragmentPermissionsDispatcher.scanQrcodeWithPermissionCheck(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        mAdapter = new ListenAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // 使用默认的加载更多视图
        layoutLoadmore.useDefaultFooter();
        // The presenter drives the RecyclerView together with the pull-to-refresh frame and the
        // load-more container.
        mPresenter = new RecyclerViewPresenter(recyclerView, layoutPtr, layoutLoadmore);
        mPresenter.setPtrInterFace(this);
        mPresenter.setNewAdapter(mAdapter);
        mSelectLayout.setVisibility(View.VISIBLE);
        // Filter requests go out here, in parallel with the first book refresh started in init.
        getConditionAndCreatePop();

    }

    // 扫描二维码
    @NeedsPermission(Manifest.permission.CAMERA)
    void scanQrcode() {
        // Only reached through the dispatcher, so the camera permission has been granted.
        Intent intent = new Intent(getContext(), MyCaptureActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so that a granted camera request resumes the scan.
        ListenFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, and the next view's new adapter gets a new
        // header.
        unbinder.unbind();
        mHeaderView = null;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void doRequest(String nextPage,boolean isRefresh) {
        // Every page is asked for with the full current mParams map plus the presenter's page
        // token; the lifecycle goes along with the callback.
        mCommonApis.getBookList(mParams,nextPage)
                .enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<BookModel>>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<DataListModel<BookModel>> baseData) {
                        // A null response or null Data returns early, filling no rows and leaving
                        // the header as it was.
                        if (baseData==null||baseData.Data==null)return;
                        // A refresh shows its first book in the header and drops it from the
                        // rows; a refresh with no books hides the header. For example, a
                        // refreshed page of 10 books fills 9 rows. Later pages are kept whole.
                        if(isRefresh){
                            // Created once and added as an adapter header, so repeated refreshes
                            // reuse it rather than stacking headers.
                            if(mHeaderView==null){
                                mHeaderView=new ListenHeaderView(getContext());
                                mAdapter.addHeaderView(mHeaderView);
                            }
                            mHeaderView.setVisibility(baseData.Data.list.isEmpty()?View.GONE:View.VISIBLE);
                            if(!baseData.Data.list.isEmpty()){
                                // remove(0) changes the list itself before fillData, which is why
                                // the first book is not also shown as a row.
                                mHeaderView.setData(baseData.Data.list.remove(0));
                            }
                        }
                        // Hands the remaining books to the presenter, which fills or appends the
                        // rows.
                        mPresenter.fillData(baseData.Data);
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<BookModel>> failDate, @Nullable Throwable error) {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingProgress();
                        mPresenter.loadFinish();
                    }
                },getLifecycle());


    }

    /**
     * Each selector opens its popup under the whole selector row, turns its label blue and points
     * its arrow up; the popup's dismiss listener turns them back.
     */
    @OnClick({R.id.select_grade, R.id.select_subject, R.id.select_type, R.id.select_version})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select_grade:
                // The popup is null until its condition request has succeeded with entries, so an
                // early tap does nothing.
                if(mSelectGradePop==null)return;
                mSelectGradePop.showAsDropDown(mSelectLayout);
                mSelectGrade.setTextColor(getResources().getColor(R.color.color_009afe));
                mSelectGradeImg.setImageResource(R.drawable.icon_select_type_up);
                break;
            case R.id.select_subject:
                if(mSelectSubjectPop==null)return;
                mSelectSubjectPop.showAsDropDown(mSelectLayout);
                mSelectSubject.setTextColor(getResources().getColor(R.color.color_009afe));
                mSelectSubjectImg.setImageResource(R.drawable.icon_select_type_up);
                break;
            case R.id.select_type:
                if(mSelectTypePop==null)return;
                mSelectTypePop.showAsDropDown(mSelectLayout);
                mSelectType.setTextColor(getResources().getColor(R.color.color_009afe));
                mSelectTypeImg.setImageResource(R.drawable.icon_select_type_up);
                break;
            case R.id.select_version:
                if(mSelectVersionPop==null)return;
                mSelectVersionPop.showAsDropDown(mSelectLayout);
                mSelectVersion.setTextColor(getResources().getColor(R.color.color_009afe));
                mSelectVersionImg.setImageResource(R.drawable.icon_select_type_up);
                break;

    }
    }

    /**
     * Sends four independent condition requests whose replies may arrive in any order; each one
     * that returns entries builds one selector popup. GradeTerm feeds the grade selector, Subject
     * the subject selector, TextbookVersion the version selector and SeriesBook the type selector.
     */
    private void getConditionAndCreatePop() {
        mCommonApis.getSearchCondition("GradeTerm").enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<DictModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<DictModel>> baseData) {
                // An empty or missing list leaves the grade popup null, so that selector stays
                // inert.
                if(baseData.Data!=null&&baseData.Data.list.size()>0){
                    mSelectGradePop = new SelectPop(getContext(),baseData.Data.list);
                    mSelectGradePop.setSelectListener(new SelectPop.OnSelectListener() {
                        @Override
                        public void seleced(DictModel dict) {
                            // The chosen entry's DictID is stored under GradeTermID, replacing any
                            // earlier grade, and the list refreshes with it.
                            mParams.put("GradeTermID",dict.DictID);
                            mPresenter.doRefresh();
                        }
                    });
                    mSelectGradePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Restores the closed look set up in onClick: black label and down
                            // arrow.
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
        },getLifecycle());
        // Builds the subject popup the same way; a choice is stored under SubjectID.
        mCommonApis.getSearchCondition("Subject").enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<DictModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<DictModel>> baseData) {
                if(baseData.Data!=null&&baseData.Data.list.size()>0){
                    mSelectSubjectPop = new SelectPop(getContext(),baseData.Data.list);
                    mSelectSubjectPop.setSelectListener(new SelectPop.OnSelectListener() {
                        @Override
                        public void seleced(DictModel dict) {
                            // Overwrites any earlier SubjectID and refreshes with the other
                            // filters kept.
                            mParams.put("SubjectID",dict.DictID);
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
        },getLifecycle());
        // Builds the version popup; a choice is stored under VersionID.
        mCommonApis.getSearchCondition("TextbookVersion").enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<DictModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<DictModel>> baseData) {
                if(baseData.Data!=null&&baseData.Data.list.size()>0){
                    mSelectVersionPop = new SelectPop(getContext(),baseData.Data.list);
                    mSelectVersionPop.setSelectListener(new SelectPop.OnSelectListener() {
                        @Override
                        public void seleced(DictModel dict) {
                            // Overwrites any earlier VersionID, then refreshes.
                            mParams.put("VersionID",dict.DictID);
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
        },getLifecycle());
        // The SeriesBook list backs the type selector, so its choice goes under SeriesBookID.
        mCommonApis.getSearchCondition("SeriesBook").enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<DictModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<DictModel>> baseData) {
                if(baseData.Data!=null&&baseData.Data.list.size()>0){
                    mSelectTypePop = new SelectPop(getContext(),baseData.Data.list);
                    mSelectTypePop.setSelectListener(new SelectPop.OnSelectListener() {
                        @Override
                        public void seleced(DictModel dict) {
                            // Overwrites any earlier SeriesBookID, then refreshes.
                            mParams.put("SeriesBookID",dict.DictID);
                            mPresenter.doRefresh();
                        }
                    });
                    mSelectTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Returns the type selector to black with its arrow down once the
                            // popup closes.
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
        },getLifecycle());
    }
}

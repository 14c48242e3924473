/*
 * Shows one book's detail page: a video player, three tabs (description, catalogue, evaluations),
 * a recommended-book list and buy or group-buy buttons. onCreate reads the book id and an optional
 * order id, builds the views and starts the recommendation and group-buy requests. onResume
 * fetches the book detail, which fills the player thumbnail and the description tab and decides
 * whether the buy bar and evaluation tab stay. Catalogue clicks arrive as EventBus events and
 * switch the player to a newly fetched play URL. mBookData is null until the first detail reply,
 * and the order buttons pass it on as it is.
 */
package com.zenvivio.learn.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.constant.Constants;
import com.zenvivio.learn.event.CataLogClickEvent;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.model.PlayUrlModel;
import com.zenvivio.learn.model.TogetherModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.activity.login.LoginActivity;
import com.zenvivio.learn.ui.activity.order.ConfirmOrderAvtivity;
import com.zenvivio.learn.ui.adapter.BookAdapter;
import com.zenvivio.learn.ui.fragment.BaseFragment;
import com.zenvivio.learn.ui.fragment.BookCatalogFragment;
import com.zenvivio.learn.ui.fragment.BookDescFragment;
import com.zenvivio.learn.ui.fragment.BookEvaluateFragment;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.ui.widget.TogetherSelectDialog;
import com.zenvivio.learn.ui.widget.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The book id must be present in the launching Intent, or the activity closes itself during
 * onCreate.
 */
public class CourseActivity extends BaseActivity {

    private String mBookId;
    private List<BaseFragment> mFragments;
    private CommonApis mCommonApis;
    /**
     * Set by each getBookData reply; it is read by setViewData, the buy button and the group-buy
     * dialog's confirm action.
     */
    private BookModel mBookData;
    private BookAdapter mBookAdapter;
    /**
     * Non-empty when opened to join an existing group order. It switches off the group-buy option
     * request and makes the group button open that order directly.
     */
    private String orderId;

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tabLayout)
    XTabLayout mTabLayout;
    @BindView(R.id.course_content)
    RelativeLayout nCourseContent;
    @BindView(R.id.recommendList)
    RecyclerView mRecommendList;
    @BindView(R.id.collage_price)
    TextView mCollagePrice;
    @BindView(R.id.buy)
    TextView mBuy;
    @BindView(R.id.collage)
    TextView mCollage;
    @BindView(R.id.detail_player)
    SampleCoverVideo mVedioPlayer;
    @BindView(R.id.buyLay)
    LinearLayout mBuyLay;
    @BindView(R.id.collageBtn)
    LinearLayout mCollageBtn;

    /**
     * Created only when the group-buy request returns at least one option, so it stays null before
     * that reply and when there are none.
     */
    private TogetherSelectDialog mTogetherSelectDialog;

    /**
     * Opens the page in normal mode: there is no order extra, so onCreate asks for group-buy
     * options.
     */
    public static void intentTo(Context mContext, String bookId) {
        mContext.startActivity(new Intent(mContext, CourseActivity.class).putExtra("id", bookId));
    }

    /**
     * Opens the page in join mode: the order extra hides the buy button and sends the group button
     * straight to that order.
     */
    public static void intentTo(Context mContext, String bookId, String order) {
        mContext.startActivity(new Intent(mContext, CourseActivity.class).putExtra("id", bookId).putExtra("order", order));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        ButterKnife.bind(this);
        // Registered before the id check, so the early finish still reaches onDestroy's
        // unregister.
        EventBusManager.getInstance().register(this);
        mCommonApis = RetrofitManager.get().create(CommonApis.class);
        // mBookId must be set before initView, because the catalogue and evaluation fragments are
        // built with it.
        mBookId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(mBookId)) {
            finish();
            return;
        }
        orderId = getIntent().getStringExtra("order");
        initView();
        // This spinner is hidden by getBookData's onFinish, and that request is only started from
        // onResume, which runs after onCreate.
        showLoadingProgress();
        getRecommendBooks();
        // Group-buy options are fetched only in normal mode. In join mode the button is relabelled
        // and clicking it goes to the existing order.
        if (TextUtils.isEmpty(orderId)) {
            getTogetherInfo();
        } else {
            mBuy.setVisibility(View.GONE);
            mCollage.setText("参与拼团");
        }
    }

    private void initView() {
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        mTitleBar.showLine();
        initPlayer();

        // The list order matches the tab order added below: a tab's position is used as the index
        // into mFragments.
        mFragments = new ArrayList<>();
        mFragments.add(BookDescFragment.getInstance());
        mFragments.add(BookCatalogFragment.getInstance(mBookId));
        mFragments.add(BookEvaluateFragment.getInstance(mBookId));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.book_desc)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.book_catalog)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.book_evaluate)));
        mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                int index = tab.getPosition();
                // Each tab selection swaps the fragment shown in the course_content container.
                changeFragment(R.id.course_content, mFragments.get(index));
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        //默认显示项目简介
        changeFragment(R.id.course_content, mFragments.get(0));

        mRecommendList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBookAdapter = new BookAdapter();
        mRecommendList.setAdapter(mBookAdapter);
    }

    private void initPlayer() {
        //隐藏title
        mVedioPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        mVedioPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        mVedioPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVedioPlayer.startWindowFullscreen(CourseActivity.this, false, true);
            }
        });
        //是否可以滑动调整
        mVedioPlayer.setIsTouchWiget(true);

        // The player height is the screen width divided by 1.4, so a 1080-pixel-wide screen gives
        // (int) 771.43 = 771 pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (Constants.SCREENWIDTH / 1.4));
        mVedioPlayer.setLayoutParams(params);

    }

    /**
     * Runs on every onResume, so coming back from an order screen reloads isPurchase and the
     * price. A reply with no Data leaves the page as it was.
     */
    private void getBookData() {
        mCommonApis.getBookDetail(LoginManager.getInstance().getCurrentUserId(), mBookId).enqueue(new ResponseCallbackImpl<BaseDataResponse<BookModel>>() {
            @Override
            public void onSuccess(BaseDataResponse<BookModel> baseData) {
                if (baseData != null && baseData.Data != null) {
                    mBookData = baseData.Data;
                    setViewData();
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<BookModel> failDate, @Nullable Throwable error) {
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
     * The thumbnail uses the same 1.4 factor as the player height in initPlayer. The description
     * fragment gets the whole book model.
     */
    private void setViewData() {
        WebImageView img = new WebImageView(this);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));//设置ImageView宽高
        img.setAspectRatio(1.4f);
        img.setImageUrl(mBookData.BookImgPath, R.drawable.placeholder_course, null);
        mVedioPlayer.setThumbImageView(img);

        ((BookDescFragment) mFragments.get(0)).setViewData(mBookData);
        // compareTo ignores scale, so a price of "0.00" counts as free, where equals against ZERO
        // would not. A free book hides the buy bar and drops the third (evaluation) tab.
        if (new BigDecimal(mBookData.BookPrice).compareTo(BigDecimal.ZERO) == 0) {
            mBuyLay.setVisibility(View.GONE);
            // onResume reloads the data, so the evaluate tab may already be gone
            if (mTabLayout.getTabCount() > 2) {
                mTabLayout.removeTabAt(2);
            }
        } else {
            // Paid books show the buy bar only until the user has bought the book.
            mBuyLay.setVisibility(mBookData.isPurchase ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 获取推荐图书
     */
    private void getRecommendBooks() {
        // Results replace the adapter's data. An empty or failed reply leaves the list as it was.
        mCommonApis.getBookRecommendList(mBookId).enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<BookModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<BookModel>> baseData) {
                if (baseData != null && baseData.Data != null) {
                    mBookAdapter.setData(baseData.Data.list);
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<BookModel>> failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
    }

    private void getTogetherInfo() {
        mCommonApis.getTogetherInfo(mBookId).enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<TogetherModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<TogetherModel>> baseData) {
                if (baseData.Data != null && baseData.Data.list != null && baseData.Data.list.size() > 0) {
                    // The displayed group price comes from the last option in the list. With three
                    // options, the price of index 2 is shown.
                    mCollagePrice.setText(getString(R.string.price_format, baseData.Data.list.get(baseData.Data.list.size() - 1).BuyTogetherPrice));
                    mTogetherSelectDialog = new TogetherSelectDialog(CourseActivity.this);
                    mTogetherSelectDialog.setData(baseData.Data.list);
                    mTogetherSelectDialog.setActionListener(new TogetherSelectDialog.ActionListener() {
                        @Override
                        public void confirm(TogetherModel model) {
                            // Passes the book model from the latest detail reply along with the
                            // chosen option.
                            ConfirmOrderAvtivity.intentTo(CourseActivity.this, mBookData, model);
                        }
                    });
                } else {
                    // No options means no group buying for this book, so the button is hidden and
                    // the dialog stays null.
                    mCollageBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<TogetherModel>> failDate, @Nullable Throwable error) {
                return false;
            }

        }, getLifecycle());

    }

    @OnClick({R.id.buy, R.id.collageBtn})
    public void onClick(View view) {
        // Both buttons require a logged-in user. Otherwise the login screen opens and nothing else
        // happens.
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.intentTo(this);
            return;
        }
        switch (view.getId()) {
            case R.id.buy:
                ConfirmOrderAvtivity.intentTo(this, mBookData);
                break;
            case R.id.collageBtn:
                if (TextUtils.isEmpty(orderId)) {
                    // In normal mode the dialog only exists after a non-empty options reply. Until
                    // then the click does nothing.
                    if (mTogetherSelectDialog != null) {
                        mTogetherSelectDialog.show();
                    }
                } else {
                    ConfirmOrderAvtivity.intentTo(this, orderId);
                }

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the player follows the activity lifecycle, so playback stops while
        // the page is hidden.
        mVedioPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBookData();
        mVedioPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unRegister(this);
    }

    @Override
    public void onBackPressed() {
        // When the player is in window fullscreen, the first back press only leaves fullscreen and
        // the page stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // The player's callback is cleared and all playback released before the activity finishes.
        mVedioPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        super.onBackPressed();
    }

    /**
     * Runs on the main thread because it touches the player. It requests the play URL for the
     * clicked catalogue item with the current user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cataLogClick(CataLogClickEvent event) {
        if (event != null && event.model != null) {
            mCommonApis.getPlayUrl(LoginManager.getInstance().getCurrentUserId(), event.model.ID, "2", "1").enqueue(new ResponseCallbackImpl<BaseDataResponse<PlayUrlModel>>() {
                @Override
                public void onSuccess(BaseDataResponse<PlayUrlModel> baseData) {
                    // A reply without a URL leaves the current video playing.
                    if (baseData.Data == null) {
                        return;
                    }
                    // The current video is released before the new URL is set up, then playback
                    // starts at once.
                    mVedioPlayer.release();
                    mVedioPlayer.setUp(baseData.Data.url, true, "");
                    mVedioPlayer.startPlayLogic();
                }

                @Override
                public boolean onFail(int statusCode, @Nullable BaseDataResponse<PlayUrlModel> failDate, @Nullable Throwable error) {
                    return false;
                }

            }, getLifecycle());
        }
    }
}

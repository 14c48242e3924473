/*
 * Shows one purchased order. onCreate reads the OrderModel that intentTo put in the intent and
 * closes the screen if it is absent. It then fills the account fields from the logged-in user and
 * starts two requests on the shared CommonApis instance. getAccountLeft fills the remaining points
 * and gift card balance. getOrderDetail passes the response to updateView, which fills the book,
 * payment, remark, order number and group-purchase sections. The loading indicator is hidden only
 * in the account request's onFinish, so it can disappear before the order detail arrives.
 */
package com.zenvivio.learn.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.base.ui.widget.recyclerview.itemdecoration.GridSpacingItemDecoration;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.model.MoneyModel;
import com.zenvivio.learn.model.OrderModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.response.OrderDetailResponse;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.adapter.TogetherUserAdapter;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.utils.AppContextUtil;

public class OrderDetailAvtivity extends BaseActivity {

    /**
     * onCreate reads the order back under the same "order" key.
     */
    public static void intentTo(Context mContext, OrderModel order) {
        mContext.startActivity(new Intent(mContext, OrderDetailAvtivity.class).putExtra("order", order));
    }


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.account_name)
    TextView mAccountName;
    @BindView(R.id.account_mobile)
    TextView mAccountMobile;

    @BindView(R.id.book_img)
    WebImageView mBookImg;

    @BindView(R.id.book_title)
    TextView mBookTitle;

    @BindView(R.id.book_teacher)
    TextView mBookTeacher;

    @BindView(R.id.book_price)
    TextView mBookPrice;

    @BindView(R.id.total_score)
    TextView mTotalScore;

    @BindView(R.id.use_this_time)
    TextView mUseThisTime;

    @BindView(R.id.gift_card)
    TextView mGiftCard;

    @BindView(R.id.use_gift)
    TextView mUseGift;

    @BindView(R.id.total_price)
    TextView mTotalPrice;

    @BindView(R.id.score_deduction)
    TextView mScoreDeduction;

    @BindView(R.id.gift_card_deduction)
    TextView mGiftCardDeduction;

    @BindView(R.id.markEdit)
    TextView mMarkEdit;

    @BindView(R.id.total_money)
    TextView mTotalMoney;

    @BindView(R.id.togetherLay)
    LinearLayout mTogetherLay;

    @BindView(R.id.together_type)
    TextView mTogetherType;

    @BindView(R.id.together_time)
    TextView mTogetherTime;

    @BindView(R.id.order_number)
    TextView mOrderNumber;

    @BindView(R.id.pay_time)
    TextView mPayTime;

    @BindView(R.id.togetherUserLay)
    LinearLayout mTogetherUserLay;

    /**
     * Grid of group-purchase participants; it gets its layout manager, decoration and adapter only
     * in updateView, and only when the participant list is non-empty.
     */
    @BindView(R.id.together_user)
    RecyclerView mTogetherUser;


    /**
     * Created once in onCreate and shared by getAccountLeft and getOrderDetail.
     */
    private CommonApis mCommonApis;
    /**
     * Stays null until getAccountLeft receives a response whose Data is non-null.
     */
    private MoneyModel mMoneyLeft;

    /**
     * Non-null once onCreate passes its check; getOrderDetail reads its UserOrderID.
     */
    private OrderModel mOrderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up these view ids
        // in the content view.
        setContentView(R.layout.activity_order_detail);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        ButterKnife.bind(this);
        // Creating the API object before the requests start lets both request methods use the
        // field.
        mCommonApis = RetrofitManager.get().create(CommonApis.class);

        mOrderModel = getIntent().getParcelableExtra("order");

        // Without an order there is nothing to request, so finishing and returning keeps initView
        // and both requests from running.
        if (mOrderModel == null) {
            finish();
            return;
        }
        initView();
        // Shown before the two requests start; hideLoadingProgress is called from getAccountLeft's
        // onFinish.
        showLoadingProgress();
        getAccountLeft();
        getOrderDetail();
    }

    private void initView() {
        mTitleBar.showLine();
        mTitleBar.setLeftBtnListener(v -> onBackPressed());

        // Requires a logged-in user, because getCurrentUser() is dereferenced here with no null
        // check.
        mAccountName.setText(LoginManager.getInstance().getCurrentUser().getFuserLoginName());
        mAccountMobile.setText(LoginManager.getInstance().getCurrentUser().getFuserName());

    }

    /**
     * Requires data.Data, BookDetail and UserOrderDetail to be non-null; a missing GiftCardPayment
     * counts as unused. Amounts are shown as the strings received, with no formatting.
     */
    private void updateView(OrderDetailResponse data) {
        BookModel book = data.Data.BookDetail;
        mBookImg.setImageUrl(book.BookImgPath);
        mBookPrice.setText(book.BookPrice);
        mBookTeacher.setText(getString(R.string.teacher_format, book.LecturerName));
        mBookTitle.setText(book.BookName);
        mTotalPrice.setText(book.BookPrice);
        mGiftCardDeduction.setText(data.Data.UserOrderDetail.GiftCardPayment);
        // The gift card counts as unused only when missing or for the exact text "0". Any other
        // value, such as "0.00", selects the used label.
        if (TextUtils.isEmpty(data.Data.UserOrderDetail.GiftCardPayment) || data.Data.UserOrderDetail.GiftCardPayment.equalsIgnoreCase("0")) {
            mUseGift.setText("未使用");
        } else {
            mUseGift.setText("已使用");
        }
        mUseThisTime.setText(data.Data.UserOrderDetail.IntegralPayment);
        mScoreDeduction.setText(data.Data.UserOrderDetail.IntegralPayment);
        mMarkEdit.setText(data.Data.UserOrderDetail.DRemark);
        mTotalMoney.setText(data.Data.UserOrderDetail.UserOrderPrice);

        mOrderNumber.setText(data.Data.UserOrderDetail.UserOrderNumber);
        mPayTime.setText(data.Data.UserOrderDetail.PayTime);

        // The group-purchase block appears only when the detail exists and has a
        // UserOrderTogetherID.
        if (data.Data.BookTogetherPaidDetail == null || data.Data.BookTogetherPaidDetail.UserOrderTogetherID == null) {
            mTogetherLay.setVisibility(View.GONE);
        } else {
            mTogetherLay.setVisibility(View.VISIBLE);
            // Icount is inserted into the together_type_format string resource.
            mTogetherType.setText(getString(R.string.together_type_format, data.Data.BookTogetherPaidDetail.Icount));
            mTogetherTime.setText(data.Data.BookTogetherPaidDetail.CreateTime);
            if (data.Data.BookTogetherPaidDetail.TogetherUserList == null || data.Data.BookTogetherPaidDetail.TogetherUserList.size() == 0) {
                mTogetherUserLay.setVisibility(View.GONE);
            } else {
                mTogetherUserLay.setVisibility(View.VISIBLE);
                // Three columns, vertical, with reverseLayout set to true, so items are laid out
                // from the end of the list.
                mTogetherUser.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, true));
                // Both spacing arguments are -6 dp converted to pixels with dip2px, and the last
                // argument is false.
                mTogetherUser.addItemDecoration(new GridSpacingItemDecoration(3, AppContextUtil.dip2px(-6), AppContextUtil.dip2px(-6), false));
                TogetherUserAdapter adapter = new TogetherUserAdapter();
                mTogetherUser.setAdapter(adapter);
                adapter.setData(data.Data.BookTogetherPaidDetail.TogetherUserList);
            }
        }
    }

    /**
     * Fetches the current user's remaining points and gift card balance.
     */
    private void getAccountLeft() {
        mCommonApis
                .getAccountLeft(LoginManager.getInstance().getCurrentUserId())
                .enqueue(new ResponseCallbackImpl<BaseDataResponse<MoneyModel>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<MoneyModel> baseData) {
                        // A response without Data leaves the balance views unchanged, but onFinish
                        // still hides the progress.
                        if (baseData == null || baseData.Data == null) {
                            return;
                        }
                        mMoneyLeft = baseData.Data;
                        mTotalScore.setText(baseData.Data.IntegraLeft);
                        mGiftCard.setText(baseData.Data.GiftLeft);
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable BaseDataResponse<MoneyModel> failDate,
                            @Nullable Throwable error) {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        // onFinish is the only place in this activity that hides the loading
                        // indicator.
                        super.onFinish();
                        hideLoadingProgress();
                    }
                }, getLifecycle());
    }

    /**
     * Requests detail for the order passed in the intent and hands a response with Data to
     * updateView.
     */
    private void getOrderDetail() {
        // Requests the order's detail by the UserOrderID of the order passed in the intent.
        mCommonApis.orderDetial(mOrderModel.UserOrderID).enqueue(new ResponseCallbackImpl<OrderDetailResponse>() {
            @Override
            public void onSuccess(OrderDetailResponse baseData) {
                // A response without Data leaves the order views as they were.
                if (baseData.Data != null) {
                    updateView(baseData);
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable OrderDetailResponse failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
    }

}

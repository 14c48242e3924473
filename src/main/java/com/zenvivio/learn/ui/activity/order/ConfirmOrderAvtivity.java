/*
 * Shows a purchase confirmation for one book, optionally at a group-buy price, and splits the
 * amount due across points, gift-card balance and cash before sending the order. onCreate takes
 * one of two inputs: an order id, whose details are fetched and then passed to initView, or a
 * BookModel (plus an optional TogetherModel), which is rendered at once. In both cases it then
 * requests the user's points and gift balances. math() recomputes the three parts from
 * total_money, the typed points, the gift switch and mMoneyLeft; it runs when the points field,
 * the switch or the balances change. mParams collects request fields along the way, and the submit
 * button posts it and opens SelectPayActivity with the returned order.
 */
package com.zenvivio.learn.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.base.ui.widget.recyclerview.itemdecoration.GridSpacingItemDecoration;
import com.zenvivio.learn.base.utils.DateTimeUtils;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.model.MoneyModel;
import com.zenvivio.learn.model.OrderModel;
import com.zenvivio.learn.model.TogetherModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.response.OrderDetailResponse;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.adapter.TogetherUserAdapter;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.utils.AppContextUtil;
import com.sevenheaven.iosswitch.ShSwitchView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ConfirmOrderAvtivity extends BaseActivity {

    @BindView(R.id.titleBar) TitleBar mTitleBar;
    @BindView(R.id.account_name) TextView mAccountName;
    @BindView(R.id.account_mobile) TextView mAccountMobile;
    @BindView(R.id.book_img) WebImageView mBookImg;
    @BindView(R.id.book_title) TextView mBookTitle;
    @BindView(R.id.book_teacher) TextView mBookTeacher;
    @BindView(R.id.book_price) TextView mBookPrice;
    @BindView(R.id.total_score) TextView mTotalScore;
    @BindView(R.id.use_this_time) EditText mUseThisTime;
    @BindView(R.id.gift_card) TextView mGiftCard;
    @BindView(R.id.use_gift) ShSwitchView mUseGift;
    @BindView(R.id.total_price) TextView mTotalPrice;
    @BindView(R.id.score_deduction) TextView mScoreDeduction;
    @BindView(R.id.gift_card_deduction) TextView mGiftCardDeduction;
    @BindView(R.id.markEdit) EditText mMarkEdit;
    @BindView(R.id.total_money) TextView mTotalMoney;
    @BindView(R.id.togetherLay) LinearLayout mTogetherLay;
    @BindView(R.id.together_type) TextView mTogetherType;
    @BindView(R.id.together_time) TextView mTogetherTime;
    @BindView(R.id.togetherUserLay) LinearLayout mTogetherUserLay;
    @BindView(R.id.together_user) RecyclerView mTogetherUser;

    private CommonApis mCommonApis;
    private BookModel mBook;
    private TogetherModel mTogetherModel;
    /**
     * Balances from getAccountLeft; null until that call succeeds, and while it is null math()
     * ends in its catch branch.
     */
    private MoneyModel mMoneyLeft;

    /**
     * Request body for submitOrder, filled in stages: FuserID in getAccountLeft, book and group
     * ids in initView and getOrderDetail, and the payment split and remark in checkSubmit. A later
     * put replaces an earlier value under the same key.
     */
    private Map<String, String> mParams = new HashMap<>();
    /**
     * Amount to split, as a decimal string: the group price when mTogetherModel is set, else the
     * book price. It is null until initView runs.
     */
    private String total_money;

    /**
     * Set only when the activity was opened with an order id; onCreate uses it to decide whether
     * details come from the server.
     */
    private String order_id;

    /**
     * Opens the screen for buying one book at its own price.
     */
    public static void intentTo(Context mContext, BookModel mBook){
        mContext.startActivity(new Intent(mContext,ConfirmOrderAvtivity.class)
                .putExtra("book",mBook));
    }

    /**
     * Opens the screen for an existing order; the book and group details are then fetched by id.
     */
    public static void intentTo(Context mContext, String orderId){
        mContext.startActivity(new Intent(mContext,ConfirmOrderAvtivity.class)
                .putExtra("orderId",orderId));
    }

    /**
     * Opens the screen for a group purchase, so total_money becomes the group price.
     */
    public static void intentTo(Context mContext, BookModel mBook, TogetherModel togetherModel){
        Intent intent = new Intent(mContext,ConfirmOrderAvtivity.class);
        intent.putExtra("book",mBook);
        intent.putExtra("together",togetherModel);
        mContext.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        ButterKnife.bind(this);
        mCommonApis = RetrofitManager.get().create(CommonApis.class);

        // A non-empty order id takes precedence over any book extra.
        order_id = getIntent().getStringExtra("orderId");
        if (!TextUtils.isEmpty(order_id)){
            getOrderDetail();
        }else{
            mBook = getIntent().getParcelableExtra("book");
            // Without a book there is nothing to price, so the activity finishes and returns
            // before the title bar and the balance request are set up.
            if (mBook==null){
                finish();
                return;
            }
            mTogetherModel = getIntent().getParcelableExtra("together");
            initView();
        }

        mTitleBar.showLine();
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        mAccountName.setText(LoginManager.getInstance().getCurrentUser().getFuserLoginName());
        mAccountMobile.setText(LoginManager.getInstance().getCurrentUser().getFuserName());

        // The spinner stays up until getAccountLeft's onFinish hides it.
        showLoadingProgress();
        getAccountLeft();
    }

    /**
     * Fills the book and group-buy views from mBook and mTogetherModel, seeds the deduction fields
     * and the request ids, and recomputes the split. It needs mBook to be non-null.
     */
    private void initView(){
        if (mTogetherModel!=null){
            total_money = mTogetherModel.BuyTogetherPrice;
        }else{
            total_money = mBook.BookPrice;
        }
        mBookImg.setImageUrl(mBook.BookImgPath);
        mBookPrice.setText(mBook.BookPrice);
        mBookTeacher.setText(getString(R.string.teacher_format,mBook.LecturerName));
        mBookTitle.setText(mBook.BookName);
        mTotalPrice.setText(total_money);

        mGiftCardDeduction.setText("0");
        // Setting the points field fires its text watcher, so math() already runs here, before the
        // gift switch is turned on.
        mUseThisTime.setText("0");
        // Each toggle of the gift switch recomputes the split, so the gift and cash amounts follow
        // it.
        mUseGift.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override public void onSwitchStateChange(boolean isOn) {
                math();
            }
        });
        mUseGift.setOn(true);
        mParams.put("BuyObjID",mBook.BookID);
        // UserOrderPrice takes the book's own price even when total_money holds a group price.
        mParams.put("UserOrderPrice",mBook.BookPrice);
        if (mTogetherModel==null){
            mTogetherLay.setVisibility(View.GONE);
        }else{
            mTogetherLay.setVisibility(View.VISIBLE);
            mParams.put("BookBuyTogetherPriceID",mTogetherModel.BookBuyTogetherPriceID);
            mTogetherType.setText(getString(R.string.together_type_format,mTogetherModel.Icount));
            // Falls back to today's date, formatted yyyy-MM-dd, when the group has no creation
            // time.
            if (mTogetherModel.CreateTime!=null && !TextUtils.isEmpty(mTogetherModel.CreateTime)){
                mTogetherTime.setText(mTogetherModel.CreateTime);
            }else{
                mTogetherTime.setText(DateTimeUtils.formatDate(System.currentTimeMillis(),"yyyy-MM-dd"));
            }
            if (mTogetherModel.TogetherUserList==null || mTogetherModel.TogetherUserList.size()==0){
                mTogetherUserLay.setVisibility(View.GONE);
            }else{
                mTogetherUserLay.setVisibility(View.VISIBLE);
                // Three columns with reverseLayout set to true, so the user list is laid out from
                // the bottom up.
                mTogetherUser.setLayoutManager(new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,true));
                mTogetherUser.addItemDecoration(new GridSpacingItemDecoration(3, AppContextUtil.dip2px(-6), AppContextUtil.dip2px(-6), false));
                TogetherUserAdapter adapter = new TogetherUserAdapter();
                mTogetherUser.setAdapter(adapter);
                adapter.setData(mTogetherModel.TogetherUserList);
            }
        }
        // Recomputes once the switch state and the group price are both in place.
        math();
    }

    /**
     * Loads an existing order and rebuilds the screen from its book and group-buy details. A
     * response without Data leaves the screen unchanged.
     */
    private void getOrderDetail() {
        mCommonApis.orderDetial(order_id).enqueue(new ResponseCallbackImpl<OrderDetailResponse>() {
            @Override public void onSuccess(OrderDetailResponse baseData) {
                if (baseData.Data == null){
                    return;
                }
                mBook = baseData.Data.BookDetail;
                mTogetherModel = baseData.Data.BookTogetherPaidDetail;
                initView();
                // If the order has no group-buy detail, dereferencing it throws, the exception is
                // printed and neither group id is added. By then initView has already hidden the
                // group section.
                try{
                    mParams.put("BookBuyTogetherPriceID", baseData.Data.BookTogetherPaidDetail.BookBuyTogetherPriceID);
                    mParams.put("UserOrderTogetherID", baseData.Data.BookTogetherPaidDetail.UserOrderTogetherID);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override public boolean onFail(int statusCode, @Nullable OrderDetailResponse failDate,
                @Nullable Throwable error) {
                return false;
            }
        }, this.getLifecycle());
    }

    /**
     * Records the user id for the order and fetches the points and gift balances. On success both
     * are shown and the split is recomputed with them.
     */
    private void getAccountLeft(){
        mParams.put("FuserID",LoginManager.getInstance().getCurrentUser().getFuserID());
        mCommonApis.getAccountLeft(LoginManager.getInstance().getCurrentUserId()).enqueue(new ResponseCallbackImpl<BaseDataResponse<MoneyModel>>() {
            @Override public void onSuccess(BaseDataResponse<MoneyModel> baseData) {
                if (baseData!=null && baseData.Data!=null){
                    mMoneyLeft = baseData.Data;
                    mTotalScore.setText(baseData.Data.IntegraLeft);
                    mGiftCard.setText(baseData.Data.GiftLeft);
                    math();
                }

            }

            @Override public boolean onFail(int statusCode,
                @Nullable BaseDataResponse<MoneyModel> failDate, @Nullable Throwable error) {
                return false;
            }

            // Hides the spinner opened in onCreate once the call ends.
            @Override public void onFinish() {
                super.onFinish();
                hideLoadingProgress();
            }
        }, this.getLifecycle());
    }

    @OnClick(R.id.submit) public void onClick() {
        checkSubmit();
    }

    /**
     * Copies the shown deductions and the remark into mParams, so the order carries whatever
     * math() last wrote, and then submits it.
     */
    private void checkSubmit(){
        String gift = mGiftCardDeduction.getText().toString().trim();
        String score = mScoreDeduction.getText().toString().trim();
        mParams.put("GiftCardPayment",gift);
        mParams.put("IntegralPayment",score);
        String cashPayment = mTotalMoney.getText().toString().trim();
        mParams.put("CashPayment",cashPayment);
        mParams.put("DRemark",mMarkEdit.getText().toString().trim());
        mCommonApis.submitOrder(mParams).enqueue(new ResponseCallbackImpl<BaseDataResponse<OrderModel>>() {
            @Override public void onSuccess(BaseDataResponse<OrderModel> baseData) {
                OrderModel orderModel = baseData.Data;
                // Marks the returned order as a group purchase before handing it to
                // SelectPayActivity.
                if (mTogetherModel!=null){
                    orderModel.isTogether = true;
                }
                SelectPayActivity.intentTo(ConfirmOrderAvtivity.this,orderModel);
            }

            @Override public boolean onFail(int statusCode,
                @Nullable BaseDataResponse<OrderModel> failDate, @Nullable Throwable error) {
                return false;
            }
        }, this.getLifecycle());
    }

    /**
     * Bound to onTextChanged of the points field, so it runs as the text changes. That includes
     * changes made by setText in initView and in math() itself.
     */
    @OnTextChanged(R.id.use_this_time) public void afterInput(Editable editable) {
        math();
    }

    /**
     * Splits total_money into points, gift-card and cash parts. Example: total 100, points balance
     * 50, gift balance 30, typed 20. With the switch on this gives points 20, gift 30 and cash 50;
     * with the switch off it gives gift 0 and cash 80.
     */
    private void math(){
        String score = mUseThisTime.getText().toString().trim();
        // An empty field counts as no points, so the gift card and cash are split again.
        if (TextUtils.isEmpty(score)){
            score = "0";
        }
        try{
            BigDecimal scoreBig =  new BigDecimal(score);
            // Typing more points than the balance only marks the field with an error; the
            // deduction, gift and cash views keep their earlier values.
            if (scoreBig.compareTo(new BigDecimal(mMoneyLeft.IntegraLeft))>0){
                mUseThisTime.setError("积分不足");
            }else{
                if (scoreBig.compareTo(new BigDecimal(total_money))>0){
                    mScoreDeduction.setText(total_money);
                    // Writing the total back into the field fires the watcher again. On that
                    // nested call the points equal the total, so the else branch runs and no loop
                    // follows. Example: total 100 and 150 typed against a balance of 200 gives
                    // points 100, gift 0 and cash 0.
                    mUseThisTime.setText(total_money);
                    mGiftCardDeduction.setText("0");
                    mTotalMoney.setText("0");
                }else{
                    mScoreDeduction.setText(score);
                    BigDecimal giftBig = new BigDecimal(total_money).subtract(scoreBig);
                    // The gift card covers the rest up to its balance; only the amount above that
                    // balance is left as cash.
                    if (mUseGift.isOn()){
                        if (giftBig.compareTo(new BigDecimal(mMoneyLeft.GiftLeft))>0){
                            mGiftCardDeduction.setText(mMoneyLeft.GiftLeft);
                            mTotalMoney.setText(giftBig.subtract(new BigDecimal(mMoneyLeft.GiftLeft)).toPlainString());
                        }else{
                            mGiftCardDeduction.setText(giftBig.toPlainString());
                            mTotalMoney.setText("0");
                        }
                    }else{
                        mGiftCardDeduction.setText("0");
                        mTotalMoney.setText(giftBig.toPlainString());
                    }
                }
            }
        }catch (Exception e){
            // A non-numeric entry, or a null mMoneyLeft or total_money, lands here and shows the
            // whole total as cash with no deductions.
            mScoreDeduction.setText("0");
            mGiftCardDeduction.setText("0");
            mTotalMoney.setText(total_money);
        }
    }
}

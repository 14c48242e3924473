/*
 * Shows an existing book order and lets the user pay its cash part by Alipay, WeChat or study-coin
 * balance. onCreate reads the OrderModel passed by intentTo and fetches the order detail, which
 * setViewData writes into the price views. The submit click then routes by pay_type through
 * getPayInfo to one of three server requests. Alipay runs PayTask on a worker thread and posts its
 * result back through mHandler. WeChat hands a PayReq to its SDK, and this screen learns of
 * success only through a PaySuccessEvent on the event bus. Coin payment is confirmed directly with
 * the server, and every success path ends in successIntent.
 */
package com.zenvivio.learn.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.entity.PaySuccessEvent;
import com.zenvivio.learn.model.CoinSubmitModel;
import com.zenvivio.learn.model.MoneyModel;
import com.zenvivio.learn.model.OrderModel;
import com.zenvivio.learn.model.PayInfoModel;
import com.zenvivio.learn.model.PayResult;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.response.OrderDetailResponse;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectPayActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar              mTitleBar;
    @BindView(R.id.book_img)
    WebImageView          mBookImg;
    @BindView(R.id.book_title)
    TextView              mBookTitle;
    @BindView(R.id.book_teacher)
    TextView              mBookTeacher;
    @BindView(R.id.book_price)
    TextView              mBookPrice;
    @BindView(R.id.total_price)
    TextView              mTotalPrice;
    @BindView(R.id.score_deduction)
    TextView              mScoreDeduction;
    @BindView(R.id.gift_card_deduction)
    TextView              mGiftCardDeduction;
    @BindView(R.id.total_money)
    TextView              mTotalMoney;
    @BindView(R.id.check_ali)
    ImageView             mCheckAli;
    @BindView(R.id.check_wechat)
    ImageView             mCheckWechat;
    @BindView(R.id.check_study_coin)
    ImageView             mCheckStudyCoin;
    @BindView(R.id.submit)
    TextView              mSubmit;
    @BindView(R.id.selectPayLay)
    LinearLayout          mSelectPayLay;
    /**
     * Order detail from the server. It stays null until getOrderInfo succeeds, and the submit
     * branch of onClick checks for that before reading it.
     */
    private OrderDetailResponse.Entity mOrderModel;

    private CommonApis mCommonApis;

    /**
     * Passes the whole OrderModel as a Parcelable under the key "order_id". onCreate reads it back
     * with the same key, so the two must change together.
     */
    public static void intentTo(Context mContext, OrderModel model) {
        Intent intent = new Intent(mContext, SelectPayActivity.class);
        intent.putExtra("order_id", model);
        mContext.startActivity(intent);
    }

    /**
     * Order handed in by intentTo. Its UserOrderID fetches the details, and its UserOrderNumber
     * identifies the order in every payment and confirm request.
     */
    private OrderModel mOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        ButterKnife.bind(this);
        // Registered before any request, so a PaySuccessEvent posted while paying reaches
        // onPaySucess. onDestroy unregisters it.
        EventBusManager.getInstance().register(this);
        mOrder = getIntent().getParcelableExtra("order_id");
        // Without an order number no payment request can be built. In that case the screen closes
        // at once, and none of the API, title bar or WeChat setup runs.
        if (null != mOrder&&!TextUtils.isEmpty(mOrder.UserOrderNumber)) {
            mCommonApis = RetrofitManager.get().create(CommonApis.class);
            mTitleBar.setLeftBtnListener(v -> onBackPressed());
            mTitleBar.showLine();
            // The progress shown here is hidden in the onFinish of getOrderInfo's callback.
            showLoadingProgress();
            getOrderInfo();
            // The WeChat API object must be created and registered here, before PayWX can send a
            // PayReq through it.
            msgApi = WXAPIFactory.createWXAPI(this, null);
            msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        } else {
            finish();
        }
    }

    private void getOrderInfo() {
        mCommonApis.orderDetial(mOrder.UserOrderID).enqueue(new ResponseCallbackImpl<OrderDetailResponse>() {
            @Override
            public void onSuccess(OrderDetailResponse baseData) {
                // A null body or Data leaves mOrderModel null. The views then keep their layout
                // text, and submit does nothing.
                if (null != baseData && null != baseData.Data) {
                    mOrderModel = baseData.Data;
                    setViewData();
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable OrderDetailResponse failDate, @Nullable Throwable error) {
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
     * Copies the server's strings straight into the views. CashPayment must parse as a decimal, or
     * the BigDecimal constructor throws NumberFormatException.
     */
    private void setViewData() {
        mBookImg.setImageUrl(mOrderModel.BookDetail.BookImgPath);
        mBookPrice.setText(mOrderModel.BookDetail.BookPrice);
        mBookTitle.setText(mOrderModel.BookDetail.BookName);
        mBookTeacher.setText(getString(R.string.teacher_format, mOrderModel.BookDetail.LecturerName));
        mGiftCardDeduction.setText(mOrderModel.UserOrderDetail.GiftCardPayment);
        mScoreDeduction.setText(mOrderModel.UserOrderDetail.IntegralPayment);
        mTotalMoney.setText(mOrderModel.UserOrderDetail.CashPayment);
        mTotalPrice.setText(mOrderModel.UserOrderDetail.UserOrderPrice);
        // compareTo is used instead of equals, so "0" and "0.00" both count as zero. With no cash
        // to pay, the method picker is hidden and the submit label keeps its default. Otherwise a
        // CashPayment of "29.90" is formatted into pay_format as the submit label.
        if (new BigDecimal(mOrderModel.UserOrderDetail.CashPayment).compareTo(BigDecimal.ZERO) == 0) {
            mSelectPayLay.setVisibility(View.GONE);
        } else {
            mSubmit.setText(getString(R.string.pay_format, mOrderModel.UserOrderDetail.CashPayment));
        }
    }

    /**
     * Payment method ids held in pay_type. Alipay stays selected until the user taps another row.
     */
    public static final int TYPE_WX = 0;
    public static final int TYPE_ALI = 1;
    public static final int TYPE_COIN = 2;
    private int pay_type = TYPE_ALI;

    /**
     * The three pay rows act as a single-choice group. Each one sets pay_type, shows the check
     * icon on its own row and paints the other two white.
     */
    @OnClick({R.id.pay_ali, R.id.pay_wechat, R.id.pay_study_coin, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_ali:
                pay_type = TYPE_ALI;
                mCheckAli.setImageResource(R.drawable.icon_checked);
                mCheckWechat.setImageResource(R.color.white);
                mCheckStudyCoin.setImageResource(R.color.white);
                break;
            case R.id.pay_wechat:
                pay_type = TYPE_WX;
                mCheckWechat.setImageResource(R.drawable.icon_checked);
                mCheckAli.setImageResource(R.color.white);
                mCheckStudyCoin.setImageResource(R.color.white);
                break;
            case R.id.pay_study_coin:
                pay_type = TYPE_COIN;
                mCheckStudyCoin.setImageResource(R.drawable.icon_checked);
                mCheckWechat.setImageResource(R.color.white);
                mCheckAli.setImageResource(R.color.white);
                break;
            case R.id.submit:
                // Nothing to pay until the order detail has arrived.
                if (null == mOrderModel) {
                    break;
                }
                // A positive cash amount goes through the selected method. A zero or negative
                // amount is confirmed directly with the server, passing "0" as the amount, so
                // pay_type is ignored.
                if (new BigDecimal(mOrderModel.UserOrderDetail.CashPayment).compareTo(BigDecimal.ZERO) > 0) {
                    getPayInfo();
                } else {
                    mCommonApis.confrimCoinOrder(LoginManager.getInstance().getCurrentUserId(), mOrder.UserOrderNumber, "0", "1").enqueue(new ResponseCallbackImpl<BaseDataResponse<CoinSubmitModel>>() {
                        @Override
                        public void onSuccess(BaseDataResponse<CoinSubmitModel> baseData) {
                            // Only a true OrderStatus moves on to the success screen; false leaves
                            // the user on this screen with no message.
                            if (baseData.Data.OrderStatus) {
                                successIntent();
                            }
                        }

                        @Override
                        public boolean onFail(int statusCode, @Nullable BaseDataResponse<CoinSubmitModel> failDate, @Nullable Throwable error) {
                            return false;
                        }
                    }, getLifecycle());
                }
                break;
        }
    }

    /**
     * Starts payment for the method in pay_type. Each branch first asks the server for what that
     * method needs, and the payment itself continues in the callback.
     */
    private void getPayInfo() {

        switch (pay_type) {
            case TYPE_ALI:
                // The server returns a ready-made order string in Data.key, which PayAli hands
                // unchanged to PayTask.
                mCommonApis.getPayAliInfo(mOrder.UserOrderNumber).enqueue(new ResponseCallbackImpl<BaseDataResponse<PayInfoModel>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<PayInfoModel> baseData) {
                        PayAli(baseData.Data.key);
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable BaseDataResponse<PayInfoModel> failDate, @Nullable Throwable error) {
                        return false;
                    }
                }, getLifecycle());
                break;
            case TYPE_COIN:
                // Coin balance is checked before confirming. For example, a CashLeft of 50.00
                // against a CashPayment of 29.90 passes and confirms with 29.90, while 20 against
                // 29.90 only shows a toast and sends nothing.
                mCommonApis.getAccountLeft(LoginManager.getInstance().getCurrentUserId()).enqueue(new ResponseCallbackImpl<BaseDataResponse<MoneyModel>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<MoneyModel> baseData) {
                        if (new BigDecimal(baseData.Data.CashLeft).compareTo
                                (new BigDecimal(mOrderModel.UserOrderDetail.CashPayment)) >= 0) {
                            mCommonApis.confrimCoinOrder(LoginManager.getInstance().getCurrentUserId(), mOrder.UserOrderNumber, mOrderModel.UserOrderDetail.CashPayment, "1").enqueue(new ResponseCallbackImpl<BaseDataResponse<CoinSubmitModel>>() {
                                @Override
                                public void onSuccess(BaseDataResponse<CoinSubmitModel> baseData) {
                                    if (baseData.Data.OrderStatus) {
                                        successIntent();
                                    }
                                }

                                @Override
                                public boolean onFail(int statusCode, @Nullable BaseDataResponse<CoinSubmitModel> failDate, @Nullable Throwable error) {
                                    return false;
                                }
                            }, getLifecycle());
                        } else {
                            ToastUtils.showToast("学习币余额不足，请充值");
                        }
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable BaseDataResponse<MoneyModel> failDate, @Nullable Throwable error) {
                        return false;
                    }
                }, getLifecycle());

                break;
            case TYPE_WX:
                // Fetches this order's WeChat prepay fields, which PayWX copies into a PayReq.
                mCommonApis.getPayWXInfo(mOrder.UserOrderNumber, "1").enqueue(new ResponseCallbackImpl<BaseDataResponse<PayInfoModel>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<PayInfoModel> baseData) {
                        PayWX(baseData.Data);
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable BaseDataResponse<PayInfoModel> failDate, @Nullable Throwable error) {
                        return false;
                    }
                }, getLifecycle());
                break;
        }
    }

    private IWXAPI msgApi;

    /**
     * Copies the server fields one to one into the PayReq. sendReq only hands the request to
     * WeChat, so nothing here waits for the outcome. A null info or a thrown exception is logged
     * and hides the progress.
     */
    private void PayWX(PayInfoModel info) {
        try {
            if (null != info) {
                PayReq req = new PayReq();
                req.appId = info.appid;
                req.partnerId = info.partnerid;
                req.prepayId = info.prepayid;
                req.nonceStr = info.noncestr;
                req.timeStamp = info.timestamp;
                req.packageValue = info.wxpackage;
                req.sign = info.sign;
                req.extData = "app data";
                msgApi.sendReq(req);
            } else {
                Log.d("PAY_GET", "返回错误");
                hideLoadingProgress();
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            hideLoadingProgress();
        }
    }

    /**
     * PayTask.pay blocks until the user finishes in Alipay, so it runs on a new thread. The result
     * string, or null if pay threw, is posted to mHandler so the outcome is handled on the main
     * thread.
     */
    private void PayAli(String info) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SelectPayActivity.this);
                String result = null;
                try {
                    result = alipay.pay(info);
                } catch (Exception e) {
                    Log.e("PAY_GET", "异常：" + e.getMessage());
                }
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG   = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views and start activities.
     */
    private              Handler mHandler   = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string from PayTask. 9000 leads to successIntent,
                    // 8000 only shows a toast, and any other status is treated as failure and
                    // hides the progress.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String            resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        successIntent();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToast("支付结果确认中");
                        } else {
                            // 该笔订单支付失败
                            ToastUtils.showToast("支付失败");
                            hideLoadingProgress();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG:
                    ToastUtils.showToast("检查结果为：" + msg.obj);
                    hideLoadingProgress();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate. Without it the event bus would keep delivering to this
        // destroyed activity.
        EventBusManager.getInstance().unRegister(this);
    }

    /**
     * Delivered on the main thread, so successIntent can start an activity directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySucess(PaySuccessEvent event) {
        successIntent();
    }

    /**
     * Picks the success screen by mOrder.isTogether. The together variant also receives
     * UserOrderDetail from mOrderModel.
     */
    private void successIntent() {
        if (mOrder.isTogether) {
            PayTogetherSuccessActivity.intentTo(this, mOrderModel.UserOrderDetail);
        } else {
            PaySuccessActivity.intentTo(this);
        }
    }
}

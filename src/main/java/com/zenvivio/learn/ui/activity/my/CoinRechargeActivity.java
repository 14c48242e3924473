/*
 * Lets the user buy coins and pay for them. onCreate fills a three-column grid with the amounts
 * from the recharge_amounts array and loads the balance. onClick submits an order for the selected
 * amount, then a bottom dialog picks Alipay or WeChat for that order number. Alipay runs on a
 * worker thread, and its result is posted back to the main thread. WeChat only sends a PayReq, and
 * success comes back later as a PaySuccessEvent on the EventBus. Both success paths end in
 * getBalance, which refreshes the shown balance. The activity registers with the EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.zenvivio.learn.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.dialog.DialogUtils;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.entity.PaySuccessEvent;
import com.zenvivio.learn.model.CoinOrderModel;
import com.zenvivio.learn.model.MoneyModel;
import com.zenvivio.learn.model.PayInfoModel;
import com.zenvivio.learn.model.PayResult;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.thirdparty.auth.WeChatHelper;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

import butterknife.ButterKnife;

/**
 * 学习币充值: the coin balance, a choice of amounts, and a recharge order paid with Alipay or
 * WeChat Pay. A payment reported done (Alipay's 9000, or PaySuccessEvent) reloads the balance.
 */
public class CoinRechargeActivity extends BaseActivity {

    public static void intentTo(Context mContext) {
        mContext.startActivity(new Intent(mContext, CoinRechargeActivity.class));
    }

    TitleBar mTitleBar;
    TextView mCoinBalance;
    RecyclerView mSelectAmount;

    private CommonApis mCommonApis;
    private AmountAdapter mAmountAdapter;
    /**
     * Main-thread handler, used to bring the Alipay result back from its worker thread to touch
     * views and toasts.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_recharge);
        ButterKnife.bind(this);
        // Registration must last while a WeChat payment may finish, and it is undone in onDestroy.
        EventBusManager.getInstance().register(this);
        mCommonApis = RetrofitManager.get().create(CommonApis.class);
        mTitleBar.showLine();
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        mSelectAmount.setLayoutManager(new GridLayoutManager(this, 3));
        mAmountAdapter = new AmountAdapter();
        mSelectAmount.setAdapter(mAmountAdapter);
        // The raw array strings become the items, and the selected one is sent unchanged as the
        // order amount.
        mAmountAdapter.setData(Arrays.asList(getResources().getStringArray(R.array.recharge_amounts)));
        getBalance();
    }

    /**
     * Puts CashLeft from the account response into the balance text. It is called at start and
     * after each reported payment success.
     */
    private void getBalance() {
        mCommonApis.getAccountLeft(LoginManager.getInstance().getCurrentUserId()).enqueue(new ResponseCallbackImpl<BaseDataResponse<MoneyModel>>() {
            @Override
            public void onSuccess(BaseDataResponse<MoneyModel> baseData) {
                mCoinBalance.setText(baseData.Data.CashLeft);
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<MoneyModel> failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
    }

    public void onClick() {
        String amount = mAmountAdapter.getSelected();
        // Nothing is selected until a row is tapped, because mSelected starts at -1.
        if (amount == null) {
            ToastUtils.showToast(getString(R.string.hint_select_amount));
            return;
        }
        // The progress shown here is hidden in onFinish, which covers both success and failure of
        // the order request.
        showLoadingProgress();
        mCommonApis.submitCoinOrder(LoginManager.getInstance().getCurrentUserId(), amount).enqueue(new ResponseCallbackImpl<BaseDataResponse<CoinOrderModel>>() {
            @Override
            public void onSuccess(BaseDataResponse<CoinOrderModel> baseData) {
                String orderNo = baseData.Data.OrderNo;
                DialogUtils.showListDialogBottom(CoinRechargeActivity.this, null,
                        new String[]{getString(R.string.pay_ali), getString(R.string.pay_wechat)},
                        (parent, view, position, id) -> {
                            // The position follows the order of the options array: 0 is Alipay,
                            // and any other position is WeChat.
                            if (position == 0) {
                                payAli(orderNo);
                            } else {
                                payWeChat(orderNo);
                            }
                        });
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<CoinOrderModel> failDate, @Nullable Throwable error) {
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
     * Fetches the signed order string (Data.key) for the order number and hands it to the Alipay
     * SDK.
     */
    private void payAli(String orderNo) {
        mCommonApis.getRechargeAliInfo(orderNo).enqueue(new ResponseCallbackImpl<BaseDataResponse<PayInfoModel>>() {
            @Override
            public void onSuccess(BaseDataResponse<PayInfoModel> baseData) {
                String info = baseData.Data.key;
                // PayTask.pay blocks until the user leaves the Alipay screen, so it runs off the
                // main thread.
                new Thread(() -> {
                    String result = new PayTask(CoinRechargeActivity.this).pay(info);
                    mMainHandler.post(() -> {
                        // Only status "9000" counts as paid and reloads the balance; every other
                        // status shows the failure toast.
                        if ("9000".equals(new PayResult(result).getResultStatus())) {
                            ToastUtils.showToast("支付成功");
                            getBalance();
                        } else {
                            ToastUtils.showToast("支付失败");
                        }
                    });
                }).start();
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<PayInfoModel> failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
    }

    /**
     * Builds a WeChat PayReq from the server's pay info and sends it. No result is handled here;
     * success arrives through onPaySucess.
     */
    private void payWeChat(String orderNo) {
        mCommonApis.getRechargeWXInfo(orderNo, "1").enqueue(new ResponseCallbackImpl<BaseDataResponse<PayInfoModel>>() {
            @Override
            public void onSuccess(BaseDataResponse<PayInfoModel> baseData) {
                PayInfoModel info = baseData.Data;
                PayReq req = new PayReq();
                req.appId = info.appid;
                req.partnerId = info.partnerid;
                req.prepayId = info.prepayid;
                req.nonceStr = info.noncestr;
                req.timeStamp = info.timestamp;
                req.packageValue = info.wxpackage;
                req.sign = info.sign;
                WeChatHelper.getInstance().getAPi().sendReq(req);
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<PayInfoModel> failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
    }

    /**
     * Runs on the main thread for each PaySuccessEvent and reloads the balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySucess(PaySuccessEvent event) {
        getBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unRegister(this);
    }

    /** The amounts to choose from; one is selected at a time. */
    static class AmountAdapter extends SimpleRecyclerAdapter<String, AbstractViewHolder<String>> {
        /**
         * Position of the chosen amount, or -1 when none is chosen.
         */
        private int mSelected = -1;

        /**
         * Returns the array string at the chosen position, or null while nothing is chosen.
         */
        String getSelected() {
            return mSelected >= 0 ? getItem(mSelected) : null;
        }

        @Override
        protected AbstractViewHolder<String> onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_amount, parent, false);
            return new AbstractViewHolder<String>(view) {
                @Override
                public void bindData(String data) {
                    ((TextView) itemView).setText(itemView.getContext().getString(R.string.coin_format, data));
                    // Marks only the chosen row, which the selected state of the item drawable
                    // shows.
                    itemView.setSelected(getAdapterPosition() == mSelected);
                    itemView.setOnClickListener(v -> {
                        mSelected = getAdapterPosition();
                        // Redraws every row, so both the old choice and the new one rebind. For
                        // example, going from 0 to 2 clears row 0 and marks row 2.
                        notifyDataSetChanged();
                    });
                }
            };
        }
    }
}

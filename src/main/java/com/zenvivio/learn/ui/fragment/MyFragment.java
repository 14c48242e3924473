/*
 * Shows the account page: name, profile, avatar, score and coin balance while someone is logged
 * in, or a login prompt when not, plus the app version. updateView reads the login state from
 * LoginManager, switches the layouts and fetches the balance over Retrofit. It runs from init, on
 * every onResume and after each LogoutEvent. Taps on the menu rows go through onClick, which sends
 * logged-out users to the login screen first. The EventBus registration made in onCreateView is
 * undone in onDestroyView, so the two must stay paired.
 */
package com.zenvivio.learn.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.AppConstant;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.bean.BaseUser;
import com.zenvivio.learn.constant.Constants;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.entity.LogoutEvent;
import com.zenvivio.learn.model.MoneyModel;
import com.zenvivio.learn.net.HttpApiBase;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.response.CheckUpdateResponse;
import com.zenvivio.learn.thirdparty.share.ShareModel;
import com.zenvivio.learn.thirdparty.share.ShareUtils;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.activity.login.LoginActivity;
import com.zenvivio.learn.ui.activity.my.CoinRechargeActivity;
import com.zenvivio.learn.ui.activity.my.GiftCardActivity;
import com.zenvivio.learn.ui.activity.my.MyCourseActivity;
import com.zenvivio.learn.ui.activity.my.MyOrderActivity;
import com.zenvivio.learn.ui.activity.my.ScoreRecordActivity;
import com.zenvivio.learn.ui.activity.setting.SettingActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {

    @BindView(R.id.score)
    TextView mScore;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.header)
    WebImageView mHeader;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.loginLay)
    LinearLayout mLoginLay;
    @BindView(R.id.click_login)
    TextView mClickLogin;
    @BindView(R.id.myLay)
    LinearLayout mMyLay;
    @BindView(R.id.version)
    TextView mVersion;
    /**
     * Shared instance handed out by getInstance: created on the first call and returned on every
     * later one, so all callers get the same fragment object.
     */
    private static MyFragment mInstance;
    Unbinder unbinder;

    public static MyFragment getInstance() {
        if (mInstance == null) {
            mInstance = new MyFragment();
        }
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Kept so onDestroyView can clear the bound fields; they are null until this bind runs.
        unbinder = ButterKnife.bind(this, view);
        // Registered with each view so logoutSuccess receives LogoutEvent; it is unregistered
        // again in onDestroyView.
        EventBusManager.getInstance().register(this);
        return view;
    }

    @Override
    protected void init() {
        updateView();
    }

    /**
     * Logged in: shows the user layouts, fills name, profile and avatar from the current user,
     * then asks the server for score and balance, which fill in when the reply arrives. Logged
     * out: hides those layouts, shows the login prompt and empties only the balance text. In both
     * cases the version label is V followed by Constants.VERSION_NAME.
     */
    private void updateView() {
        if (LoginManager.getInstance().isLogin()) {
            mLoginLay.setVisibility(View.VISIBLE);
            mClickLogin.setVisibility(View.GONE);
            mMyLay.setVisibility(View.VISIBLE);
            BaseUser user = LoginManager.getInstance().getCurrentUser();
            mName.setText(user.getFuserName());
            mDesc.setText(user.getFuserProfile());
            mHeader.setImageUrl(user.getFuserImageUrl());
            RetrofitManager.get().create(CommonApis.class).getAccountLeft(LoginManager.getInstance().getCurrentUserId()).enqueue(new ResponseCallbackImpl<BaseDataResponse<MoneyModel>>() {
                @Override
                public void onSuccess(BaseDataResponse<MoneyModel> baseData) {
                    // score_format takes IntegraLeft; the balance is CashLeft followed by the 币
                    // suffix, so a CashLeft of 30 shows as 30币.
                    mScore.setText(getString(R.string.score_format, baseData.Data.IntegraLeft));
                    mBalance.setText(baseData.Data.CashLeft + "币");
                }

                @Override
                public boolean onFail(int statusCode, @Nullable BaseDataResponse<MoneyModel> failDate, @Nullable Throwable error) {
                    // Nothing is changed on failure; the labels keep what they showed before.
                    return false;
                }
            }, getLifecycle());
        } else {
            mLoginLay.setVisibility(View.GONE);
            mClickLogin.setVisibility(View.VISIBLE);
            mMyLay.setVisibility(View.GONE);
            mBalance.setText("");
        }
        mVersion.setText("V" + Constants.VERSION_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to this screen, so a login finished in LoginActivity shows
        // here without any event.
        updateView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields are cleared at this point, so unregistering here keeps
        // logoutSuccess from calling updateView once the views are gone.
        unbinder.unbind();
        EventBusManager.getInstance().unRegister(this);
    }

    @OnClick({R.id.balanceLay, R.id.my_order, R.id.gift_card, R.id.my_course, R.id.score, R.id.invite, R.id.my_coupon, R.id.settings, R.id.sugg_book, R.id.click_login})
    public void onClick(View view) {
        // Applies to every listed id, click_login included: while logged out, any tap opens
        // LoginActivity and nothing else.
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.intentTo(getContext());
            return;
        }
        switch (view.getId()) {
            case R.id.balanceLay:
                CoinRechargeActivity.intentTo(getContext());
                break;
            case R.id.my_order:
                MyOrderActivity.intentTo(getContext());
                break;
            case R.id.gift_card:
                GiftCardActivity.intentTo(getContext());
                break;
            case R.id.my_course:
                MyCourseActivity.intentTo(getContext());
                break;
            case R.id.score:
                ScoreRecordActivity.intentTo(getContext());
                break;
            case R.id.invite:
                // Invite fetches the update info only for its app logo path, then shares a link
                // ending in the current user id, with the invite_friends title and that logo as
                // image.
                RetrofitManager.get().create(CommonApis.class).checkUpdate(Constants.VERSION_NAME).enqueue(new ResponseCallbackImpl<CheckUpdateResponse>() {
                    @Override
                    public void onSuccess(CheckUpdateResponse baseData) {
                        ShareModel shareModel = new ShareModel();
                        shareModel.title = getString(R.string.invite_friends);
                        shareModel.imageUrl = baseData.Data.ApplogoPath;
                        shareModel.url = "http://m.share-site.example/#/share?Type=seo&UserID=" + LoginManager.getInstance().getCurrentUserId();
                        // getActivity is cast to BaseActivity, so the host activity must be one.
                        ShareUtils.share(new WeakReference<BaseActivity>((BaseActivity) getActivity()), shareModel);
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable CheckUpdateResponse failDate, @Nullable Throwable error) {
                        return false;
                    }
                }, getLifecycle());
                break;
            case R.id.settings:
                SettingActivity.intentTo(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread because it touches views; HttpApiBase is set up again with the
     * application before the page is redrawn for whatever isLogin now reports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSuccess(LogoutEvent event) {
        HttpApiBase.init(AppConstant.getApp());
        updateView();
    }
}

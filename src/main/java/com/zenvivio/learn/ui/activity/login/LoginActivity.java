/*
 * Signs a user in by password or by SMS code, or starts third-party auth through TPFactory, and
 * then routes by account state. The two forms share one screen: login_pwd_change and
 * login_code_change swap which layout is visible, and each layout has its own account field. Both
 * logins store the LoginResult in LoginManager, post a LoginEvent and call checkUserData.
 * checkUserData sends the user to set a password, to pick a user type or to HomeActivity.
 * Registration with EventBusManager in onCreate is paired with unRegister in onDestroy.
 */
package com.zenvivio.learn.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.dialog.DialogUtils;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.bean.BaseUser;
import com.zenvivio.learn.constant.Constants;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.WxAuthEvent;
import com.zenvivio.learn.event.entity.LoginEvent;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseResponse;
import com.zenvivio.learn.net.response.CheckUpdateResponse;
import com.zenvivio.learn.net.response.LoginResult;
import com.zenvivio.learn.net.security.MD5;
import com.zenvivio.learn.thirdparty.TPFactory;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.activity.HomeActivity;
import com.zenvivio.learn.ui.activity.web.WebViewActivity;
import com.zenvivio.learn.ui.widget.VerifyButton;
import com.zenvivio.learn.utils.ToastUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_pwd_lay)
    LinearLayout mLoginPwdLay;
    @BindView(R.id.login_code_lay)
    LinearLayout mLoginCodeLay;
    @BindView(R.id.accountEdit)
    EditText mAccountEditPwd;
    @BindView(R.id.pwdEdit)
    EditText mPwdEdit;
    @BindView(R.id.accountEdit2)
    EditText mAccountEditCode;
    @BindView(R.id.get_code)
    VerifyButton mVerifyButton;
    @BindView(R.id.codeEdit)
    EditText mCodeEdit;
    private LoginApis mLoginApis;

    /*使用验证码登录*/
    private static final String LOGIN_TYPE_CODE = "0";
    /*使用账号密码登录*/
    private static final String LOGIN_TYPE_PWD = "1";

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useCustomStatusBar();
        setContentView(R.layout.activity_login);
        StatusBarCompat.translucentStatusBar(this, true);
        ButterKnife.bind(this);
        EventBusManager.getInstance().register(this);
        mLoginApis=RetrofitManager.get().create(LoginApis.class);
        mPwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter comes as a key down and a key up; only one logs in.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    doCheckPwd();
                }
                return true;
            }
        });
    }

    @OnClick({R.id.forgetPwd, R.id.get_code, R.id.ll_wechat, R.id.login_pwd_change, R.id.login_code_change,
            R.id.login_code, R.id.login_pwd, R.id.user_proticol_1, R.id.not_receive_code, R.id.user_proticol_2})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens FindPwdActivity on top of this one; nothing typed here is passed on.
            case R.id.forgetPwd:
                FindPwdActivity.intentTo(this);
                break;
            case R.id.ll_wechat:
                showLoadingProgress();
                TPFactory.auth(new WeakReference<>(this), TPFactory.TYPE_WECHAT);
                break;
            case R.id.get_code:
                getCode();
                break;
            case R.id.login_pwd_change:
                // Only one form is shown at a time; the fields of the hidden form keep their text,
                // so switching back restores what was typed.
                mLoginPwdLay.setVisibility(View.VISIBLE);
                mLoginCodeLay.setVisibility(View.GONE);
                break;
            case R.id.login_code_change:
                mLoginPwdLay.setVisibility(View.GONE);
                mLoginCodeLay.setVisibility(View.VISIBLE);
                break;
            case R.id.login_code:
                /*验证码登录点击*/
                doCheckCode();
                break;
            case R.id.login_pwd:
                /*账号密码登录点击*/
                doCheckPwd();
                break;
            case R.id.user_proticol_1:
            case R.id.user_proticol_2:
                /*跳转协议页面*/
                WebViewActivity.open(this, "http://app.example/gb/legal.html", "");
                break;
            case R.id.not_receive_code:
                /*客服点击*/
                getKeFuInfo();
                break;
        }
    }
    /*获取验证码*/
    private void getCode() {
        // The code form's account field is read here, not the password form's mAccountEditPwd.
        String mobile = mAccountEditCode.getEditableText().toString();
        if (TextUtils.isEmpty(mobile))
            ToastUtils.showToast(getString(R.string.hint_input_mobile));
        else {
            //加密后的字符串
            String safeCode = new MD5().getMD5ofStr(mobile + "YOUR_SIGN_SALT");
            //截取验证位token
            String front = safeCode.substring(0, 20);
            //后方半段加密码拼接前段验证码
            safeCode = safeCode.replace(front, "");
            // Same signature as FindPwdActivity.getCode: the MD5 of the number plus salt, rotated
            // so its first 20 characters move to the end, then lower-cased.
            safeCode += front;
            //发送验证请求
            mLoginApis.getCode(mobile, safeCode.toLowerCase()).enqueue(new ResponseCallbackImpl<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseData) {
                    mVerifyButton.start();
                }

                @Override
                public boolean onFail(int statusCode, @Nullable BaseResponse failDate, @Nullable Throwable error) {
                    return false;
                }
            }, getLifecycle());
        }
    }

    /*账号密码登录*/
    private void doCheckPwd() {
        // Fields are read without trimming, so a value of only spaces passes the empty checks and
        // is sent as is.
        String account = mAccountEditPwd.getEditableText().toString();
        String password = mPwdEdit.getEditableText().toString();
        // The account is checked before the password, so with both empty only the mobile-number
        // hint appears.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getString(R.string.hint_input_mobile));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getString(R.string.hint_input_pwd));
            return;
        }
        showLoadingProgress();
        // Password login passes LOGIN_TYPE_PWD in both type positions, and the password goes out
        // as its MD5 digest rather than as typed.
        mLoginApis.login(account, new MD5().getMD5ofStr(password), LOGIN_TYPE_PWD, LOGIN_TYPE_PWD).enqueue(new ResponseCallbackImpl<LoginResult>() {
            @Override
            public void onSuccess(LoginResult baseData) {
                LoginManager.getInstance().setLoginResult(baseData);
                ToastUtils.showToast(getString(R.string.login_success));
                // Here the LoginEvent is posted before checkUserData starts the next screen;
                // doCheckCode does the same two steps in the opposite order.
                EventBusManager.getInstance().post(new LoginEvent(baseData));
                checkUserData(baseData.Data);
            }

            @Override
            public boolean onFail(int statusCode, @Nullable LoginResult failDate, @Nullable Throwable error) {
                if (failDate != null) {
                    ToastUtils.showLongToast(failDate.getErrorMessage());
                }
                // Returns true after showing the server's message, if any; getCode's onFail
                // returns false.
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hiding the progress belongs in onFinish, not in onSuccess or onFail, which each
                // cover one outcome.
                hideLoadingProgress();
            }
        }, getLifecycle());
    }

    /*验证码登录*/
    private void doCheckCode() {
        String account = mAccountEditCode.getEditableText().toString();
        String code = mCodeEdit.getEditableText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getString(R.string.hint_input_mobile));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getString(R.string.hint_input_code));
            return;
        }
        showLoadingProgress();
        // Code login differs from password login only in the third argument, LOGIN_TYPE_CODE; the
        // fourth is still LOGIN_TYPE_PWD, and the code is hashed like a password.
        mLoginApis.login(account, new MD5().getMD5ofStr(code), LOGIN_TYPE_CODE, LOGIN_TYPE_PWD).enqueue(new ResponseCallbackImpl<LoginResult>() {
            @Override
            public void onSuccess(LoginResult baseData) {
                LoginManager.getInstance().setLoginResult(baseData);
                ToastUtils.showToast(getString(R.string.login_success));
                checkUserData(baseData.Data);
                EventBusManager.getInstance().post(new LoginEvent(baseData));
            }

            @Override
            public boolean onFail(int statusCode, @Nullable LoginResult failDate, @Nullable Throwable error) {
                if (failDate != null) {
                    ToastUtils.showLongToast(failDate.getErrorMessage());
                }
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingProgress();
            }
        }, getLifecycle());
    }

    /*获取客服信息*/
    private void getKeFuInfo(){
        // The customer-service text comes with the update check for Constants.VERSION_NAME; this
        // call is enqueued without the activity's Lifecycle, unlike the login requests.
        RetrofitManager.get().create(CommonApis.class).checkUpdate(Constants.VERSION_NAME).enqueue(new ResponseCallbackImpl<CheckUpdateResponse>() {
            @Override
            public void onSuccess(CheckUpdateResponse baseData) {
                // The dialog shows Data.AppCustomerServiceInfo from the response with a confirm
                // button and no second listener.
                DialogUtils.showDialog(LoginActivity.this,"提示",baseData.Data.AppCustomerServiceInfo,getString(R.string.confirm),null);
            }

            @Override
            public boolean onFail(int statusCode, @Nullable CheckUpdateResponse failDate, @Nullable Throwable error) {
                return false;
            }
        });
    }



    /*登录成功后*/
    private void checkUserData(BaseUser user) {
        // The order of the checks matters: a missing password is handled first, then an unknown
        // identity, and only a complete account reaches HomeActivity. For example, a user with no
        // password and an unknown identity goes to SetPwdActivity, not SelectTypeActivity.
        // SelectTypeActivity, given false, sends back presses to HomeActivity instead of returning
        // here.
        if (!user.isSetPassword()) {
            SetPwdActivity.intentTo(this, false);
        } else if (user.getFuserIdentity() == BaseUser.UserType.unknown) {
            SelectTypeActivity.intentTo(this, false);
        } else {
            HomeActivity.intentTo(this);
            // Only the HomeActivity branch finishes this activity; the other two leave it on the
            // back stack under the screen they open.
            finish();
        }
    }

    /*微信授权事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(WxAuthEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBusManager.getInstance().unRegister(this);
    }
}

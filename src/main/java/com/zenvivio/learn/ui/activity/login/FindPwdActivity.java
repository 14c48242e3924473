/*
 * Lets a user who cannot use a password sign in by SMS code: getCode signs the mobile number and
 * asks the server to send a code, and doCheckCode logs in with that number and code. On success
 * the LoginResult goes into LoginManager and SetPwdActivity opens with true so a new password can
 * be set. Both requests go through mLoginApis, which onCreate creates.
 */
package com.zenvivio.learn.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.net.api.LoginApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseResponse;
import com.zenvivio.learn.net.response.LoginResult;
import com.zenvivio.learn.net.security.MD5;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.ui.widget.VerifyButton;
import com.zenvivio.learn.utils.ToastUtils;

public class FindPwdActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.accountEdit2)
    EditText mAccountEdit;
    @BindView(R.id.get_code)
    VerifyButton mVerifyButton;
    @BindView(R.id.codeEdit)
    EditText mCodeEdit;

    private LoginApis mLoginApis;

    /*
     *
     * 跳转
     * */
    public static void intentTo(Context mContext) {
        mContext.startActivity(new Intent(mContext, FindPwdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        // Binding must come after setContentView, because the bound views are found in the layout
        // it inflates, and before firstuiInit, which uses mTitleBar.
        ButterKnife.bind(this);
        /*数据初始化*/
        mLoginApis = RetrofitManager.get().create(LoginApis.class);
        firstuiInit();
    }

    //初始化
    private void firstuiInit() {
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        mTitleBar.showLine();
    }

    /*按钮点击*/
    @OnClick({R.id.get_code, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                getCode();
                break;
            case R.id.next:
                doCheckCode();
                break;
        }
    }

    /*获取验证码*/
    private void getCode() {
        String mobile = mAccountEdit.getEditableText().toString();
        // An empty number shows a hint only; nothing is sent and the countdown is not started.
        if (TextUtils.isEmpty(mobile))
            ToastUtils.showToast(getString(R.string.hint_input_mobile));
        else {
            //加密后的字符串
            String safeCode = new MD5().getMD5ofStr(mobile + "YOUR_SIGN_SALT");
            //截取验证位token
            String front = safeCode.substring(0, 20);
            //后方半段加密码拼接前段验证码
            safeCode = safeCode.replace(front, "");
            // The signature is the digest rotated left by 20 characters. With a 32-character
            // digest, removing the first 20 leaves 12, and appending the 20 gives characters 20–31
            // then 0–19. After the match at the start only 12 characters remain, so replace can
            // remove nothing else.
            safeCode += front;
            //发送验证请求
            mLoginApis.getCode(mobile, safeCode.toLowerCase()).enqueue(new ResponseCallbackImpl<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseData) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // request leaves the button free to tap again.
                    mVerifyButton.start();
                }

                @Override
                public boolean onFail(int statusCode, @Nullable BaseResponse failDate, @Nullable Throwable error) {
                    return false;
                }
            }, getLifecycle());
        }
    }

    /*验证码登录*/
    private void doCheckCode() {
        String account = mAccountEdit.getEditableText().toString();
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
        // The typed code is sent as its MD5 digest, with the same "0" and "1" that LoginActivity
        // passes for code login.
        mLoginApis.login(account, new MD5().getMD5ofStr(code), "0", "1").enqueue(new ResponseCallbackImpl<LoginResult>() {
            @Override
            public void onSuccess(LoginResult baseData) {
                LoginManager.getInstance().setLoginResult(baseData);
                SetPwdActivity.intentTo(FindPwdActivity.this, true);
            }

            @Override
            public boolean onFail(int statusCode, @Nullable LoginResult failDate, @Nullable Throwable error) {
                if (failDate != null) {
                    ToastUtils.showLongToast(failDate.getErrorMessage());
                }
                // A message shows only when a response body came back; with or without one this
                // returns true, where getCode's onFail returns false.
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The loading dialog opened before the request is closed here, not in onSuccess or
                // onFail.
                hideLoadingProgress();
            }
        }, getLifecycle());
    }


}

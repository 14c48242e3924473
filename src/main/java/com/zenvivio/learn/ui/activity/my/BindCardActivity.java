/*
 * Binds a gift card to the current user by its card password. The trimmed input must be non-empty;
 * then CommonApis.bindCard is called with the current user ID and that text, while a loading
 * indicator covers the request. Success shows a toast and the page stays open. onFinish hides the
 * indicator.
 */
package com.zenvivio.learn.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseResponse;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.utils.ToastUtils;

/**
 * 绑定礼品卡页面
 */

public class BindCardActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.pwdEdit)
    EditText mPwdEdit;

    /**
     * No extras are passed; the page relies only on the logged-in user.
     */
    public static void intentTo(Context mContext) {
        mContext.startActivity(new Intent(mContext, BindCardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        ButterKnife.bind(this);

        mTitleBar.showLine();
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // Trimmed, so whitespace-only input is rejected below and the card password is sent
        // without surrounding spaces.
        String pwd = mPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getString(R.string.hint_input_card_pwd));
            return;
        }

        // Shown only after validation passes, so an empty field never leaves the indicator up.
        showLoadingProgress();
        // A new CommonApis proxy is created for each submit instead of being kept in a field.
        RetrofitManager
                .get()
                .create(CommonApis.class)
                .bindCard(LoginManager.getInstance().getCurrentUserId(), pwd)
                .enqueue(new ResponseCallbackImpl<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseData) {
                        ToastUtils.showToast("绑定成功");
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable BaseResponse failDate, @Nullable Throwable error) {
                        // Failure adds nothing here; the input stays in place so the user can
                        // correct it and submit again.
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        // This is the only call that hides the indicator shown before the request,
                        // so it sits in the completion hook rather than in onSuccess.
                        super.onFinish();
                        hideLoadingProgress();
                    }
                }, getLifecycle());
    }
}

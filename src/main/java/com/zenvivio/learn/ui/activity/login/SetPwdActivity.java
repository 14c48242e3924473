/*
 * Lets the signed-in user choose a password. Both fields must be non-empty after trimming and must
 * match; then the MD5 of the password is sent with the current user's ID through UserApis.setPwd.
 * onCreate reads the "find" extra once into isFind, and that flag decides where a successful save
 * leads: straight home for the recovery flow, otherwise home only when the user's identity is
 * already known, else SelectTypeActivity. Back always opens HomeActivity and finishes the task's
 * activities.
 */
package com.zenvivio.learn.ui.activity.login;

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
import com.zenvivio.learn.bean.BaseUser;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.api.UserApis;
import com.zenvivio.learn.net.response.LoginResult;
import com.zenvivio.learn.net.security.MD5;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.activity.HomeActivity;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.utils.ToastUtils;

/**
 * 设置密码
 */

public class SetPwdActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.pwdEdit)
    EditText mPwdEdit;
    @BindView(R.id.confirmEdit)
    EditText mConfirmEdit;

    private UserApis mUserApis;

    /**
     * Defaults to false, so a start without the "find" extra takes the ordinary, non-recovery
     * path; onCreate overwrites it.
     */
    private boolean isFind = false;

    /**
     * @param isFind 是否是 找回密码 过来的，影响到页面跳转
     */
    public static void intentTo(Context mContext, boolean isFind) {
        // The flag travels as the boolean extra "find", the same key onCreate reads back.
        mContext.startActivity(new Intent(mContext, SetPwdActivity.class).putExtra("find", isFind));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);

        // Created once per activity and reused for every submit.
        mUserApis = RetrofitManager.get().create(UserApis.class);

        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        mTitleBar.showLine();

        isFind = getIntent().getBooleanExtra("find", false);
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen: it opens home and then finishes this activity
        // and every activity below it in the task.
        HomeActivity.intentTo(this);
        finishAffinity();
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // Both inputs are trimmed, so a password of only spaces counts as empty and leading or
        // trailing spaces never become part of the sent password.
        String pwd = mPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getString(R.string.hint_input_new_pwd));
            return;
        }

        String pwd2 = mConfirmEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd2)) {
            ToastUtils.showToast(getString(R.string.hint_confirm_pwd));
            return;
        }

        // Runs only after both empty checks, so this toast appears only when both fields hold
        // text, for example "abc" against "abd".
        if (!TextUtils.equals(pwd, pwd2)) {
            ToastUtils.showToast("密码不一致");
            return;
        }

        // Only the MD5 string of the password is sent. The ID comes from the currently stored
        // user, so someone must be logged in before submit.
        mUserApis.setPwd(LoginManager.getInstance().getCurrentUser().getFuserID(),
                new MD5().getMD5ofStr(pwd))
                .enqueue(new ResponseCallbackImpl<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult baseData) {
                        // Recovery flow: finish all activities in the task, then open home.
                        if (isFind) {
                            finishAffinity();
                            HomeActivity.intentTo(SetPwdActivity.this);
                        } else {
                            // When the identity is still unknown, the type picker opens on top and
                            // this activity stays in the stack.
                            if (LoginManager.getInstance().getCurrentUser().getFuserIdentity() == BaseUser.UserType.unknown) {
                                SelectTypeActivity.intentTo(SetPwdActivity.this, false);
                            } else {
                                finishAffinity();
                                HomeActivity.intentTo(SetPwdActivity.this);
                            }
                        }
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable LoginResult failDate, @Nullable Throwable error) {
                        // No page-specific handling on failure; no navigation happens, so the user
                        // stays here with both fields as typed.
                        return false;
                    }
                }, getLifecycle());
    }
}

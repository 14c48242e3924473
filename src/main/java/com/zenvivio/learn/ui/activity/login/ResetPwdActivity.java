/*
 * Changes the logged-in user's password. onClick reads the old password from mPwdEdit and the new
 * one from mConfirmEdit, checks them, and sends both as MD5 digests with the current user's id
 * through mUserApis. The screen closes only after the server accepts the change.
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
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.api.UserApis;
import com.zenvivio.learn.net.response.LoginResult;
import com.zenvivio.learn.net.security.MD5;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.utils.ToastUtils;

public class ResetPwdActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.pwdEdit)
    EditText mPwdEdit;
    @BindView(R.id.confirmEdit)
    EditText mConfirmEdit;

    private UserApis mUserApis;
    /*
     *
     * 跳转
     * */
    public static void intentTo(Context mContext) {
        mContext.startActivity(new Intent(mContext, ResetPwdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        mUserApis= RetrofitManager.get().create(UserApis.class);
        firstuiInit();
    }
    //初始化
    private void firstuiInit(){
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        mTitleBar.showLine();
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // Both values are trimmed, so one made only of spaces counts as empty, and leading or
        // trailing spaces never reach the digest.
        String pwd=mPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)){
            ToastUtils.showToast(getString(R.string.hint_input_old_pwd));
        }else{
            String pwd2=mConfirmEdit.getText().toString().trim();
            if (TextUtils.isEmpty(pwd2)){
                ToastUtils.showToast(getString(R.string.hint_input_new_pwd));
            }else{
                // A new password equal to the old one is refused before any request; for example
                // "abc123" in both fields shows the toast and sends nothing.
                if(TextUtils.equals(pwd,pwd2)){
                    ToastUtils.showToast("新旧密码不能一致！");
                }else{
                    // The user id comes from LoginManager's current user, so a login must have
                    // stored one before this screen is used.
                    mUserApis.changePwd(LoginManager.getInstance().getCurrentUser().getFuserID(),new MD5().getMD5ofStr(pwd),new MD5().getMD5ofStr(pwd2)).enqueue(new ResponseCallbackImpl<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult baseData) {
                            ToastUtils.showToast(getString(R.string.reset_pwd_success));
                            finish();
                        }

                        @Override
                        public boolean onFail(int statusCode, @Nullable LoginResult failDate, @Nullable Throwable error) {
                            // No message is shown here on failure, and the screen stays open for
                            // another try.
                            return false;
                        }
                    },getLifecycle());
                }
            }
        }
    }

}

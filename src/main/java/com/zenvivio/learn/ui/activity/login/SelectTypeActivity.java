/*
 * Has the user pick student or teacher, saves the choice on the server, then mirrors it into
 * LoginManager's current user. mBackAble, read from the back_able extra, decides whether leaving
 * returns to the previous screen or closes the task's screens for HomeActivity. Both the back key
 * and the title bar's left button go through onBackPressed, so the rule covers both.
 */
package com.zenvivio.learn.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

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
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.activity.HomeActivity;
import com.zenvivio.learn.ui.widget.TitleBar;

public class SelectTypeActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    private UserApis mUserApis;
    private boolean mBackAble = true;

    public static void intentTo(Context mContext, boolean canBack) {
        mContext.startActivity(new Intent(mContext, SelectTypeActivity.class).putExtra("back_able", canBack));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);
        ButterKnife.bind(this);
        mUserApis = RetrofitManager.get().create(UserApis.class);
        Init();
    }

    private void Init() {
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        mTitleBar.showLine();
        // A missing extra counts as true, so a plain start of this activity behaves like
        // intentTo(context, true).
        mBackAble = getIntent().getBooleanExtra("back_able", true);
    }

    @Override
    public void onBackPressed() {
        if (mBackAble) {
            super.onBackPressed();
        } else {
            HomeActivity.intentTo(this);
            // finishAffinity also closes the screens below, such as a LoginActivity that opened
            // this one with false, so back from HomeActivity does not return to login.
            finishAffinity();
        }
    }

    @OnClick({R.id.student, R.id.teacher})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.student:
                // The server codes are "2" for student and "1" for teacher; setType sends the
                // string as is.
                setType("2");
                break;
            case R.id.teacher:
                setType("1");
                break;
        }
    }

    private void setType(final String type) {
        mUserApis.setType(LoginManager.getInstance().getCurrentUserId(), type).enqueue(new ResponseCallbackImpl<LoginResult>() {
            @Override
            public void onSuccess(LoginResult baseData) {
                BaseUser user = LoginManager.getInstance().getCurrentUser();
                // The same string is parsed back for the local copy: tapping teacher sends "1",
                // parseInt gives 1, and UserType.valueof(1) becomes the stored identity, so server
                // and local values always come from one string.
                user.setFuserIdentity(BaseUser.UserType.valueof(Integer.parseInt(type)));
                LoginManager.getInstance().setCurrentUser(user);
                if (mBackAble) {
                    onBackPressed();
                } else {
                    HomeActivity.intentTo(SelectTypeActivity.this);
                    finishAffinity();
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable LoginResult failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
    }
}

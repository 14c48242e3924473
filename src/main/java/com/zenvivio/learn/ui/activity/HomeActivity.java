/*
 * Main screen with three tabs in a bottom radio group. On create it registers for bus events and
 * checks for an app update, showing a dialog when a download path comes back. It refreshes user
 * info if logged in and selects the course tab. A VIEW intent also opens the course screen with
 * the link's book and order ids. Each tab change puts a fragment into one container, and the back
 * key asks before closing. Login events refresh user data and rerun HTTP setup, and need-login
 * events open the login screen.
 */
package com.zenvivio.learn.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.AppConstant;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.constant.Constants;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.NeedLoginEvent;
import com.zenvivio.learn.event.entity.LoginEvent;
import com.zenvivio.learn.model.UpdateModel;
import com.zenvivio.learn.net.HttpApiBase;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.response.CheckUpdateResponse;
import com.zenvivio.learn.ui.activity.course.CourseActivity;
import com.zenvivio.learn.ui.activity.login.LoginActivity;
import com.zenvivio.learn.ui.fragment.CourseFragment;
import com.zenvivio.learn.ui.fragment.ListenFragment;
import com.zenvivio.learn.ui.fragment.MyFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.bottomBarGroup)
    RadioGroup bottomBarGroup;

    /**
     * CLEAR_TOP: if a HomeActivity is already in the task, the activities above it are cleared
     * instead of another copy being stacked on them.
     */
    public static void intentTo(Activity context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * -1 means no tab has been handled yet, and onCheckedChanged compares against it to skip
     * re-selecting the current tab.
     */
    private int mCheckedId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useCustomStatusBar();
        setContentView(R.layout.activity_home);

        StatusBarCompat.translucentStatusBar(this, false);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so loginSuccess and needLogin receive events
        // only while this activity exists.
        EventBusManager.getInstance().register(this);

        // Runs asynchronously, so the dialog may appear after the tab is shown. onSuccess acts
        // only on a response whose APPVersionPath is non-empty, and onFail does nothing of its own
        // besides returning false.
        RetrofitManager.get().create(CommonApis.class).checkUpdate(Constants.VERSION_NAME).enqueue(new ResponseCallbackImpl<CheckUpdateResponse>() {
            @Override
            public void onSuccess(CheckUpdateResponse baseData) {
                if (baseData == null || TextUtils.isEmpty(baseData.Data.APPVersionPath)) {
                    return;
                }

                showUpdateDialog(baseData.Data);
            }

            @Override
            public boolean onFail(int statusCode, @Nullable CheckUpdateResponse failDate, @Nullable Throwable error) {
                return false;
            }
        });

        if (LoginManager.getInstance().isLogin()) {
            LoginManager.getInstance().updateUserInfo(null);
        }

        bottomBarGroup.setOnCheckedChangeListener(this);
        // Checking the course tab fires onCheckedChanged, which loads the first fragment, so the
        // listener has to be set before this call or no fragment would appear.
        bottomBarGroup.check(R.id.bottom_tab_course_id);

        Intent intent = getIntent();
        String action = intent.getAction();

        // For a query such as book_id=12&order_id=34, CourseActivity gets bookId "12" and orderId
        // "34". A missing parameter arrives as null.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String orderId = uri.getQueryParameter("order_id");
                String bookId = uri.getQueryParameter("book_id");
                CourseActivity.intentTo(this, bookId, orderId);
            }
        }
    }

    /**
     * The one container that every tab fragment is changed into.
     */
    public static int getContentViewID() {
        return R.id.main_contentview;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unRegister(this);
    }

    /**
     * With IsUpdateForce set, either button ends the process, and the download button first opens
     * APPVersionPath in a viewer. Without it, the first button only closes the dialog.
     */
    public void showUpdateDialog(UpdateModel updateItem) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(updateItem.AppVersionInfoTitle)
                .setMessage(updateItem.AppVersionInfo)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (updateItem.IsUpdateForce) {
                            System.exit(0);
                        }
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Uri uri = Uri.parse(updateItem.APPVersionPath);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        if (updateItem.IsUpdateForce) {
                            System.exit(0);
                        }
                    }
                })
                .show();

        // Applied to the already shown dialog, so under a forced update back or an outside tap
        // cannot dismiss it.
        if (updateItem.IsUpdateForce) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // On the first call mCheckedId is -1, so any id goes through. After that, checking the
        // same tab again returns early instead of changing to the same fragment.
        if (mCheckedId != -1) {
            if (mCheckedId == checkedId) {
                return;
            }
        }
        mCheckedId = checkedId;
        // Each tab uses its fragment class's getInstance, and an id not listed leaves the content
        // unchanged.
        switch (checkedId) {
            case R.id.bottom_tab_course_id:
                changeFragment(getContentViewID(), CourseFragment.getInstance());
                break;
            case R.id.bottom_tab_listen_id:
                changeFragment(getContentViewID(), ListenFragment.getInstance());
                break;
            case R.id.bottom_tab_my_id:
                changeFragment(getContentViewID(), MyFragment.getInstance());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so it opens the quit dialog instead of closing the
        // activity. Every other key gets the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showQuitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the positive button finishes the activity. The null listener on the other button just
     * lets it dismiss the dialog.
     */
    private void showQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("退出提示")
                .setMessage("确定退出应用？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Runs on the main thread for each LoginEvent. It refreshes user info and then reinitialises
     * HttpApiBase with the application.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        LoginManager.getInstance().updateUserInfo(null);
        HttpApiBase.init(AppConstant.getApp());
    }

    /**
     * Runs on the main thread and opens the login screen on top of this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needLogin(NeedLoginEvent event) {
       LoginActivity.intentTo(HomeActivity.this);
    }
}

/*
 * Opens the app's entry screen only after a permission check. onCreate hands control to
 * LaunchActivityPermissionsDispatcher, and the outcome arrives through onRequestPermissionsResult
 * back to the same dispatcher. init() then opens the home screen, or the denied toast is shown.
 */
package com.zenvivio.learn.ui.activity.login;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.activity.HomeActivity;
import com.zenvivio.learn.utils.ToastUtils;

/**
 * The launcher: asks for the permissions the app needs (LaunchActivityPermissionsDispatcher),
 * then opens the home screen.
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        LaunchActivityPermissionsDispatcher.initWithPermissionCheck(this);
    }

    /**
     * Finishing here keeps the launcher out of the back stack, so back from home does not return
     * to it.
     */
    void init() {
        HomeActivity.intentTo(this);
        finish();
    }

    void ShowStoragePermissionDeniedToast() {
        ToastUtils.showLongToast(R.string.permission_error_unable_to_use_feature);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's answer so the dispatcher can finish the check begun in onCreate.
        LaunchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}

/*
 * Runs LaunchActivity.init only once every permission in PERMISSION_INIT is held.
 * initWithPermissionCheck either calls it at once or asks for all seven under REQUEST_INIT.
 * onRequestPermissionsResult, given the outcome of that request, then calls init or shows the
 * denial toast.
 */
package com.zenvivio.learn.ui.activity.login;

import android.Manifest.permission;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LaunchActivityPermissionsDispatcher {
    private static final int REQUEST_INIT = 0;
    private static final String[] PERMISSION_INIT = new String[] {permission.READ_PHONE_STATE,
            permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION, permission.READ_EXTERNAL_STORAGE,
            permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA, permission.RECORD_AUDIO};

    private LaunchActivityPermissionsDispatcher() {
    }

    /**
     * 申请初始化所需权限，已全部授予则直接初始化
     */
    static void initWithPermissionCheck(LaunchActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INIT)) {
            target.init();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INIT, REQUEST_INIT);
        }
    }

    /**
     * 权限申请回调
     */
    static void onRequestPermissionsResult(LaunchActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INIT:
                // Every result must be a grant; if any one of the seven is refused, init is
                // skipped and the denial toast is shown instead.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.init();
                } else {
                    target.ShowStoragePermissionDeniedToast();
                }
        }
    }
}

package com.zenvivio.learn.ui.activity.login;

import android.Manifest.permission;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

import permissions.dispatcher.PermissionUtils;

final class LaunchActivityPermissionsDispatcher {
    private static final int REQUEST_INIT = 0;
    private static final String[] PERMISSION_INIT;

    static {
        ArrayList temp = new ArrayList();
        temp.add(permission.READ_PHONE_STATE);
        temp.add(permission.ACCESS_FINE_LOCATION);
        temp.add(permission.ACCESS_COARSE_LOCATION);
        temp.add(permission.READ_EXTERNAL_STORAGE);
        temp.add(permission.WRITE_EXTERNAL_STORAGE);
        temp.add(permission.CAMERA);
        temp.add(permission.RECORD_AUDIO);
        PERMISSION_INIT = (String[]) temp.toArray(new String[0]);
    }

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
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.init();
                } else {
                    target.ShowStoragePermissionDeniedToast();
                }
        }
    }
}

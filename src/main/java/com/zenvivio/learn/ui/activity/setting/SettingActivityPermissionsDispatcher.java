/*
 * Runs SettingActivity.initView only when the read-storage, write-storage and camera permissions
 * are all held, and otherwise requests them with code 2. Its result handler reruns initView when
 * every permission is granted, shows the denied toast otherwise, and ignores any other request
 * code.
 */
package com.zenvivio.learn.ui.activity.setting;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SettingActivityPermissionsDispatcher {
  /**
   * Request code shared by the permission request and the result switch below.
   */
  private static final int REQUEST_INITVIEW = 2;

  private static final String[] PERMISSION_INITVIEW = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private SettingActivityPermissionsDispatcher() {
  }

  static void initViewWithPermissionCheck(SettingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITVIEW)) {
      target.initView();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITVIEW, REQUEST_INITVIEW);
    }
  }

  static void onRequestPermissionsResult(SettingActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITVIEW:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initView();
        } else {
          target.ShowStoragePermissionDeniedToast();
        }
      break;
      default:
      break;
    }
  }
}

/*
 * Puts the fragment's QR scan behind the camera permission. The scan runs at once if the
 * permission is held; otherwise the permission is requested under code 1, and the result handler
 * runs the scan only if that request comes back fully granted.
 */
package com.zenvivio.learn.ui.fragment;

import permissions.dispatcher.PermissionUtils;

final class ListenFragmentPermissionsDispatcher {
  private static final int REQUEST_SCANQRCODE= 1;

  private static final String[] PERMISSION_SCANQRCODE = new String[] {"android.permission.CAMERA"};

  private ListenFragmentPermissionsDispatcher() {
  }

  static void scanQrcodeWithPermissionCheck(ListenFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SCANQRCODE)) {
      target.scanQrcode();
    } else {
      target.requestPermissions(PERMISSION_SCANQRCODE, REQUEST_SCANQRCODE);
    }

  }


  /**
   * A denial or any other request code does nothing.
   */
  static void onRequestPermissionsResult(ListenFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SCANQRCODE:
      {
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.scanQrcode();
        }
        break;
      }
    }
  }

}

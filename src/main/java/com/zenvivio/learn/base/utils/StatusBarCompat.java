/*
 * Sets the window's status bar colour or lets content draw beneath it, on API 21 and above only;
 * on older platforms both methods do nothing. Both act directly on the activity's window flags and
 * system UI flags.
 */
package com.zenvivio.learn.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and translucency on the platform versions that have them (21 and up).
 */
public class StatusBarCompat {

    /** MIUI draws dark status bar icons only on its own terms; screens then shade their status strip. */
    public static final boolean sIsMiui = "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // A translucent-status flag left on by the theme or elsewhere would keep the bar
            // translucent and hide the colour set below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Without this flag the window does not draw the bar background, and setStatusBarColor
            // has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            // Only exact opaque white switches to dark icons. setSystemUiVisibility replaces every
            // UI flag, so layout flags set earlier by translucentStatusBar are dropped here.
            if (Build.VERSION.SDK_INT >= 23 && color == Color.WHITE) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /** Lays the content under a transparent status bar; hideStatusBarBackground drops its shade too. */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 0x33000000 is black at alpha 0x33, that is 51 of 255, or about 20%.
            window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : 0x33000000);
        }
    }
}

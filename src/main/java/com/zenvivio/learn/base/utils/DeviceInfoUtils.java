/*
 * Reads device facts from Build, the system properties and the display metrics.
 */
package com.zenvivio.learn.base.utils;

import android.content.Context;
import android.os.Build;

public class DeviceInfoUtils {

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The platform's HTTP user agent. */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        // When http.agent is unset, a short agent built from the release number is used instead.
        return agent == null ? "Android " + Build.VERSION.RELEASE : agent;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

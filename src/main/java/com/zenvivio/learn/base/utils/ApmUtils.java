/*
 * Static utility with one init method that takes the Application.
 */
package com.zenvivio.learn.base.utils;

import android.app.Application;

public class ApmUtils {

    public static void init(Application context) {
    }
}

/*
 * Keeps the Application in one static field; getApp returns null until init has run.
 */
package com.zenvivio.learn.base;

import android.app.Application;

/**
 * Holds the running Application for code that has no Context of its own.
 */
public class AppConstant {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}

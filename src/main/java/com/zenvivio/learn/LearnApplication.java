/*
 * Sets up process-wide state once, in onCreate, before any screen runs. The Application is stored
 * first, then package and display facts are copied into the static Constants fields. After that
 * HttpApiBase is set up, and Fresco is initialised last; both take this Application as their
 * Context.
 */
package com.zenvivio.learn;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenvivio.learn.base.AppConstant;
import com.zenvivio.learn.constant.Constants;
import com.zenvivio.learn.net.HttpApiBase;

/**
 * The app: sets the runtime Constants, the server address and stored login (HttpApiBase, which
 * loads LoginManager), and Fresco.
 */
public class LearnApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConstant.init(this);
        initConstants();
        HttpApiBase.init(this);
        Fresco.initialize(this);
    }

    private void initConstants() {
        Constants.PACKAGE_NAME = getPackageName();
        // FILE_PROVIDER is built from the package name, so it must be set after PACKAGE_NAME and
        // follows whatever package is installed.
        Constants.FILE_PROVIDER = Constants.PACKAGE_NAME + Constants.PROVIDER;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            Constants.VERSION_NAME = info.versionName;
            Constants.VERSION_CODE = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Constants.SCREENWIDTH = metrics.widthPixels;
        Constants.SCREENHEIGHT = metrics.heightPixels;
        Constants.SCREENDENSITY = metrics.density;
        Constants.SCREENSCALEDDENSIT = metrics.scaledDensity;
        Constants.SCREENDENSITYDPI = metrics.densityDpi;
        // The status bar height is looked up by name among the platform's dimen resources.
        // getIdentifier returns 0 when there is no such resource, and then the height is 0 instead
        // of reading resource 0.
        int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
        Constants.STATUSBAR_HEIGHT = statusBar > 0 ? getResources().getDimensionPixelSize(statusBar) : 0;
    }
}

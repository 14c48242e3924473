/*
 * Always shares to a WeChat friend chat through TPFactory. The boolean result is not returned, so
 * callers cannot tell whether WeChat took the request.
 */
package com.zenvivio.learn.thirdparty.share;

import android.app.Activity;

import com.zenvivio.learn.thirdparty.TPFactory;
import com.zenvivio.learn.ui.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Shares a page with a WeChat friend.
 */
public class ShareUtils {

    public static void share(WeakReference<BaseActivity> activity, ShareModel model) {
        TPFactory.share(new WeakReference<Activity>(activity.get()), TPFactory.TYPE_WECHAT, model);
    }
}

/*
 * Maps a platform type to WeChatHelper calls. The activity is only checked for still being alive
 * and is not otherwise used.
 */
package com.zenvivio.learn.thirdparty;

import android.app.Activity;

import com.zenvivio.learn.thirdparty.auth.WeChatHelper;
import com.zenvivio.learn.thirdparty.share.ShareModel;

import java.lang.ref.WeakReference;

/**
 * Third-party sign-in and sharing by platform type: 1 WeChat (a friend), 2 WeChat moments.
 */
public class TPFactory {

    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_WECHAT_TIMELINE = 2;

    /** Asks the platform to sign the user in; its reply comes back to wxapi.WXEntryActivity. */
    public static void auth(WeakReference<Activity> activity, int type) {
        Activity context = activity.get();
        // Any other type is ignored without notice.
        if (context != null && (type == TYPE_WECHAT || type == TYPE_WECHAT_TIMELINE)) {
            WeChatHelper.getInstance().auth();
        }
    }

    /** Shares the page; false when the platform took nothing (no such app). */
    public static boolean share(WeakReference<Activity> activity, int type, ShareModel model) {
        Activity context = activity.get();
        // Type 2 posts to the moments; any other type, 1 included, goes to a friend chat.
        return context != null && WeChatHelper.getInstance().share(model, type == TYPE_WECHAT_TIMELINE);
    }
}

/*
 * Shows short or long toast messages from any thread, using the application context for the
 * convenience overloads. Every call funnels into the three-argument method, which posts to the
 * main thread and replaces any toast still on screen.
 */
package com.zenvivio.learn.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvivio.learn.base.AppConstant;

public class ToastUtils {

    /**
     * Shared across all calls and only touched inside main-thread posts, so there is at most one
     * live toast to cancel.
     */
    private static Toast toast;

    public static void showToast(String msg) {
        showToast(AppConstant.getApp(), msg, false);
    }

    public static void showToast(int msgId) {
        // Non-positive ids are ignored rather than passed to getString.
        if (msgId <= 0) return;
        Context context = AppConstant.getApp();
        showToast(context, context.getString(msgId), false);
    }

    public static void showLongToast(int msgId) {
        if (msgId <= 0) return;
        Context context = AppConstant.getApp();
        showToast(context, context.getString(msgId), true);
    }

    public static void showLongToast(String msg) {
        if (msg == null) return;
        showToast(AppConstant.getApp(), msg, true);
    }

    public static void showToast(final Context context, final String msg, final boolean lengthLong) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Posting to the main looper lets callers on background threads show toasts.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Cancelling the earlier toast makes a new message appear at once instead of queuing
            // behind it.
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(context, msg, lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}

/*
 * The static methods log under the fixed tag NHLog, while tag(..) returns a small Tagged object
 * that logs under the given tag.
 */
package com.zenvivio.learn.base.log;

import android.util.Log;

/**
 * Thin logger over android.util.Log with a default tag; tag(..) gives one with another tag.
 */
public class NHLog {

    private static final String TAG = "NHLog";

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so it is logged instead of
        // rejected by Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static final class Tagged {
        private final String mTag;

        Tagged(String tag) {
            mTag = tag;
        }

        public void d(String msg) {
            Log.d(mTag, String.valueOf(msg));
        }
    }
}

/*
 * Picks a folder named images under getExternalFilesDir, or under the internal files dir when
 * there is no external one, creates it if needed, and names the file from the current time in
 * milliseconds plus nanoTime modulo 1000, so two calls in the same millisecond usually get
 * different names.
 */
package com.zenvivio.learn.utils;

import android.content.Context;

import java.io.File;

public class MediaFilesUtils {

    /** A new, not yet written JPEG file in the app's picture folder (external when there is one). */
    public static File getImageFile(Context context) {
        File dir = context.getExternalFilesDir("images");
        // getExternalFilesDir answers null when there is no external storage to use, hence the
        // internal fallback.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
    }
}

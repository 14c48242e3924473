/*
 * Shrinks a picture file to fit a box. The size is read first, and the pixels are decoded only
 * when scaling is needed; in every case where it cannot or need not scale, the input file comes
 * back unchanged.
 */
package com.zenvivio.learn.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    /**
     * The picture scaled down to fit maxWidth x maxHeight, as a JPEG file beside it. A picture that
     * already fits, or one that cannot be read, is returned as it is.
     */
    public static File scaleImageFile(Context context, File file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; for an
        // unreadable file they are not positive, and the file is returned as it is.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0
                || (options.outWidth <= maxWidth && options.outHeight <= maxHeight)) {
            return file;
        }
        // The smaller ratio keeps the aspect: 4000x3000 into 1000x1000 gives a scale of 0.25,
        // which is 1000x750.
        float scale = Math.min((float) maxWidth / options.outWidth, (float) maxHeight / options.outHeight);
        Bitmap source = BitmapFactory.decodeFile(file.getPath());
        if (source == null) {
            return file;
        }
        // Each side is at least 1 px, so a very thin picture never rounds to 0.
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(options.outWidth * scale)),
                Math.max(1, Math.round(options.outHeight * scale)), true);
        // Written next to the source as scaled_ plus its name, overwriting any earlier file of
        // that name.
        File out = new File(file.getParentFile(), "scaled_" + file.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            // If writing fails, the original file is returned instead.
            return file;
        }
    }
}

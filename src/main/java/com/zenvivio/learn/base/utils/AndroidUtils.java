/*
 * Builds the platform intents for the camera and the gallery, and turns their results back into a
 * file path. openCamera and openAlbum start the activity with a request code. The Activity's
 * result must then be passed, with the same File and both codes, to parseActivityMediaResult. That
 * method tells the two sources apart by request code: the camera has already written into the
 * file, while a gallery pick is copied into it from its content Uri.
 */
package com.zenvivio.learn.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Taking a picture with the platform's camera or picking one from its gallery, and reading the
 * result back into a file of the app's.
 */
public class AndroidUtils {

    /** Opens the camera writing to file; the result comes back as requestCode. */
    public static void openCamera(Activity activity, File file, int requestCode, String fileProvider) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 a file Uri may not be handed to another app, so the file is shared through
        // the FileProvider authority fileProvider. Earlier versions take the plain file Uri.
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(activity, fileProvider, file)
                : Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write the picture into the Uri and read it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the gallery for one picture; the result comes back as requestCode and is copied into
     * file by parseActivityMediaResult. With crop, the gallery is asked to crop to aspectX:aspectY.
     */
    public static void openAlbum(Activity activity, File file, boolean crop, int aspectX, int aspectY,
                                 int requestCode, String fileProvider) {
        // The pick comes back as a content Uri in the result's data, not in file.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (crop) {
            // These extras are only requests to the gallery app; the result is read the same way
            // whether or not it cropped.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The path of the picture a camera (cameraCode) or gallery (albumCode) result brought, or null.
     * A camera result is the file it was given; a gallery result is copied into file.
     */
    public static String parseActivityMediaResult(Activity activity, File file, int requestCode, int resultCode,
                                                  Intent data, int cameraCode, int albumCode) {
        // A cancelled result, or no target file, gives null.
        if (resultCode != Activity.RESULT_OK || file == null) {
            return null;
        }
        if (requestCode == cameraCode) {
            // A missing or empty file means nothing was taken.
            return file.exists() && file.length() > 0 ? file.getPath() : null;
        }
        if (requestCode == albumCode && data != null && data.getData() != null) {
            // Both streams close when the block ends, including on the early return and on any
            // exception.
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also reached for an unknown request code or a gallery result without data.
        return null;
    }
}

/*
 * Drives MyCaptureActivity by handing bitmaps straight to its CaptureFragment's onPreviewFrame. A
 * frame is either a blank image or a QR code generated from text by CodeUtils. A blank frame
 * leaves the scanner waiting. A share link with BookID and OrderID starts the course screen with
 * those values and closes the scanner. Any other text shows the unknown-code toast and closes it
 * without starting anything.
 */
package com.zenvivio.learn.ui.activity.course;

import android.content.Intent;
import android.graphics.Bitmap;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Scanning a QR code; the camera's frames are handed to the capture view as the device would. */
public class CaptureTest extends AppTestCase {

    /**
     * Each test sets this before frame is called.
     */
    private MyCaptureActivity scanner;

    /**
     * With null text a blank 200x200 bitmap holding no code is passed. Otherwise a 200x200 QR
     * image of the text is passed.
     */
    private void frame(String text) {
        CaptureFragment camera = (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        camera.onPreviewFrame(text == null ? Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
                : CodeUtils.createImage(text, 200, 200, null));
    }

    @Test
    public void shareLinkOpensTheCourseToJoinTheGroup() {
        scanner = start(MyCaptureActivity.class);
        // A frame with no code leaves the scanner open for further frames.
        frame(null);
        assertFalse(scanner.isFinishing());
        // BookID and OrderID from the link's fragment part arrive as the "id" and "order" extras.
        frame("http://m.courses.example/#/share?Type=lesson&BookID=b1&OrderID=o5");
        Intent course = nextStarted();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("b1", course.getStringExtra("id"));
        assertEquals("o5", course.getStringExtra("order"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void anyOtherCodeIsNotRecognised() {
        scanner = start(MyCaptureActivity.class);
        frame("hello");
        assertEquals(app.getString(R.string.qrcode_unknown), lastToast());
        assertNull(nextStarted());
        assertTrue(scanner.isFinishing());
    }
}

/*
 * STAND-IN for lib_zxing's CaptureFragment (no registry serves that library; the camera is a
 * device and is not rebuilt): a black preview area that decodes each frame the camera hands to
 * onPreviewFrame and reports the first QR code it reads to its AnalyzeCallback.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback mCallback;
    private boolean mDone;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(0xFF000000);
        return preview;
    }

    /** A camera frame: decoded until one holds a QR code. */
    public void onPreviewFrame(Bitmap frame) {
        if (mDone || mCallback == null) {
            return;
        }
        // Frames are decoded synchronously on the caller's thread here, while lib_zxing's fragment
        // decodes camera frames on its own decode thread.
        CodeUtils.analyzeBitmap(frame, new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                mDone = true;
                mCallback.onAnalyzeSuccess(bitmap, result);
            }

            @Override
            public void onAnalyzeFailed() {
                mCallback.onAnalyzeFailed();
            }
        });
    }
}

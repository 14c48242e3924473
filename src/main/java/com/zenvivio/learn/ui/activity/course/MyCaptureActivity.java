/*
 * Reads the text of a scanned QR code and acts on its query string. A CaptureFragment from the
 * zxing library runs in the fl_my_container frame, and its success callback hands the decoded text
 * to onScanned. onScanned splits the part after the first '?' into key/value pairs. With a
 * non-empty BookID it opens CourseActivity with that id and the OrderID, if any. Without one it
 * shows the unknown-code toast. Either way the scanner finishes, so each scan is handled once.
 */
package com.zenvivio.learn.ui.activity.course;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Scans a QR code with the camera. A link of the app's own share form (the group-purchase link:
 * BookID and OrderID) opens that course to join the group; anything else is not recognised and
 * closes the scanner.
 */
public class MyCaptureActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        // The title bar's left button acts like the system back key.
        mTitlebar.setLeftBtnListener(v -> onBackPressed());
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                onScanned(result);
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        changeFragment(R.id.fl_my_container, captureFragment);
    }

    /**
     * Parses by hand: for "a?BookID=5&OrderID=9" the map is {BookID=5, OrderID=9}. If a key
     * repeats, the later value wins.
     */
    private void onScanned(String result) {
        Map<String, String> query = new HashMap<>();
        // A null result or text without '?' leaves the map empty, which ends in the unknown-code
        // branch below.
        int start = result == null ? -1 : result.indexOf('?');
        if (start >= 0) {
            for (String pair : result.substring(start + 1).split("&")) {
                int eq = pair.indexOf('=');
                // Pairs with no '=' (eq is -1) or an empty key (eq is 0, as in "=x") are skipped.
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        String bookId = query.get("BookID");
        if (bookId == null || bookId.isEmpty()) {
            ToastUtils.showToast(getString(R.string.qrcode_unknown));
            finish();
            return;
        }
        // OrderID may be absent, in which case null is passed.
        CourseActivity.intentTo(this, bookId, query.get("OrderID"));
        finish();
    }
}

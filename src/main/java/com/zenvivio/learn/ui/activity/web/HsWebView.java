/*
 * Wraps a WebView so a host gets page events through two listener interfaces instead of installing
 * its own clients. init runs from both constructors. It installs one chrome client for title and
 * progress and one view client for load start, finish, error and link clicks. Both forward to the
 * title and page listeners when those are set. init also hands downloads to another app and turns
 * on JavaScript and wide-viewport layout. Touch handling reports taps to an optional listener, and
 * a width change while the view is taller than wide reloads the page.
 */
package com.zenvivio.learn.ui.activity.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HsWebView extends WebView {

    private WebViewListener mListener;
    private TitleListener titleListener;

    /**
     * Both callbacks read their listener field each time they fire, so listeners can be set or
     * replaced at any point after construction.
     */
    private WebChromeClient mChromeClient = new WebChromeClient() {
        public void onReceivedTitle(WebView view, String title) {
            if (titleListener != null)
                titleListener.onReceivedTitle(HsWebView.this, title);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            if (mListener != null) {
                mListener.onProgressChanged(HsWebView.this, newProgress);
            }
        }
    };
    private WebViewClient mWebViewClient = new WebViewClient() {

        // Always returns true, so the WebView never navigates on its own. The page listener
        // decides first, and only when it returns false, or no listener is set, does this client
        // load the url into the same view.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isLoadedUrl = false;
            if (mListener != null) {
                isLoadedUrl = mListener.onOverrideUrlLoading(HsWebView.this, url);
            }
            if (!isLoadedUrl)
                view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mListener != null) {
                mListener.onLoadStart(HsWebView.this);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mListener != null) {
                mListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mListener != null) {
                mListener.onLoadFinish(HsWebView.this);
            }
        }
    };
    private Context mContext;

    public HsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public HsWebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setListener(WebViewListener listener) {
        mListener = listener;

    }

    public void setTitleListener(TitleListener listener) {
        titleListener = listener;
    }

    /**
     * Runs once from each constructor, before any listener can be set, which is why every
     * forwarding call checks for null when it fires.
     */
    private void init() {

        setWebChromeClient(mChromeClient);
        setWebViewClient(mWebViewClient);

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // Hands the url to whatever app handles ACTION_VIEW. The page listener hears of
                // the download only if that start succeeded; when no app can open the url the
                // exception is swallowed and nothing is reported.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                    if (mListener != null) {
                        mListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                    }
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });

        // Wide viewport plus overview mode lays a page out at its declared width and zooms out to
        // fit it on screen.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
    }


    /**
     * Position of the last ACTION_DOWN, cut to whole pixels, used on ACTION_UP to tell a tap from
     * a drag.
     */
    private int mDownX;
    private int mDownY;
    private OnTouchListener mTouchDownListener;

    public void setTouchDownListener(OnTouchListener listener) {
        mTouchDownListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch-down listener is called on every down, and again on an up that lands within 10
        // px of the down on both axes. A down at (100, 200) with an up at (105, 208) counts; an up
        // at (100, 215) does not. The listener's return value is ignored, and the event always
        // reaches the WebView.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mTouchDownListener != null) {
                mTouchDownListener.onTouch(this, event);
            }
            mDownX = (int) event.getX();
            mDownY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (Math.abs(event.getX() - mDownX) < 10F && Math.abs(event.getY() - mDownY) < 10F) {
                if (mTouchDownListener != null) {
                    mTouchDownListener.onTouch(this, event);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private int mContentWidth;

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // reload when the width changes while taller than wide
        if (w > 0 && ow > 0 && w != ow && w < h) {
            // ow > 0 skips the first layout, where the old size is 0. Turning from 1920x1080 to
            // 1080x1920 reloads; the reverse turn does not, since 1920 is not below 1080.
            reload();
        }
    }

    /**
     * Page events for the host. onOverrideUrlLoading returns true when the host has handled the
     * url itself, and false to let this view load it.
     */
    public interface WebViewListener {
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onLoadStart(WebView view);

        void onLoadFinish(WebView view);

        boolean onOverrideUrlLoading(WebView view, String url);

        void onProgressChanged(WebView view, int newProgress);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
    }

    public interface TitleListener {
        void onReceivedTitle(HsWebView view, String title);
    }
}

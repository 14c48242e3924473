/*
 * Shows one url, passed in the intent extras, in an HsWebView with a title bar, a progress bar and
 * a tap-to-retry error panel. onCreate reads the extras, and only for a non-empty url does
 * initView look up the views, wire the listeners and start the load. After that the page listener
 * drives the UI. Progress updates the bar, a load error hides the page and shows the error panel,
 * and a load that finishes without error shows the page again. Titles reported by the page replace
 * the one from the intent.
 */
package com.zenvivio.learn.ui.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.ui.activity.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private ImageButton topicBackButton;
    private TextView topicTitleText;

    private HsWebView topicHtmlView;
    private RelativeLayout webErrorPage;
    private ProgressBar webViewProgressBar;
    private String curTitle;
    private String curUrl;
    private String mTitle;
    private String mUrl;
    private String mCallBack;
    private boolean mLogining;
    private boolean mRefresh;
    private boolean isError = false;
    private Rect lRect;
    private Rect rRect;
    private String share_title;

    /**
     * A null title is stored as an empty string, so the title bar never receives null from the
     * intent. FLAG_ACTIVITY_NEW_TASK is added on every launch.
     */
    public static void open(Activity mContext, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title == null ? "" : title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Every activity started from here slides in from the right while this one slides out to the
     * left.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));

        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");

        // With an empty or missing url no view is looked up and nothing loads, so the page
        // listener never fires.
        if(!TextUtils.isEmpty(mUrl)){
            initView();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mLogining) {
            mLogining = false;
        }
    }


    /**
     * Clears the error flag before the retry reload, so that reload's onLoadFinish can make the
     * page visible again.
     */
    private void resetErrorPage(){
        webErrorPage.setVisibility(View.GONE);
        isError = false;
    }

    private void initView() {
        topicBackButton = findViewById(R.id.web_topBar_left_btn);
        //添加点击事件
        topicBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.this.onBackPressed();
            }
        });
        topicTitleText = findViewById(R.id.web_topBar_title);
        topicTitleText.setText(mTitle);
        topicHtmlView = findViewById(R.id.topicHtmlView);
        webViewProgressBar = findViewById(R.id.webViewProgressBar);

        webErrorPage = findViewById(R.id.webErrorPage);
        webErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetErrorPage();
                topicHtmlView.reload();
            }
        });


        topicHtmlView.setListener(mListener);
        topicHtmlView.setTitleListener(new HsWebView.TitleListener() {
            @Override
            public void onReceivedTitle(HsWebView view, String title) {
                topicTitleText.setText(title);
                curTitle = title;
            }
        });
        // Replaces the listener set above, so the back button finishes the activity directly
        // instead of going through onBackPressed.
        topicBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.finish();
            }

        });

        // curUrl starts at the launch url, and the page listener then updates it to each link it
        // lets through.
        curUrl = mUrl;
        topicHtmlView.loadUrl(mUrl);
    }

    private boolean checkJump(String url) {
        return false;
    }


    /**
     * isError is set only by onReceivedError and cleared only by resetErrorPage. mRefresh is false
     * from load start until load finish.
     */
    private HsWebView.WebViewListener mListener = new HsWebView.WebViewListener() {
        @Override
        public void onLoadStart(WebView view) {
            mRefresh = false;

        }

        @Override
        public void onLoadFinish(WebView view) {
            // After an error the page stays hidden even when loading finishes. It shows again only
            // after a retry has cleared isError.
            if (!isError)
                if (topicHtmlView.getVisibility() == View.GONE)
                    topicHtmlView.setVisibility(View.VISIBLE);

            mRefresh = true;
            webViewProgressBar.setVisibility(View.GONE);
        }


        @Override
        public boolean onOverrideUrlLoading(WebView view, String url) {
            if (checkJump(url)) {
                return true;
            }
            // Records the url before returning false, which hands loading back to HsWebView so it
            // loads the link in the same view.
            curUrl = url;
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            webViewProgressBar.setProgress(newProgress);
            // At 100 the bar hides; any lower value, such as 30 on the next navigation, shows it
            // again.
            if (newProgress >= 100)
                webViewProgressBar.setVisibility(View.GONE);
            else webViewProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isError = true;
            webViewProgressBar.setVisibility(View.GONE);
            topicHtmlView.setVisibility(View.GONE);
            webErrorPage.setVisibility(View.VISIBLE);
            Toast.makeText(WebViewActivity.this, "网络不给力~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Reached only after another app accepted the download url. If the page has no back
            // history, the activity closes rather than staying on that page.
            if (!topicHtmlView.canGoBack()) {
                finish();
            }
        }
    };

}

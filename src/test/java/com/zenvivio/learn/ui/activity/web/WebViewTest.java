/*
 * Opens WebViewActivity with a url and a title and drives the WebView's client callbacks by hand.
 * It checks that the title bar, progress bar and error page follow those callbacks, that tapping
 * the error page reloads, and that the back button closes the page.
 */
package com.zenvivio.learn.ui.activity.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page; the host's WebView loads nothing, so its clients are driven as the platform would. */
public class WebViewTest extends AppTestCase {

    @Test
    public void titleProgressErrorPageRetryAndBack() {
        WebViewActivity page = start(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("url", "http://app.example/gb/legal.html").putExtra("title", "用户协议"));
        TextView title = page.findViewById(R.id.web_topBar_title);
        HsWebView web = page.findViewById(R.id.topicHtmlView);
        View progress = page.findViewById(R.id.webViewProgressBar);
        View error = page.findViewById(R.id.webErrorPage);
        ShadowWebView shadow = shadowOf((WebView) web);
        assertEquals("用户协议", title.getText().toString());
        // The url extra is loaded as given.
        assertEquals("http://app.example/gb/legal.html", shadow.getLastLoadedUrl());

        // Below 100 the progress bar is shown; at 100 it is hidden.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // A page title replaces the title from the intent.
        shadow.getWebChromeClient().onReceivedTitle(web, "协议");
        assertEquals("协议", title.getText().toString());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // A load error hides the WebView, shows the error page and raises a toast.
        shadow.getWebViewClient().onReceivedError(web, -2, "unreachable", "http://app.example/gb/legal.html");
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("网络不给力~", lastToast());

        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        // Tapping the error page hides it and reloads, but the WebView is shown again only once
        // the page finishes.
        assertTrue(shadow.getReloadInvocations() > 0);
        shadow.getWebViewClient().onPageFinished(web, "http://app.example/gb/legal.html");
        assertEquals(View.VISIBLE, web.getVisibility());

        page.findViewById(R.id.web_topBar_left_btn).performClick();
        assertTrue(page.isFinishing());
    }
}

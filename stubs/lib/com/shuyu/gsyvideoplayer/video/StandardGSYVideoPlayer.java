/*
 * STAND-IN for GSYVideoPlayer's StandardGSYVideoPlayer (a video player: the renderer is not
 * rebuilt). It shows the cover, a title, a back and a full-screen button, and keeps the URL and
 * the play state that the app sets; it decodes and plays nothing.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private final FrameLayout mThumb;
    private final TextView mTitle;
    private final ImageView mBack;
    private final ImageView mFullscreen;
    private String mUrl;
    private int mState = CURRENT_STATE_NORMAL;
    private boolean mTouchWidget;
    private VideoAllCallBack mCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        mThumb = new FrameLayout(context);
        addView(mThumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(0xFFFFFFFF);
        addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mBack = new ImageView(context);
        addView(mBack, new LayoutParams(48, 48, Gravity.TOP | Gravity.START));
        mFullscreen = new ImageView(context);
        mFullscreen.setBackgroundColor(0x88FFFFFF);
        addView(mFullscreen, new LayoutParams(48, 48, Gravity.BOTTOM | Gravity.END));
    }

    public TextView getTitleTextView() {
        return mTitle;
    }

    public ImageView getBackButton() {
        return mBack;
    }

    public ImageView getFullscreenButton() {
        return mFullscreen;
    }

    public void setIsTouchWiget(boolean touchWidget) {
        mTouchWidget = touchWidget;
    }

    public void setThumbImageView(View view) {
        mThumb.removeAllViews();
        mThumb.addView(view);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle.setText(title);
        mState = CURRENT_STATE_NORMAL;
        GSYVideoManager.add(this);
        return true;
    }

    public void startPlayLogic() {
        if (mUrl != null) {
            mState = CURRENT_STATE_PLAYING;
            mThumb.setVisibility(GONE);
            if (mCallBack != null) {
                // Reports prepared at once and synchronously; the library calls onPrepared only
                // after the media has been prepared.
                mCallBack.onPrepared(mUrl);
            }
        }
    }

    public void onVideoPause() {
        if (mState == CURRENT_STATE_PLAYING) {
            mState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mState == CURRENT_STATE_PAUSE) {
            mState = CURRENT_STATE_PLAYING;
        }
    }

    public void release() {
        mState = CURRENT_STATE_NORMAL;
        mThumb.setVisibility(VISIBLE);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mCallBack = callBack;
    }

    /** Full screen: this stand-in keeps its place on screen; GSYVideoManager records the mode. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Returns this same player; the library builds a new player in the window and returns that
        // one.
        GSYVideoManager.setFullScreen(this);
        return this;
    }

    public String getPlayUrl() {
        return mUrl;
    }

    public int getCurrentState() {
        return mState;
    }
}

/*
 * Extends StandardGSYVideoPlayer with only the two constructors, each passing straight to the
 * parent, so it behaves as the parent does and can be named in layouts.
 */
package com.zenvivio.learn.ui.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The course player: a StandardGSYVideoPlayer whose cover is the book's picture.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

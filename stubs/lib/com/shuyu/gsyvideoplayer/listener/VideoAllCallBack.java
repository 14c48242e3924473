/*
 * STAND-IN for GSYVideoPlayer's VideoAllCallBack: what a player reports about its video.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /**
     * The library's interface declares many more callbacks.
     */
    void onPrepared(String url);
}

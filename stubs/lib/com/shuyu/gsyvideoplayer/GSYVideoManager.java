/*
 * STAND-IN for GSYVideoPlayer's GSYVideoManager (a video player: the renderer is not rebuilt).
 * It knows the players that are set up and which one is in full screen; it plays nothing.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static final List<StandardGSYVideoPlayer> sPlayers = new ArrayList<>();
    private static StandardGSYVideoPlayer sFullScreen;

    public static void add(StandardGSYVideoPlayer player) {
        if (!sPlayers.contains(player)) {
            sPlayers.add(player);
        }
    }

    public static void setFullScreen(StandardGSYVideoPlayer player) {
        sFullScreen = player;
    }

    /** Leaves full screen if a player is in it; true when it was. */
    public static boolean backFromWindowFull(Context context) {
        // Ignores the context; the library finds the full-screen player in that activity's window
        // and removes it.
        boolean full = sFullScreen != null;
        sFullScreen = null;
        return full;
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(sPlayers)) {
            player.release();
        }
        sPlayers.clear();
        sFullScreen = null;
    }
}

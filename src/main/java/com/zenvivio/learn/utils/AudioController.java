/*
 * A process-wide singleton holding at most one MediaPlayer and the entry it plays. playAudio
 * always tears down what plays first, then prepares a new player in the background and starts it
 * from the prepared callback. stopPlaying is the one place that releases the player, clears the
 * entry's playing flag and announces the stop. A self-reposting runnable on the main looper sends
 * progress while playing and stops reposting after a pause or a release. Each listener first
 * checks that its player is still mPlayer, so callbacks from a released player are ignored.
 */
package com.zenvivio.learn.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.zenvivio.learn.event.AudioPlayStatusEvent;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.PlayProcessEvent;
import com.zenvivio.learn.model.CatalogModel;

import java.io.IOException;

/**
 * Plays one catalog entry at a time (its BookFilePath) on the platform MediaPlayer. While it plays,
 * PlayProcessEvent(duration, position) goes out every PROGRESS_INTERVAL ms; AudioPlayStatusEvent
 * goes out when an entry starts or stops. Only the entry playing has CatalogModel.playing set.
 */
public class AudioController {

    /**
     * Milliseconds between two progress events.
     */
    public static final long PROGRESS_INTERVAL = 500;

    private static AudioController sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private CatalogModel mCurrent;

    /**
     * Reposts itself only while the player plays, so a pause, a completion or a release ends the
     * ticks at the next run.
     */
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                EventBusManager.getInstance().post(new PlayProcessEvent(mPlayer.getDuration(), mPlayer.getCurrentPosition()));
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * Created lazily on the first call; synchronized so two threads cannot create two instances.
     */
    public static synchronized AudioController getInstance() {
        if (sInstance == null) {
            sInstance = new AudioController();
        }
        return sInstance;
    }

    /** Stops what plays and starts the entry's file once it is prepared. */
    public void playAudio(CatalogModel model) {
        // Stopping first means the previous entry gets playing = false and its stop event before
        // the new entry is marked and announced.
        stopPlaying();
        mCurrent = model;
        model.playing = true;
        // Announced before preparing, so listeners already see playing = true while the file
        // loads.
        EventBusManager.getInstance().post(new AudioPlayStatusEvent(model));
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> {
            // A player replaced by a later playAudio, or released by stopPlaying, no longer equals
            // mPlayer and is not started.
            if (mp == mPlayer) {
                mp.start();
                // Posted at once, so the first progress event goes out right after the start
                // instead of half a second later.
                mHandler.post(mProgress);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mPlayer) {
                // A last event with position equal to duration, so a progress display ends full,
                // then the usual teardown and stop event.
                EventBusManager.getInstance().post(new PlayProcessEvent(mp.getDuration(), mp.getDuration()));
                stopPlaying();
            }
        });
        try {
            player.setDataSource(model.BookFilePath);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stopPlaying();
        }
    }

    /** Pauses and answers true, or, when paused, resumes and answers false. */
    public boolean pausePlaying() {
        // With no player, the answer is true, the same as after a pause.
        if (mPlayer == null) {
            return true;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mHandler.removeCallbacks(mProgress);
            return true;
        }
        // Not playing means paused, so it resumes and restarts the progress ticks.
        mPlayer.start();
        mHandler.post(mProgress);
        return false;
    }

    public void seekTo(int millis) {
        if (mPlayer != null) {
            mPlayer.seekTo(millis);
        }
    }

    public void stopPlaying() {
        mHandler.removeCallbacks(mProgress);
        if (mPlayer != null) {
            // mPlayer is cleared before the release, so the listeners' identity checks no longer
            // match this player.
            MediaPlayer player = mPlayer;
            mPlayer = null;
            player.release();
        }
        // The stop event goes out only when an entry was set, so calling stopPlaying twice
        // announces once.
        if (mCurrent != null) {
            CatalogModel stopped = mCurrent;
            mCurrent = null;
            stopped.playing = false;
            EventBusManager.getInstance().post(new AudioPlayStatusEvent(stopped));
        }
    }

    public CatalogModel getCurrent() {
        return mCurrent;
    }
}

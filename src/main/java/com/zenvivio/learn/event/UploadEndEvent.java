/*
 * Signals that an upload of the given UploadJobType ended, with optional keys and a video key.
 * Strings a constructor does not take stay null.
 */
package com.zenvivio.learn.event;

import com.zenvivio.learn.thread.job.UploadJobType;

public class UploadEndEvent {

    public UploadJobType type;

    public String        video_key;

    public String        keys;

    public UploadEndEvent(UploadJobType type) {
        this.type = type;
    }

    public UploadEndEvent(UploadJobType type, String keys, String video) {
        this.type = type;
        this.keys = keys;
        video_key = video;
    }

    public UploadEndEvent(UploadJobType type, String keys) {
        this.type = type;
        this.keys = keys;
    }
}

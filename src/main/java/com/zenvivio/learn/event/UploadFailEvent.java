/*
 * Reports that an upload of the given UploadJobType failed; no error detail is carried.
 */
package com.zenvivio.learn.event;

import com.zenvivio.learn.thread.job.UploadJobType;

public class UploadFailEvent {

    public UploadJobType type;

    public UploadFailEvent(UploadJobType type) {
        this.type = type;
    }
}

/*
 * Reports upload progress for a job type as an int, with no range enforced here.
 */
package com.zenvivio.learn.event;

import com.zenvivio.learn.thread.job.UploadJobType;

public class UploadProcessEvent {
    public UploadJobType type;

    public int           process;

    public UploadProcessEvent(UploadJobType type, int process) {
        this.type = type;
        this.process = process;
    }
}

/*
 * A singleton list of Futures guarded by the instance lock; stop() cancels each one and then
 * empties the list.
 */
package com.zenvivio.learn.base.job;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The timed background jobs of a signed-in user; stop() cancels those still running. This version
 * of the app schedules none, so stop() finds nothing to cancel.
 */
public class JobManager {

    private static final JobManager INSTANCE = new JobManager();

    private final List<Future<?>> mJobs = new ArrayList<>();

    public static JobManager getInstance() {
        return INSTANCE;
    }

    public synchronized void stop() {
        for (Future<?> job : mJobs) {
            // Passing true also interrupts a job whose thread is already running.
            job.cancel(true);
        }
        // Cleared, so the cancelled Futures are no longer held.
        mJobs.clear();
    }
}

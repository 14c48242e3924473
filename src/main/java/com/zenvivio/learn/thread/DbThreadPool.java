/*
 * Gives the process one shared object holding three single-thread executors. Message, user and
 * room tasks each run one at a time, in submission order, on their own thread. Tasks of different
 * kinds can run at the same time.
 */
package com.zenvivio.learn.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DbThreadPool {
    private ExecutorService mMessageExecutorService;
    private ExecutorService mUserExecutorService;
    private ExecutorService mRoomExecutorService;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed pool.
     */
    private static volatile DbThreadPool mInstance;

    public static DbThreadPool getInstance() {
        if (mInstance == null) {
            synchronized (DbThreadPool.class) {
                if (mInstance == null) {
                    mInstance = new DbThreadPool();
                }
            }
        }
        return mInstance;
    }

    private DbThreadPool() {
        mMessageExecutorService = Executors.newSingleThreadExecutor();
        mUserExecutorService = Executors.newSingleThreadExecutor();
        mRoomExecutorService = Executors.newSingleThreadExecutor();
    }

    /**
     * The returned Future lets the caller wait for or cancel the task, and an exception the task
     * throws is held in the Future.
     */
    public Future<?> submitMessageTask(Runnable task) {
        return mMessageExecutorService.submit(task);
    }

    public Future<?> submitUserTask(Runnable task) {
        return mUserExecutorService.submit(task);
    }

    public Future<?> submitRoomTask(Runnable task) {
        return mRoomExecutorService.submit(task);
    }
}

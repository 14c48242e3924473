/*
 * Reports the time elapsed since start() through regular onTick calls until a total duration has
 * passed, then calls onFinish once. A Handler posts one message at a time, and each run schedules
 * the next. start, cancel and the handler share the instance lock and the mCancelled flag. If the
 * total duration is zero or negative, the timer never finishes, and it ticks until cancel is
 * called.
 */
package com.zenvivio.learn.base.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountUpTimer {
    /**
     * 毫秒数
     **/
    private final long mMillisInFuture;

    /**
     * 计时间隔
     **/
    private final long mCountdownInterval;

    /**
     * Absolute deadline on the elapsedRealtime clock, set by start; the time left is this value
     * minus the current time.
     */
    private long mStopTimeInFuture;

    /**
     * The elapsedRealtime value at start; each onTick receives the current time minus this.
     */
    private long mStartTime;

    /**
     * 是否被停止掉
     **/
    private boolean mCancelled = false;

    /**
     * countDownInterval must be positive, since the handler's catch-up loop adds it until the
     * delay is no longer negative.
     */
    public CountUpTimer(long millisInFuture, long countDownInterval) {
        super();
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        // removeMessages only drops queued messages, so the flag also stops a handleMessage run
        // that has already been dispatched.
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountUpTimer start() {
        mCancelled = false;
        // elapsedRealtime is monotonic, so changes to the wall clock do not shift the start time
        // or the deadline.
        mStartTime = SystemClock.elapsedRealtime();
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // The first message has no delay, so the first onTick arrives with an elapsed time near 0.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }


    public abstract void onFinish();

    /**
     * Callback fired on regular interval.
     *
     * @param millisElapsed
     */
    public abstract void onTick(long millisElapsed);

    private static final int MSG = 1;


    // handles counting
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Uses the same monitor as start and cancel, so a cancel cannot interleave with a tick
            // that is being scheduled.
            synchronized (CountUpTimer.this) {
                if (mCancelled) {
                    return;
                }
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                final long millisElapsed = SystemClock.elapsedRealtime() - mStartTime;
                // Example with an interval of 1000 and a duration of 3500: ticks fall at about 0,
                // 1000 and 2000; at 3000 only 500 is left, so the next branch waits 500 without a
                // tick, and onFinish runs at 3500.
                if (millisLeft <= 0 && mMillisInFuture > 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval && mMillisInFuture > 0) {

                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    // The time is read before onTick so that onTick's run time is subtracted from
                    // the wait. With an interval of 1000, an onTick of 300 ms gives a delay of
                    // 700; one of 2500 ms gives -1500, which the loop raises by whole intervals to
                    // 500.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisElapsed);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

}

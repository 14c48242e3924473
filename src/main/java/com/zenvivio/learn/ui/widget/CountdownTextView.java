package com.zenvivio.learn.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text view that counts down to an unlock and shows the remaining time as HH:MM:SS. It stays
 * disabled until the countdown ends.
 */
public class CountdownTextView extends AppCompatTextView {

    private CharSequence mCurrentText;
    long mSeconds;
    private CountDownTimer mCountDownTimer;
    /** When the running countdown ends, on SystemClock.elapsedRealtime(); 0 when none runs. */
    private long mEndTime;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes milliseconds. Zero or less shows the unlocked text at once and leaves the enabled
     * state untouched. Only the first call (or the first after a detach) creates and starts a
     * timer; later calls keep the running one, ignore the new duration and still disable the view.
     */
    public void init(long milseconds){
        // 倒计时
        if(milseconds <= 0){
            setText("已解锁");
            return;
        }
        if (mCountDownTimer == null) {
            mEndTime = SystemClock.elapsedRealtime() + milseconds;
            mCountDownTimer = new CountDownTimer(milseconds, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                // Whole seconds left, e.g. 3725000 ms gives 3725 s and "01:02:05".
                setText(second2TimeSecond(millisUntilFinished / 1000) + "后自动解锁");
                }

                @Override
                public void onFinish() {
                    mEndTime = 0;
                    setEnabled(true);
                    setText("已解锁");
                }
            };
            mCountDownTimer.start();
        }
        mCurrentText = getText();
        setEnabled(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown stopped by a detach goes on with the time left, ending at once if it is up.
        if (mCountDownTimer == null && mEndTime > 0) {
            init(Math.max(1, mEndTime - SystemClock.elapsedRealtime()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A running timer would keep this view, and its screen, until it ends.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void removeOnLayoutChangeListener(View.OnLayoutChangeListener listener) {
        super.removeOnLayoutChangeListener(listener);
    }

    @Override
    public void removeOnAttachStateChangeListener(View.OnAttachStateChangeListener listener) {
        super.removeOnAttachStateChangeListener(listener);
    }


    /**
     * Pads hours, minutes and seconds to at least two digits. Hours above 99 print in full, e.g.
     * 360000 gives "100:00:00".
     */
    private String second2TimeSecond(long second) {
        long hours = second / 3600;
        long minutes = (second % 3600) / 60;

        long seconds = second % 60;


        String hourString;
        if (hours < 10) {
            hourString = "0";
            if (hours == 0) {
                hourString += "0";
            } else {
                hourString += String.valueOf(hours);
            }
        } else {
            hourString = String.valueOf(hours);
        }

        String minuteString;
        if (minutes < 10) {
            minuteString = "0";
            if (minutes == 0) {
                minuteString += "0";
            } else {
                minuteString += String.valueOf(minutes);
            }
        } else {
            minuteString = String.valueOf(minutes);
        }

        String secondString;
        if (seconds < 10) {
            secondString = "0";
            if (seconds == 0) {
                secondString += "0";
            } else {
                secondString += String.valueOf(seconds);
            }
        } else {
            secondString = String.valueOf(seconds);
        }

        return hourString + ":" + minuteString + ":" + secondString;
    }

}

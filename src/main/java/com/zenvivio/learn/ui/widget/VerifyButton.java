/*
 * Button for requesting a verification code: it counts down 60 seconds while disabled, showing
 * each second through get_code_hint, then becomes enabled again with its label back.
 */
package com.zenvivio.learn.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zenvivio.learn.R;

public class VerifyButton extends AppCompatTextView {

    private CharSequence mCurrentText;
    private CountDownTimer mCountDownTimer;

    public VerifyButton(Context context) {
        super(context);
    }

    public VerifyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void start() {
        // A later call cancels the running countdown and restarts the same timer from the full 60
        // seconds.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        } else {

            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, rounded down: 59400 ms shows as 59.
                    setText(getContext().getString(R.string.get_code_hint, "" + millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    setEnabled(true);
                    setText(mCurrentText);
                }
            };
        }
        // The current label is saved here so onFinish can put it back; while counting down
        // (disabled) the text is the countdown, not the label.
        if (isEnabled()) {
            mCurrentText = getText();
        }
        setEnabled(false);
        mCountDownTimer.start();
    }
}

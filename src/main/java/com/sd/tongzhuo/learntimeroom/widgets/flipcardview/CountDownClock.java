/*
 * A TextView that shows a duration formatted by TimeFormatter.formatDuration and counts it down
 * with a CountDownTimer that ticks every second. startCountDown cancels any running timer first,
 * so only one timer ever drives the text. stopCountDown cancels without telling the listener. Set
 * the listener before startCountDown, because onCountdownStart is called at the end of that call.
 */
package com.sd.tongzhuo.learntimeroom.widgets.flipcardview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sd.tongzhuo.utils.TimeFormatter;

/** The classroom's clock: counts the time left down each second and tells when it starts and ends. */
public class CountDownClock extends TextView {

    public interface CountdownListener {
        void onCountdownFinished();

        void onCountdownStart();
    }

    private CountDownTimer timer;
    private CountdownListener listener;

    public CountDownClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void startCountDown(long millis) {
        stopCountDown();
        // Shows the full time at once, before the timer's first tick arrives.
        setText(TimeFormatter.formatDuration(millis));
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(TimeFormatter.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Ticks need not land exactly on zero, so the finished state sets a zero duration
                // explicitly.
                setText(TimeFormatter.formatDuration(0));
                if (listener != null) {
                    listener.onCountdownFinished();
                }
            }
        }.start();
        if (listener != null) {
            listener.onCountdownStart();
        }
    }

    public void stopCountDown() {
        // Clearing the field makes a second stop do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

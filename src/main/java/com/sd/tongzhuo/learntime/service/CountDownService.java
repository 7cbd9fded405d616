/*
 * Runs a study-session countdown in the background and reports when it ends. onStartCommand reads
 * the minute count and the duration in milliseconds from intent extras and starts a
 * CountDownTimer, which records the time left on each one-second tick. A bound client can reach
 * the service through LocalBinder to cancel the timer and later resume it from that recorded
 * remainder. When time runs out, the service either stops itself if the detail screen is current,
 * or calls the stop endpoint and then opens the finish dialog and stops.
 */
package com.sd.tongzhuo.learntime.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.activities.CustomDialogActivity;
import com.sd.tongzhuo.learntime.LearnTimeDetailActivity;
import com.sd.tongzhuo.learntime.bean.LearnStopTimeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountDownService extends Service {
    private CountDownTimer countDownTimer;
    /**
     * Written only in onTick, so it can trail the real remainder by up to about a second, and it
     * stays 0 until the first tick.
     */
    private long millisRemaining;
    private int countDownMin;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Missing extras default to 0, and a zero duration makes CountDownTimer.start call
        // onFinish at once.
        countDownMin = intent.getIntExtra("countDownMin", 0);
        long countDownMillion = intent.getLongExtra("countDownMillion", 0);
        startCountDown(countDownMillion);
        // If the process is killed, the system redelivers this same intent, so the countdown
        // restarts from the full original duration, not from the remainder.
        return START_REDELIVER_INTENT;
    }

    public class LocalBinder extends Binder {
        public CountDownService getService() {
            return CountDownService.this;
        }
    }

    /**
     * Meant to follow cancelCountDown; if no tick has happened yet, millisRemaining is 0 and the
     * timer finishes immediately.
     */
    public void restartCountDown() {
        startCountDown(millisRemaining);
    }

    // When the detail screen is in front it handles the end itself; otherwise report the stop and show the dialog.
    private void handleCountDownEnd() {
        if (MainApplication.currentActivity instanceof LearnTimeDetailActivity) {
            stopSelf();
        } else {
            requestStopLearnTime();
        }
    }

    private void requestStopLearnTime() {
        ApiClient.getInstance().create(LearnApi.class).stopLearnTime().enqueue(new Callback<LearnStopTimeResponse>() {
            @Override
            public void onResponse(Call<LearnStopTimeResponse> call, Response<LearnStopTimeResponse> response) {
                LearnStopTimeResponse body = response.body();
                // On a response the dialog is shown and the service stopped only when the server
                // returns code 0; on another code the service keeps running.
                if (null != body && body.getCode() == 0) {
                    showCountDownFinishDialog();
                }
            }

            @Override
            public void onFailure(Call<LearnStopTimeResponse> call, Throwable t) {
                // A network failure still shows the dialog and stops the service, unlike a
                // response with a nonzero code.
                showCountDownFinishDialog();
            }
        });
    }

    private void showCountDownFinishDialog() {
        Intent intent = new Intent(this, CustomDialogActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("countDownMin", countDownMin);
        // Starting an activity from a service context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
    }

    private void startCountDown(final long countDownMillion) {
        // Cancelling any earlier timer first keeps a single timer ticking, so onFinish fires at
        // most once per start.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(countDownMillion, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisRemaining = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // The timer has already run out; nulling the field makes cancelCountDown and
                // onDestroy treat it as inactive.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                handleCountDownEnd();
            }
        }.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

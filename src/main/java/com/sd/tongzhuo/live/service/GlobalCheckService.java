/*
 * Runs a JobScheduler job that restarts GlobalSocketService on each run where it is not running
 * and a user is logged in, first posting a log line to the server. onStartCommand schedules job 10
 * against this service. On Android N and above the job is one-shot with a 60 s minimum delay and
 * onStartJob schedules the next run; older versions use a periodic job instead. The static
 * runningInstance and jobParams record the latest run so finishRunningJob can end it from
 * anywhere.
 */
package com.sd.tongzhuo.live.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import app.shared.base.api.LogService;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.LoginUtils;
import com.sd.tongzhuo.utils.ServiceUtil;

import com.sd.tongzhuo.group.bean.BaseStringResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局作用的，对socket服务的开启执行检测任务
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class GlobalCheckService extends JobService {

    /**
     * Overwritten by each onStartJob; null until the first job has started.
     */
    public static JobParameters jobParams;
    public static GlobalCheckService runningInstance;

    /**
     * Instance fields, so a service instance created only to run a job starts with both null.
     */
    public JobScheduler jobScheduler;
    public JobInfo.Builder jobInfoBuilder;

    /**
     * Ends the latest job without asking for a retry and stops the service. It returns at once
     * below API 21 or before any job has started, and it leaves both static fields set.
     */
    public static void finishRunningJob() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }

        if (runningInstance == null) {
            return;
        }

        runningInstance.jobFinished(jobParams, false);
        runningInstance.stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= 21) {
            // The id 10 is fixed, so each schedule call replaces a pending job with that id
            // instead of adding another.
            jobInfoBuilder = new JobInfo.Builder(10, new ComponentName(getPackageName(), GlobalCheckService.class.getName()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                jobInfoBuilder.setMinimumLatency(60 * 1000);//设置了最小仅需按1分钟来做定时器循环执行一次
            } else {
                jobInfoBuilder.setPeriodic(60 * 1000);
            }

            jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                JobInfo jobInfo = jobInfoBuilder.build();
                jobScheduler.schedule(jobInfo);
            }
        }
        // START_STICKY lets the system recreate the service after it is killed, which calls
        // onStartCommand again and reschedules the job.
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        runningInstance = this;
        jobParams = params;
        ensureSocketServiceRunning(this);

        // Minimum latency makes each job one-shot, so every run schedules the next: a run at 0 s
        // makes the next one due no sooner than 60 s later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // When this instance did not run onStartCommand, the scheduler and builder are set up
            // here so the one-shot chain continues.
            if (jobScheduler == null) {
                jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
                jobInfoBuilder = new JobInfo.Builder(10, new ComponentName(getPackageName(), GlobalCheckService.class.getName()))
                        .setMinimumLatency(60 * 1000);
            }
            if (jobScheduler != null) {
                // Job will schedule itself
                jobScheduler.schedule(jobInfoBuilder.build());
            }
        }
        // false -> job done; true -> more work to do
        return false;
    }

    /**
     * Runs the check once more when the system stops the job early; returning false asks the
     * system not to reschedule this job.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        ensureSocketServiceRunning(this);
        return false;
    }

    /**
     * Only a stopped service together with a logged-in user triggers the report and restart; the
     * uid in the message is -1 when no value is stored.
     */
    public final void ensureSocketServiceRunning(Context context) {
        if (!ServiceUtil.isServiceRunning(context, GlobalSocketService.class)
                && LoginUtils.isLoggedIn()) {
            reportLogToServer("用户id为：" + SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1L) + "。维护socket的service被杀死！");
            Intent intt = new Intent(context, GlobalSocketService.class);
            // From O the start goes through startForegroundService, which the platform requires
            // for starting a service from the background.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intt);
            } else {
                context.startService(intt);
            }
        }
    }

    /**
     * Sends msg as the JSON object {"msg": msg} asynchronously; both callbacks are empty, so the
     * caller never learns whether the upload succeeded.
     */
    public final void reportLogToServer(String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String responBodyStr = object.toString();
        // OkHttp encodes the string with the charset named in this media type, here UTF-8.
        RequestBody bindJpushBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), responBodyStr);
        ApiClient.getInstance()
                .create(LogService.class)
                .uploadLog(bindJpushBody)
                .enqueue(new Callback<BaseStringResponse>() {
                    @Override
                    public void onFailure(Call<BaseStringResponse> call, Throwable t) {

                    }

                    @Override
                    public void onResponse(Call<BaseStringResponse> call, Response<BaseStringResponse> response) {

                    }
                });
    }
}

/*
 * Study-session summary screen: bindViews, run from initViews, finds every view, wires the click
 * listeners and starts the network loads. loadStudySummary fills duration, label, minutes, today's
 * hours and day count from one response, while loadLearnInfo fills the like and join counts only
 * when the launching intent sets isFromTime. The public view fields and userId are state shared
 * with the listener classes in this package, so they are usable only after bindViews has run.
 * Label edits go through a dialog and saveLabel; posting to the diary parses minutesText, so it
 * relies on the summary having loaded.
 */
package com.sd.tongzhuo.learntime;

import com.jaeger.library.StatusBarUtil;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.TimeFormatter;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.activity.PostDiaryActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.learntime.bean.CardUserInfo;
import com.sd.tongzhuo.learntime.bean.LearnDoneData;
import com.sd.tongzhuo.learntime.bean.LearnDoneResponse;
import com.sd.tongzhuo.learntime.bean.LearnInfo;
import com.sd.tongzhuo.learntime.bean.LearnInfoResponse;
import com.sd.tongzhuo.learntime.bean.ZanUserInfo;
import com.sd.tongzhuo.utils.SharedPreUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearnSumActivity extends BaseActivity {
    /**
     * Read from preferences in bindViews, -1 when absent, and passed on by the like and join
     * listeners.
     */
    public long userId;
    /**
     * Taken from the launching intent; decides whether the stats panel is shown and the like/join
     * counts are fetched.
     */
    public boolean isFromTime;


    public LinearLayout likeLayout, joinLayout;
    public TextView likeCountText, joinCountText;
    /**
     * Requests the like and join lists for userId and shows only their sizes. A count changes only
     * when the code is 0 and that list is non-null, so otherwise the layout's own text stays;
     * network failures are ignored.
     */
    public final void loadLearnInfo() {
        ApiClient.getInstance()
                .create(LearnApi.class)  // 创建API接口实例
                .getLearnInfo(userId)
                .enqueue(new Callback<LearnInfoResponse>() {
                    @Override
                    public void onResponse(Call<LearnInfoResponse> call, Response<LearnInfoResponse> response) {

                        Log.e("getLearnInfoRequest", response.toString());

                        // 获取响应数据
                        LearnInfoResponse learnInfoResponse = response.body();
                        if (learnInfoResponse != null && learnInfoResponse.getCode() == 0) {

                            LearnInfo data = learnInfoResponse.getData();
                            if (data != null) {
                                List<ZanUserInfo> zanList = data.getZanList();  // 点赞用户列表
                                if (zanList != null) {
                                    likeCountText.setText(String.valueOf(zanList.size()));
                                }

                                List<CardUserInfo> cardList = data.getCardList();//参与用户列表
                                if (cardList != null) {
                                    joinCountText.setText(String.valueOf(cardList.size()));
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<LearnInfoResponse> call, Throwable t) {
                        // 网络错误回调
                    }
                });

    }

    public TextView durationText;

    /**
     * Holds the study label; written by loadStudySummary and LabelSaveCallback, read by
     * shareToDiary and the edit dialog.
     */
    public TextView titleText;

    /**
     * Must keep the "<number>min" form set by loadStudySummary, because shareToDiary strips the
     * last three characters and parses the rest as an int.
     */
    public TextView minutesText;

    public TextView todayHoursText;

    public TextView studyDaysText;

    public TextView closeView;

    public TextView postDiaryView;

    public View statsPanel;


    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_sum;
    }

    @Override
    public void initViews() {
        bindViews();
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initStatusBar() {
        // Colors the status bar white with alpha argument 0 and switches it to light mode to suit
        // the light background.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        StatusBarUtil.setLightMode(LearnSumActivity.this);
    }

    public final void shareToDiary() {
        // Builds the diary draft from today's month and day, the label and the studied minutes,
        // then opens PostDiaryActivity with it and isFromLearn set.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        long nowTime = System.currentTimeMillis();
        Date date = new Date(nowTime);
        String strDate = simpleDateFormat.format(date);

        String studyType = titleText.getText().toString();

        String duration = minutesText.getText().toString();
        // Drops the three-character "min" suffix, so "95min" becomes "95", giving hour 1 and
        // minute 35.
        duration = duration.substring(0, duration.length() - 3);
        int diff = Integer.parseInt(duration);

        int hour = diff / 60 ;
        int minute = diff % 60;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(strDate);

        // The default label adds only a short prefix; any custom label gets a heading line plus
        // the label itself before the time.
        if("学习计时".equals(studyType)){
            stringBuilder.append("学习：");
        }else{
            stringBuilder.append("学习日记\n");
            stringBuilder.append(studyType).append(" ");
        }

        // Under an hour shows minutes alone, e.g. 45 gives "45分钟", while 95 gives "1小时35分钟".
        if (hour == 0) {
            stringBuilder.append(minute);
            stringBuilder.append("分钟");
        } else {
            stringBuilder.append(hour);
            stringBuilder.append("小时");
            stringBuilder.append(minute);
            stringBuilder.append("分钟");
        }

        Intent intent = new Intent(LearnSumActivity.this, PostDiaryActivity.class);
        intent.putExtra("isFromLearn",true);
        intent.putExtra("diaryContent",stringBuilder.toString());

        startActivity(intent);
    }

    /**
     * Left empty so the back key does nothing; the screen is left through its own close and
     * post-diary controls.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    public final void loadStudySummary() {
        // 创建API接口实例
        ApiClient.getInstance()
                .create(LearnApi.class)
                .getLearnDone()
                .enqueue(new Callback<LearnDoneResponse>() {
                    @Override
                    public void onResponse(Call<LearnDoneResponse> call, Response<LearnDoneResponse> response) {
                        // 获取响应数据
                        LearnDoneResponse learnDoneResponse = response.body();
                        if (learnDoneResponse != null && learnDoneResponse.getCode() == 0) {

                            LearnDoneData data = learnDoneResponse.getData();
                            if (data != null) {
                                // Despite the name, sec holds minutes; multiplying by 60 and 1000
                                // gives milliseconds for TimeFormatter, e.g. 90 becomes 5,400,000.
                                int sec = data.getStudyMinutes();

                                durationText.setText(TimeFormatter.formatDuration((long) (sec * 60 * 1000)));

                                titleText.setText(data.getStudyInfoName());

                                minutesText.setText(data.getStudyMinutes()+"min");

                                todayHoursText.setText(data.getTodayHours()+"h");
                                studyDaysText.setText(data.getStudyDays()+"天");
                                // This return skips the toast below, so the server message shows
                                // only when the code is non-zero or data is null.
                                return;
                            }

                        }
                        if (learnDoneResponse != null) {
                            Toast.makeText(getApplicationContext(), learnDoneResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }



                    @Override
                    public void onFailure(Call<LearnDoneResponse> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "获取学习信息失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    public final void bindViews() {
        // Posts a MessageEvent with code 9 on the default EventBus before any view is set up.
        EventBus.getDefault().post(new MessageEvent(9));
        // Stored user id read as a long, -1 when the preference is missing.
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);

        isFromTime = getIntent().getBooleanExtra("isFromTime", false);

        durationText = findViewById(R.id.durationText);
        titleText = findViewById(R.id.titleText);
        minutesText = findViewById(R.id.minutesText);
        todayHoursText = findViewById(R.id.todayHoursText);
        studyDaysText = findViewById(R.id.studyDaysText);

        statsPanel = findViewById(R.id.statsPanel);
        likeLayout = findViewById(R.id.likeLayout);
        likeCountText = findViewById(R.id.likeCountText);

        joinLayout = findViewById(R.id.joinLayout);
        joinCountText = findViewById(R.id.joinCountText);


        closeView = findViewById(R.id.closeView);
        postDiaryView = findViewById(R.id.postDiaryView);

        // With isFromTime false the panel is GONE and loadLearnInfo never runs, so the like and
        // join counts are never fetched.
        if (isFromTime) {
            statsPanel.setVisibility(View.VISIBLE);
            loadLearnInfo();
        } else {
            statsPanel.setVisibility(View.GONE);
        }

        // Each listener keeps this activity and reaches its public fields and methods directly.
        findViewById(R.id.editLabelView).setOnClickListener(new EditLabelClickListener(this));
        findViewById(R.id.sharePicView).setOnClickListener(new SharePicClickListener(this));
        likeLayout.setOnClickListener(new LikeClickListener(this));
        joinLayout.setOnClickListener(new JoinClickListener(this));
        postDiaryView.setOnClickListener(new PostDiaryClickListener(this));
        closeView.setOnClickListener(new SumCloseClickListener(this));

        // Called last so the text views its callback writes into have already been found.
        loadStudySummary();
    }

    /**
     * Sends the new label to the server; LabelSaveCallback has already shown it on screen, and
     * nothing here reverts it when the request fails, which is silent. Success shows a toast
     * through the application context.
     */
    public final void saveLabel(String label) {
        ApiClient.getInstance()
                .create(LearnApi.class)
                .updateStudyInfoName(label)
                .enqueue(new Callback<LearnDoneResponse>() {

                    @Override
                    public void onResponse(Call<LearnDoneResponse> call, Response<LearnDoneResponse> response) {
                        // 获取响应数据
                        LearnDoneResponse learnDoneResponse = response.body();
                        if (learnDoneResponse != null && learnDoneResponse.getCode() == 0) {
                            Toast.makeText(MainApplication.getContext(), "修改成功", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LearnDoneResponse> call, Throwable t) {
                    }
                });
    }

}

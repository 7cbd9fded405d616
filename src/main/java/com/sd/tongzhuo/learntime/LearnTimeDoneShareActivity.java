/*
 * Shows the result screen after a timed study session and lets the user save or share it as an
 * image. initViews binds the views and starts three Retrofit calls whose callbacks fill in the
 * profile, the session figures and today's pie chart. It also attaches separate listener classes
 * that work through this activity's public fields. A save draws a view into a bitmap, checks the
 * storage permission, inserts the bitmap into the gallery on a worker thread, and reports back on
 * the main thread through ShareMessageHandler. The codes 33 and 34 serve as both permission
 * request codes and handler message codes: 33 is the diary poster and 34 the share image.
 */
package com.sd.tongzhuo.learntime;

import com.sd.tongzhuo.utils.ActivityUtil;
import com.tencent.tauth.UiError;
import retrofit2.Call;
import com.jaeger.library.StatusBarUtil;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.tencent.tauth.IUiListener;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.luck.picture.lib.tools.ScreenUtils;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.diary.activity.PostDiaryActivity;
import com.sd.tongzhuo.learntime.bean.LearnChartBean;
import com.sd.tongzhuo.learntime.bean.LearnChartData;
import com.sd.tongzhuo.learntime.bean.LearnChartResponse;
import com.sd.tongzhuo.learntime.bean.LearnDoneData;
import com.sd.tongzhuo.learntime.bean.LearnDoneResponse;
import com.sd.tongzhuo.user.bean.PersonalInfo;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.ShareUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import retrofit2.Callback;
import retrofit2.Response;

public class LearnTimeDoneShareActivity extends BaseActivity {

    public View captureView;//要截屏的区域

    /**
     * Session length in minutes, set by loadLearnDone; postToDiary splits it into hours and
     * minutes.
     */
    public int studyMinutes;
    public int studyDays;
    /**
     * Poster bitmap drawn by capturePosterBitmap; savePosterToAlbum does nothing while it is null.
     */
    public Bitmap posterBitmap;
    /**
     * Gallery file path of the saved poster, passed to the diary screen as picPath.
     */
    public String albumImagePath;

    /**
     * Shown just before each save thread starts, and dismissed on the main thread by handler
     * message 33 or 34 or by closeSaveDialogTask.
     */
    public ProgressDialog saveProgressDialog;
    /**
     * Created while the activity is constructed on the main thread, so messages and runnables sent
     * to it from the save threads run on the main thread.
     */
    public Handler messageHandler = new ShareMessageHandler(this);

    public TextView dateView;
    public TextView totalView;
    public PieChart pieChart;

    public View sharePanel;//分享面板
    public View shareButtonsPanel;//分享按钮面板
    public View shareEntryPanel;

    public ImageView avatarView;
    public ImageView vipBadgeView;

    public TextView nameView;

    public TextView studyInfoView;
    public TextView durationView;
    public TextView daysView;

    public ImageView bottomBackgroundView;

    /**
     * Share image drawn from captureView. The listeners draw it only while it is null, so later
     * saves and shares reuse the first drawing.
     */
    public Bitmap shareBitmap;
    /**
     * Set only after a successful gallery insert; SaveToAlbumClickListener treats a non-empty
     * value as already saved.
     */
    public String shareImagePath;

    /**
     * Passed to the QQ and Qzone share calls; each outcome only shows a toast.
     */
    public IUiListener shareCallback;

    /**
     * Read and cleared by message 34 once the share image is saved, which is when the album toast
     * and any pending share happen.
     */
    public boolean pendingQqShare;
    public boolean pendingAlbumSave;
    public boolean pendingQzoneShare;

    /**
     * Copied from the profile response; only 1 shows the VIP badge.
     */
    public int vipStatus;

    public static class ShareMessageHandler extends Handler {

        /**
         * Weak reference, so a queued message does not keep a finished activity in memory.
         */
        public WeakReference<LearnTimeDoneShareActivity> activityRef;

        public ShareMessageHandler(LearnTimeDoneShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LearnTimeDoneShareActivity activity = activityRef.get();
            // 33 and 34 are the what values sent by savePosterToAlbum and saveShareImageToAlbum.
            switch (msg.what) {
                // 海报已保存，去发日记
                case 33:
                    activity.saveProgressDialog.dismiss();
                    activity.postToDiary();
                    break;
                // 分享图已保存
                case 34:
                    activity.saveProgressDialog.dismiss();
                    // Each flag is cleared as it is used, so a later save does not repeat the
                    // toast or the share.
                    if (activity.pendingAlbumSave) {
                        Toast.makeText(MainApplication.getContext(), "已保存到系统相册", Toast.LENGTH_SHORT).show();
                        activity.pendingAlbumSave = false;
                    }
                    // QQ takes priority: if both flags are set, only QQ is shared and the Qzone
                    // flag stays set for a later save.
                    if (activity.pendingQqShare) {
                        activity.pendingQqShare = false;
                        ShareUtil.shareToQQ(activity, activity.shareImagePath, activity.shareCallback);
                    } else if (activity.pendingQzoneShare) {
                        activity.pendingQzoneShare = false;
                        ShareUtil.shareToQzone(activity, activity.shareImagePath, activity.shareCallback);
                    }
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_time_done_share;
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new DoneShareCloseClickListener(this));

        dateView = (TextView) findViewById(R.id.tv_date);
        String today = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date());
        dateView.setText(today);

        totalView = (TextView) findViewById(R.id.tv_total);
        pieChart = (PieChart) findViewById(R.id.chart_pie);
        setupPieChart();

        sharePanel = findViewById(R.id.rl_share_panel);
        shareButtonsPanel = findViewById(R.id.ll_share_buttons);
        shareEntryPanel = findViewById(R.id.rl_share_entry);
        captureView = findViewById(R.id.rl_capture_content);

        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        vipBadgeView = (ImageView) findViewById(R.id.iv_vip_badge);
        nameView = (TextView) findViewById(R.id.tv_name);

        studyInfoView = (TextView) findViewById(R.id.tv_study_info);
        durationView = (TextView) findViewById(R.id.tv_duration);
        daysView = (TextView) findViewById(R.id.tv_accumulated_days);

        bottomBackgroundView = (ImageView) findViewById(R.id.iv_bottom_background);

        ImageView topBackgroundView = (ImageView) findViewById(R.id.iv_top_background);
        // With no background URL, both background views get a flat gray; otherwise the same image
        // is loaded into both, sized to the screen.
        String bgUrl = getIntent().getStringExtra("bgUrl");
        if (TextUtils.isEmpty(bgUrl)) {
            topBackgroundView.setBackgroundColor(Color.parseColor("#666666"));
            bottomBackgroundView.setBackgroundColor(Color.parseColor("#666666"));
        } else {
            int screenWidth = ScreenUtils.getScreenWidth(this);
            int screenHeight = ScreenUtils.getScreenHeight(this);
            (Glide.with(this).load(bgUrl).override(screenWidth, screenHeight)).into(topBackgroundView);
            (Glide.with(this).load(bgUrl).override(screenWidth, screenHeight)).into(bottomBackgroundView);
        }

        // onError shows the message that QQ is not installed, whatever error is passed in.
        shareCallback = new IUiListener() {

            @Override
            public void onComplete(Object o) {
                Toast.makeText(MainApplication.getContext(), "分享成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(MainApplication.getContext(), "分享取消", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(MainApplication.getContext(), "您未安装QQ应用，无法进行分享！", Toast.LENGTH_LONG).show();
            }
        };

        // The three requests run in parallel, and their callbacks update separate views, so the
        // order in which they finish does not matter.
        loadPersonalInfo();
        loadLearnDone();

        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Uses the same date for start and end, so the request covers only today.
        loadLearnChart(currentDate, currentDate);

        findViewById(R.id.tv_post_in_diary).setOnClickListener(new DoneSharePostDiaryClickListener(this));
        // Each click handler is a separate class that holds this activity and reads or writes its
        // public fields.
        findViewById(R.id.iv_back_to_share_entry).setOnClickListener(new HideSharePanelClickListener(this));
        ((LinearLayout) findViewById(R.id.ll_save_to_album)).setOnClickListener(new SaveToAlbumClickListener(this));

        ((LinearLayout) findViewById(R.id.ll_share_wx_session)).setOnClickListener(new ShareWeChatSessionClickListener(this));
        ((LinearLayout) findViewById(R.id.ll_share_wx_moments)).setOnClickListener(new ShareWeChatMomentsClickListener(this));
        ((LinearLayout) findViewById(R.id.ll_share_qq)).setOnClickListener(new DoneShareQqClickListener(this));
        ((LinearLayout) findViewById(R.id.ll_share_qzone)).setOnClickListener(new DoneShareQzoneClickListener(this));
        ((LinearLayout) findViewById(R.id.ll_share_to_community)).setOnClickListener(new PlaceholderClickListener(this));

        findViewById(R.id.tv_share).setOnClickListener(new ShowSharePanelClickListener(this));
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request codes come from saveImageWithPermission: 33 saves the poster and 34 the share
        // image. If permission is denied, nothing is saved and no dialog is shown.
        switch (requestCode) {
            case 33:
                // Only one permission is requested, so only the first result is checked; an empty
                // array means the request was interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveProgressDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true);
                    new Thread(savePosterTask).start();
                }
                break;
            case 34:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveProgressDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true);
                    new Thread(saveShareImageTask).start();
                }
                break;
        }
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null);
        StatusBarUtil.setDarkMode(this);
    }

    public final void loadLearnChart(String startDate, String endDate) {
        ApiClient.getInstance()
                .create(LearnApi.class)
                .getLearnChart(startDate, endDate)
                .enqueue(new Callback<LearnChartResponse>() {

                    @Override
                    public void onResponse(Call<LearnChartResponse> call, Response<LearnChartResponse> response) {
                        // Runs on the main thread. A null body, a non-zero code or a network
                        // failure leaves the total and the chart as they were.
                        LearnChartResponse data = response.body();
                        if (data != null && data.getCode() == 0) {
                            LearnChartData chartData = data.getData();
                            if (chartData != null) {
                                int total = chartData.getTotal();
                                String totalString;
                                // Example: a total of 135 gives 135 / 60 = 2 and 135 % 60 = 15, so
                                // "2h15min"; 120 gives "2h0min"; below 60, 45 gives "45min".
                                if (total >= 60) {
                                    int hours = total / 60;
                                    int minutes = total % 60;
                                    totalString = hours + "h" + minutes + "min";
                                } else {
                                    totalString = total + "min";
                                }
                                totalView.setText("累计专注时长：" + totalString);

                                List<LearnChartBean> list = chartData.getList();
                                // With no items, the chart keeps the no-data text set in
                                // setupPieChart.
                                if (list != null && list.size() > 0) {
                                    setupPieData(list, total);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LearnChartResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * Builds one slice per item with weight minutes / total, so 30 of 120 minutes gives 0.25,
     * labelled with the item's x value and its minutes. Slice values are not drawn; only the
     * outside labels and their leader lines show.
     */
    public final void setupPieData(List<LearnChartBean> dataList, int total) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (LearnChartBean bean : dataList) {
            float weight = (float) bean.getStudyMinutes() / total;
            entries.add(new PieEntry(weight, bean.getX_coordinate() + ":" + bean.getStudyMinutes() + "min"));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(50.f); // 线开始的位置
        dataSet.setValueLinePart1Length(.2f); // 第一部分的线长
        dataSet.setValueLinePart2Length(.2f); // 第二部分的线长

        dataSet.setValueLineColor(Color.parseColor("#CCCCCC"));
        dataSet.setValueLineWidth(1);

        // Labels sit outside the slices and are joined to them by the gray lines configured above.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        // Clears any tapped slice before redrawing with the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
        pieChart.getLegend().setEnabled(false);
    }

    public final void setupPieChart() {
        // Sets appearance only; data arrives later through setupPieData.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        // With alpha 0, the ring between hole radius 47 and 61 is invisible, so only the white
        // hole shows.
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setHoleRadius(47f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(false);

        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.setEntryLabelColor(Color.parseColor("#666666"));
        pieChart.setEntryLabelTextSize(9f);
        // Shown until setupPieData supplies data.
        pieChart.setNoDataText("没有学习数据！");
    }

    public final void loadPersonalInfo() {
        ApiClient.getInstance()
                .create(UserApi.class)
                .getPersonalInfo()
                .enqueue(new Callback<PersonalInfoResponse>() {
                    @Override
                    public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                        PersonalInfoResponse data = response.body();
                        if (data != null && data.getCode() == 0) {
                            PersonalInfo info = data.getData();
                            // Checks that the activity is still usable before starting an image
                            // load bound to it, because the response can arrive after the screen
                            // closes; the text updates below run either way.
                            if (ActivityUtil.isAvailable(LearnTimeDoneShareActivity.this)) {
                                Glide.with(LearnTimeDoneShareActivity.this)
                                        .load(info.getAvatarUrl())
                                        .into(avatarView);
                            }

                            nameView.setText(info.getName());

                            // Any status other than 1 hides the badge.
                            vipStatus = info.getVipStatus();
                            vipBadgeView.setVisibility(vipStatus == 1 ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {

                    }
                });
    }

    public final void loadLearnDone() {
        ApiClient.getInstance()
                .create(LearnApi.class)
                .getLearnDone()
                .enqueue(new Callback<LearnDoneResponse>() {
                    @Override
                    public void onResponse(Call<LearnDoneResponse> call, Response<LearnDoneResponse> response) {
                        LearnDoneResponse data = response.body();
                        if (data != null && data.getCode() == 0) {
                            LearnDoneData doneData = data.getData();
                            if (doneData != null) {
                                SpannableString durationText;
                                // The size of 25 is in dip because the flag is true. This one span
                                // is shared by the minutes-only text and the day count.
                                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(25, true);
                                studyMinutes = doneData.getStudyMinutes();
                                // Example: 75 minutes gives "1h15min"; the first span enlarges "1"
                                // (0 to 1) and the second enlarges "15" (2 to 2 + 2 = 4), so "h"
                                // and "min" stay at normal size.
                                if (studyMinutes >= 60) {
                                    int hours = studyMinutes / 60;
                                    int minutes = studyMinutes % 60;
                                    durationText = new SpannableString(hours + "h" + minutes + "min");

                                    durationText.setSpan(new AbsoluteSizeSpan(25, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    int start = 1 + 1;// 一位小时数加上"h"
                                    int end = start + String.valueOf(minutes).length();
                                    durationText.setSpan(new AbsoluteSizeSpan(25, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                } else {
                                    // Example: 45 gives "45min", with "45" (0 to 2) enlarged.
                                    durationText = new SpannableString(studyMinutes + "min");
                                    durationText.setSpan(sizeSpan, 0, String.valueOf(studyMinutes).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                durationView.setText(durationText);

                                studyInfoView.setText(doneData.getStudyInfoName());

                                studyDays = doneData.getStudyDays();
                                // Example: 12 days gives "12天", with "12" enlarged.
                                SpannableString daysText = new SpannableString(studyDays + "天");
                                daysText.setSpan(sizeSpan, 0, String.valueOf(studyDays).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                daysView.setText(daysText);
                                // Returning here skips the failure toast below.
                                return;
                            }
                        }
                        // Reached on any non-success response. The server's message is shown to
                        // the user, or the failure text when there is no body.
                        Toast.makeText(getApplicationContext(), data != null ? data.getMessage() : "获取学习信息失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<LearnDoneResponse> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "获取学习信息失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Runs the poster save off the main thread; started by saveImageWithPermission or
     * onRequestPermissionsResult.
     */
    public Runnable savePosterTask = new Runnable() {

        @Override
        public void run() {
            savePosterToAlbum();
        }
    };

    public Runnable saveShareImageTask = new Runnable() {
        @Override
        public void run() {
            saveShareImageToAlbum();
        }
    };

    /** Posted to the main thread when a save fails, so its progress dialog still closes. */
    public Runnable closeSaveDialogTask = new Runnable() {
        @Override
        public void run() {
            saveProgressDialog.dismiss();
        }
    };

    /**
     * Called from message 33 after the poster is saved. Example: 75 minutes with study info other
     * than "学习计时" gives date + "学习日记\n" + info + " 1小时15分钟", while 45 minutes with "学习计时" gives
     * date + "学习：45分钟".
     */
    public final void postToDiary() {
        String date = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        String info = studyInfoView.getText().toString();
        int hours = studyMinutes / 60;
        int minutes = studyMinutes % 60;

        StringBuilder postText = new StringBuilder();
        postText.append(date);
        if ("学习计时".equals(info)) {
            postText.append("学习：");
        } else {
            postText.append("学习日记\n");
            postText.append(info).append(" ");
        }
        if (hours == 0) {
            postText.append(minutes).append("分钟");
        } else {
            postText.append(hours).append("小时").append(minutes).append("分钟");
        }

        // Opens the diary editor with the saved poster path and the text built above.
        Intent intent = new Intent(this, PostDiaryActivity.class);
        intent.putExtra("isFromLearn", true);
        intent.putExtra("isFromTime", true);
        intent.putExtra("picPath", albumImagePath);
        intent.putExtra("diaryContent", postText.toString());
        startActivity(intent);
    }

    /**
     * Needs a laid-out view, because Bitmap.createBitmap rejects a zero width or height. White is
     * painted first so transparent areas come out white when the image is stored as JPEG.
     */
    public final void capturePosterBitmap(View targetView) {
        posterBitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(posterBitmap);
        canvas.drawColor(Color.WHITE);
        targetView.draw(canvas);
    }

    /**
     * Runs on a worker thread. Inserts the poster into the gallery under a random UUID name, looks
     * up its file path and asks the media scanner to index it. It then sends message 33, so the
     * dialog closes and the diary opens on the main thread.
     */
    public final void savePosterToAlbum() {
        if (posterBitmap != null) {
            String picName = UUID.randomUUID().toString() + ".jpg";
            String uriString = MediaStore.Images.Media.insertImage(getContentResolver(), posterBitmap, picName, null);
            // insertImage returns null when it fails; the dialog is then closed on the main
            // thread, and no message is sent, so no diary is opened.
            if (uriString == null) {
                messageHandler.post(closeSaveDialogTask);
                return;
            }

            // 通知图库更新
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Stored before message 33 is sent, so postToDiary sees the path.
            albumImagePath = getImagePathFromUri(Uri.parse(uriString), this);
            scannerIntent.setData(Uri.fromFile(new File(albumImagePath)));
            sendBroadcast(scannerIntent);

            Message msg = messageHandler.obtainMessage();
            msg.what = 33;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Same steps as savePosterToAlbum, applied to the share image and ending with message 34.
     */
    public final void saveShareImageToAlbum() {
        if (shareBitmap != null) {
            String picName = UUID.randomUUID().toString() + ".jpg";
            String uriString = MediaStore.Images.Media.insertImage(getContentResolver(), shareBitmap, picName, null);
            if (uriString == null) {
                messageHandler.post(closeSaveDialogTask);
                return;
            }

            // 通知图库更新
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Set only on success, which lets a failed save be retried from the album button.
            shareImagePath = getImagePathFromUri(Uri.parse(uriString), this);
            scannerIntent.setData(Uri.fromFile(new File(shareImagePath)));
            sendBroadcast(scannerIntent);

            Message msg = messageHandler.obtainMessage();
            msg.what = 34;
            messageHandler.sendMessage(msg);
        }
    }

    public final void captureShareBitmap(View targetView) {
        shareBitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareBitmap);
        canvas.drawColor(Color.WHITE);
        targetView.draw(canvas);
    }

    /**
     * forShare selects the request code and the task together: true gives 34 and
     * saveShareImageTask, false gives 33 and savePosterTask. Without the permission, the save
     * continues in onRequestPermissionsResult; with it, the dialog opens and the save starts at
     * once.
     */
    public final void saveImageWithPermission(boolean forShare) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    forShare ? 34 : 33);
        } else {
            saveProgressDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true);
            new Thread(forShare ? saveShareImageTask : savePosterTask).start();
        }
    }

    /**
     * Returns the DATA column of the first row the content resolver gives for the gallery URI.
     */
    public final String getImagePathFromUri(Uri uri, Context context) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String img_path = cursor.getString(index);
        cursor.close();
        return img_path;
    }
}

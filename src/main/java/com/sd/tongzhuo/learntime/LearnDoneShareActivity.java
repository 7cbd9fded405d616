/*
 * Fills a result screen from two server responses and lets the user either save a snapshot of it
 * for a diary post or open a separate share page. initViews binds the views, plays a tip animation
 * and starts both network requests. Their callbacks fill the views and also the fields that the
 * listeners later read through the getters. It then attaches the back, save and share listeners.
 * Saving follows a fixed order: capture contentView into shareBitmap, check or request storage
 * permission, and write the image on a worker thread. SaveHandler then returns to the main thread
 * to dismiss the dialog and call postToDiary; request code and message code 33 link these steps.
 */
package com.sd.tongzhuo.learntime;

import com.sd.tongzhuo.utils.ActivityUtil;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.activity.PostDiaryActivity;
import com.sd.tongzhuo.learntime.bean.LearnDoneData;
import com.sd.tongzhuo.learntime.bean.LearnDoneResponse;
import com.sd.tongzhuo.user.bean.PersonalInfo;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学习时间结束后的分享页面
 */

public class LearnDoneShareActivity extends BaseActivity {

    /**
     * The view tree that captureView renders into shareBitmap when the save button is tapped.
     */
    public View contentView;
    public TextView hoursView;

    public ImageView avatarView;
    public ImageView vipIconView;
    public TextView nameView;
    public TextView planView;
    public TextView timeView;
    public TextView daysView;
    public ImageView sharePicView;

    /**
     * Pool for the random share picture; with two entries, nextInt(length) yields index 0 or 1.
     */
    public int[] sharePicResIds = {R.mipmap.img_share_00, R.mipmap.img_share_01};

    // 分享图片所用素材
    public int sharePicRes;

    // 日记用，来自intent的isFromTime
    public boolean isFromTime;

    // 今日学习时长，分享页用
    public float todayHours;
    // 累计学习时长（分钟），日记和分享页用
    public int studyMinutes;
    // 累计学习天数，分享页用
    public int studyDays;
    // vip状态
    public int vipStatus;

    // 分享的图片
    public Bitmap shareBitmap;

    // 保存图片的路径，日记中用
    public String picPath;

    // 保存图片需要弹出progressDialog
    public ProgressDialog progressDialog;

    // 保存图片的线程
    public Runnable saveRunnable = new Runnable() {
        // Runs on a new Thread started by checkPermissionAndSave or onRequestPermissionsResult, so
        // the media write stays off the main thread; results go back through handler.
        @Override
        public void run() {
            saveImage();
        }
    };
    // 保存图片handler
    public Handler handler = new SaveHandler(this);

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null);
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_done_share;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initViews();
    }

    /**
     * The two requests are asynchronous, so the buttons can be tapped before the fields they read
     * are filled; until then those fields keep their defaults of 0, false or null.
     */
    public final void initViews() {
        // Defaults to false when the extra is missing; it is only passed on to PostDiaryActivity.
        isFromTime = getIntent().getBooleanExtra("isFromTime", false);

        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));

        contentView = findViewById(R.id.contentView);

        avatarView = findViewById(R.id.avatar);
        vipIconView = findViewById(R.id.vip_icon);
        nameView = findViewById(R.id.name);
        planView = findViewById(R.id.plan);
        timeView = findViewById(R.id.time);
        daysView = findViewById(R.id.days);
        hoursView = findViewById(R.id.hours);
        sharePicView = findViewById(R.id.sharePic);

        final View skipView = findViewById(R.id.skip);
        ImageView tipImg = findViewById(R.id.tipImg);

        // The value is in dp and is converted to pixels by DensityUtil; both animators use the
        // same offset, so the tip image ends back at translation 0.
        final float distance = 260.0F;
        // 提示图上移动画
        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(tipImg, View.TRANSLATION_Y,
                0.0F, -DensityUtil.dp2px(this, distance));
        upAnimator.setDuration(1000);
        // 提示图下移动画
        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(tipImg, View.TRANSLATION_Y,
                -DensityUtil.dp2px(this, distance), 0.0F);
        // In a sequential set the down move starts after the up move ends plus this delay: 1 s up,
        // a 1 s hold, 1 s down, about 3 s before skip is hidden.
        downAnimator.setStartDelay(1000);
        downAnimator.setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        // 动画完成后隐藏skip
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Fires once the whole set has finished, not after each animator.
                skipView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // 先上移后下移
        animatorSet.playSequentially(upAnimator, downAnimator);
        animatorSet.start();

        // Issued back to back with no ordering between their callbacks; each callback writes only
        // its own fields and views.
        loadPersonalInfo();
        loadLearnDoneData();

        findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.share).setOnClickListener(new ShareClickListener(this));
    }

    public final void loadPersonalInfo() {
        ApiClient.getInstance().create(UserApi.class).getPersonalInfo().enqueue(new Callback<PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                PersonalInfoResponse personalInfoResponse = response.body();

                // body() is null on an HTTP error status, and code 0 marks success. Any other
                // case, and onFailure too, leaves the layout defaults and sharePicRes at 0.
                if (personalInfoResponse != null && personalInfoResponse.getCode() == 0) {
                    PersonalInfo personalInfo = personalInfoResponse.getData();

                    // The response can arrive after the activity is gone, so Glide is only called
                    // while ActivityUtil reports it available; the text and visibility updates
                    // below run regardless.
                    if (ActivityUtil.isAvailable(LearnDoneShareActivity.this)) {
                        // 设置头像
                        Glide.with(LearnDoneShareActivity.this)
                                .load(personalInfo.getAvatarUrl())
                                .into(avatarView);
                    }
                    // 设置姓名
                    nameView.setText(personalInfo.getName());

                    vipStatus = personalInfo.getVipStatus();
                    // Only vipStatus 1 shows the icon; any other value hides it. The value is also
                    // forwarded to the share page.
                    vipIconView.setVisibility(vipStatus == 1 ? View.VISIBLE : View.GONE);

                    // 根据性别设置分享图
                    if(personalInfo.getSex() == 0) {
                        // 随机选择分享图
                        int random = new Random().nextInt(sharePicResIds.length);
                        // Any other sex value uses the fixed picture below instead.
                        sharePicRes = sharePicResIds[random];
                    } else {
                        // 固定分享图
                        sharePicRes = R.mipmap.img_share_02;
                    }
                    // ShareClickListener forwards sharePicRes as it stands, so a tap before this
                    // line runs sends 0.
                    sharePicView.setImageResource(sharePicRes);
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
            }
        });
    }

    /**
     * 加载学习完成页面数据
     */
    public final void loadLearnDoneData() {
        ApiClient.getInstance().create(LearnApi.class).getLearnDone().enqueue(new Callback<LearnDoneResponse>() {
            @Override
            public void onResponse(Call<LearnDoneResponse> call, Response<LearnDoneResponse> response) {
                LearnDoneResponse learnDoneResponse = response.body();

                if (learnDoneResponse != null && learnDoneResponse.getCode() == 0) {
                    LearnDoneData learnDoneData = learnDoneResponse.getData();
                    if (learnDoneData != null) {
                        todayHours = learnDoneData.getTodayHours();
                        // Shown through String.valueOf, so 1.5 hours displays as "1.5".
                        hoursView.setText(String.valueOf(todayHours));

                        SpannableString spannableString;
                        // Shared span at 25 dip for the minutes-only branch and the days string;
                        // each is set on a different SpannableString.
                        AbsoluteSizeSpan minuteSpan = new AbsoluteSizeSpan(25, true);

                        // 累计时长
                        studyMinutes = learnDoneData.getStudyMinutes();
                        // Example: 135 minutes gives hour 2 and minutes 15, so the text is
                        // "2小时15分钟" with enlarged spans [0,1) and [3,5).
                        if (studyMinutes >= 60) {
                            int hour = studyMinutes / 60;
                            int minutes = studyMinutes % 60;
                            spannableString = new SpannableString(hour + "小时" + minutes + "分钟");
                            // 数字部分放大，"小时"占两个字符
                            int hourLength = String.valueOf(hour).length();
                            spannableString.setSpan(new AbsoluteSizeSpan(25, true), 0, hourLength, Spannable
                                    .SPAN_INCLUSIVE_EXCLUSIVE);
                            // The start skips the hour digits plus the two characters of "小时";
                            // with hour 2 it is 3, ending at 3 + 2 = 5 for "15".
                            spannableString.setSpan(new AbsoluteSizeSpan(25, true), hourLength + 2,
                                    hourLength + 2 + String.valueOf(minutes).length(),
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            // Example: 45 minutes gives "45分钟" with the span over [0,2).
                            int minute = studyMinutes;
                            spannableString = new SpannableString(minute + "分钟");
                            spannableString.setSpan(minuteSpan, 0, String.valueOf(minute).length(), Spannable
                                    .SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        timeView.setText(spannableString);

                        // 设置计划标题
                        planView.setText(learnDoneData.getStudyInfoName());

                        // 累计天数
                        studyDays = learnDoneData.getStudyDays();
                        // 累计天数数字部分放大
                        SpannableString days = new SpannableString(studyDays + "天");
                        // Example: 12 days gives "12天" with the span over [0,2).
                        days.setSpan(minuteSpan, 0, String.valueOf(studyDays).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        daysView.setText(days);
                        // Return here so the error toast below is shown only for a null body, a
                        // non-zero code or null data.
                        return;
                    }
                }
                // When a body exists, the server's message is shown even if only the data was
                // null; otherwise the fallback text is used.
                Toast.makeText(getApplicationContext(),
                        learnDoneResponse != null ? learnDoneResponse.getMessage() : "获取学习信息失败",
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<LearnDoneResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "获取学习信息失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // 33 matches the request code used in checkPermissionAndSave. Only the first result is
        // checked because only one permission is requested. On denial nothing happens, and picPath
        // stays empty.
        if (requestCode == 33 && grantResults.length > 0 && grantResults[0] == PackageManager
                .PERMISSION_GRANTED) {
            // Same steps as the granted branch of checkPermissionAndSave.
            progressDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true);
            // 开启线程保存图片
            new Thread(saveRunnable).start();
        }
    }

    /**
     * Holds the activity weakly so a pending message does not keep it alive. It is built during
     * field initialisation of the activity, so its no-argument Handler constructor binds it to the
     * main thread's looper and handleMessage runs there.
     */
    public static class SaveHandler extends Handler {
        public WeakReference<LearnDoneShareActivity> activityRef;

        public SaveHandler(LearnDoneShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LearnDoneShareActivity activity = activityRef.get();
            // Only message 33, sent by saveImage after a successful save, is handled; other
            // messages are ignored.
            if (msg.what == 33) {
                // 消除progressDialog
                activity.getProgressDialog().dismiss();
                // 跳转到发表日记页面
                activity.postToDiary();
            }
        }
    }

    /**
     * 捕获obj界面截图
     */
    public final void captureView(View obj) {
        // Sized to the view's current width and height; Bitmap.createBitmap rejects a zero size,
        // so the view must already be laid out. ARGB_8888 uses 4 bytes per pixel.
        shareBitmap = Bitmap.createBitmap(obj.getWidth(), obj.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(shareBitmap);
        canvas.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        obj.draw(canvas);
    }

    /**
     * 保存图片，需要存储权限，没有权限时先申请
     */
    public final void checkPermissionAndSave() {
        // When already granted, the dialog is shown and the worker is started at once. Otherwise
        // the request uses code 33, and the flow resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            // 弹出progressDialog
            progressDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true);
            // 开启线程保存图片
            new Thread(saveRunnable).start();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 33);
        }
    }

    /**
     * 保存图片
     */
    public final void saveImage() {
        // shareBitmap is set by captureView; SaveClickListener captures the view first whenever it
        // is null.
        if (shareBitmap != null) {
            // 随机文件名
            String fileName = UUID.randomUUID().toString() + ".jpg";
            // insertImage returns a content URI string, or null on failure; then only the progress
            // dialog is closed.
            String url = MediaStore.Images.Media.insertImage(getContentResolver(), shareBitmap, fileName, null);
            if (url == null) {
                // The dismissal is posted to the handler's main thread because this method runs on
                // the worker thread. Returning here leaves picPath unset, so the next save tap
                // tries the save again.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
                return;
            }
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Once picPath is set, later save taps skip saving and go straight to postToDiary.
            picPath = getRealPathFromUri(Uri.parse(url), this);
            File file = new File(picPath);
            // The scan broadcast carries a file URI built from the resolved filesystem path, not
            // the content URI returned by insertImage.
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);

            // Processed on the main thread by SaveHandler, which dismisses the dialog and calls
            // postToDiary.
            Message message = handler.obtainMessage();
            message.what = 33;
            handler.sendMessage(message);
        }
    }

    /**
     * 保存图片后跳转到日记编辑页面
     */
    public final void postToDiary() {
        // Month and day only, formatted with the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        String date = format.format(new Date(System.currentTimeMillis()));
        // 学习计划名称
        String plan = planView.getText().toString();
        // Example: 75 minutes gives hours 1 and minutes 15.
        int hours = studyMinutes / 60;
        int minutes = studyMinutes % 60;
        StringBuilder diaryContent = new StringBuilder();
        diaryContent.append(date);
        // When the plan title is "学习计时", the text is date + "学习：" + time. Otherwise a diary
        // heading, a line break, the plan name and a space come before the time.
        if("学习计时".equals(plan)) {
            diaryContent.append("学习：");
        } else {
            diaryContent.append("学习日记\n");
            diaryContent.append(plan).append(" ");
        }
        // Below one hour only the minutes appear, e.g. 40 gives "40分钟"; from one hour on, both
        // appear, e.g. 120 gives "2小时0分钟".
        if (hours == 0) {
            diaryContent.append(minutes).append("分钟");
        } else {
            diaryContent.append(hours).append("小时").append(minutes).append("分钟");
        }

        // picPath is the saved image's filesystem path. isFromTime is passed through unchanged
        // from this activity's intent.
        Intent intent = new Intent(this, PostDiaryActivity.class);
        intent.putExtra("isFromLearn", true);
        intent.putExtra("isFromTime", isFromTime);
        intent.putExtra("picPath", picPath);
        intent.putExtra("diaryContent", diaryContent.toString());
        startActivity(intent);
    }

    /**
     * 根据Uri查询图片的真实路径
     */
    public final String getRealPathFromUri(Uri uri, Context context) {
        // The DATA column holds the image's filesystem path.
        String[] proj = {MediaStore.Images.Media.DATA};

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // The cursor must be moved onto the row before getString can read it.
        cursor.moveToFirst();

        String path = cursor.getString(column_index);
        // The cursor is closed before returning, so only the extracted String leaves this method.
        cursor.close();
        return path;
    }

    /**
     * Read by the click listeners; each returns whatever the network callbacks or the save flow
     * have set so far.
     */
    public View getContentView() {
        return contentView;
    }

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public int getSharePicRes() {
        return sharePicRes;
    }

    public String getPicPath() {
        return picPath;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public int getStudyMinutes() {
        return studyMinutes;
    }

    public int getStudyDays() {
        return studyDays;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public float getTodayHours() {
        return todayHours;
    }

    public TextView getPlanView() {
        return planView;
    }

    /**
     * These static forwarders let SaveClickListener start the capture, save and diary steps on a
     * given activity.
     */
    public static void captureContentView(LearnDoneShareActivity activity, View obj) {
        activity.captureView(obj);
    }

    public static void callCheckPermissionAndSave(LearnDoneShareActivity activity) {
        activity.checkPermissionAndSave();
    }

    public static void callPostToDiary(LearnDoneShareActivity activity) {
        activity.postToDiary();
    }
}

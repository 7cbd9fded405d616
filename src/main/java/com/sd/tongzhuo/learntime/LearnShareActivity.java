/*
 * Shows a poster built from intent extras and stored profile data, then shares it as an image.
 * initViews20 sizes the poster, fills in its texts and attaches one listener per button; those
 * listeners capture the poster container into shareBitmap and work through the static accessors
 * below. A save goes through saveWithPermission, which runs saveRunnable on a new thread.
 * saveImageToAlbum stores the bitmap in MediaStore, resolves its file path into savedImagePath and
 * sends message 0x21 to ShareHandler on the main thread. The handler then dismisses the dialog,
 * shows the saved toast if one was asked for and completes at most one pending QQ or Qzone share.
 */
package com.sd.tongzhuo.learntime;

import com.bumptech.glide.Glide;
import android.Manifest;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.ShareUtil;

import com.luck.picture.lib.tools.ScreenUtils;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.utils.SharedPreUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

import jp.wasabeef.blurry.Blurry;

public class LearnShareActivity extends BaseActivity {
    /**
     * Shown just before each save thread starts and dismissed on the main thread, either by
     * ShareHandler or by the failure path in saveImageToAlbum.
     */
    public ProgressDialog progressDialog;
    /**
     * Created during field initialization on the thread that builds the activity, so its messages
     * and posts run on that thread's looper.
     */
    public Handler handler = new ShareHandler(this);
    public ImageView posterImage;
    public ImageView blurImage;
    public FrameLayout posterContainer;
    public ImageView avatarView;
    public ImageView vipBadge;
    public TextView todayHoursView;
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
    public TextView daysView;
    /**
     * Null until a save succeeds; the QQ and Qzone listeners read an empty value as "save first".
     */
    public String savedImagePath;
    /**
     * Set by captureView on the first share and then reused by every later share and save.
     */
    public Bitmap shareBitmap;
    /**
     * Set by ShareQqClickListener; ShareHandler answers it with a QQ share once the save message
     * arrives.
     */
    public boolean pendingWeChat;
    /**
     * Set by ShareQzoneClickListener; ShareHandler answers it with a Qzone share once the save
     * message arrives.
     */
    public boolean pendingMoments;
    /**
     * When true, the next save message also shows the "saved to album" toast, and the flag is then
     * cleared.
     */
    public boolean savedNotice;
    public IUiListener shareListener;

    /**
     * Run on a fresh background thread so the MediaStore insert and the path query stay off the
     * main thread.
     */
    public Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            saveImageToAlbum();
        }
    };

    /**
     * These static accessors and setters let the separate listener classes read and change this
     * activity's fields; each setter returns the value it stored.
     */
    public static Bitmap getShareBitmap(LearnShareActivity activity) {
        return activity.shareBitmap;
    }

    public static FrameLayout getPosterContainer(LearnShareActivity activity) {
        return activity.posterContainer;
    }

    public static void triggerSaveWithPermission(LearnShareActivity activity) {
        activity.saveWithPermission();
    }

    public static String getSavedImagePath(LearnShareActivity activity) {
        return activity.savedImagePath;
    }

    public static IUiListener getShareListener(LearnShareActivity activity) {
        return activity.shareListener;
    }

    public static void captureViewOf(LearnShareActivity activity, View view) {
        activity.captureView(view);
    }

    public static boolean setPendingWeChat(LearnShareActivity activity, boolean pendingWeChat) {
        activity.pendingWeChat = pendingWeChat;
        return pendingWeChat;
    }

    public static boolean setPendingMoments(LearnShareActivity activity, boolean pendingMoments) {
        activity.pendingMoments = pendingMoments;
        return pendingMoments;
    }

    public static boolean setSavedNotice(LearnShareActivity activity, boolean savedNotice) {
        activity.savedNotice = savedNotice;
        return savedNotice;
    }

    /** 静态 Handler：通过弱引用持有 Activity，避免内存泄漏。 */
    public static class ShareHandler extends Handler {
        public WeakReference<LearnShareActivity> activityRef;

        public ShareHandler(LearnShareActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LearnShareActivity activity = activityRef.get();
            // In the code shown, 0x21 is sent only by saveImageToAlbum, and only after a
            // successful insert.
            if (msg.what == 0x21) {
                activity.progressDialog.dismiss();
                if (activity.savedNotice) {
                    Toast.makeText(MainApplication.getContext(), "已保存到系统相册", Toast.LENGTH_SHORT).show();
                    activity.savedNotice = false;
                }

                // At most one share runs per message. If both flags are set, the QQ share runs and
                // pendingMoments stays true until the next save message.
                if (activity.pendingWeChat) {
                    activity.pendingWeChat = false;
                    ShareUtil.shareToQQ(activity, activity.savedImagePath, activity.shareListener);
                } else if (activity.pendingMoments) {
                    activity.pendingMoments = false;
                    ShareUtil.shareToQzone(activity, activity.savedImagePath, activity.shareListener);
                }
            }
        }
    }

    @Override
    public void initViews() {
        initViews20();
    }

    public final void initViews20() {

        // One listener serves every QQ and Qzone share and onActivityResult; every error shows the
        // same toast text.
        shareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Toast.makeText(MainApplication.getContext(), "分享成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(MainApplication.getContext(), "分享取消", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(UiError uiErrorInfo) {
                Toast.makeText(MainApplication.getContext(), "您未安装QQ应用，无法进行分享！", Toast.LENGTH_LONG).show();
            }
        };

        avatarView = (ImageView) findViewById(R.id.avatarView);
        vipBadge = (ImageView) findViewById(R.id.vipBadge);
        nameView = (TextView) findViewById(R.id.nameView);
        contentView = (TextView) findViewById(R.id.contentView);
        timeView = (TextView) findViewById(R.id.timeView);
        daysView = (TextView) findViewById(R.id.daysView);
        posterImage = (ImageView) findViewById(R.id.posterImage);
        blurImage = (ImageView) findViewById(R.id.blurImage);
        todayHoursView = (TextView) findViewById(R.id.todayHoursView);
        posterContainer = (FrameLayout) findViewById(R.id.posterContainer);


        // Poster size: the width is the screen width minus 50dp on each side, and the height keeps
        // the 275:490 ratio. For example, a 1080px screen at density 3 gives 1080 - 2*150 = 780px
        // wide and 780*490/275 = 1389.8, truncated to 1389px high.
        int answerImageWeight = 275;
        int answerImageHeight = 490;
        int windowWidth = ScreenUtils.getScreenWidth(this);
        int horizonalMargin = DensityUtil.dp2px(this, 50.0F);
        int verticalMargin = DensityUtil.dp2px(this, 20.0F);
        int imageWidth = windowWidth - horizonalMargin * 2;
        int imageHeight = (int) (imageWidth * answerImageHeight / (float) answerImageWeight);
        // The same params object is later applied to posterSection too, so both views get this
        // size and top margin.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        flp.gravity = Gravity.CENTER_HORIZONTAL;
        flp.topMargin = verticalMargin;
        posterContainer.setLayoutParams(flp);

        Intent intent = getIntent();

        String content = intent.getStringExtra("content");
        int time = intent.getIntExtra("time", 0);
        int days = intent.getIntExtra("days", 0);
        int vipStatus = intent.getIntExtra("vipStatus", 0);
        // Falls back to R.drawable.roundimage when the extra is absent; the same picture goes into
        // the sharp poster and into the background that gets blurred.
        int sharePicRes = intent.getIntExtra("sharePicRes", R.drawable.roundimage);
        posterImage.setImageResource(sharePicRes);
        blurImage.setImageResource(sharePicRes);

        // Posted so the blur runs after blurImage has been laid out, because Blurry captures the
        // view's current drawing. The result is darkened by a translucent black color and written
        // back into the same view asynchronously.
        blurImage.post(new Runnable() {
            @Override
            public void run() {
                Blurry.with(LearnShareActivity.this)
                        .radius(20)
                        .sampling(8)
                        .color(Color.argb(90, 0, 0, 0))
                        .async()
                        .capture(blurImage)
                        .into(blurImage);
            }
        });


        // Shown in the float's default string form, so 1.5f becomes "1.5".
        float todayHour = intent.getFloatExtra("todayH", 0);
        todayHoursView.setText(String.valueOf(todayHour));

        SharedPreferences sharedPre = SharedPreUtil.getInstance().getPreferences();
        String imgUrl = sharedPre.getString("avatarUrl", "personalInfo.getAvatarUrl()");
        String username = sharedPre.getString("username", "");
        Glide.with(LearnShareActivity.this).load(imgUrl).into(avatarView);
        nameView.setText(username);
        // Only vipStatus 1 shows the badge; any other value, including the default 0, hides it.
        vipBadge.setVisibility(vipStatus == 1 ? View.VISIBLE : View.GONE);

        // This one span object is used both for the minutes-only case and for the day count.
        AbsoluteSizeSpan daysSizeSpan = new AbsoluteSizeSpan(18, true);
        SpannableString timeSpan;
        // Example: time 135 gives "2小时15分钟". hourLength is 1, so the first span covers [0,1) and
        // the second covers [3,5), which enlarges "2" and "15" but not the units.
        if (time >= 60) {
            int timeHour = time / 60;
            int timeMin = time % 60;
            timeSpan = new SpannableString(timeHour + "小时" + timeMin + "分钟");
            // 数字部分放大显示，"小时"占两个字符
            int hourLength = String.valueOf(timeHour).length();
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
            timeSpan.setSpan(sizeSpan, 0, hourLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sizeSpan = new AbsoluteSizeSpan(18, true);
            timeSpan.setSpan(sizeSpan, hourLength + 2, String.valueOf(timeMin).length() + hourLength + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // Under 60 minutes, for example time 45, only "45分钟" is shown, with [0,2) enlarged.
            timeSpan = new SpannableString(time + "分钟");
            timeSpan.setSpan(daysSizeSpan, 0, String.valueOf(time).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        timeView.setText(timeSpan);

        contentView.setText(content);

        // The days text reads N天 with only the number enlarged; for example, 7 gives "7天" with a
        // span over [0,1).
        SpannableString daysString = new SpannableString(days + "天");
        daysString.setSpan(daysSizeSpan, 0, String.valueOf(days).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        daysView.setText(daysString);

        playEntranceAnimation();

        ((LinearLayout) findViewById(R.id.saveLayout)).setOnClickListener(new ShareSaveClickListener(this));

        ((LinearLayout) findViewById(R.id.shareWeChatFriend)).setOnClickListener(new ShareWeChatClickListener(this));

        ((LinearLayout) findViewById(R.id.shareWechatMoments)).setOnClickListener(new ShareMomentsClickListener(this));

        ((LinearLayout) findViewById(R.id.shareQqFriend)).setOnClickListener(new ShareQqClickListener(this));

        ((LinearLayout) findViewById(R.id.shareQqZone)).setOnClickListener(new ShareQzoneClickListener(this));


        // The poster section also takes flp and a no-op listener, which makes it clickable so it
        // consumes its own taps.
        LinearLayout layout = (LinearLayout) findViewById(R.id.posterSection);
        layout.setLayoutParams(flp);
        layout.setOnClickListener(new NoOpClickListener(this));
        findViewById(R.id.changeImg).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * The progress dialog is shown before the thread starts, so ShareHandler or the failure path
     * has a dialog to dismiss. Without permission, the request uses code 0x21, and
     * onRequestPermissionsResult repeats this same start when permission is granted.
     */
    public final void saveWithPermission() {
        if (ContextCompat.checkSelfPermission(LearnShareActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            progressDialog = ProgressDialog.show(LearnShareActivity.this, "保存图片", "图片正在保存中，请稍等...", true);
            new Thread(saveRunnable).start();
        } else {
            ActivityCompat.requestPermissions(LearnShareActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x21);
        }
    }

    /**
     * Runs on the save thread and does nothing when no bitmap has been captured. insertImage
     * returns a content URI string, or null on failure; on null, the dialog is dismissed on the
     * main thread through handler.post and no 0x21 message is sent.
     */
    public final void saveImageToAlbum() {
        if (shareBitmap != null) {
            // A random UUID title gives each save a different name.
            String fileName = UUID.randomUUID().toString() + ".jpg";
            String imagePath = MediaStore.Images.Media.insertImage(LearnShareActivity.this.getContentResolver(),
                    shareBitmap,
                    fileName,
                    null);
            if (imagePath == null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
                return;
            }
            // The content URI is turned into a file path, which is kept for the QQ and Qzone
            // shares and also sent to the media scanner so the file gets indexed.
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse(imagePath);
            // savedImagePath is written before the message is sent, so ShareHandler reads the new
            // path.
            savedImagePath = getImagePathFromUri(uri, LearnShareActivity.this);
            Uri contentUri = Uri.fromFile(new File(savedImagePath));
            scannerIntent.setData(contentUri);
            LearnShareActivity.this.sendBroadcast(scannerIntent);
            Message message = handler.obtainMessage();
            message.what = 0x21;
            handler.sendMessage(message);
        }
    }

    /**
     * Grows posterContainer from zero scale to full size on both axes over 1000 ms.
     */
    public final void playEntranceAnimation() {
        PropertyValuesHolder scaleXValuesHolder =
                PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(1f, 1f));

        PropertyValuesHolder scaleYValuesHolder =
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(1f, 1f));

        PropertyValuesHolder alphaValuesHolder =
                PropertyValuesHolder.ofKeyframe(View.ALPHA,
                        Keyframe.ofFloat(0f, 0.20f),
                        Keyframe.ofFloat(1f, 1f));


        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(posterContainer,
                scaleXValuesHolder,
                scaleYValuesHolder);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size over a white fill, so
     * transparent areas come out white. createBitmap rejects a zero width or height, so the view
     * must already be laid out.
     */
    public final void captureView(View v) {
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        v.draw(c);
        shareBitmap = bitmap;
    }

    /**
     * Reads the DATA column of the first row behind the URI and returns it as a file path; the
     * cursor is closed before the method returns.
     */
    public final String getImagePathFromUri(Uri uri, Context ctx) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = ctx.getContentResolver().query(uri,
                projection,
                null,
                null,
                null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String imagePath = cursor.getString(column_index);
        cursor.close();
        return imagePath;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matches the 0x21 request from saveWithPermission. A denial or an empty result does
        // nothing, and any pending share flag stays set.
        if (requestCode == 0x21) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                progressDialog = ProgressDialog.show(LearnShareActivity.this, "保存图片", "图片正在保存中，请稍等...", true);
                new Thread(saveRunnable).start();
            }
        }
    }

    @Override
    public void releaseResources() {
        posterContainer.setDrawingCacheEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sharelearntime;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        // For request 10100 with one of the three listed result codes, the data is passed a second
        // time, to handleResultData, with the same listener.
        if (requestCode == 10100) {
            if (resultCode == 11103 || resultCode == 10104 || resultCode == 10103) {
                Tencent.handleResultData(data, shareListener);
            }
        }
    }
}

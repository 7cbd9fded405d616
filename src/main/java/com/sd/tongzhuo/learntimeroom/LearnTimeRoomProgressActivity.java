/*
 * Shows a two-second loading screen in which a clip drawable fills while a photo slides across,
 * then opens LearnTimeRoomListActivity with the same "type" extra and closes. The timer and
 * animation start together with the same duration, so they end together.
 */
package com.sd.tongzhuo.learntimeroom;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.CountDownTimer;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.sd.tongzhuo.utils.DensityUtil;

import com.luck.picture.lib.tools.ScreenUtils;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseLandspaceActivity;

public class LearnTimeRoomProgressActivity extends BaseLandspaceActivity {

    /**
     * Declared before timer because the timer's field initializer reads it. Moved below, the timer
     * would be built with 0.
     */
    public int durationMs = 2000;
    public String roomType;
    public CountDownTimer timer = new CountDownTimer(durationMs, 50) {
        @Override
        public void onTick(long millisUntilFinished) {
            // ClipDrawable levels run from 0 to 10000. For example, 1500 ms left gives
            // (2000-1500)/2000 = 0.25, which is level 2500.
            float progress = (float) (durationMs - millisUntilFinished) / durationMs;
            progressDrawable.setLevel((int) (progress * 10000));
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent(LearnTimeRoomProgressActivity.this, LearnTimeRoomListActivity.class);
            intent.putExtra("type", roomType);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public void releaseResources() {
        if (null != timer) {
            timer.cancel();
            // Nulled so that a later call does nothing.
            timer = null;
        }
    }

    @Override
    public void initContent() {
        roomType = getIntent().getStringExtra("type");
        // Must be set before timer.start because onTick reads it.
        progressDrawable = (ClipDrawable) ((ImageView) findViewById(R.id.progress_view)).getBackground();
        timer.start();
        ImageView photoView = (ImageView) findViewById(R.id.photo_view);
        // Slides the photo to the screen width minus 66 dp, and fillAfter keeps it there.
        TranslateAnimation ta = new TranslateAnimation(0, ScreenUtils.getScreenWidth(this) - DensityUtil.dp2px(this, 66), 0, 0);
        ta.setDuration(durationMs);
        ta.setInterpolator(new LinearInterpolator());
        ta.setFillAfter(true);
        photoView.setAnimation(ta);
        ta.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_room_progress_layout;
    }

    public ClipDrawable progressDrawable;
}

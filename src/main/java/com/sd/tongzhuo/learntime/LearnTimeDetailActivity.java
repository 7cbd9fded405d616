/*
 * Runs one study session screen that either counts up (mode 1) or counts down from a chosen number
 * of minutes (mode 2), keeping the server, three timer labels, a water-level wave and a bound
 * countdown service in step. initViews reads the launch extras and binds the views, then
 * fetchLearnInfo asks the server for the stored learn time and status and puts the screen into a
 * stopped, running, resumed or paused state. Button clicks send requests to the learn API, and the
 * success callbacks of those requests call startLearning, pauseLearning, resumeLearning or
 * stopLearning. Those four share learnedMillis, elapsedMillis, startTimeMillis and the running and
 * paused flags. An optional immersive mode swaps the top layer for a compact bottom panel three
 * seconds after the last touch, and a dialog previews, confirms or restores a custom background.
 */
package com.sd.tongzhuo.learntime;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.widget.TextViewCompat;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.api.LiveService;
import app.shared.base.learn.FinishClickClosure;
import app.shared.base.learn.ModeClickClosure;
import app.shared.base.learn.PauseDialogClickClosure;
import app.shared.base.learn.StartClickClosure;
import app.shared.base.learn.TimerControlClickClosure;
import app.shared.base.learn.ToggleClickClosure;
import app.shared.base.learn.wave.WaveHelper;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.ServiceUtil;
import com.sd.tongzhuo.utils.TimeFormatter;
import com.jaeger.library.StatusBarUtil;

import com.bumptech.glide.Glide;
import com.gelitenight.waveview.library.WaveView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.learntime.bean.LearnBgTextBean;
import com.sd.tongzhuo.learntime.bean.LearnContentResponse;
import com.sd.tongzhuo.learntime.bean.LearnInfo;
import com.sd.tongzhuo.learntime.bean.LearnInfoResponse;
import com.sd.tongzhuo.learntime.bean.LearnStartTimeResponse;
import com.sd.tongzhuo.learntime.bean.LearnStopData;
import com.sd.tongzhuo.learntime.bean.LearnStopTimeResponse;
import com.sd.tongzhuo.learntime.service.CountDownService;
import com.sd.tongzhuo.live.bean.UserLiveStatusData;
import com.sd.tongzhuo.live.bean.UserLiveStatusResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.ChooseLearnTimeBgDialog;
import com.sd.tongzhuo.widgets.CommonNoticeDialog;
import com.sd.tongzhuo.widgets.LearnTimeNoticeDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen state is held in public fields so the static click listener classes below can read and
 * change it through their activity reference.
 */
public class LearnTimeDetailActivity extends BaseActivity {
    public ImageView backButton;
    public View bgImageContainer;
    public ImageView bgImageView;
    public View bgLayerView;
    public TextView bgCopyTextView;
    public CircleImageView avatarImageView;
    public ImageView stopButton;
    public ImageView modeButton;
    public TextView bottomTimerTextView;
    public View settingsButton;
    public View toggleView;
    public View startLayout;
    public View controlPanelView;
    public TextView titleTextView;
    public TextView subtitleTextView;
    public TextView studyInfoTextView;
    public TextView mainTimerTextView;
    public TextView sideTimerTextView;
    public ImageView scaleImageView;
    public ImageView leftRotateImageView;
    public ImageView rightRotateImageView;
    public ImageView leftFadeImageView;
    public ImageView rightFadeImageView;
    public ImageView playIconView;
    public TextView tipTextView;
    /**
     * Screen size in pixels, used as the Glide override size so full-screen backgrounds are
     * decoded at display resolution.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Learning content id from the launch intent, -1 when the extra is absent; it is sent as
     * contentId in start, record and settings requests.
     */
    public int contentId;
    /**
     * True from the moment a session is started or found active until stopLearning clears it; the
     * click listeners branch on it first.
     */
    public boolean running;
    /**
     * Marks a running session whose timer is halted; stopLearning resets it to false.
     */
    public boolean paused;
    /**
     * Immersive mode: while true, a running, unpaused session switches to the compact panel three
     * seconds after the last touch.
     */
    public boolean inMode;
    /**
     * True while a custom background is shown; loadBackground and showDefaultBackground set it,
     * and it picks shadowed versus plain drawables and which top layer comes back on touch.
     */
    public boolean hasCustomBg;
    /**
     * Set by hideControlsRunnable and cleared when a touch or the end of the countdown brings the
     * top layer back.
     */
    public boolean controlsHidden;
    /**
     * When set by the launch intent and the server reports status 1, fetchLearnInfo starts the
     * session at once without a click.
     */
    public boolean quickStart;
    public int bgId;
    public String bgText;
    public String bgUrl;
    public ImageView pauseButton;
    public int learnMode;
    /**
     * Wall-clock time of the latest start or resume; in mode 1 each tick adds the time since it to
     * elapsedMillis.
     */
    public long startTimeMillis;
    /**
     * Snapshot of learnedMillis taken at each start, pause and resume, so time spent paused is
     * never counted.
     */
    public long elapsedMillis;
    /**
     * In mode 1 the time studied so far, capped at eight hours; in mode 2 the time left on the
     * countdown, because the countdown tick writes the remaining time here.
     */
    public long learnedMillis;
    /**
     * Read from shared preferences; -1 when the key is missing.
     */
    public long userId;
    public Handler timerHandler = new Handler();
    /**
     * Mode 1 tick: recomputes learnedMillis from the snapshot plus the wall clock instead of
     * adding a second, so late ticks do not drift. Example: elapsedMillis 3,590,000 and 10,000 ms
     * since startTimeMillis give 3,600,000, which crosses the hour and shows the rest state once.
     */
    public Runnable timerTicker = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the tick loop; resumeLearning posts the runnable
            // again.
            if (paused)
                return;
            // Keeping the previous value makes the hour check fire only on the tick that crosses
            // it, not on every later tick.
            long previousMillis = learnedMillis;
            learnedMillis = elapsedMillis + System.currentTimeMillis() - startTimeMillis;
            // show the rest hint once the first hour is passed
            if (previousMillis < 3600000 && learnedMillis >= 3600000) {
                showRestState();
            }
            // the wave is full after eight hours
            float progress = ((float) learnedMillis / (float) (60 * 60 * 1000 * 8));
            // Clamp the wave level at 1; for example four hours, 14,400,000 ms out of 28,800,000,
            // gives 0.5.
            if (!(progress < 1.0)) {
                progress = 1;
            }
            waveController.updateWaterLevel(progress);
            // Cap the shown time at eight hours so the labels never pass it.
            if (learnedMillis >= 60 * 60 * 1000 * 8) {
                learnedMillis = 60 * 60 * 1000 * 8;
            }
            mainTimerTextView.setText(TimeFormatter.format(learnedMillis));
            sideTimerTextView.setText(TimeFormatter.format(learnedMillis));
            bottomTimerTextView.setText(TimeFormatter.format(learnedMillis));
            // At the cap the loop stops for good: hideStopControls removes the ticker and hides
            // the pause and stop buttons; otherwise the next tick is queued one second out.
            if (learnedMillis >= 60 * 60 * 1000 * 8) {
                hideStopControls();
            } else {
                timerHandler.postDelayed(this, 1000);
            }
        }
    };
    public Handler hideHandler = new Handler();
    /**
     * Switches to the compact view: start bar and background layer hidden, bottom panel with its
     * own timer label shown. It does nothing when already switched, not running or paused, so a
     * hide still queued from before a pause has no effect.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (!controlsHidden && running && !paused) {
                startLayout.setVisibility(View.GONE);
                bgLayerView.setVisibility(View.GONE);
                controlPanelView.setVisibility(View.VISIBLE);
                controlsHidden = true;
            }
        }
    };
    /**
     * Mode 2 on-screen countdown; null whenever none is active, and startCountDownTimer cancels
     * the previous one before creating another.
     */
    public CountDownTimer countDownTimer;
    public long remainingMillis;
    /**
     * Countdown length from the intent extra "min", read only in mode 2; otherwise it stays 0.
     */
    public int countDownMinutes;
    /**
     * Minutes reported by the server after a type 1 record; requestStopLearnTime uses a local
     * variable of the same name instead.
     */
    public int studyMinutes;
    public WaveHelper waveController;
    /**
     * Stores the bound CountDownService so pause and resume can cancel or restart its countdown;
     * the field is null until the bind completes, which is why callers check it first.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CountDownService.LocalBinder binder = (CountDownService.LocalBinder) service;
            countDownService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public CountDownService countDownService;
    /**
     * Set once startCountDownService has asked to bind; releaseResources unbinds only when this
     * and bindSucceeded are both true.
     */
    public boolean serviceBound;
    /**
     * Result of bindService, false when the system refused the bind.
     */
    public boolean bindSucceeded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_detail;
    }

    @Override
    public void initViews() {
        // Keeps the display on for as long as this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        // The stored user id is needed by fetchLearnInfo, the start requests and the live status
        // check.
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1L);
        Intent intent = getIntent();
        quickStart = intent.getBooleanExtra("quickStart", false);
        contentId = intent.getIntExtra("contentId", -1);
        String learnContent = intent.getStringExtra("learnContent");
        bgId = intent.getIntExtra("bgId", 70);
        bgText = intent.getStringExtra("bgText");
        bgUrl = intent.getStringExtra("bgUrl");
        inMode = intent.getBooleanExtra("inMode", false);
        learnMode = intent.getIntExtra("mode", 1);
        // Only a countdown needs a length, so the extra is ignored in other modes.
        if (learnMode == 2) {
            countDownMinutes = intent.getIntExtra("min", 0);
        }
        // 70 is the id of the default background
        hasCustomBg = bgId != 70;
        backButton = (ImageView) findViewById(R.id.activity_learn_detail_back);
        modeButton = (ImageView) findViewById(R.id.activity_learn_detail_mode);
        settingsButton = findViewById(R.id.activity_learn_detail_setting);
        avatarImageView = (CircleImageView) findViewById(R.id.activity_learn_detail_head);
        toggleView = findViewById(R.id.activity_learn_detail_style);
        startLayout = findViewById(R.id.activity_learn_detail_status_bar);
        playIconView = (ImageView) findViewById(R.id.activity_learn_detail_iv_play);
        tipTextView = (TextView) findViewById(R.id.activity_learn_detail_tv_tip);
        titleTextView = (TextView) findViewById(R.id.activity_learn_detail_tv_study_time);
        titleTextView.setText(learnContent);
        sideTimerTextView = (TextView) findViewById(R.id.activity_learn_detail_tv_start_wave);
        pauseButton = (ImageView) findViewById(R.id.activity_learn_detail_pause);
        // Uniform auto-size shrinks the text so long times such as hours fit inside the label.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(sideTimerTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        WaveView waterWave = (WaveView) findViewById(R.id.activity_learn_detail_wave);
        // WaveHelper drives the WaveView's animation and water level for the rest of the session.
        waveController = new WaveHelper(waterWave);
        waterWave.setBorder(0, 0);
        // Two translucent shades of one yellow, given as ARGB hex strings.
        waterWave.setWaveColor(Color.parseColor("#40FED200"), Color.parseColor("#80FED200"));
        scaleImageView = (ImageView) findViewById(R.id.activity_learn_detail_iv_wait);
        leftFadeImageView = (ImageView) findViewById(R.id.activity_learn_detail_iv_wait_circle_1);
        rightFadeImageView = (ImageView) findViewById(R.id.activity_learn_detail_iv_wait_circle_2);
        leftRotateImageView = (ImageView) findViewById(R.id.activity_learn_detail_iv_body_left);
        rightRotateImageView = (ImageView) findViewById(R.id.activity_learn_detail_iv_body_right);
        // Each listener keeps this activity so its static click handler can reach the shared
        // fields.
        findViewById(R.id.activity_learn_detail_back).setOnClickListener(new FinishClickListener(this));
        pauseButton.setOnClickListener(new TimerControlClickListener(this));
        bgLayerView = findViewById(R.id.activity_learn_detail_layer);
        bgImageView = (ImageView) findViewById(R.id.activity_learn_detail_background);
        bgImageContainer = findViewById(R.id.iv_bg);
        mainTimerTextView = (TextView) findViewById(R.id.activity_learn_detail_tv_time);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(mainTimerTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        bgCopyTextView = (TextView) findViewById(R.id.activity_learn_detail_copy);
        bgCopyTextView.setText(bgText);
        studyInfoTextView = (TextView) findViewById(R.id.activity_learn_detail_tv_study);
        studyInfoTextView.setText(learnContent);
        stopButton = (ImageView) findViewById(R.id.activity_learn_detail_stop);
        // A custom background also restyles the buttons, status bar and avatar.
        if (hasCustomBg) {
            loadBackground(bgUrl);
        }
        // The toggle shows its active drawable in immersive mode, otherwise the variant that
        // matches the background.
        if (inMode) {
            toggleView.setBackgroundResource(R.drawable.select_learn_mode_bg_active);
        } else {
            toggleView.setBackgroundResource(hasCustomBg ? R.drawable.select_learn_mode_bg : R.drawable
                    .select_learn_mode_bg_no_shadow);
        }
        controlPanelView = findViewById(R.id.activity_learn_detail_bottom);
        bottomTimerTextView = (TextView) findViewById(R.id.activity_learn_detail_bottom_time);
        subtitleTextView = (TextView) findViewById(R.id.activity_learn_detail_bottom_title);
        subtitleTextView.setText(learnContent);
        stopButton.setOnClickListener(new StartClickListener(this));
        modeButton.setOnClickListener(new ModeClickListener(this));
        settingsButton.setOnClickListener(new PauseDialogClickListener(this));
        toggleView.setOnClickListener(new ToggleClickListener(this));
        // Last step, because the response callback writes to the views bound above.
        fetchLearnInfo();
    }

    @Override
    public void initStatusBar() {
        // Starts in light status bar mode; loadBackground switches to dark mode over a custom
        // image.
        StatusBarUtil.setTranslucentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // On finger lift in immersive mode the top layer comes back if it was hidden, and
                // a new hide is scheduled three seconds later.
                if (inMode) {
                    if (controlsHidden) {
                        controlPanelView.setVisibility(View.GONE);
                        if (hasCustomBg) {
                            bgLayerView.setVisibility(View.VISIBLE);
                        } else {
                            // Brings back whichever layer matches the background: the background
                            // layer for a custom image, the start bar for the default one.
                            startLayout.setVisibility(View.VISIBLE);
                        }
                        controlsHidden = false;
                    }
                    // Removing first keeps at most one hide pending, so the three seconds always
                    // count from the latest lift.
                    hideHandler.removeCallbacks(hideControlsRunnable);
                    hideHandler.postDelayed(hideControlsRunnable, 3000);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Cancelling on finger down keeps the controls on screen while the finger is held;
                // the lift schedules the hide again.
                if (inMode && !controlsHidden) {
                    hideHandler.removeCallbacks(hideControlsRunnable);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Loads the stored learn time and status for userId and sets the screen state from them; a
     * failure, a non-zero code or missing data leaves the screen in its initial stopped state.
     */
    public final void fetchLearnInfo() {
        LearnApi api = ApiClient.getInstance().create(LearnApi.class);
        api.getLearnInfo(userId).enqueue(new Callback<LearnInfoResponse>() {
            @Override
            public void onResponse(Call<LearnInfoResponse> call, Response<LearnInfoResponse> response) {
                LearnInfoResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    LearnInfo data = body.getData();
                    if (data != null) {
                        if (learnMode == 1) {
                            // The server value is multiplied by 1000 into milliseconds, so it is
                            // in seconds.
                            learnedMillis = (long) data.getLearnTime() * 1000;
                        } else if (learnMode == 2) {
                            // Mode 2 keeps the time left. Example: 25 minutes and 600 seconds
                            // learned give 1,500,000 - 600,000 = 900,000 ms; anything past the
                            // full length is clamped to 0.
                            learnedMillis = countDownMinutes * 60 * 1000 - (long) data.getLearnTime() * 1000;
                            if (learnedMillis <= 0) {
                                learnedMillis = 0;
                            }
                        }
                        switch (data.getLearnStatus()) {
                            // Status 1: not running; the stored time is shown and, on a quick
                            // start, the server is asked to start at once.
                            case 1:
                                running = false;
                                mainTimerTextView.setText(TimeFormatter.format(learnedMillis));
                                sideTimerTextView.setText(TimeFormatter.format(learnedMillis));
                                if (quickStart) {
                                    requestResumeLearn();
                                }
                                break;
                            // Status 2: timing resumes from learnedMillis, and in mode 1 a session
                            // already past one hour goes straight to the rest state.
                            case 2:
                                running = true;
                                startLearning();
                                if (learnMode == 1 && learnedMillis >= (60 * 60 * 1000)) {
                                    showRestState();
                                }
                                break;
                            // Status 13: the wave restarts, the resumed look and timer are
                            // applied, and in mode 2 the service is restarted with the remaining
                            // time.
                            case 13:
                                running = true;
                                resetWave();
                                resumeLearning();
                                if (learnMode == 2) {
                                    startCountDownService(learnedMillis);
                                }
                                break;
                            // Status 12: the stored time is shown with a fixed wave level, then
                            // the screen is paused and the paused dialog opened.
                            case 12:
                                running = true;
                                mainTimerTextView.setText(TimeFormatter.format(learnedMillis));
                                sideTimerTextView.setText(TimeFormatter.format(learnedMillis));
                                float progress = 0;
                                if (learnMode == 1) {
                                    // Mode 1 measures against eight hours: two hours gives
                                    // 7,200,000 / 28,800,000 = 0.25.
                                    progress = ((float) learnedMillis / (float) (60 * 60 * 1000 * 8));
                                } else if (learnMode == 2) {
                                    // Mode 2 measures learned seconds against the full countdown:
                                    // 600 of 25 minutes gives 600 / 1500 = 0.4.
                                    progress = ((float) data.getLearnTime() / (countDownMinutes * 60.0F));
                                }
                                if (!(progress < 1.0)) {
                                    progress = 1;
                                }
                                // The wave animation restarts first, then the level is fixed and
                                // pauseLearning pauses the wave at that level.
                                resetWave();
                                waveController.setWaterLevel(progress);
                                pauseLearning();
                                showPauseDialog();
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LearnInfoResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Begins timing from learnedMillis by snapshotting it with the current wall clock. Mode 1
     * queues the first tick one second out; mode 2 starts the on-screen countdown and restarts the
     * service with the same remaining time.
     */
    public final void startLearning() {
        running = true;
        pauseButton.setImageResource(R.drawable.icon_pause);
        stopButton.setImageResource(R.drawable.icon_stop);
        startTimeMillis = System.currentTimeMillis();
        elapsedMillis = learnedMillis;
        if (learnMode == 1) {
            timerHandler.postDelayed(timerTicker, 1000);
        } else if (learnMode == 2) {
            startCountDownTimer(elapsedMillis);
            startCountDownService(elapsedMillis);
        }
        // Restarts the wave animation from scratch for the new run.
        resetWave();
        // In immersive mode the switch to the compact panel is scheduled three seconds after
        // starting.
        if (inMode) {
            hideHandler.removeCallbacks(hideControlsRunnable);
            hideHandler.postDelayed(hideControlsRunnable, 3000);
        }
    }

    /**
     * Tears down the timer, wave and animations and clears running and paused; it neither stops
     * the service nor contacts the server, so each caller does that itself.
     */
    public final void stopLearning() {
        if (learnMode == 1) {
            timerHandler.removeCallbacks(timerTicker);
        } else if (learnMode == 2) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
        playIconView.setImageResource(R.drawable.ic_play);
        running = false;
        paused = false;
        // The wave animation is cancelled, then the wave is cleared.
        waveController.cancel();
        waveController.clear();
        stopScaleAnimation();
        scaleImageView.setVisibility(View.GONE);
        stopFadeAnimations();
        leftFadeImageView.setVisibility(View.GONE);
        rightFadeImageView.setVisibility(View.GONE);
        stopRotateAnimations();
        leftRotateImageView.setVisibility(View.GONE);
        rightRotateImageView.setVisibility(View.GONE);
        // Drops any pending switch to the compact panel so it cannot fire after the session ends.
        if (inMode) {
            hideHandler.removeCallbacks(hideControlsRunnable);
        }
    }

    /**
     * Freezes the session in its current place and switches to the paused look: the continue and
     * finish icons and the scaling figure.
     */
    public final void pauseLearning() {
        playIconView.setImageResource(R.drawable.ic_pause);
        showTip(1);
        pauseButton.setImageResource(R.drawable.icon_continue);
        stopButton.setImageResource(R.drawable.icon_finish);
        paused = true;
        // The snapshot is what resumeLearning continues from.
        elapsedMillis = learnedMillis;
        // Only mode 2 needs an explicit cancel here; in mode 1 the next tick sees paused and
        // returns without reposting.
        if (learnMode == 2) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
        waveController.pause();
        stopFadeAnimations();
        leftFadeImageView.setVisibility(View.GONE);
        rightFadeImageView.setVisibility(View.GONE);
        stopRotateAnimations();
        leftRotateImageView.setVisibility(View.GONE);
        rightRotateImageView.setVisibility(View.GONE);
        scaleImageView.setVisibility(View.VISIBLE);
        startScaleAnimation();
        // The service's own countdown is halted in step with the screen's.
        if (learnMode == 2) {
            if (countDownService != null) {
                countDownService.cancelCountDown();
            }
        }
        // Controls stay visible while paused.
        if (inMode) {
            hideHandler.removeCallbacks(hideControlsRunnable);
        }
    }

    /**
     * Continues from the pause snapshot and brings back the running look, the rotating figures and
     * the tick loop or countdown.
     */
    public final void resumeLearning() {
        playIconView.setImageResource(2131689626);
        showTip(2);
        pauseButton.setImageResource(R.drawable.icon_pause);
        stopButton.setImageResource(R.drawable.icon_stop);
        paused = false;
        // Resetting the start time leaves the paused span out: paused at 1,200,000 ms and resumed
        // five minutes later, the first tick shows 1,201,000.
        startTimeMillis = System.currentTimeMillis();
        elapsedMillis = learnedMillis;
        if (learnMode == 1) {
            timerHandler.postDelayed(timerTicker, 1000);
        } else if (learnMode == 2) {
            // In mode 2 the snapshot is the remaining time, so the new countdown runs for exactly
            // what was left.
            startCountDownTimer(elapsedMillis);
        }
        waveController.start();
        stopScaleAnimation();
        scaleImageView.setVisibility(View.GONE);
        leftRotateImageView.setVisibility(View.VISIBLE);
        rightRotateImageView.setVisibility(View.VISIBLE);
        startRotateAnimations();
        if (learnMode == 2) {
            if (countDownService != null) {
                countDownService.restartCountDown();
            }
        }
        if (inMode) {
            hideHandler.removeCallbacks(hideControlsRunnable);
            hideHandler.postDelayed(hideControlsRunnable, 3000);
        }
    }

    /**
     * Posts a type 13 record with the content name, user and content id; on success it moves the
     * screen into the paused state and opens the paused dialog. The pause and stop buttons call it
     * while a session runs unpaused.
     */
    public final void requestStartLearn() {
        JSONObject params = new JSONObject();
        try {
            params.put("type", 13);
            params.put("studyInfoName", studyInfoTextView.getText());
            params.put("userId", userId);
            params.put("contentId", contentId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String json = params.toString();
        // The JSON text is sent as a UTF-8 application/json body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LearnApi api = ApiClient.getInstance().create(LearnApi.class);
        api.startLearn(body).enqueue(new Callback<LearnStartTimeResponse>() {
            @Override
            public void onResponse(Call<LearnStartTimeResponse> call, Response<LearnStartTimeResponse> response) {
                LearnStartTimeResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    pauseLearning();
                    showPauseDialog();
                }
            }

            @Override
            public void onFailure(Call<LearnStartTimeResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Posts a type 11 record and, on success, starts timing from the current learnedMillis; it
     * runs after the live status check or on a quick start.
     */
    public final void requestResumeLearn() {
        JSONObject params = new JSONObject();
        try {
            params.put("type", 11);
            params.put("studyInfoName", studyInfoTextView.getText());
            params.put("userId", userId);
            params.put("contentId", contentId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String json = params.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LearnApi api = ApiClient.getInstance().create(LearnApi.class);
        api.startLearn(body).enqueue(new Callback<LearnStartTimeResponse>() {
            @Override
            public void onResponse(Call<LearnStartTimeResponse> call, Response<LearnStartTimeResponse> response) {
                LearnStartTimeResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    startLearning();
                }
            }

            @Override
            public void onFailure(Call<LearnStartTimeResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Ends the session through the stop endpoint, which takes no body. On success it stops timing,
     * stops the service in mode 2 and shows the minutes the server reports, 0 when no data comes
     * back.
     */
    public final void requestStopLearnTime() {
        LearnApi api = ApiClient.getInstance().create(LearnApi.class);
        api.stopLearnTime().enqueue(new Callback<LearnStopTimeResponse>() {
            @Override
            public void onResponse(Call<LearnStopTimeResponse> call, Response<LearnStopTimeResponse> response) {
                LearnStopTimeResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    stopLearning();
                    if (learnMode == 2) {
                        Intent intent = new Intent(LearnTimeDetailActivity.this, CountDownService.class);
                        stopService(intent);
                    }
                    LearnStopData data = body.getData();
                    int studyMinutes = 0;
                    if (data != null) {
                        studyMinutes = data.getStudyMinutes();
                    }
                    showStudyDurationDialog(studyMinutes);
                }
            }

            @Override
            public void onFailure(Call<LearnStopTimeResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Posts a record of the given type for the content id. The success handler acts only on type
     * 1, which ends the session and shows its duration, and type 14, which resumes; other types
     * get no follow-up.
     */
    public final void postLearnRecord(final int type, int id) {
        JSONObject params = new JSONObject();
        try {
            params.put("studyInfoName", studyInfoTextView.getText());
            params.put("type", type);
            params.put("userId", userId);
            params.put("contentId", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String json = params.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LearnApi api = ApiClient.getInstance().create(LearnApi.class);
        api.stopLearn(body).enqueue(new Callback<LearnStopTimeResponse>() {
            @Override
            public void onResponse(Call<LearnStopTimeResponse> call, Response<LearnStopTimeResponse> response) {
                LearnStopTimeResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    if (type == 1) {
                        LearnStopData data = body.getData();
                        // Stored in the field so the figure stays available after the callback.
                        studyMinutes = data != null ? data.getStudyMinutes() : 0;
                        stopLearning();
                        if (learnMode == 1) {
                            showStudyDurationDialog(studyMinutes);
                        } else if (learnMode == 2) {
                            showStudyDurationDialog(countDownMinutes);
                        }
                    } else if (type == 14) {
                        resumeLearning();
                    }
                }
            }

            @Override
            public void onFailure(Call<LearnStopTimeResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Shows one of three fixed messages: 1 on pause, 2 on resume, 3 at the rest state; any other
     * value keeps the current text. The tip is hidden four seconds later.
     */
    public final void showTip(int status) {
        if (status == 1) {
            tipTextView.setText("主人，学习是快乐的!");
        } else if (status == 2) {
            tipTextView.setText("主人，你终于回来了!");
        } else if (status == 3) {
            tipTextView.setText("主人，要休息一下啦!");
        }
        tipTextView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tipTextView.setVisibility(View.GONE);
            }
        }, 4000);
    }

    /**
     * Rest state: the rotating figures give way to two fading circles and the rest tip.
     */
    public final void showRestState() {
        playIconView.setImageResource(R.drawable.ic_start);
        showTip(3);
        stopRotateAnimations();
        leftRotateImageView.setVisibility(View.GONE);
        rightRotateImageView.setVisibility(View.GONE);
        leftFadeImageView.setVisibility(View.VISIBLE);
        rightFadeImageView.setVisibility(View.VISIBLE);
        startFadeAnimations();
    }

    /**
     * Opens the background chooser. Picking an item only previews it; confirming stores it and
     * posts it to the server, and cancelling restores the stored bgId, bgUrl and bgText.
     */
    public final void showChooseBgDialog() {
        ChooseLearnTimeBgDialog dialog = new ChooseLearnTimeBgDialog();
        dialog.setSelectedId(bgId);
        dialog.setListener(new ChooseLearnTimeBgDialog.BgSelectListener() {
            @Override
            public void onBgSelected(LearnBgTextBean textBean) {
                // Choosing the default id reverts the screen only if a custom background is
                // showing; otherwise it is already default.
                if (textBean.getId() == 70) {
                    if (hasCustomBg) {
                        showDefaultBackground();
                    }
                } else {
                    // With a custom background already shown, only the images need swapping; from
                    // the default, loadBackground also restyles the chrome.
                    if (hasCustomBg) {
                        Glide.with(LearnTimeDetailActivity.this)
                                .load(textBean.getBackgroundUrl())
                                .override(screenWidth, screenHeight)
                                .into(bgImageView);
                        Glide.with(LearnTimeDetailActivity.this)
                                .load(textBean.getBackgroundUrl())
                                .override(DensityUtil.dp2px(LearnTimeDetailActivity.this, 30),
                                        DensityUtil.dp2px(LearnTimeDetailActivity.this, 30))
                                .into(avatarImageView);
                    } else {
                        loadBackground(textBean.getBackgroundUrl());
                    }
                    bgCopyTextView.setText(textBean.getCopy());
                }
            }

            // Only a confirmed choice updates bgId and bgUrl, which cancel then restores from; it
            // is posted along with the current immersive flag.
            @Override
            public void onBgConfirmed(LearnBgTextBean textBean) {
                bgId = textBean.getId();
                bgUrl = textBean.getBackgroundUrl();
                postBgSettings(textBean.getBackgroundUrl(), textBean.getCopy(), inMode);
            }

            @Override
            public void cancel() {
                if (bgId == 70) {
                    if (hasCustomBg) {
                        showDefaultBackground();
                    }
                } else {
                    if (hasCustomBg) {
                        Glide.with(LearnTimeDetailActivity.this)
                                .load(bgUrl)
                                .override(screenWidth, screenHeight)
                                .into(bgImageView);
                        Glide.with(LearnTimeDetailActivity.this)
                                .load(bgUrl)
                                .override(DensityUtil.dp2px(LearnTimeDetailActivity.this, 30),
                                        DensityUtil.dp2px(LearnTimeDetailActivity.this, 30))
                                .into(avatarImageView);
                    } else {
                        loadBackground(bgUrl);
                    }
                    bgCopyTextView.setText(bgText);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "ChooseLearnTimeBgDialog");
    }

    /**
     * Sends the background url, copy and immersive flag (as "steep") for this content id; the
     * response code is read but nothing on screen changes. With org.json, putting a null value
     * removes the key, so null url or copy is left out of the body.
     */
    public final void postBgSettings(String url, String copy, boolean mode) {
        JSONObject params = new JSONObject();
        try {
            params.put("backgroundUrl", url);
            params.put("copy", copy);
            params.put("steep", mode);
            params.put("id", contentId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String json = params.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LearnApi api = ApiClient.getInstance().create(LearnApi.class);
        api.updateBgSettings(body).enqueue(new Callback<LearnContentResponse>() {
            @Override
            public void onResponse(Call<LearnContentResponse> call, Response<LearnContentResponse> response) {
                LearnContentResponse body = response.body();
                if (body != null) {
                    body.getCode();
                }
            }

            @Override
            public void onFailure(Call<LearnContentResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Counterpart of loadBackground: hides the image, uses the light status bar and plain
     * drawables, shows the launcher icon as avatar and the start bar instead of the background
     * layer.
     */
    public final void showDefaultBackground() {
        bgImageView.setVisibility(View.GONE);
        bgImageContainer.setVisibility(View.GONE);
        StatusBarUtil.setLightMode(this);

        backButton.setImageResource(R.drawable.ic_back_no_shadow);
        modeButton.setImageResource(R.drawable.ic_study_log);
        settingsButton.setBackgroundResource(R.drawable.select_learn_mode_bg_no_shadow);
        Glide.with(this)
                .load(R.drawable.ic_launcher)
                .into(avatarImageView);
        if (inMode) {
            toggleView.setBackgroundResource(R.drawable.select_learn_mode_bg_active);
        } else {
            toggleView.setBackgroundResource(R.drawable.select_learn_mode_bg_no_shadow);
        }
        startLayout.setVisibility(View.VISIBLE);
        bgLayerView.setVisibility(View.GONE);
        hasCustomBg = false;
    }

    /**
     * Loads the image at screen size behind the content and again at 30 dp as the avatar, switches
     * to the dark status bar and shadowed drawables, and shows the background layer instead of the
     * start bar.
     */
    public final void loadBackground(String url) {
        Glide.with(this)
                .load(url)
                .override(screenWidth, screenHeight)
                .into(bgImageView);
        bgImageView.setVisibility(View.VISIBLE);
        bgImageContainer.setVisibility(View.VISIBLE);
        StatusBarUtil.setDarkMode(this);

        backButton.setImageResource(R.drawable.ic_back);
        modeButton.setImageResource(R.drawable.ic_study_log_shadow);
        settingsButton.setBackgroundResource(R.drawable.select_learn_mode_bg);
        Glide.with(this)
                .load(url)
                .override(DensityUtil.dp2px(this, 30),
                        DensityUtil.dp2px(this, 30))
                .into(avatarImageView);
        if (inMode) {
            toggleView.setBackgroundResource(R.drawable.select_learn_mode_bg_active);
        } else {
            toggleView.setBackgroundResource(R.drawable.select_learn_mode_bg);
        }
        startLayout.setVisibility(View.GONE);
        bgLayerView.setVisibility(View.VISIBLE);
        hasCustomBg = true;
    }

    /**
     * Confirming posts a type 14 record, which resumes timing on success.
     */
    public final void showPauseDialog() {
        CommonNoticeDialog commonNoticeDialog = new CommonNoticeDialog(this);
        commonNoticeDialog.setTitleText("暂停中");
        commonNoticeDialog.setContentText("继续计时");
        commonNoticeDialog.setConfirmListener(new CommonNoticeDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                postLearnRecord(14, contentId);
            }
        });
        commonNoticeDialog.show();
        // Width is set after show(): 80% of the display width, so 1080 px gives 864 px.
        WindowManager.LayoutParams params = commonNoticeDialog.getWindow().getAttributes();
        Display d = getWindowManager().getDefaultDisplay();
        params.width = (int) (d.getWidth() * 0.8);
        commonNoticeDialog.getWindow().setAttributes(params);
    }

    /**
     * Formats the minutes as hours and minutes when they reach an hour: 135 gives 2 and 15, while
     * 45 stays 45 minutes. Confirming opens the share screen and closes this one.
     */
    public final void showStudyDurationDialog(int minutes) {
        CommonNoticeDialog noticeDialog = new CommonNoticeDialog(this);
        String content = "";
        if (minutes >= 60) {
            int hour = minutes / 60;
            int minute = minutes % 60;
            content = hour + "小时" + minute + "分钟";
        } else {
            content = minutes + "分钟";
        }
        noticeDialog.setTitleText("本次专注时长" + content);
        noticeDialog.setContentText("确定");
        noticeDialog.setConfirmListener(new CommonNoticeDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                openShareAndFinish();
            }
        });
        noticeDialog.show();
    }

    /**
     * Passes bgUrl only when a custom background is showing, then finishes so back does not return
     * to this finished session.
     */
    public final void openShareAndFinish() {
        Intent intent = new Intent(LearnTimeDetailActivity.this, LearnTimeDoneShareActivity.class);
        if (hasCustomBg) {
            intent.putExtra("bgUrl", bgUrl);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Counts millis down in one-second steps, with at most one countdown at a time since any
     * previous one is cancelled first.
     */
    public final void startCountDownTimer(long millis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // learnedMillis also gets the remaining time so pauseLearning's snapshot resumes
                // at the right point.
                remainingMillis = millisUntilFinished;
                learnedMillis = millisUntilFinished;
                mainTimerTextView.setText(TimeFormatter.format(remainingMillis));
                sideTimerTextView.setText(TimeFormatter.format(remainingMillis));
                bottomTimerTextView.setText(TimeFormatter.format(remainingMillis));
                // The wave fills as time runs out: 900,000 ms left of 25 minutes gives 1 - 0.6 =
                // 0.4; the result is clamped to the 0 to 1 range.
                float progress = 1.0f - ((float) learnedMillis / (float) (countDownMinutes * 60 * 1000));
                if (!(progress < 1.0)) {
                    progress = 1;
                }
                if (progress < 0) {
                    progress = 0;
                }
                waveController.updateWaterLevel(progress);
            }

            @Override
            public void onFinish() {
                // Drops the reference so no later cancel touches a finished timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                remainingMillis = 0;
                learnedMillis = 0;
                mainTimerTextView.setText(TimeFormatter.format(remainingMillis));
                sideTimerTextView.setText(TimeFormatter.format(remainingMillis));
                bottomTimerTextView.setText(TimeFormatter.format(remainingMillis));
                // A countdown ending in the compact view brings the top layer back so the end
                // dialog is not left behind the panel.
                if (inMode) {
                    if (controlsHidden) {
                        hideHandler.removeCallbacks(hideControlsRunnable);
                        controlPanelView.setVisibility(View.GONE);
                        if (hasCustomBg) {
                            bgLayerView.setVisibility(View.VISIBLE);
                        } else {
                            startLayout.setVisibility(View.VISIBLE);
                        }
                        controlsHidden = false;
                    }
                }
                // Ends the session with a type 1 record; its success shows the full countdown
                // length.
                postLearnRecord(1, contentId);
            }
        }.start();
    }

    /**
     * Stretches the figure vertically to 1.5 times while its width stays the same, around its
     * top-left corner, every 2 s without end.
     */
    public final void startScaleAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1, 1, 1, 1.5f);
        animation.setDuration(2000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        scaleImageView.startAnimation(animation);
    }

    public final void stopScaleAnimation() {
        if (scaleImageView.getAnimation() != null) {
            scaleImageView.clearAnimation();
        }
    }

    /**
     * The left circle fades in over 3 s and the right over 2 s after a 1 s delay, so the two pulse
     * out of phase.
     */
    public final void startFadeAnimations() {
        AlphaAnimation leftAnimation = new AlphaAnimation(0, 1);
        leftAnimation.setDuration(3000);
        leftAnimation.setRepeatCount(Animation.INFINITE);
        leftFadeImageView.startAnimation(leftAnimation);
        AlphaAnimation rightAnimation = new AlphaAnimation(0, 1);
        rightAnimation.setDuration(2000);
        rightAnimation.setRepeatCount(Animation.INFINITE);
        rightAnimation.setStartOffset(1000);
        rightFadeImageView.startAnimation(rightAnimation);
    }

    public final void stopFadeAnimations() {
        if (leftFadeImageView.getAnimation() != null) {
            leftFadeImageView.clearAnimation();
        }
        if (rightFadeImageView.getAnimation() != null) {
            rightFadeImageView.clearAnimation();
        }
    }

    /**
     * Swings each figure from -15 to 10 degrees and back every 1.5 s; the left one pivots on its
     * bottom-left corner, the right one on its top-left corner.
     */
    public final void startRotateAnimations() {
        RotateAnimation leftAnimation = new RotateAnimation(-15
                , 10
                , RotateAnimation.RELATIVE_TO_SELF
                , 0
                , RotateAnimation.RELATIVE_TO_SELF
                , 1);
        leftAnimation.setDuration(1500);
        leftAnimation.setRepeatMode(Animation.REVERSE);
        leftAnimation.setRepeatCount(Animation.INFINITE);
        leftRotateImageView.setAnimation(leftAnimation);
        RotateAnimation rightAnimation = new RotateAnimation(-15
                , 10
                , RotateAnimation.RELATIVE_TO_SELF
                , 0
                , RotateAnimation.RELATIVE_TO_SELF
                , 0);
        rightAnimation.setDuration(1500);
        rightAnimation.setRepeatMode(Animation.REVERSE);
        rightAnimation.setRepeatCount(Animation.INFINITE);
        rightRotateImageView.startAnimation(rightAnimation);
    }

    /**
     * Clears only when an animation is attached.
     */
    public final void stopRotateAnimations() {
        if (leftRotateImageView.getAnimation() != null) {
            leftRotateImageView.clearAnimation();
        }
        if (rightRotateImageView.getAnimation() != null) {
            rightRotateImageView.clearAnimation();
        }
    }

    /**
     * Ends the session without a duration dialog: on success it stops timing, stops the service in
     * mode 2 and goes straight to the share screen.
     */
    public final void finishLearningContent() {
        LearnApi api = ApiClient.getInstance().create(LearnApi.class);
        api.finishLearn().enqueue(new Callback<LearnContentResponse>() {
            @Override
            public void onResponse(Call<LearnContentResponse> call, Response<LearnContentResponse> response) {
                LearnContentResponse body = response.body();
                if (body != null) {
                    int code = body.getCode();
                    if (code == 0) {
                        stopLearning();
                        if (learnMode == 2) {
                            Intent intent = new Intent(LearnTimeDetailActivity.this, CountDownService.class);
                            stopService(intent);
                        }
                        openShareAndFinish();
                    }
                }
            }

            @Override
            public void onFailure(Call<LearnContentResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Mode 2's end choice: abandoning finishes the content, keeping ends the session with the stop
     * endpoint, and cancel leaves everything running.
     */
    public final void showNoticeDialog() {
        LearnTimeNoticeDialog dialog = new LearnTimeNoticeDialog();
        dialog.setListener(new LearnTimeNoticeDialog.NoticeListener() {
            @Override
            public void onAbandon() {
                finishLearningContent();
            }

            @Override
            public void onKeep() {
                requestStopLearnTime();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), "LearnTimeNoticeDialog");
    }

    /**
     * The order matters: reset the wave, rebuild its animation, then start it.
     */
    public final void resetWave() {
        waveController.reset();
        waveController.initAnimation();
        waveController.start();
    }

    /**
     * Runs at the eight-hour cap: no more ticks, and no pause or stop button to press.
     */
    public final void hideStopControls() {
        timerHandler.removeCallbacks(timerTicker);
        stopButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
    }

    @Override
    public void releaseResources() {
        // Posts a MessageEvent with code 21 on the default EventBus for subscribers elsewhere.
        EventBus.getDefault().post(new MessageEvent(21));
        // Both timers are stopped so nothing updates views after release.
        timerHandler.removeCallbacks(timerTicker);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (serviceBound && bindSucceeded) {
            unbindService(serviceConnection);
        }
    }

    /**
     * Any running instance is stopped first, so the service starts fresh with the countDownMin and
     * countDownMillion extras and is then bound to deliver its binder to serviceConnection.
     */
    public final void startCountDownService(long millis) {
        Intent intent = new Intent(LearnTimeDetailActivity.this, CountDownService.class);
        if (ServiceUtil.isServiceRunning(this, CountDownService.class)) {
            stopService(intent);
        }
        intent.putExtra("countDownMin", countDownMinutes);
        intent.putExtra("countDownMillion", millis);
        startService(intent);
        bindSucceeded = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        serviceBound = true;
    }

    /**
     * Back button: closes the screen without contacting the server.
     */
    public static class FinishClickListener implements View.OnClickListener {

        /**
         * Static join point for onClick, filled once by the class's static initializer before any
         * instance handles a click.
         */
        public static JoinPoint.StaticPart clickJoinPoint = null;
        public final LearnTimeDetailActivity activity;

        static {
            initJoinPoint();
        }

        public FinishClickListener(LearnTimeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Builds the join point for this click and passes ClickAspect a closure holding this
            // listener, the view and the join point.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect.aspectOf().aroundClick(new FinishClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        }

        public static final void handleClick(FinishClickListener listener, View v, JoinPoint joinPoint) {
            listener.activity.finish();
        }

        public static void initJoinPoint() {
            Factory factory = new Factory("LearnTimeDetailActivity.java", FinishClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo" +
                    ".learntime.LearnTimeDetailActivity$3", "android.view.View", "v", "",
                    "void"), 293);
        }
    }

    /**
     * Pause button: starts, pauses or resumes depending on the shared running and paused flags.
     */
    public static class TimerControlClickListener implements View.OnClickListener {

        public static JoinPoint.StaticPart clickJoinPoint = null;
        public final LearnTimeDetailActivity activity;

        static {
            initJoinPoint();
        }

        public TimerControlClickListener(LearnTimeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect.aspectOf().aroundClick(new TimerControlClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint
                    (69648));
        }

        /**
         * Not running: check live status before starting. Paused: post type 14 to resume and
         * restart the service's countdown at once in mode 2. Running: request the paused state and
         * cancel the service's countdown in mode 2.
         */
        public static final void handleClick(TimerControlClickListener listener, View v, JoinPoint joinPoint) {
            if (!listener.activity.running) {
                listener.activity.checkLiveStatus(listener.activity.userId);
            } else {
                if (listener.activity.paused) {
                    listener.activity.postLearnRecord(14, listener.activity.contentId);
                    if (listener.activity.learnMode == 2) {
                        if (listener.activity.countDownService != null) {
                            listener.activity.countDownService.restartCountDown();
                        }
                    }
                } else {
                    listener.activity.requestStartLearn();
                    if (listener.activity.learnMode == 2) {
                        if (listener.activity.countDownService != null) {
                            listener.activity.countDownService.cancelCountDown();
                        }
                    }
                }
            }
        }

        public static void initJoinPoint() {
            Factory factory = new Factory("LearnTimeDetailActivity.java", TimerControlClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo" +
                    ".learntime.LearnTimeDetailActivity$4", "android.view.View", "v", "", "void"), 300);
        }
    }

    /**
     * Starts a session only when the user is not in a live room; otherwise a long toast is shown
     * and nothing starts.
     */
    public final void checkLiveStatus(Long userId) {
        LiveService liveService = ApiClient.getInstance().create(LiveService.class);
        // The first argument is passed as null; only the user id identifies the query.
        Call<UserLiveStatusResponse> call = liveService.getUserLiveStatus(null, userId);
        call.enqueue(new Callback<UserLiveStatusResponse>() {
            @Override
            public void onResponse(Call<UserLiveStatusResponse> call, Response<UserLiveStatusResponse> response) {
                UserLiveStatusResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    UserLiveStatusData data = body.getData();
                    if (data != null) {
                        if (data.getInRoomState() == 0) {
                            requestResumeLearn();
                        } else {
                            Toast.makeText(MainApplication.getContext(), "您当前正在连麦房间中！", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserLiveStatusResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Stop button: the same start, pause and resume choice as the pause button, without touching
     * the service.
     */
    public static class StartClickListener implements View.OnClickListener {

        public static JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoint();
        }

        public final LearnTimeDetailActivity activity;

        public StartClickListener(LearnTimeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect.aspectOf().aroundClick(new StartClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint
                    (69648));
        }

        public static final void handleClick(StartClickListener listener, View v, JoinPoint joinPoint) {
            if (!listener.activity.running) {
                listener.activity.checkLiveStatus(listener.activity.userId);
            } else {
                if (listener.activity.paused) {
                    listener.activity.postLearnRecord(14, listener.activity.contentId);
                } else {
                    listener.activity.requestStartLearn();
                }
            }
        }

        public static void initJoinPoint() {
            Factory factory = new Factory("LearnTimeDetailActivity.java", StartClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo" +
                    ".learntime.LearnTimeDetailActivity$5", "android.view.View", "v", "", "void"), 351);
        }
    }

    /**
     * Finish button: a toast when nothing runs, a type 1 record to end a mode 1 session, and the
     * end choice dialog in mode 2.
     */
    public static class ModeClickListener implements View.OnClickListener {

        public static JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoint();
        }

        public final LearnTimeDetailActivity activity;

        public ModeClickListener(LearnTimeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect.aspectOf().aroundClick(new ModeClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint
                    (69648));
        }

        public static final void handleClick(ModeClickListener listener, View v, JoinPoint joinPoint) {
            if (!listener.activity.running) {
                Toast.makeText(MainApplication.getContext(), "当前还未开始专注哦~", Toast.LENGTH_LONG).show();
                return;
            }
            if (listener.activity.learnMode == 1) {
                listener.activity.postLearnRecord(1, listener.activity.contentId);
            } else if (listener.activity.learnMode == 2) {
                listener.activity.showNoticeDialog();
            }
        }

        public static void initJoinPoint() {
            Factory factory = new Factory("LearnTimeDetailActivity.java", ModeClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo" +
                    ".learntime.LearnTimeDetailActivity$6", "android.view.View", "v", "", "void"), 367);
        }
    }

    /**
     * Settings button: opens the background chooser.
     */
    public static class PauseDialogClickListener implements View.OnClickListener {

        public static JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoint();

        }

        public final LearnTimeDetailActivity activity;

        public PauseDialogClickListener(LearnTimeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect.aspectOf().aroundClick(new PauseDialogClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint
                    (69648));
        }

        public static final void handleClick(PauseDialogClickListener listener, View v, JoinPoint joinPoint) {
            listener.activity.showChooseBgDialog();
        }

        public static void initJoinPoint() {
            Factory factory = new Factory("LearnTimeDetailActivity.java", PauseDialogClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo" +
                    ".learntime.LearnTimeDetailActivity$7", "android.view.View", "v", "", "void"), 384);
        }
    }

    /**
     * Toggle button: flips immersive mode, restyles itself and saves the new flag on the server.
     */
    public static class ToggleClickListener implements View.OnClickListener {

        public static JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoint();
        }

        public final LearnTimeDetailActivity activity;

        public ToggleClickListener(LearnTimeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect.aspectOf().aroundClick(new ToggleClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint
                    (69648));
        }

        public static final void handleClick(ToggleClickListener listener, View v, JoinPoint joinPoint) {
            listener.activity.inMode = !listener.activity.inMode;
            if (listener.activity.inMode) {
                listener.activity.toggleView.setBackgroundResource(R.drawable.select_learn_mode_bg_active);
                // Turning immersive on mid-session schedules the switch to the compact panel;
                // while paused nothing is scheduled.
                if (listener.activity.running) {
                    if (!listener.activity.paused) {
                        listener.activity.hideHandler.removeCallbacks(listener.activity.hideControlsRunnable);
                        listener.activity.hideHandler.postDelayed(listener.activity.hideControlsRunnable, 3000);
                    }
                }
            } else {
                listener.activity.toggleView.setBackgroundResource(listener.activity.hasCustomBg ? R.drawable
                        .select_learn_mode_bg : R.drawable.select_learn_mode_bg_no_shadow);
                // Turning it off cancels any pending switch.
                listener.activity.hideHandler.removeCallbacks(listener.activity.hideControlsRunnable);
            }
            // Null url and copy leave those keys out, so only the flag and content id are sent.
            listener.activity.postBgSettings(null, null, listener.activity.inMode);
        }

        public static void initJoinPoint() {
            Factory factory = new Factory("LearnTimeDetailActivity.java", ToggleClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo" +
                    ".learntime.LearnTimeDetailActivity$8", "android.view.View", "v", "", "void"), 392);
        }
    }
}

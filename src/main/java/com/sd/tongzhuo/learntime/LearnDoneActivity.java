/*
 * Completion screen shown when a study session ends. initViews registers this screen on the
 * EventBus, binds the views, reads the fromTime flag, and requests the studied minutes from the
 * server. A successful response stores the minutes in studyMinutes and bounces the summary text
 * in. Each onResume replays a check-icon bounce and a chained fade-in of the stars. The next
 * button goes through SortClickListener, which reads state through the static accessors and moves
 * on only once studyMinutes is positive. An event whose screen value is 9 closes the screen, and
 * the back key is ignored.
 */
package com.sd.tongzhuo.learntime;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.utils.ApiClient;
import com.jaeger.library.StatusBarUtil;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.learntime.bean.LearnDoneData;
import com.sd.tongzhuo.learntime.bean.LearnDoneResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearnDoneActivity extends BaseActivity {
    public TextView summaryText;
    public TextView nextButton;
    public ImageView checkIcon;
    public ImageView firstStar;
    public ImageView secondStar;
    public ImageView thirdStar;
    public ImageView fourthStar;
    /**
     * Starts at 0 and is set only by a successful response; SortClickListener treats 0 as "not
     * loaded" and ignores taps until it changes.
     */
    public int studyMinutes;
    public boolean fromTime;

    @Override
    public int getLayoutId() {
        return 2131558468;
    }

    @Override
    public void initViews() {
        // The guard avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The views must be bound before the request starts, because the response callback writes
        // into summaryText.
        setUpViews();
        loadStudyData();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void loadStudyData() {
        LearnApi api = ApiClient.getInstance().create(LearnApi.class);
        Call<LearnDoneResponse> studyDoneCall = api.getLearnDone();
        studyDoneCall.enqueue(new Callback<LearnDoneResponse>() {
            @Override
            public void onResponse(Call<LearnDoneResponse> call, Response<LearnDoneResponse> response) {
                LearnDoneResponse responseData = response.body();

                // Success requires a body, code 0 and non-null data. Anything else falls through
                // to the failure toast and leaves studyMinutes at 0.
                if (responseData != null && responseData.getCode() == 0) {
                    LearnDoneData learnData = responseData.getData();
                    if (learnData != null) {
                        // The value is stored before it is read back for the text, so the text and
                        // the later navigation use the same number.
                        setStudyMinutes(LearnDoneActivity.this, learnData.getStudyMinutes());
                        summaryText.setText("你完成了" + getStudyMinutes(LearnDoneActivity.this) + "分钟的学习");

                        // The text grows from half size to full size around its own centre,
                        // bouncing over one second, to mark that the value has arrived.
                        Animation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        BounceInterpolator bounceInterpolator = new BounceInterpolator();
                        scaleAnimation.setInterpolator(bounceInterpolator);
                        scaleAnimation.setRepeatCount(0);
                        scaleAnimation.setDuration(1000);
                        summaryText.startAnimation(scaleAnimation);

                        return;
                    }
                }

                Toast.makeText(
                    getApplicationContext(),
                    "获取学习信息失败",
                    Toast.LENGTH_LONG
                ).show();
            }

            @Override
            public void onFailure(Call<LearnDoneResponse> call, Throwable t) {
                Toast.makeText(
                    getApplicationContext(),
                    "获取学习信息失败",
                    Toast.LENGTH_LONG
                ).show();
            }
        });
    }

    @Override
    public void releaseResources() {
        // Unregistering here pairs with the register call in initViews; without it the bus would
        // keep a reference to a finished screen.
        EventBus.getDefault().unregister(this);
    }

    public final void setUpViews() {
        summaryText = (TextView) findViewById(R.id.tv_completion_did);
        checkIcon = (ImageView) findViewById(R.id.iv_check);
        firstStar = (ImageView) findViewById(R.id.iv_star1);
        secondStar = (ImageView) findViewById(R.id.iv_star2);
        thirdStar = (ImageView) findViewById(R.id.iv_star3);
        fourthStar = (ImageView) findViewById(R.id.iv_star4);

        Intent intent = getIntent();
        // Only the flag comes from the intent; the minutes are taken from the server response
        // instead.
        fromTime = intent.getBooleanExtra("isFromTime", false);

        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(new SortClickListener(this));
    }

    /**
     * Runs on the main thread. A screen value of 9 finishes this screen, and any other value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getFromScreen()) {
            case 9: {
                finish();
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Placed in onResume, so the animations replay every time the screen returns to the
        // foreground, not only on first display.
        startAnimations();
    }

    /**
     * The check icon bounces from 0.6 to full size over 1000 ms. In parallel the stars fade in one
     * after another, each over 200 ms: first, then third, then second, then fourth. Each star
     * starts when the previous one ends, so the last star finishes about 800 ms after the start.
     * The later stars are made visible only when the chain reaches them.
     */
    public final void startAnimations() {
        Animation scaleAnimation = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        scaleAnimation.setInterpolator(bounceInterpolator);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setDuration(1000);
        checkIcon.startAnimation(scaleAnimation);

        AlphaAnimation openAnimation = new AlphaAnimation(0.0f, 1.0f);
        openAnimation.setRepeatCount(0);
        openAnimation.setDuration(200);
        firstStar.startAnimation(openAnimation);

        AlphaAnimation thirdAnimation = new AlphaAnimation(0.0f, 1.0f);
        thirdAnimation.setRepeatCount(0);
        thirdAnimation.setDuration(200);
        final AlphaAnimation secondAnimation = new AlphaAnimation(0.0f, 1.0f);
        secondAnimation.setRepeatCount(0);
        secondAnimation.setDuration(200);
        // A separate animation instance is used for the fourth star rather than reusing
        // secondAnimation, which is still attached to the second star.
        final AlphaAnimation secondAnimation2 = new AlphaAnimation(0.0f, 1.0f);
        secondAnimation2.setRepeatCount(0);
        secondAnimation2.setDuration(200);
        openAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                thirdStar.setVisibility(View.VISIBLE);
                thirdStar.startAnimation(thirdAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        thirdAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                secondStar.setVisibility(View.VISIBLE);
                secondStar.startAnimation(secondAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        secondAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fourthStar.setVisibility(View.VISIBLE);
                fourthStar.startAnimation(secondAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Static setter used from the response callback; it returns the stored value.
     */
    public static int setStudyMinutes(LearnDoneActivity learnDoneActivity, int studyMinutes) {
        learnDoneActivity.studyMinutes = studyMinutes;
        return studyMinutes;
    }

    /**
     * Left empty so the back key cannot leave the completion screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * This accessor and the ones below let SortClickListener read the activity's state and views.
     */
    public static int getStudyMinutes(LearnDoneActivity learnDoneActivity) {
        return learnDoneActivity.studyMinutes;
    }

    public static boolean isFromTime(LearnDoneActivity learnDoneActivity) {
        return learnDoneActivity.fromTime;
    }

    public static TextView getSummaryText(LearnDoneActivity learnDoneActivity) {
        return learnDoneActivity.summaryText;
    }

    public static TextView getNextButton(LearnDoneActivity learnDoneActivity) {
        return learnDoneActivity.nextButton;
    }

    public static ImageView getThirdStar(LearnDoneActivity activity) {
        return activity.thirdStar;
    }

    public static ImageView getSecondStar(LearnDoneActivity activity) {
        return activity.secondStar;
    }

    public static ImageView getFourthStar(LearnDoneActivity activity) {
        return activity.fourthStar;
    }
}

/*
 * Guide screen that routes a user who is already logged in straight on. Such a user goes to the
 * main screen, or, when cached profile fields are missing, through a profile request that picks
 * the next setup screen. A signed-out user instead sees an endless scrolling artwork animation
 * with guest and login buttons. shouldSkipSetup registers this activity with EventBus and
 * releaseResources unregisters it, so a MessageEvent from screen 8 can reopen login while the
 * screen is alive. Profile values are cached in the shared preferences under keys that
 * shouldSkipSetup and InviteActivity read back.
 */
package com.sd.tongzhuo.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.LoginUtils;

import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.user.activity.ChooseLearnTargetActivity;
import com.sd.tongzhuo.user.activity.InfoEditStep1Activity;
import com.sd.tongzhuo.user.activity.InfoEditStep3Activity;
import com.sd.tongzhuo.user.bean.PersonalInfo;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideLoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        // Supplies the fl_left, fl_middle and fl_right frames and the btn_guest and btn_login
        // buttons that setupLogoAnimations looks up.
        return R.layout.activity_guide_login;
    }

    /**
     * Returns true whenever a user is logged in, after either starting MainActivity and finishing
     * or calling fetchPersonalInfo; it returns false otherwise. Registration comes first, so both
     * paths are subscribed, and it is guarded because EventBus throws when an already registered
     * subscriber registers again.
     */
    @Override
    public boolean shouldSkipSetup() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 如果已经登录，跳转到主页面
        if (LoginUtils.isLoggedIn()) {
            // An empty string default means a missing key counts the same as an unset value.
            SharedPreferences sp = SharedPreUtil.getInstance().getPreferences();

            String schoolName = sp.getString("school", "");
            String locationCity = sp.getString("location", "");
            // 没有设置学校或城市，那就只能综合后台数据进行判断了
            if (TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(locationCity)) {
                // With the school or the city missing, the cached target is not consulted; the
                // server profile decides the next screen.
                fetchPersonalInfo();
                return true;
            }

            // Example: school and city are cached but target is empty, so fetchPersonalInfo runs.
            // With all three cached, MainActivity opens without any request.
            String targetName = sp.getString("target", "");
            if (TextUtils.isEmpty(targetName)) {
                // 没有学习目标，获取静态的个人资料信息以进行判断
                fetchPersonalInfo();
            } else {
                // The cached values are taken as complete, and finish removes this screen from the
                // back stack.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            return true;
        }

        return false;
    }

    /**
     * Returns at once; all navigation happens in the Retrofit callback, which Retrofit delivers on
     * Android's main thread, so starting activities there is allowed. shouldSkipSetup returns true
     * right after calling this, so it starts no other screen meanwhile.
     */
    public final void fetchPersonalInfo () {
        ApiClient.getInstance().create(UserApi.class).getPersonalInfo().enqueue(new Callback<PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                // Retrofit gives a null body for an HTTP error status, so those responses also
                // take the failure path below.
                PersonalInfoResponse resp = response.body();
                // A null body or a non-zero code goes to the main screen, as a failed request does.
                if (resp == null || resp.getCode() != 0) {
                    // Passing null as the Throwable works because onFailure never reads it.
                    onFailure(call, null);
                    return;
                }
                // Only a zero code caches the profile and picks the next screen.
                if (resp.getCode() == 0) {
                    // Every field is cached before routing, so the setup screens and the next
                    // shouldSkipSetup call see the server values. SharedPreferences treats
                    // putString with null as removing the key, so a null field later reads back as
                    // the empty default.
                    PersonalInfo info = resp.getData();
                    // Uid
                    long uid = info.getId();
                    SharedPreferences sp = SharedPreUtil.getInstance().getPreferences();
                    // This is the key saveGuestUid writes and InviteActivity reads as userId, so a
                    // real uid overwrites any earlier guest uid.
                    sp.edit().putLong("pOCXx_uid", uid).apply();
                    // 头像
                    String avatarUrl = info.getAvatarUrl();
                    sp.edit().putString("avatarUrl", avatarUrl).apply();
                    // 用户名
                    String username = info.getName();
                    sp.edit().putString("username", username).apply();
                    // 生日
                    String birth = info.getBirthday();
                    sp.edit().putString("birth", birth).apply();
                    // 性别
                    int sex = info.getSex();
                    sp.edit().putInt("sex", sex).apply();
                    // 身份
                    String identity = info.getIdentity();
                    sp.edit().putString("identity", identity).apply();
                    // 学习目标
                    String targetName = info.getCurrentLearnTargetName();
                    // The target, school and location keys cached here are the ones
                    // shouldSkipSetup checks on the next start.
                    sp.edit().putString("target", targetName).apply();
                    // 学校
                    String school = info.getSchool();
                    sp.edit().putString("school", school).apply();
                    // 所在城市
                    String location = info.getCity();
                    sp.edit().putString("location", location).apply();

                    // 存在空字段，那就重新填写
                    if (TextUtils.isEmpty(username) || TextUtils.isEmpty(birth)) {
                        // Routing takes the first match in this order: no name or birthday, then
                        // no identity, then no target while location data is missing and not
                        // skipped, then no target, and otherwise the main screen.
                        Intent intent = new Intent(GuideLoginActivity.this, InfoEditStep1Activity.class);
                        // NEW_TASK together with CLEAR_TASK drops every activity in the current
                        // task, this one included, which is why the success branches never call
                        // finish.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        return;
                    }

                    // 存在空字段，那就重新填写
                    if (TextUtils.isEmpty(identity)) {
                        Intent intent = new Intent(GuideLoginActivity.this, InfoEditStep3Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        return;
                    }

                    // 如没填写学校和城市，跳到输入页面填写
                    // 但必须同时满足没有学习目标以及没有跳过用户学校和城市录入才能跳转
                    boolean skipLS = sp.getBoolean("isSkipLS", false);
                    // Example: no target, isSkipLS false, school set and city empty opens
                    // EnterLocationSchoolActivity. The same user with isSkipLS true falls through
                    // to ChooseLearnTargetActivity. A user who has a target never reaches the
                    // location screen, even with school and city empty.
                    if (TextUtils.isEmpty(targetName) && !skipLS
                            && (TextUtils.isEmpty(school) || TextUtils.isEmpty(location))) {
                        Intent intent = new Intent(GuideLoginActivity.this, EnterLocationSchoolActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        return;
                    }

                    if (TextUtils.isEmpty(targetName)) {
                        Intent intent = new Intent(GuideLoginActivity.this, ChooseLearnTargetActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        return;
                    }

                    // Reached only when name, birthday, identity and target are all present;
                    // school and city may still be empty.
                    Intent intent = new Intent(GuideLoginActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
                // 无论获取不到什么数据都需要前去主页
                Intent intent = new Intent(GuideLoginActivity.this, MainActivity.class);
                // A plain start plus finish, without the clear-task flags used on success, so
                // activities below this one in the task stay.
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        setupLogoAnimations();
    }

    @Override
    public void releaseResources() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds three columns, each holding two stacked copies of one drawable, and scrolls them all
     * together forever. It also attaches the guest and login click listeners, so those buttons
     * respond only after this has run.
     */
    public final void setupLogoAnimations() {
        FrameLayout flLeft = findViewById(R.id.fl_left);
        ImageView ivLeftFirst = new ImageView(this);
        ivLeftFirst.setImageResource(R.drawable.guide_left1);
        ivLeftFirst.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView ivLeftSecond = new ImageView(this);
        ivLeftSecond.setImageResource(R.drawable.guide_left1);
        ivLeftSecond.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Integer math runs left to right and keeps the left drawable's aspect ratio at a third of
        // the screen width. A 1080 px wide screen gives 360, and a drawable 200 wide and 400 high
        // then gives 360 * 400 / 200 = 720.
        int individualHeight = getResources().getDisplayMetrics().widthPixels / 3
                * ivLeftFirst.getDrawable().getIntrinsicHeight() / ivLeftFirst.getDrawable().getIntrinsicWidth();
        // This one LayoutParams object, and so this height, is shared by all six image views, the
        // middle and right columns included.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                individualHeight);
        ivLeftFirst.setLayoutParams(lp);
        ivLeftSecond.setLayoutParams(lp);

        flLeft.addView(ivLeftFirst);
        flLeft.addView(ivLeftSecond);

        // Each pair moves in step, one height apart. The first view slides from 0 up to -height
        // while the second rises from height to 0 into its place, so at every restart the column
        // looks unbroken.
        ObjectAnimator leftAnimFirst = ObjectAnimator.ofFloat(ivLeftFirst, "translationY",
                0, -individualHeight);
        leftAnimFirst.setRepeatMode(ObjectAnimator.RESTART);
        leftAnimFirst.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator leftAnimSecond = ObjectAnimator.ofFloat(ivLeftSecond, "translationY",
                individualHeight, 0);
        leftAnimSecond.setRepeatMode(ObjectAnimator.RESTART);
        leftAnimSecond.setRepeatCount(ObjectAnimator.INFINITE);

        FrameLayout flMiddle = findViewById(R.id.fl_middle);
        ImageView ivMiddleFirst = new ImageView(this);
        ivMiddleFirst.setImageResource(R.drawable.guide_middle);
        ivMiddleFirst.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView ivMiddleSecond = new ImageView(this);
        ivMiddleSecond.setImageResource(R.drawable.guide_middle);
        ivMiddleSecond.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivMiddleFirst.setLayoutParams(lp);
        ivMiddleSecond.setLayoutParams(lp);

        flMiddle.addView(ivMiddleFirst);
        flMiddle.addView(ivMiddleSecond);

        // The middle column runs the other way, downward: the first view goes from 0 to height and
        // the second from -height to 0.
        ObjectAnimator middleAnimFirst = ObjectAnimator.ofFloat(ivMiddleFirst, "translationY",
                0, individualHeight);
        middleAnimFirst.setRepeatMode(ObjectAnimator.RESTART);
        middleAnimFirst.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator middleAnimSecond = ObjectAnimator.ofFloat(ivMiddleSecond, "translationY",
                -individualHeight, 0);
        middleAnimSecond.setRepeatMode(ObjectAnimator.RESTART);
        middleAnimSecond.setRepeatCount(ObjectAnimator.INFINITE);

        FrameLayout flRight = findViewById(R.id.fl_right);
        ImageView ivRightFirst = new ImageView(this);
        ivRightFirst.setImageResource(R.drawable.guide_right);
        ivRightFirst.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView ivRightSecond = new ImageView(this);
        ivRightSecond.setImageResource(R.drawable.guide_right);
        ivRightSecond.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivRightFirst.setLayoutParams(lp);
        ivRightSecond.setLayoutParams(lp);

        flRight.addView(ivRightFirst);
        flRight.addView(ivRightSecond);

        // The right column scrolls upward with the same offsets as the left column.
        ObjectAnimator rightAnimFirst = ObjectAnimator.ofFloat(ivRightFirst, "translationY",
                0, -individualHeight);
        rightAnimFirst.setRepeatMode(ObjectAnimator.RESTART);
        rightAnimFirst.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator rightAnimSecond = ObjectAnimator.ofFloat(ivRightSecond, "translationY",
                individualHeight, 0);
        rightAnimSecond.setRepeatMode(ObjectAnimator.RESTART);
        rightAnimSecond.setRepeatCount(ObjectAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        // setDuration on the set overrides each child's duration, so every column moves one image
        // height per 100000 ms. The linear interpolator keeps that speed even, so the jump back at
        // each restart does not show.
        animatorSet.setDuration(100000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(
                leftAnimFirst, leftAnimSecond,
                middleAnimFirst, middleAnimSecond,
                rightAnimFirst, rightAnimSecond
        );
        animatorSet.start();

        // Both listeners hold this activity so they can log an event, start the next screen and
        // finish this one.
        findViewById(R.id.btn_guest).setOnClickListener(new GuestClickListener(this));
        findViewById(R.id.btn_login).setOnClickListener(new LoginClickListener(this));
    }

    // 游客 uid："10" 加当前时间戳
    public final void saveGuestUid () {
        // Example: a timestamp of 1234567890123 ms becomes the string 101234567890123 and then
        // that number; its 15 digits fit easily in a long.
        long uid = Long.parseLong("10" + System.currentTimeMillis());
        // fetchPersonalInfo stores a real uid under this same key, and InviteActivity later reads
        // whichever value is there as userId.
        SharedPreUtil.getInstance().getPreferences().edit().putLong("pOCXx_uid", uid).apply();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // EventBus calls this on the main thread, and only between registration in shouldSkipSetup
        // and releaseResources.
        if (event.getFromScreen() == 8) {
            Intent intent = new Intent(this, LoginActivity.class);
            // Clearing the task leaves LoginActivity as the only screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}

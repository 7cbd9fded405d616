/*
 * Shows the signed-in user's profile page and keeps it refreshed. initView runs initViews, then
 * initClickListeners, then loadPersonalInfo, because later steps use views that initViews finds. A
 * successful profile load stores personalInfo, userName and isVip, which the separate listener
 * classes read through the static accessors. It then chains loadVipProgress, which reveals one
 * progress row per returned level and draws it with updateVipProgress. Reloads come from
 * pull-to-refresh or an EventBus MessageEvent. An app bar offset listener switches the collapsed
 * toolbar and the refresh gesture.
 */
package com.sd.tongzhuo.fragments;

import com.sd.tongzhuo.utils.ActivityUtil;
import com.bumptech.glide.Glide;
import retrofit2.Callback;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.luck.picture.lib.tools.ScreenUtils;
import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.user.bean.PersonalInfo;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.user.bean.UserTargetInfo;
import com.sd.tongzhuo.user.bean.UserTargetResponse;
import com.sd.tongzhuo.user.bean.VipProgressBean;
import com.sd.tongzhuo.user.bean.VipProgressResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.LiveTimeUserProgressView;
import com.sd.tongzhuo.widgets.MyZoneShareDialog;

import okhttp3.RequestBody;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyZoneFragment extends com.sd.tongzhuo.fragments.BaseFragment{

    /**
     * Captured in onAttach and used as the Glide and ActivityUtil context in the load callbacks.
     */
    public Activity hostActivity;
    public SwipeRefreshLayout swipeRefreshLayout;
    //header views
    public Toolbar toolbar;

    public CollapsingToolbarLayout collapseToolbarLayout;

    //collapsed header views
    public TextView collapsedTitleView;

    //personal info views
    public ImageView avatarView;
    public TextView nameView;
    public TextView learnTargetView;
    public TextView friendCountView;
    public TextView fansCountView;
    public TextView followCountView;
    public TextView learnCountView;
    public TextView learnHoursView;
    public LinearLayout adBanner;
    //vip
    public ImageView vipIcon;
    public TextView vipOpen;
    public TextView vipTitle;
    public TextView vipSubTitle;
    //VIP会员进度条
    public View vipProgressLayout;
    public LiveTimeUserProgressView vipProgressBar;
    public TextView vipProgressWords;
    //超级会员进度条
    public View superProgressLayout;
    public LiveTimeUserProgressView superProgressBar;
    public TextView superProgressWords;
    //学生进度条
    public View studyProgressLayout;
    public LiveTimeUserProgressView studyProgressBar;
    public TextView studyProgressWords;
    //恢复进度条
    public View recoveryProgressLayout;
    public TextView recoveryProgressTitle;
    public LiveTimeUserProgressView recoveryProgressBar;
    public TextView recoveryProgressWords;
    //免费体验进度条
    public View freeProgressLayout;
    public TextView freeProgressTitle;
    public LiveTimeUserProgressView freeProgressBar;
    public TextView freeProgressWords;
    //user id
    public long userId;

    //state
    public enum HeaderState{
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }
    /**
     * Starts null, so the first offset callback always differs from it and applies the matching
     * toolbar and refresh settings.
     */
    public HeaderState headerState;

    /**
     * Null until the first successful loadPersonalInfo response. showMyZoneShare and
     * EditProfileClickListener read it as it stands when they run.
     */
    public PersonalInfo personalInfo;
    /**
     * Mirrors personalInfo.getVipStatus() == 1 from the latest successful load, and is false
     * before any load.
     */
    public boolean isVip;
    /**
     * The app bar listener copies this into the collapsed title at the moment the header
     * collapses, so the title is null before a load.
     */
    public String userName;

    /**
     * The static accessors let the listener classes in this package read fragment state and start
     * the share flow, each taking the fragment explicitly.
     */
    public static long getUserId(MyZoneFragment fragment) {
        return fragment.userId;
    }

    public static PersonalInfo getPersonalInfo(MyZoneFragment fragment) {
        return fragment.personalInfo;
    }

    public static void triggerShare(MyZoneFragment fragment) {
        fragment.showMyZoneShare();
    }

    public static boolean isVip(MyZoneFragment fragment) {
        return fragment.isVip;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_zone;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // onCreate on this instance from throwing; unregisterEvents undoes the registration.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        // Only events with fromScreen 1 reload the profile, so the MessageEvent(6) this fragment
        // posts on refresh does not start a second load here.
        if(event.getFromScreen()==1){
            loadPersonalInfo();
        }
    }

    @Override
    public void initView(View rootView) {
        initViews(rootView);
        initClickListeners(rootView);
        loadPersonalInfo();
    }

    /**
     * Sends a one-off click report whose JSON fields are modular "advert", pointSite "self",
     * function set to adPos, and operationType "click". Both callbacks are empty, so success or
     * failure is never shown to the user.
     */
    public final void reportAdClick(String adPos){
        String adType = "advert";
        String pointSite = "self";
        String operationType = "click";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("modular",adType);
            jsonObject.put("pointSite",pointSite);
            jsonObject.put("function",adPos);
            jsonObject.put("operationType",operationType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String adJson = jsonObject.toString();

        okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
        RequestBody requestAdBody = RequestBody.create(JSON, adJson);
        Call<Object> adCall = ApiClient.getInstance().create(UserApi.class).reportEvent(requestAdBody);
        adCall.enqueue(new Callback<Object>() {
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

            }
        });
    }

    public final void initViews(View rootView){
        // Reads the stored user id, or -1 when the key is absent. It is read only here, so a later
        // change to the stored value is seen only when the views are built again.
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // A pull reloads the profile and posts MessageEvent(6) for other subscribers. The spinner
        // is stopped in loadPersonalInfo's callbacks, not here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPersonalInfo();
                EventBus.getDefault().post(new MessageEvent(6));

            }
        });
        toolbar = (Toolbar) rootView.findViewById(com.luck.picture.lib.R.id.toolbar);
        collapsedTitleView = (TextView) rootView.findViewById(R.id.collapsedTitleView);
        avatarView = (ImageView) rootView.findViewById(R.id.avatarView);
        nameView = (TextView) rootView.findViewById(R.id.nameView);
        learnTargetView = (TextView) rootView.findViewById(R.id.learnTargetView);
        friendCountView = (TextView) rootView.findViewById(R.id.friendCountView);
        fansCountView = (TextView) rootView.findViewById(R.id.fansCountView);
        followCountView = (TextView) rootView.findViewById(R.id.followCountView);
        learnCountView = (TextView) rootView.findViewById(R.id.learnCountView);
        learnHoursView = (TextView) rootView.findViewById(R.id.learnHoursView);
        vipIcon  = (ImageView) rootView.findViewById(R.id.vipIcon);
        vipOpen = (TextView) rootView.findViewById(R.id.vipOpen);
        vipTitle = (TextView) rootView.findViewById(R.id.vipTitle);
        vipSubTitle = (TextView) rootView.findViewById(R.id.vipSubTitle);
        vipProgressLayout = rootView.findViewById(R.id.vipProgressLayout);
        vipProgressBar = (LiveTimeUserProgressView) rootView.findViewById(R.id.vipProgressBar);
        vipProgressWords = (TextView) rootView.findViewById(R.id.vipProgressWords);
        superProgressLayout = rootView.findViewById(R.id.superProgressLayout);
        superProgressBar = (LiveTimeUserProgressView) rootView.findViewById(R.id.superProgressBar);
        superProgressWords = (TextView) rootView.findViewById(R.id.superProgressWords);
        studyProgressLayout = rootView.findViewById(R.id.studyProgressLayout);
        studyProgressBar = (LiveTimeUserProgressView) rootView.findViewById(R.id.studyProgressBar);
        studyProgressWords = (TextView) rootView.findViewById(R.id.studyProgressWords);
        recoveryProgressLayout = rootView.findViewById(R.id.recoveryProgressLayout);
        recoveryProgressTitle = (TextView) rootView.findViewById(R.id.recoveryProgressTitle);
        recoveryProgressBar = (LiveTimeUserProgressView) rootView.findViewById(R.id.recoveryProgressBar);
        recoveryProgressWords = (TextView) rootView.findViewById(R.id.recoveryProgressWords);
        freeProgressLayout = rootView.findViewById(R.id.freeProgressLayout);
        freeProgressTitle = (TextView) rootView.findViewById(R.id.freeProgressTitle);
        freeProgressBar = (LiveTimeUserProgressView) rootView.findViewById(R.id.freeProgressBar);
        freeProgressWords = (TextView) rootView.findViewById(R.id.freeProgressWords);
        toolbar = (Toolbar) rootView.findViewById(com.luck.picture.lib.R.id.toolbar);
        collapseToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsingToolbarLayout);
        //学习伙伴
        View friendsLayout = rootView.findViewById(R.id.friendsLayout);
        friendsLayout.setOnClickListener(new FriendsClickListener(this));
        //关注
        View followLayout = rootView.findViewById(R.id.followLayout);
        followLayout.setOnClickListener(new FollowClickListener(this));
        //粉丝
        View followerLayout = rootView.findViewById(R.id.followerLayout);
        followerLayout.setOnClickListener(new FansClickListener(this));
        //VIP
        View vipLayout = rootView.findViewById(R.id.vipLayout);
        vipLayout.setOnClickListener(new VipClickListener(this));
        //ad banner
        adBanner = (LinearLayout) rootView.findViewById(R.id.adBanner);
        TextView adTitle = (TextView) rootView.findViewById(R.id.adTitle);
        TextView adHint = (TextView) rootView.findViewById(R.id.adHint);
        ImageView arrowButton = (ImageView) rootView.findViewById(R.id.arrow);
        // The banner look is decided once, when the views are built. AdBannerClickListener
        // re-reads the same state on every tap, so the two can differ if adConfig changes in
        // between.
        if (MainActivity.adConfig.getState() == 1) {
            RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(hostActivity).asBitmap();
            bitmapRequestBuilder.load(MainActivity.adConfig.getAdImg());
            // The image arrives asynchronously and becomes the banner background only once the
            // bitmap is ready; until then the layout's own background stays.
            bitmapRequestBuilder.into(new SimpleTarget<Bitmap>(){

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable background = new BitmapDrawable(getResources(), resource);
                    adBanner.setBackground(background);
                }
            });

            adTitle.setText(MainActivity.adConfig.getAdTitle());
            adTitle.setTextColor(Color.WHITE);
            adHint.setText(MainActivity.adConfig.getAdDes());
            adHint.setTextColor(Color.WHITE);
            arrowButton.setVisibility(View.VISIBLE);
            // The arrow is sized 10dp by 10dp with a 4dp left gap, converted to pixels for this
            // screen, before its image is loaded.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(getActivity(), 10), DensityUtil.dp2px(getActivity(), 10));
            layoutParams.leftMargin = DensityUtil.dp2px(getActivity(), 4);
            arrowButton.setLayoutParams(layoutParams);
            Glide.with(this).load(MainActivity.adConfig.getArrowUrl()).into(arrowButton);
        } else {
            // With the ad off, the banner falls back to a local background, fixed text in one
            // color and no arrow, and the hint always shows zero days.
            adBanner.setBackgroundResource(R.mipmap.alert_bg);
            adTitle.setText("连续学习得免费时长");
            adTitle.setTextColor(Color.parseColor("#F1D6A8"));
            adHint.setText("已连续0天");
            adHint.setTextColor(Color.parseColor("#F1D6A8"));
            arrowButton.setVisibility(View.GONE);
        }
        // Attached in both branches, so taps are handled even when the ad is off.
        adBanner.setOnClickListener(new AdBannerClickListener(this));
        //学习目标
        View learnTargetLayout =  rootView.findViewById(R.id.learnTargetLayout);
        learnTargetLayout.setOnClickListener(new LearnTargetClickListener(this));

    }

    public final void loadVipProgress(){
        // All five rows are hidden before the request, so a level missing from the new response
        // leaves its row hidden rather than showing old progress. A failed request, a non-zero
        // code or an empty list leaves every row hidden.
        vipProgressLayout.setVisibility(View.GONE);
        superProgressLayout.setVisibility(View.GONE);
        studyProgressLayout.setVisibility(View.GONE);
        recoveryProgressLayout.setVisibility(View.GONE);
        freeProgressLayout.setVisibility(View.GONE);
        Call<VipProgressResponse> call = ApiClient.getInstance().create(UserApi.class).getVipProgress();
        call.enqueue(new Callback<VipProgressResponse>() {
            @Override
            public void onResponse(Call<VipProgressResponse> call, Response<VipProgressResponse> response) {
                VipProgressResponse vipProgressResponse = response.body();
                if (vipProgressResponse != null && vipProgressResponse.getCode() == 0) {
                    List<VipProgressBean> vipProgressList = vipProgressResponse.getData();
                    if (vipProgressList == null || vipProgressList.size() <= 0) {
                        return;
                    }
                    // Each level maps to one row and one progress type: 200 goes to the VIP row
                    // (type 1), 180 to the super row (4), 150 to the study row (2), 100 to the
                    // recovery row (3) and 10 to the free row (5). Other levels are skipped.
                    for (VipProgressBean vipProgressBean : vipProgressList) {
                        //更新VIP进度条
                        if (vipProgressBean.getLevel() == 200) {
                            vipProgressLayout.setVisibility(View.VISIBLE);
                            updateVipProgress(vipProgressBean, vipProgressBar, null, vipProgressWords, 1);
                            //更新SVIP进度条
                        } else if (vipProgressBean.getLevel() == 180) {
                            superProgressLayout.setVisibility(View.VISIBLE);
                            updateVipProgress(vipProgressBean, superProgressBar, null, superProgressWords, 4);
                            //更新学生时长进度条
                        } else if (vipProgressBean.getLevel() == 150) {
                            studyProgressLayout.setVisibility(View.VISIBLE);
                            updateVipProgress(vipProgressBean, studyProgressBar, null, studyProgressWords, 2);
                            //更新时间恢复进度条
                        } else if (vipProgressBean.getLevel() == 100) {
                            recoveryProgressLayout.setVisibility(View.VISIBLE);
                            updateVipProgress(vipProgressBean, recoveryProgressBar, recoveryProgressTitle, recoveryProgressWords, 3);
                            //体验进度条
                        } else if (vipProgressBean.getLevel() == 10) {
                            freeProgressLayout.setVisibility(View.VISIBLE);
                            updateVipProgress(vipProgressBean, freeProgressBar, freeProgressTitle, freeProgressWords, 5);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<VipProgressResponse> call, Throwable t) {

            }
        });
    }

    public final void showMyZoneShare(){
        // Boxes userId for the API call; with no stored id this asks for the target of user -1.
        final Long uId = userId;
        Call<UserTargetResponse> call = ApiClient.getInstance().create(UserApi.class).getUserTarget(uId);
        call.enqueue(new Callback<UserTargetResponse>() {

            @Override
            public void onResponse(Call<UserTargetResponse> call, Response<UserTargetResponse> response) {
                UserTargetResponse targetResponse = response.body();
                // Only code 0 with non-null data shows the dialog, passing personalInfo as it
                // stands at response time, and the return skips the toast. Every other outcome,
                // including a network failure, shows the same failure toast.
                if (targetResponse != null && targetResponse.getCode() == 0){
                    final UserTargetInfo userTargetInfo = targetResponse.getData();
                    if (null != userTargetInfo){
                        MyZoneShareDialog myZoneShareDialog = new MyZoneShareDialog();
                        myZoneShareDialog.setPersonalInfo(personalInfo);
                        myZoneShareDialog.setTargetInfo(userTargetInfo);
                        myZoneShareDialog.show(getFragmentManager(), "MyZoneShareDialog");
                        return;
                    }
                }
                Toast.makeText(MainApplication.getContext(), "获取目标信息失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<UserTargetResponse> call, Throwable t) {
                Toast.makeText(MainApplication.getContext(), "获取目标信息失败", Toast.LENGTH_LONG).show();
            }
        });
    }
    public final void loadPersonalInfo(){
        Log.e("myzone","myzone数据加载！");
        Call<PersonalInfoResponse> row = ApiClient.getInstance().create(UserApi.class).getPersonalInfo();
        row.enqueue(new Callback<PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                // The refresh spinner is stopped first in both callbacks, so a pull always ends
                // whatever the result.
                swipeRefreshLayout.setRefreshing(false);
                PersonalInfoResponse personalInfoResponse = response.body();
                if (personalInfoResponse != null && personalInfoResponse.getCode() == 0) {
                    personalInfo = personalInfoResponse.getData();
                    // The avatar is loaded only when ActivityUtil.isAvailable accepts the host
                    // activity, and it is sized to 65dp in pixels.
                    if (ActivityUtil.isAvailable(hostActivity)) {
                        (Glide.with(hostActivity).load(personalInfo.getAvatarUrl()).override(DensityUtil.dp2px(hostActivity, 65))).into(avatarView);
                    }
                    userName = personalInfo.getName();
                    // Shows the name followed by the identity name in parentheses: name A with
                    // identity B gives "A(B)".
                    nameView.setText(userName + "(" + personalInfo.getIdentityName() + ")");
                    learnTargetView.setText(personalInfo.getCurrentLearnTargetName());
                    // Counts are concatenated onto an empty string because TextView.setText(int)
                    // would treat a bare number as a string resource id.
                    friendCountView.setText(""+personalInfo.getFriendCount());
                    fansCountView.setText(""+personalInfo.getFansCount());
                    followCountView.setText(""+personalInfo.getFollowCount());
                    learnCountView.setText(""+personalInfo.getStudyCount());
                    learnHoursView.setText(""+personalInfo.getStudyHours());
                    int vipStatus = personalInfo.getVipStatus();
                    // Only status 1 counts as VIP. The result is kept in isVip and also written to
                    // shared preferences with apply, which saves in the background.
                    if(vipStatus==1){
                        SharedPreUtil.getInstance().getPreferences().edit().putBoolean("isVip",true).apply();
                        isVip = true;
                        if (ActivityUtil.isAvailable(hostActivity)) {
                            Glide.with(hostActivity).load(Integer.valueOf(R.mipmap.vip_status)).into(vipIcon);
                        }
                        vipIcon.setVisibility(View.VISIBLE);
                        vipOpen.setVisibility(View.GONE);
                        vipTitle.setText("VIP会员");
                        vipSubTitle.setText("我的VIP会员权益");
                    }else{
                        isVip = false;
                        SharedPreUtil.getInstance().getPreferences().edit().putBoolean("isVip",false).apply();
                        vipIcon.setVisibility(View.GONE);
                        vipOpen.setVisibility(View.VISIBLE);
                        vipTitle.setText("开通VIP会员");
                        vipSubTitle.setText("自由连麦畅学");
                    }
                    //加载vip进度条
                    loadVipProgress();
                } else {
                    // A null body or a non-zero code shows this toast. personalInfo and the views
                    // keep their previous values, and loadVipProgress is not called.
                    Toast.makeText(MainApplication.getContext(), "获取个人信息失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(MainApplication.getContext(), "获取个人信息失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Must run after initViews, because it calls methods on avatarView and collapseToolbarLayout,
     * which stay null until initViews finds them.
     */
    public final void initClickListeners(View rootView){
        //settings click
        rootView.findViewById(R.id.settingsLayout).setOnClickListener(new SettingsClickListener(this));
        //view person info
        rootView.findViewById(R.id.nameLayout).setOnClickListener(new PersonalInfoClickListener(this));
        rootView.findViewById(R.id.name).setOnClickListener(new PersonalInfoNameClickListener(this));
        avatarView.setOnClickListener(new EditProfileClickListener(this));
        //学习时长
        View learnDurationLayout = rootView.findViewById(R.id.learnDurationLayout);
        learnDurationLayout.setOnClickListener(new LearnDurationClickListener(this));
        //我的学习生活
        View personalLifeLayout = rootView.findViewById(R.id.personalLifeLayout);
        personalLifeLayout.setOnClickListener(new LearnLifeClickListener(this));
        //学习统计
         rootView.findViewById(R.id.learnStatisticsLayout).setOnClickListener(new LearnStatisticsClickListener(this));
        TextView learnStatisticsHint = (TextView) rootView.findViewById(R.id.learnStatisticsHint);
        ImageView newFunction = (ImageView) rootView.findViewById(R.id.newFunction);
        // The same "self" ad type test as InviteClickListener. A value of 0 shows the statistics
        // hint and hides the new-feature icon; any other value, or a missing entry, does the
        // reverse.
        Integer meAdType = MainActivity.adTypeMap.get("self");
        if (null != meAdType && meAdType == 0) {
            learnStatisticsHint.setVisibility(View.VISIBLE);
            newFunction.setVisibility(View.GONE);
        } else {
            learnStatisticsHint.setVisibility(View.GONE);
            newFunction.setVisibility(View.VISIBLE);
        }
        //邀请码
        View inviteLayout = rootView.findViewById(R.id.invitationLayout);
        inviteLayout.setOnClickListener(new InviteClickListener(this));
        // The collapsing layout's own title is turned off, so collapsedTitleView on the toolbar
        // shows the name when the header collapses.
        collapseToolbarLayout.setTitleEnabled(false);
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and goes negative as the header scrolls
                // up. With a total scroll range of 300, -150 is intermediate and -300 is
                // collapsed. Each branch acts only when the state changes, except that the
                // intermediate branch disables refresh on every call.
                if (verticalOffset == 0) {
                    if(headerState!=HeaderState.EXPANDED){
                        headerState = HeaderState.EXPANDED;
                        toolbar.setVisibility(View.GONE);
                        // Pull-to-refresh is enabled only in the expanded state, so a pull cannot
                        // start while the header is partly or fully scrolled.
                        swipeRefreshLayout.setEnabled(true);
                    }
                }else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (headerState != HeaderState.COLLAPSED) {
                        // The title is set only on entering the collapsed state, so a name loaded
                        // while already collapsed appears only after the next collapse.
                        collapsedTitleView.setText(userName);
                        toolbar.setVisibility(View.VISIBLE);
                        headerState = HeaderState.COLLAPSED;
                        swipeRefreshLayout.setEnabled(false);
                    }
                }else{
                    swipeRefreshLayout.setEnabled(false);
                    if(headerState!=HeaderState.INTERNEDIATE){
                        //if state is COLLAPSED, hide toolbar
                        if(headerState==HeaderState.COLLAPSED){
                            // Leaving the collapsed state hides the toolbar again; coming from
                            // expanded, it is already hidden.
                            toolbar.setVisibility(View.GONE);
                        }
                        headerState = HeaderState.INTERNEDIATE;
                    }
                }
            }
        });
    }

    /**
     * Draws one progress row. The bar length is a fraction of maxWidth, the screen width minus
     * 56dp in pixels, and any fraction of 1 or more is drawn at exactly maxWidth. loadVipProgress
     * passes a null progressTitle for types 1, 2 and 4, and progressWords is null-checked only for
     * types 1 to 4.
     */
    public final void updateVipProgress(VipProgressBean vipProgressBean, LiveTimeUserProgressView progressBar, TextView progressTitle, TextView progressWords, int progressType){
        if (progressType == 1) {
            // Negative remaining days are treated as 0 before the branch below.
            int remainDay = vipProgressBean.getCurrRemainDays();//剩余天数
            if (remainDay < 0)
                remainDay = 0;
            if(remainDay>1) {
                // Measures against a seven-day span: with 3 days left, the fraction is 4/7, about
                // 0.57 of maxWidth.
                float progressAmount = (7 - remainDay) / 7f;
                float maxWidth = ScreenUtils.getScreenWidth(getActivity()) - DensityUtil.dp2px(getActivity(), 56);
                progressBar.setProgress(progressAmount >= 1 ? maxWidth : maxWidth * progressAmount);
                if (progressWords != null)
                    progressWords.setText("剩余" + remainDay + "天");
            }else{
                // With 0 or 1 day left, the bar is drawn full and the text says less than one day
                // remains.
                progressBar.setProgress(ScreenUtils.getScreenWidth(getActivity()) - DensityUtil.dp2px(getActivity(), 56));
                if(progressWords != null)
                    progressWords.setText("剩余不足1天");
            }
        } else if (progressType == 2 || progressType == 3 || progressType == 4) {
            long totalTime = vipProgressBean.getTotalTime();
            int userdTime = vipProgressBean.getUseredTime();
            // Divides used by total as floats, so 30 used of 120 gives 0.25. A total of 0 raises
            // no exception: a positive used value gives Infinity, which is drawn at maxWidth,
            // while 0/0 gives NaN, which fails the >= 1 test.
            float progressAmount = (float) userdTime / (float) totalTime;
            float maxWidth = ScreenUtils.getScreenWidth(getActivity()) - DensityUtil.dp2px(getActivity(), 56);
            progressBar.setProgress(progressAmount >= 1 ? maxWidth : maxWidth * progressAmount);
            // Only the recovery row (type 3) gets a title, formatted from the used and total
            // values.
            if (progressTitle != null && progressType == 3) {
                progressTitle.setText(String.format(getString(R.string.restore_time_progress_hint), userdTime, totalTime));
            }
            if (progressWords != null) {
                if(progressType==2) {
                    // Remaining time is total minus used, so 120 total with 30 used shows 90.
                    progressWords.setText("剩余" + (vipProgressBean.getTotalTime() - vipProgressBean.getUseredTime()) + "分钟");
                }else {
                    if (progressType == 3) {
                        int remainDay = vipProgressBean.getCurrRemainDays();//剩余天数
                        if (remainDay < 0)
                            remainDay = 0;
                        if (remainDay>1) {
                            progressWords.setText("时长恢复剩余" + remainDay + "天");
                        }else{
                            // With at most one day left, the remaining recovery seconds are shown
                            // instead, clamped at 0 and cut to whole minutes. 5430 seconds gives
                            // 90 minutes, shown as 1 hour 30 minutes; 1500 seconds gives 25
                            // minutes alone.
                            int seconds = vipProgressBean.getSurplusRecoverySecond();
                            if(seconds<0)
                                seconds = 0;
                            int minutes = seconds/60;
                            StringBuilder sb = new StringBuilder();
                            if(minutes>=60){
                                int hour = minutes/60;
                                int minute = minutes%60;
                                sb.append(hour);
                                sb.append("小时");
                                sb.append(minute);
                                sb.append("分钟");
                            }else{
                                sb.append(minutes);
                                sb.append("分钟");
                            }
                            progressWords.setText("时长恢复剩余"+sb);
                        }
                    } else if (progressType == 4) {
                        progressWords.setText("加油卡剩余时长" + (vipProgressBean.getTotalTime() - vipProgressBean.getUseredTime()) + "分钟");
                    }
                }
            }
        } else if (progressType == 5) {
            int freeMinute = vipProgressBean.getFreeMinutesEveryTime();
            int freeTimes = vipProgressBean.getTotalFreeNum();
            int freeRemainTimes = vipProgressBean.getFreeNum();
            // Fraction of the free sessions already used: 3 in total with 1 left gives 2/3. The
            // title and words are set without null checks, so callers must pass both, as
            // loadVipProgress does for level 10.
            float progressAmount = (float)(freeTimes - freeRemainTimes) / (float)freeTimes;
            float maxWidth = ScreenUtils.getScreenWidth(getActivity()) - DensityUtil.dp2px(getActivity(), 56);
            progressBar.setProgress(progressAmount >= 1 ? maxWidth : maxWidth * progressAmount);
            progressTitle.setText("体验免费连麦(每次最多" + freeMinute + "分钟)");
            progressWords.setText("今日免费体验次数剩余" + freeRemainTimes + "次");
        }
    }
    @Override
    public void loadData() {

    }

    @Override
    public void unregisterEvents() {
        // Counterpart of the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a user's profile page: a collapsing header with avatar, background and stats, buttons to
 * follow, befriend, chat and block, and a two-tab pager of the user's groups and diary. initView
 * wires the views, then the tabs, then the pager, and last requests the profile. The response
 * callback fills the header and binds the follow and friend buttons to the returned PersonalInfo;
 * later follow and friend calls update that object, so repeat taps see the new state. When userId
 * equals the stored own id, chat and block are hidden and the background can be changed; the
 * picked image is uploaded, and the returned URL is saved as the profile background.
 */
package com.sd.tongzhuo.user.activity;

import com.sd.tongzhuo.utils.ActivityUtil;
import retrofit2.Call;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.learntime.tablayout.TabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.CustomTabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.OnTabSelectListener;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.learntime.tablayout.CommonTabLayout;
import com.sd.tongzhuo.live.ReportActivity;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.message.activity.ChatActivity;
import com.sd.tongzhuo.user.bean.LoginResponse;
import com.sd.tongzhuo.user.bean.PersonalInfo;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.user.bean.UploadAvatarResponse;
import com.sd.tongzhuo.user.fragment.PersonalDiaryFragment;
import com.sd.tongzhuo.user.fragment.PersonalGroupFragment;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CommonConfirmDialog;
import com.sd.tongzhuo.widgets.PersonBlackDialog;
import com.umeng.umcrash.R;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends BaseActivity {

    public AppBarLayout appBarLayout;
    /**
     * Last header state applied by the offset listener. It is null until the first callback, so
     * the first offset always applies a state.
     */
    public CollapseState collapseState;
    public TextView collapsedTitle;

    public ImageView backgroundImage;

    public TextView nameText;
    public ImageView sexImage;
    public TextView ageText;
    public TextView learnTargetText;
    public TextView followCountText;
    public TextView fansCountText;
    public TextView studyHoursText;
    public TextView followButton;
    public ImageView vipIcon;
    public View blackListView;
    public TextView blackListText;
    public View chatButton;
    public ImageView blackButton;
    public TextView friendButton;

    public CommonTabLayout tabLayout;

    public ViewPager viewPager;
    /**
     * Filled in initViewPager in the same order as tabTitles. The adapter indexes both by
     * position, so their lengths and order must match.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public String[] tabTitles = {"群组", "日记"};
    public ArrayList<CustomTabEntity> tabEntries = new ArrayList<>();

    public ProgressDialog uploadDialog;

    /**
     * Own id from preferences and viewed id from the intent; both default to -1 when absent.
     * Comparing them decides whether the page is the user's own.
     */
    public long myUserId;
    public long userId;
    public String nickname;
    /**
     * Set from the profile response and read by AvatarPreviewClickListener when the avatar is
     * tapped.
     */
    public String avatarUrl;
    public ImageView avatarImage;

    @Override
    public int getLayoutId() {
        return 2131558492;
    }

    @Override
    public void initView() {
        // The order matters. initViews reads userId, which initViewPager passes to the fragments.
        // loadPersonalInfo runs last because its callback writes into these views and may call
        // showBlacklistView, which uses viewPager.
        initViews();
        initTabs();
        initViewPager();
        loadPersonalInfo();
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    public final void initViews() {
        userId = getIntent().getLongExtra("userId", -1);
        myUserId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        ImageView back = findViewById(2131361886);
        avatarImage = findViewById(2131361879);
        nameText = findViewById(2131362953);
        sexImage = findViewById(2131362746);
        ageText = findViewById(2131361850);
        learnTargetText = findViewById(2131362847);
        followCountText = findViewById(2131362159);
        fansCountText = findViewById(2131362133);
        studyHoursText = findViewById(2131362383);
        followButton = findViewById(2131362171);
        friendButton = findViewById(2131362194);
        vipIcon = findViewById(2131362971);
        blackListView = findViewById(2131362332);
        ImageView icon = blackListView.findViewById(2131362265);
        icon.setImageResource(2131689702);
        blackListText = blackListView.findViewById(R.id.text);
        backgroundImage = findViewById(2131362569);
        backgroundImage.setOnClickListener(new BackgroundClickListener(this));
        appBarLayout = (AppBarLayout) findViewById(2131361858);
        collapsedTitle = findViewById(2131362237);
        // AppBarLayout reports offset 0 when fully expanded, growing negative down to minus the
        // total scroll range as it collapses. Example with a range of 400: offset -390 gives 390
        // >= 380, so collapsed; offset -200 gives intermediate; offsets 0 to 20 count as expanded.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (offset >= 0 && offset <= 20) {
                    // Each branch acts only when the state changes, so the title and back icon are
                    // not reset on every scroll tick.
                    if (collapseState != CollapseState.EXPANDED) {
                        collapseState = CollapseState.EXPANDED;
                        //修改状态标记为展开
                        collapsedTitle.setText("");
                        back.setImageResource(2131689487);
                    }
                } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange() - 20) {
                    if (collapseState != CollapseState.COLLAPSED) {
                        back.setImageResource(2131689486);
                        // The collapsed title is the nickname, which is null until the profile
                        // response has arrived.
                        collapsedTitle.setText(nickname);
                        collapseState = CollapseState.COLLAPSED;
                        //修改状态标记为折叠
                    }
                } else {
                    if (collapseState != CollapseState.INTERNEDIATE) {
                        collapsedTitle.setText("");
                        back.setImageResource(2131689487);
                        collapseState = CollapseState.INTERNEDIATE;
                        //修改状态标记为中间
                    }
                }
            }
        });
        back.setOnClickListener(new BackClickListener(this));
        avatarImage.setOnClickListener(new AvatarPreviewClickListener(this));
        blackButton = findViewById(2131362499);
        // On one's own profile the block button is hidden, since blocking oneself has no meaning
        // here.
        if (userId == myUserId) {
            blackButton.setVisibility(View.GONE);
        }
        blackButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                PersonBlackDialog blackDialog = new PersonBlackDialog();
                blackDialog.setCallback(new PersonBlackDialog.BlackCallback() {
                    @Override
                    public void onReport() {
                        // The report carries the own id as userId and the viewed user as
                        // complainedUserId, along with fixed type values, and the choice sheet is
                        // closed after launching.
                        Intent intent = new Intent(PersonalInfoActivity.this, ReportActivity.class);
                        intent.putExtra("userId", myUserId);
                        intent.putExtra("type", 3);
                        intent.putExtra("complainedObjType", 1);
                        intent.putExtra("complainedUserId", userId);
                        startActivity(intent);
                        blackDialog.dismiss();
                    }

                    @Override
                    public void onBlack() {
                        // The choice sheet closes before the confirm dialog opens, and blockUser
                        // runs only after this second confirmation.
                        blackDialog.dismiss();
                        CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(PersonalInfoActivity.this);
                        commonConfirmDialog.setContent("Ta将无法再看到你的动态，并会解除你们的关系，确认要拉黑吗？");
                        commonConfirmDialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                blockUser();
                            }
                        });
                        commonConfirmDialog.show();
                        // The width is set after show(), to 80% of the display width; for example,
                        // a 1080 px display gives 864 px.
                        WindowManager.LayoutParams p = commonConfirmDialog.getWindow().getAttributes();
                        p.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
                        commonConfirmDialog.getWindow().setAttributes(p);
                    }
                });
                blackDialog.show(getSupportFragmentManager(), "PersonBlackDialog");
            }
        });
        chatButton = findViewById(2131362319);
        if (userId == myUserId) {
            chatButton.setVisibility(View.GONE);
        }
        chatButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(PersonalInfoActivity.this, ChatActivity.class);
                intent.putExtra("toUserId", userId);
                // The chat title comes from the displayed name text, so it holds whatever the view
                // shows at tap time, loaded or not.
                intent.putExtra("name", nameText.getText().toString());
                startActivity(intent);
            }
        });
    }

    public final void initTabs() {
        tabLayout = findViewById(2131362838);
        for (String title : tabTitles) {
            tabEntries.add(new TabEntity(title, 0, 0));
        }
        tabLayout.setTabData(tabEntries);
    }

    public final void initViewPager() {
        fragments.add(PersonalGroupFragment.newInstance(userId));
        fragments.add(PersonalDiaryFragment.newInstance(userId));
        viewPager = findViewById(2131362570);
        viewPager.setAdapter(new PersonalPagerAdapter(getSupportFragmentManager()));
        // The pager and the tab bar each forward a selection to the other, keeping both in sync
        // whichever one the user touches.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than RESULT_OK, such as a cancelled pick, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 matches the request code given to forResult in BackgroundPickCallback.
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is read; the picker is limited to one selection.
                    LocalMedia localMedia = selectList.get(0);
                    String path = localMedia.getCompressPath();
                    // The local image is shown at once, before the upload; nothing here reverts it
                    // if the upload or save fails.
                    Glide.with(this).load(path).into(backgroundImage);
                    File file = new File(path);
                    // The suffix is the text after the last dot. For example, "/a/b/img.jpg" gives
                    // "jpg", the media type "image/jpg" and a part filename of the current millis
                    // plus ".jpg".
                    String suffix = path.substring(path.lastIndexOf(".") + 1);
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/" + suffix), file);
                    builder.addFormDataPart("file", System.currentTimeMillis() + "." + suffix, requestBody);
                    RequestBody body = builder.build();
                    // The background goes through the avatar upload endpoint, and the URL it
                    // returns is saved by updateBackground.
                    uploadAvatar(body);
                    break;
            }
        }
    }

    public final void loadPersonalInfo() {
        // Called at startup and again after a successful block, rebinding all header views and
        // button listeners each time.
        ApiClient.getInstance().create(UserApi.class).getPersonalInfo(userId).enqueue(new Callback<PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                PersonalInfoResponse personalInfoResponse = response.body();
                // A null body or a non-zero code shows the failure toast. A successful body whose
                // data is null changes nothing.
                if (personalInfoResponse != null && personalInfoResponse.getCode() == 0) {
                    PersonalInfo personalInfo = personalInfoResponse.getData();
                    if (personalInfo != null) {
                        avatarUrl = personalInfo.getAvatarUrl();
                        // Glide loads run only when ActivityUtil.isAvailable accepts this
                        // activity, because the response arrives asynchronously and may come after
                        // the screen has closed.
                        if (ActivityUtil.isAvailable(PersonalInfoActivity.this)) {
                            Glide.with(PersonalInfoActivity.this).load(avatarUrl).into(avatarImage);
                        }
                        String imageUrl = personalInfo.getBackgroundUrl();
                        // An empty background URL leaves the header image as it was.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            if (ActivityUtil.isAvailable(PersonalInfoActivity.this)) {
                                Glide.with(PersonalInfoActivity.this).load(imageUrl).into(backgroundImage);
                            }
                        }
                        nickname = personalInfo.getName();
                        nameText.setText(nickname);
                        // Sex 0 selects the first icon, and any other value selects the second.
                        sexImage.setImageResource(personalInfo.getSex() == 0 ? 2131689663 : 2131689827);
                        ageText.setText(String.valueOf(personalInfo.getAge()));
                        String targetName = personalInfo.getCurrentLearnTargetName();
                        if (!TextUtils.isEmpty(targetName)) {
                            learnTargetText.setText(targetName);
                        }
                        followCountText.setText(String.valueOf(personalInfo.getFollowCount()));
                        fansCountText.setText(String.valueOf(personalInfo.getFansCount()));
                        // Study hours are formatted through a string-resource template.
                        studyHoursText.setText(String.format(getString(2131820677), personalInfo.getStudyHours()));
                        int vipStatus = personalInfo.getVipStatus();
                        //vip状态，0-否，1-是
                        vipIcon.setVisibility(vipStatus == 1 ? View.VISIBLE : View.GONE);
                        int blackStatus = personalInfo.getBlackStatus();
                        //blackStatus 1-我拉黑了对方 2-被对方拉黑
                        if (blackStatus == 1 || blackStatus == 2) {
                            // Only statuses 1 and 2 show the overlay; true selects the message
                            // that the viewer did the blocking.
                            showBlacklistView(blackStatus == 1);
                        }
                        int isFans = personalInfo.getIsFans();
                        // 0 and 1 pick the button style, and any other value hides the button;
                        // INVISIBLE keeps its layout space.
                        if (isFans == 0) {
                            //未关注
                            followButton.setText("关注");
                            followButton.setTextColor(Color.WHITE);
                            followButton.setBackgroundResource(2131230883);
                        } else if (isFans == 1) {
                            //已关注
                            followButton.setText("已关注");
                            followButton.setTextColor(Color.parseColor("#A2A2A2"));
                            followButton.setBackgroundResource(2131231088);
                        } else {
                            followButton.setVisibility(View.INVISIBLE);
                        }
                        followButton.setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onSafeClick(View v) {
                                // isFans is the value captured at load, so -1 disables taps until
                                // the next load. The check below reads personalInfo live, which
                                // followUser and cancelFollow update on success.
                                if (isFans == -1) {
                                    return;
                                }
                                if (personalInfo.getIsFans() == 0) {
                                    //未关注  去关注
                                    followUser(myUserId, userId, personalInfo);
                                } else {
                                    //已关注  去取消关注
                                    CommonConfirmDialog confirmDialog = new CommonConfirmDialog(PersonalInfoActivity.this);
                                    confirmDialog.setContent("确定取消关注TA？");
                                    confirmDialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            cancelFollow(myUserId, userId, personalInfo);
                                        }
                                    });
                                    confirmDialog.show();
                                    WindowManager.LayoutParams p = confirmDialog.getWindow().getAttributes();
                                    p.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
                                    confirmDialog.getWindow().setAttributes(p);
                                }
                            }
                        });
                        // With state 2 the button shows "sent", and a tap does nothing, because
                        // the handler below acts only on 0 and 1.
                        int isFriend = personalInfo.getIsFriend();
                        if (isFriend == 0) {
                            //不是道友
                            friendButton.setText("加道友");
                            friendButton.setTextColor(Color.WHITE);
                            friendButton.setBackgroundResource(2131230883);
                        } else if (isFriend == 1) {
                            //已是道友
                            friendButton.setText("已是道友");
                            friendButton.setTextColor(Color.parseColor("#A2A2A2"));
                            friendButton.setBackgroundResource(2131231088);
                        } else if (isFriend == 2) {
                            //已发送邀请
                            friendButton.setText("已发送");
                            friendButton.setTextColor(Color.parseColor("#A2A2A2"));
                            friendButton.setBackgroundResource(2131230884);
                        } else {
                            friendButton.setVisibility(View.INVISIBLE);
                        }
                        friendButton.setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onSafeClick(View v) {
                                // Same captured-at-load guard as the follow button, while the
                                // branches read the live value that addFriend and removeFriend
                                // update.
                                if (isFriend == -1) {
                                    return;
                                }
                                if (personalInfo.getIsFriend() == 0) {
                                    //不是道友  去添加
                                    addFriend(myUserId, userId, personalInfo);
                                } else if (personalInfo.getIsFriend() == 1) {
                                    //已是道友  去解除
                                    CommonConfirmDialog confirmDialog = new CommonConfirmDialog(PersonalInfoActivity.this);
                                    confirmDialog.setContent("是否要解除结伴？");
                                    confirmDialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            removeFriend(myUserId, userId, personalInfo);
                                        }
                                    });
                                    confirmDialog.show();
                                    WindowManager.LayoutParams p = confirmDialog.getWindow().getAttributes();
                                    p.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
                                    confirmDialog.getWindow().setAttributes(p);
                                }
                            }
                        });
                    }
                } else {
                    // A null body, or a non-zero code, lands here.
                    Toast.makeText(getApplicationContext(), "获取用户信息失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "获取用户信息失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The page count comes from the fragments list, and the titles come from tabTitles at the same
     * index.
     */
    public class PersonalPagerAdapter extends FragmentPagerAdapter {

        public PersonalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Header states used by the offset listener to apply title and icon changes once per
     * transition.
     */
    public enum CollapseState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * On code 0 the button switches to the followed style, and isFans becomes 1, so the next tap
     * opens the unfollow confirm. A null body or a non-zero code is silent; only a network failure
     * shows a toast.
     */
    public final void followUser(long fansUserId, long starUserId, PersonalInfo personalInfo) {
        ApiClient.getInstance().create(LiveService.class).follow(fansUserId, starUserId).enqueue(new Callback<LiveResponse>() {
            @Override
            public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                LiveResponse model = response.body();
                if (model != null) {
                    if (model.getCode() == 0) {
                        Toast.makeText(getApplicationContext(), "关注成功", Toast.LENGTH_LONG).show();
                        followButton.setText("已关注");
                        followButton.setTextColor(Color.parseColor("#A2A2A2"));
                        followButton.setBackgroundResource(2131231088);
                        personalInfo.setIsFans(1);
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "关注失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * This mirrors followUser. On code 0 it restores the follow style and sets isFans to 0, so the
     * next tap follows again.
     */
    public final void cancelFollow(long fansUserId, long starUserId, PersonalInfo personalInfo) {
        ApiClient.getInstance().create(LiveService.class).unfollow(fansUserId, starUserId).enqueue(new Callback<LiveResponse>() {
            @Override
            public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                LiveResponse model = response.body();
                if (model != null) {
                    if (model.getCode() == 0) {
                        Toast.makeText(getApplicationContext(), "取消关注成功", Toast.LENGTH_LONG).show();
                        followButton.setText("关注");
                        followButton.setTextColor(Color.WHITE);
                        followButton.setBackgroundResource(2131230883);
                        personalInfo.setIsFans(0);
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "取消关注失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * On success the overlay is shown at once, then the profile is reloaded, which redraws the
     * header and overlay from the server's blackStatus. On a non-zero code the server message is
     * shown.
     */
    public final void blockUser() {
        ApiClient.getInstance().create(UserApi.class).blackUser(myUserId, userId).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                if (loginResponse != null && loginResponse.getCode() == 0) {
                    Toast.makeText(getApplicationContext(), "已被你拉入黑名单", Toast.LENGTH_LONG).show();
                    showBlacklistView(true);
                    loadPersonalInfo();
                } else {
                    Toast.makeText(getApplicationContext(),
                            loginResponse == null ? "拉黑失败" : loginResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "拉黑失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Hides the group/diary pager. Nothing here makes it visible again, so a loaded profile
     * without block status keeps it hidden.
     */
    public final void showBlacklistView(boolean isMe) {
        blackListView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        blackListText.setText(isMe ? "您已将该用户放至黑名单" : "当前用户已把您放至黑名单");
    }

    /**
     * The progress dialog is dismissed in both callbacks before anything else. Code 0 with a
     * non-empty URL saves it, and 14001 shows the image-rejected toast. Other codes give no
     * message, and a null body shows the retry toast.
     */
    public final void uploadAvatar(RequestBody body) {
        uploadDialog = ProgressDialog.show(this, "", "图片上传中...");
        ApiClient.getInstance().create(UserApi.class).uploadAvatar(body).enqueue(new Callback<UploadAvatarResponse>() {
            @Override
            public void onResponse(Call<UploadAvatarResponse> call, Response<UploadAvatarResponse> response) {
                uploadDialog.dismiss();
                UploadAvatarResponse model = response.body();
                if (model != null) {
                    if (model.getCode() == 0) {
                        String url = model.getData();
                        if (!TextUtils.isEmpty(url)) {
                            updateBackground(url);
                        }
                    } else if (model.getCode() == 14001) {
                        Toast.makeText(getApplicationContext(), "检测到违规图片，请重新上传！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "图片上传失败，请稍后重试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UploadAvatarResponse> call, Throwable t) {
                uploadDialog.dismiss();
                Toast.makeText(getApplicationContext(), "图片上传失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void updateBackground(String url) {
        // Builds the body {"backgroundUrl": url} and sends it as JSON for the own id. The result
        // only shows a toast; the profile is not reloaded.
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("backgroundUrl", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramsStr = paramsObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr);
        ApiClient.getInstance().create(UserApi.class).updatePersonalInfo(myUserId, requestBody).enqueue(new Callback<PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                PersonalInfoResponse personalInfoResponse = response.body();
                if (personalInfoResponse != null && personalInfoResponse.getCode() == 0) {
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The body is untyped, so Gson yields a LinkedTreeMap. On success the button shows "sent" and
     * isFriend becomes 2, after which taps do nothing. A non-zero code is silent.
     */
    public final void addFriend(long fromUserId, long toUserId, PersonalInfo personalInfo) {
        ApiClient.getInstance().create(LiveService.class).addFriend(fromUserId, toUserId, "", 3).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                LinkedTreeMap jsonObject = (LinkedTreeMap) response.body();
                if (jsonObject != null) {
                    //未定义类型的JSON数字会被解析为double
                    if (jsonObject.get("code").toString().equals("0.0")) {
                        friendButton.setText("已发送");
                        friendButton.setTextColor(Color.parseColor("#A2A2A2"));
                        friendButton.setBackgroundResource(2131230884);
                        Toast.makeText(getApplicationContext(), "添加道友邀请发送成功", Toast.LENGTH_LONG).show();
                        personalInfo.setIsFriend(2);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "添加道友失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "添加道友失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void removeFriend(long fromUserId, long toUserId, PersonalInfo personalInfo) {
        // On code "0.0" the button returns to the add style and isFriend becomes 0, so the next
        // tap sends an invite. A null body or another code shows nothing.
        ApiClient.getInstance().create(LiveService.class).deleteFriend(fromUserId, toUserId).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                LinkedTreeMap jsonObject = (LinkedTreeMap) response.body();
                if (jsonObject != null) {
                    if (jsonObject.get("code").toString().equals("0.0")) {
                        friendButton.setText("加道友");
                        friendButton.setTextColor(Color.WHITE);
                        friendButton.setBackgroundResource(2131230883);
                        Toast.makeText(getApplicationContext(), "解除成功", Toast.LENGTH_LONG).show();
                        personalInfo.setIsFriend(0);
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "解除失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}

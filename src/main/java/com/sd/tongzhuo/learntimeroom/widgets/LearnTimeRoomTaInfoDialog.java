/*
 * Shows another user's profile in a near full-screen dialog and lets the current user follow,
 * unfollow, befriend or unfriend them. setTargetUid stores the target uid in the fragment
 * arguments, and onCreate reads it back along with the stored current uid. onActivityCreated sizes
 * the window and then starts loadPersonalInfo, which fills the views that onCreateView has bound.
 * The fetched PersonalInfo is shared state: the icon click handlers read its isFans and isFriend
 * flags to choose an action, and each successful request writes the new flag back into it and
 * updates the icon. Follow changes and friend removals are reported to the optional
 * OnStatusChangedListener.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.user.bean.PersonalInfo;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearnTimeRoomTaInfoDialog extends DialogFragment {

    public ImageView avatarView;
    public ImageView sexView;
    public TextView nameView;
    public TextView signView;
    public TextView learnTargetView;
    public ImageView vipView;
    public TextView cityView;
    public TextView schoolView;
    public TextView followCountView;
    public TextView fansCountView;
    public TextView studyCountView;
    public TextView studyTimeView;
    public ImageView fansIconView;
    public ImageView friendIconView;
    /**
     * Uid of the profile being shown; onCreate overwrites it only when arguments exist, so without
     * setTargetUid it stays at the field default of 0.
     */
    public long targetUid;
    /**
     * Uid of the signed-in user, or -1 when the preference holds none; it is passed as-is to every
     * follow and friend request.
     */
    public long currentUid;
    /**
     * Null until the first successful load. After that, the follow and friend callbacks change it
     * locally instead of fetching it again, so it is the only record of the current relationship.
     */
    public PersonalInfo personalInfo;
    /**
     * Optional; every callback that uses it checks for null first.
     */
    public OnStatusChangedListener listener;

    /**
     * Call this before the dialog is shown; the value is kept in the arguments, so a recreated
     * dialog loads the same user.
     */
    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
        Bundle args = new Bundle();
        args.putLong("targetUid", targetUid);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is sized here because the dialog and its window already exist at this point
        // in the fragment lifecycle.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        // Integer arithmetic multiplies before dividing, so a 1920-pixel-high display gives 1920 *
        // 9 / 10 = 1728 pixels.
        params.height = d.getHeight() * 9 / 10; // 高度设置为屏幕高度的9/10
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        // Started after onCreateView, so every view field the response handler writes to is
        // already bound.
        loadPersonalInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment only applies setStyle if it is called before the dialog is created, which
        // is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.MyDialogFragment);
        if (getArguments() != null) {
            targetUid = getArguments().getLong("targetUid");
        }
        // Read once per fragment creation; a missing entry yields -1.
        currentUid = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment puts the returned view into its dialog
        // itself.
        View taView = inflater.inflate(R.layout.live_ta_info, container, false);
        avatarView = (ImageView) taView.findViewById(R.id.ta_info_avatar);
        sexView = (ImageView) taView.findViewById(R.id.identity_ta_info_sex);
        nameView = (TextView) taView.findViewById(R.id.ta_info_name);

        signView = (TextView) taView.findViewById(R.id.tv_live_ta_info_sign);
        vipView = (ImageView) taView.findViewById(R.id.live_seat_user_vip);
        learnTargetView = (TextView) taView.findViewById(R.id.tv_live_ta_info_identity_name);
        cityView = (TextView) taView.findViewById(R.id.tv_live_ta_info_city);
        schoolView = (TextView) taView.findViewById(R.id.tv_live_ta_info_school);
        followCountView = (TextView) taView.findViewById(R.id.live_ta_info_follow_count);
        fansCountView = (TextView) taView.findViewById(R.id.live_ta_info_fans_count);
        studyCountView = (TextView) taView.findViewById(R.id.live_ta_info_study_count);
        studyTimeView = (TextView) taView.findViewById(R.id.live_ta_info_study_time);
        fansIconView = (ImageView) taView.findViewById(R.id.iv_live_room_fans);
        friendIconView = (ImageView) taView.findViewById(R.id.iv_live_room_friend);
        fansIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // personalInfo is null until loadPersonalInfo succeeds, and a tap before that
                // does nothing; isFans 0 means not following, any other value is treated as
                // following.
                if (personalInfo == null) return;
                if (personalInfo.getIsFans() == 0) {
                    followUser(currentUid, targetUid);
                } else {
                    unfollowUser(currentUid, targetUid);
                }
            }
        });
        friendIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFriend has three states: 0 none, 1 friends, 2 request pending. A tap while
                // pending (2) does nothing, so the user cannot send a second request or cancel
                // one. A tap before the profile is loaded does nothing either.
                if (personalInfo == null) return;
                if (personalInfo.getIsFriend() == 0) {
                    addFriend(currentUid, targetUid);
                } else if (personalInfo.getIsFriend() == 1) {
                    removeFriend(currentUid, targetUid);
                }
            }
        });
        taView.findViewById(R.id.live_ta_info_dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return taView;
    }

    public void setListener(OnStatusChangedListener listener) {
        this.listener = listener;
    }


    /**
     * In this class onFansChanged receives 1 after a follow and 0 after an unfollow, and
     * onFriendChanged is only called, with 0, after a removal succeeds.
     */
    public interface OnStatusChangedListener {
        void onFansChanged(int following);     //粉的状态改变时的回调

        void onFriendChanged(int friendStatus);
    }


    public final void loadPersonalInfo() {
        // The request is asynchronous. Retrofit on Android delivers the callback on the main
        // thread, so the views can be updated directly inside it.
        ApiClient.getInstance().create(UserApi.class)
                .getPersonalInfo(targetUid).enqueue(new Callback<PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                PersonalInfoResponse data = response.body();
                // An answer that arrives after the dialog closed is dropped.
                if (data != null && data.getCode() == 0 && getActivity() != null) {
                    personalInfo = data.getData();
                    Glide.with(getActivity()).load(personalInfo.getAvatarUrl()).into(avatarView);
                    String nameStr = personalInfo.getName();
                    // The name is followed by the identity name in parentheses, for example
                    // "name(identity)".
                    nameView.setText(nameStr + "(" + personalInfo.getIdentityName() + ")");
                    learnTargetView.setText(personalInfo.getCurrentLearnTargetName());
                    // A sex value of 0 picks the men icon; any other value picks the women icon.
                    sexView.setImageResource(personalInfo.getSex() == 0 ? R.mipmap.men : R.mipmap.women);
                    fansCountView.setText(String.valueOf(personalInfo.getFansCount()));
                    followCountView.setText(String.valueOf(personalInfo.getFollowCount()));
                    studyCountView.setText(String.valueOf(personalInfo.getStudyCount()));
                    // The VIP badge is shown only when vipStatus is exactly 1 and is removed from
                    // the layout otherwise.
                    vipView.setVisibility(personalInfo.getVipStatus() == 1 ? View.VISIBLE : View.GONE);
                    String sign = personalInfo.getPersonalSign();
                    // An empty signature leaves whatever text the layout already shows.
                    if (!TextUtils.isEmpty(sign)) {
                        signView.setText(sign);
                    }
                    String city = personalInfo.getCity();
                    if (TextUtils.isEmpty(city)) {
                        // An empty city, and below it an empty school, shows a fixed placeholder
                        // text instead.
                        cityView.setText("暂未选择");
                    } else {
                        cityView.setText(city);
                    }
                    String school = personalInfo.getSchool();
                    if (TextUtils.isEmpty(school)) {
                        schoolView.setText("暂未选择");
                    } else {
                        schoolView.setText(school);
                    }
                    String timeUnit = "min";
                    // Hours are turned into whole minutes, and the cast drops any fraction. For
                    // example, 2.5 gives 150, shown as "2h30min"; 0.5 gives 30, shown as "30min";
                    // 1.999 gives 119, shown as "1h59min".
                    int showTime = (int) (personalInfo.getStudyHours() * 60);
                    String time;
                    if (showTime >= 60) {
                        time = (showTime / 60) + "h" + showTime % 60 + timeUnit;
                    } else {
                        time = showTime + timeUnit;
                    }
                    studyTimeView.setText(time);
                    // The icon follows the same rule as the click handler: 0 shows the unfollowed
                    // icon and any other value shows the followed icon.
                    if (personalInfo.getIsFans() == 0) {
                        fansIconView.setImageResource(R.mipmap.live_fans);
                    } else {
                        fansIconView.setImageResource(R.mipmap.live_fans_selected);
                    }
                    // 0 shows the add icon, 1 the friends icon, and any other value, such as the
                    // pending state 2, the verifying icon.
                    if (personalInfo.getIsFriend() == 0) {
                        friendIconView.setImageResource(R.mipmap.add_friend);
                    } else if (personalInfo.getIsFriend() == 1) {
                        friendIconView.setImageResource(R.mipmap.add_friend_selected);
                    } else {
                        friendIconView.setImageResource(R.mipmap.friend_verifying);
                    }
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {

            }
        });
    }


    public final void followUser(long userId, long followedId) {
        ApiClient.getInstance().create(LiveService.class).follow(userId, followedId).enqueue(new Callback<LiveResponse>() {
            @Override
            public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                LiveResponse data = response.body();
                if (data != null && data.getCode() == 0) {
                    // Setting the flag first means the next tap on the fans icon sends an
                    // unfollow.
                    personalInfo.setIsFans(1);
                    if (listener != null) {
                        listener.onFansChanged(1);
                    }
                    // The count shown is adjusted locally instead of being fetched again, for
                    // example from 10 to 11.
                    personalInfo.setFansCount(personalInfo.getFansCount() + 1);
                    fansCountView.setText(String.valueOf(personalInfo.getFansCount()));
                    fansIconView.setImageResource(R.mipmap.live_fans_selected);
                }
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable t) {

            }
        });
    }

    public final void unfollowUser(long userId, long followedId) {
        ApiClient.getInstance().create(LiveService.class).unfollow(userId, followedId).enqueue(new Callback<LiveResponse>() {
            @Override
            public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                LiveResponse data = response.body();
                if (data != null && data.getCode() == 0) {
                    // Resetting the flag to 0 makes the next tap send a follow again.
                    personalInfo.setIsFans(0);
                    if (listener != null) {
                        listener.onFansChanged(0);
                    }
                    // Mirrors the follow path, for example changing 11 back to 10.
                    personalInfo.setFansCount(personalInfo.getFansCount() - 1);
                    fansCountView.setText(String.valueOf(personalInfo.getFansCount()));
                    fansIconView.setImageResource(R.mipmap.live_fans);
                }
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable t) {

            }
        });
    }


    public final void addFriend(long myUid, long targetUid) {
        // The reply is typed as Object, so Gson parses it into an untyped map.
        ApiClient.getInstance().create(LiveService.class).addFriend(myUid, targetUid, "", 3).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                LinkedTreeMap data = (LinkedTreeMap) response.body();
                // Gson reads untyped JSON numbers as Double, so a code of 0 prints as "0.0", and
                // that string is what counts as success.
                if (data != null && data.get("code").toString().equals("0.0")) {
                    friendIconView.setImageResource(R.mipmap.friend_verifying);
                    // The pending state 2 makes later taps on the friend icon do nothing until the
                    // profile is loaded again; the listener is not notified here.
                    personalInfo.setIsFriend(2);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    public final void removeFriend(long myUid, long targetUid) {
        ApiClient.getInstance().create(LiveService.class).deleteFriend(myUid, targetUid).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                LinkedTreeMap data = (LinkedTreeMap) response.body();
                // Uses the same "0.0" success check as addFriend.
                if (data != null && data.get("code").toString().equals("0.0")) {
                    friendIconView.setImageResource(R.mipmap.add_friend);
                    // Setting the flag to 0 lets the next tap send a new friend request.
                    personalInfo.setIsFriend(0);
                    if (listener != null) {
                        listener.onFriendChanged(0);
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Only a failed removal shows a message. It uses the application context, so it
                // does not rely on the dialog's activity still being there.
                Toast.makeText(MainApplication.getContext(), "解除失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}

/*
 * Profile card dialog for another user in a room, showing avatar, name, follow and fan counts and
 * action buttons. onCreate reads personInfo, the roles and the ids once to build the view, so
 * every setter must run before the first show, and personInfo must be non-null. Each request sends
 * userId as the acting user and complainedUserId as the shown user. Following restyles the button
 * in place. Adding a friend or reporting closes this dialog and opens a CommonConfirmDialog or a
 * ReportDialog on the stored context. Kicking sends a request and closes the dialog whatever the
 * result.
 */
package com.sd.tongzhuo.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.LiveAPI;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.live.bean.PersonInfo;
import com.sd.tongzhuo.utils.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonInfoDialog extends Dialog {

    private PersonInfo personInfo;
    /**
     * Role of the viewer; a value of 0 shows the kick row.
     */
    private int userRole;
    /**
     * Role of the shown user; a value of 0 makes the roomOwner label visible. Nothing hides it, so
     * any other value keeps the layout's own visibility.
     */
    private int clickUserRole;
    private int roomId;
    private int userId;
    /**
     * The user this card shows, and the target of follow, add friend, kick and report.
     */
    private int complainedUserId;
    private TextView follow;
    private Context context;
    /**
     * Kept as a field so the add-friend callbacks can dismiss the confirm dialog when the response
     * arrives.
     */
    private CommonConfirmDialog dialog;
    private TextView makeFriend;

    public PersonInfoDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This constructor and the one-argument one store context. The three-argument one leaves it
     * null, which breaks the toasts, bindFriendDialogShow and reportDialogShow.
     */
    public PersonInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected PersonInfoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setClickUserRole(int clickUserRole) {
        this.clickUserRole = clickUserRole;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setComplainedUserId(int complainedUserId) {
        this.complainedUserId = complainedUserId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_person_info);
        // A touch outside does not close the card; only close_dialog, an action button, or back
        // does.
        setCanceledOnTouchOutside(false);
        TextView report = (TextView) findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This card is dismissed before ReportDialog opens, so the two are never shown
                // stacked.
                PersonInfoDialog.this.dismiss();
                reportDialogShow();
            }
        });
        ImageView closeDialog = (ImageView) findViewById(R.id.close_dialog);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonInfoDialog.this.dismiss();
            }
        });
        ImageView avatar = (ImageView) findViewById(R.id.userAvatar);
        Glide.with(this.getContext()).load(personInfo.getAvatarUrl()).into(avatar);
        TextView roomOwner = (TextView) findViewById(R.id.roomOwner);
        if (clickUserRole == 0)
            roomOwner.setVisibility(View.VISIBLE);
        TextView userName = (TextView) findViewById(R.id.username);
        userName.setText(personInfo.getName());
        TextView followNum = (TextView) findViewById(R.id.follow_num);
        followNum.setText(String.valueOf(personInfo.getFollowCount()));
        TextView fansNum = (TextView) findViewById(R.id.fans_num);
        fansNum.setText(String.valueOf(personInfo.getFansCount()));
        follow = (TextView) findViewById(R.id.follow);
        // An isFans of 0 gives an active follow button wired to followUser. Any other value shows
        // the followed style with no click handler.
        if (personInfo.getIsFans() == 0) {
            follow.setText("关注");
            follow.setTextColor(Color.BLACK);
            follow.setBackgroundResource(R.drawable.apply_mic_agree_bg_shape);
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followUser(userId, complainedUserId);
                }
            });
        } else {
            follow.setText("已关注");
            follow.setTextColor(Color.parseColor("#CCCCCC"));
            follow.setBackgroundResource(R.drawable.person_info_friend_bg_shape);
        }
        makeFriend = (TextView) findViewById(R.id.make_friend);
        // isFriend has three cases: 0 gives an active add-friend button, 1 shows already-friends,
        // and any other value shows a request-sent state. Only the 0 case gets a click handler.
        if (personInfo.getIsFriend() == 0) {
            makeFriend.setText("加道友");
            makeFriend.setTextColor(Color.BLACK);
            makeFriend.setBackgroundResource(R.drawable.apply_mic_agree_bg_shape);
            makeFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonInfoDialog.this.dismiss();
                    bindFriendDialogShow();
                }
            });
        } else if (personInfo.getIsFriend() == 1) {
            makeFriend.setText("已是道友");
            makeFriend.setTextColor(Color.parseColor("#CCCCCC"));
            makeFriend.setBackgroundResource(R.drawable.person_info_friend_bg_shape);
        } else {
            makeFriend.setText("已发送");
            makeFriend.setTextColor(Color.parseColor("#CCCCCC"));
            makeFriend.setBackgroundResource(R.drawable.person_info_friend_bg_shape);
        }
        LinearLayout kickPeople = (LinearLayout) findViewById(R.id.kick_people);
        // The kick row is only made visible and wired for a viewer role of 0; otherwise it keeps
        // the layout's default visibility and has no listener.
        if (userRole == 0) {
            kickPeople.setVisibility(View.VISIBLE);
            kickPeople.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kickUserRequest(userId, complainedUserId, roomId);
                }
            });
        }
    }

    /**
     * Code 0 in the body switches the follow button to the followed look without rebuilding the
     * dialog. A null body, any other code or a network failure toasts through the stored context.
     */
    private void followUser(int userId, int complainedUserId) {
        ApiClient.getInstance().create(LiveService.class)
                .follow(userId, complainedUserId)
                .enqueue(new Callback<LiveResponse>() {
                    @Override
                    public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                        LiveResponse body = response.body();
                        if (body != null && body.getCode() == 0) {
                            follow.setText("已关注");
                            follow.setTextColor(Color.parseColor("#CCCCCC"));
                            follow.setBackgroundResource(R.drawable.person_info_friend_bg_shape);
                        } else {
                            Toast.makeText(context, "关注失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LiveResponse> call, Throwable t) {
                        Toast.makeText(context, "关注失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The width is applied after show, once the dialog's window has been set up. On a 1080-px-wide
     * display it becomes (int)(0.8*1080)=864. The cast requires the stored context to be an
     * Activity.
     */
    private void bindFriendDialogShow() {
        dialog = new CommonConfirmDialog(context, R.style.NoDialogTitle);
        dialog.setTitle("确定添加TA为结伴道友吗？");
        dialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                bindFriendRequest(userId, complainedUserId);
            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (0.8 * (((Activity) context).getWindowManager().getDefaultDisplay().getWidth()));
        dialog.getWindow().setAttributes(params);
    }

    /**
     * The response is typed as Object, so Gson yields a map in which numbers are doubles. A code
     * of 0 therefore prints as "0.0", and that exact string is what counts as success. Both
     * callbacks dismiss the confirm dialog before toasting.
     */
    private void bindFriendRequest(int userId, int complainedUserId) {
        ApiClient.getInstance().create(LiveService.class)
                .addFriend(userId, complainedUserId, "", 3)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        dialog.dismiss();
                        LinkedTreeMap body = (LinkedTreeMap) response.body();
                        if (body != null && body.get("code").toString().equals("0.0"))
                            Toast.makeText(context, "添加道友邀请发送成功", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, "添加道友失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(context, "添加道友失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The response is only logged, and the card closes after success and failure alike.
     */
    private void kickUserRequest(int userId, int complainedUserId, int roomId) {
        ApiClient.getInstance().create(LiveAPI.class)
                .kickUser(userId, complainedUserId, roomId)
                .enqueue(new Callback<LiveResponse>() {
                    @Override
                    public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                        Log.e("kickUser", response.toString());
                        PersonInfoDialog.this.dismiss();
                    }

                    @Override
                    public void onFailure(Call<LiveResponse> call, Throwable t) {
                        Log.e("kickUser", String.valueOf(t.getMessage()));
                        PersonInfoDialog.this.dismiss();
                    }
                });
    }

    /**
     * ReportDialog is shown through the support fragment manager, so the stored context must be a
     * FragmentActivity. It receives the same room, viewer and target ids as this card.
     */
    private void reportDialogShow() {
        ReportDialog reportDialog = new ReportDialog();
        reportDialog.setRoomId(roomId);
        reportDialog.setUserId(userId);
        reportDialog.setComplainedUserId(complainedUserId);
        reportDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "ReportDialog");
    }
}

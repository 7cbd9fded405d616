/*
 * Bottom-anchored dialog fragment that lists people who can be invited onto a mic, sends an
 * invitation to one of them, or shares an invitation page to WeChat. Once the activity is created,
 * it sizes its window and then fetches the invite list for userId. The results are appended to
 * inviteFriendList, which the inner adapter reads directly. Tapping a row's invite button calls
 * inviteMic with roomId, the caller's userId and either the row's group id or its user id. The two
 * share buttons first fetch the caller's profile, then build the share text and load a logo before
 * handing off to WeChatUtil.shareWeb. setUserId and setRoomId must be called before the dialog
 * starts, since the requests read those fields as it runs.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.facebook.imagepipeline.common.ResizeOptions;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.LiveAPI;
import com.sd.tongzhuo.live.bean.InviteFriend;
import com.sd.tongzhuo.live.bean.InviteFriendResponse;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.live.bean.PersonInfo;
import com.sd.tongzhuo.live.bean.PersonInfoResponse;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.WeChatUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BcInviteMicDialog extends DialogFragment {

    /**
     * Backing list for bcInviteAdapter. It is created in onCreate and appended to by the
     * invite-list request, and nothing clears it.
     */
    private List<InviteFriend> inviteFriendList;
    private BcInviteAdapter bcInviteAdapter;
    /**
     * The caller's id, used in getUserInfo, getInviteList, inviteMic and as the first value in the
     * share URL. It stays 0 if setUserId is never called.
     */
    private int userId;
    /**
     * Room the mic invitation targets; only inviteMic reads it.
     */
    private int roomId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate rather than later.
        setStyle(STYLE_NO_TITLE,R.style.NoDialogTitle);
        inviteFriendList = new ArrayList<>();
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_bc_invite_mic, container, false);
        v.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView friendList = (RecyclerView) v.findViewById(R.id.friendList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        friendList.setLayoutManager(manager);
        bcInviteAdapter = new BcInviteAdapter();
        friendList.setAdapter(bcInviteAdapter);
        v.findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wechat button passes shareType 1 and friend_circle passes 2. The value
                // travels unchanged through getPersonInfo and shareToWechat into
                // WeChatUtil.shareWeb.
                getPersonInfo(1);
            }
        });
        v.findViewById(R.id.friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPersonInfo(2);
            }
        });
        return v;
    }

    /**
     * Shares only when the body is non-null, has code 0 and carries non-null data. A null body, a
     * non-zero code or a network failure shows a retry toast, while code 0 with null data does
     * nothing. The getActivity check skips the toast once the fragment is detached.
     */
    private void getPersonInfo(int shareType) {
        ApiClient.getInstance().create(LiveAPI.class)
                .getUserInfo(userId)
                .enqueue(new Callback<PersonInfoResponse>() {
                    @Override
                    public void onResponse(Call<PersonInfoResponse> call, Response<PersonInfoResponse> response) {
                        PersonInfoResponse body = response.body();
                        if (body != null && body.getCode() == 0) {
                            PersonInfo data = body.getData();
                            if (data != null) {
                                shareToWechat(data,shareType);
                            }
                        } else {
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "获取用户信息失败，请稍后重试！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PersonInfoResponse> call, Throwable t) {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "获取用户信息失败，请稍后重试！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog and its views exist. For example, on a 1080x1920 display the
        // window becomes 1080 wide and (int)(1920*0.64)=1228 tall, pinned to the bottom.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        wlp.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.64);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        // Started here, after onCreateView, so the callback can rely on bcInviteAdapter already
        // existing when it notifies.
        getInviteFriendListRequest();
    }

    private void getInviteFriendListRequest() {
        ApiClient.getInstance().create(LiveAPI.class)
                .getInviteList(userId)
                .enqueue(new Callback<InviteFriendResponse>() {
                    @Override
                    public void onResponse(Call<InviteFriendResponse> call, Response<InviteFriendResponse> response) {
                        Log.e("getInviteList", response.toString());
                        // Only HTTP 200 with a body and a non-empty data list changes the list.
                        // Any other outcome leaves the rows as they are, and a failure is only
                        // logged.
                        if (response.code() == 200) {
                            InviteFriendResponse body = response.body();
                            if (body == null)
                                return;
                            List<InviteFriend> data = body.getData();
                            if (data != null && data.size() > 0) {
                                inviteFriendList.addAll(data);
                                bcInviteAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<InviteFriendResponse> call, Throwable t) {
                        Log.e("getInviteList", String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * The wechat_weburl resource is formatted with userId, name, avatar URL and current learn
     * target name, in that order, and wechat_des with the name. The logo from the docs host is
     * then resized to 100x100, and the share happens in its callback.
     */
    private void shareToWechat(PersonInfo data,int shareType) {
        String userName = data.getName();
        String userAvatar = data.getAvatarUrl();
        String goalName = data.getCurrentLearnTargetName();
        final String webUrl = String.format(this.getString(R.string.wechat_weburl), userId,userName,userAvatar,goalName);
        final String des = String.format(this.getString(R.string.wechat_des), userName);
        WeChatUtil._getImage(Uri.parse(ApiClient.host(getActivity(), R.string.docs_host) + "deskmateApp/index/static/icon-logo-qx.png"), new ResizeOptions(100, 100),
                new WeChatUtil.ImageCallback() {
                    @Override
                    public void invoke(@Nullable Bitmap bitmap) {
                        // The bitmap may be null here. getActivity is read when the image callback
                        // fires, not when the button was tapped.
                        WeChatUtil.shareWeb(getActivity(),webUrl,"寻找共同学习的伙伴",des,bitmap,shareType);
                    }
                });
    }

    /**
     * Renders inviteFriendList in place without keeping a copy, so an addAll followed by
     * notifyDataSetChanged is what makes new rows appear.
     */
    class BcInviteAdapter extends RecyclerView.Adapter<BcInviteAdapter.BcInviteViewHolder>{

        @Override
        public BcInviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getActivity().getLayoutInflater().inflate(R.layout.bc_invite_friend_item, parent, false);
            return new BcInviteViewHolder(v);
        }

        @Override
        public void onBindViewHolder(BcInviteViewHolder holder, int position) {
            final InviteFriend inviteFriend = inviteFriendList.get(position);
            Glide.with(getActivity()).load(inviteFriend.getAvatarUrl()).into(holder.avatar);
            holder.name.setText(inviteFriend.getName());
            // A non-empty group id marks a group row. Both branches set visibility because holders
            // are recycled, and GONE keeps a non-group row from reserving space for the flag.
            if (!TextUtils.isEmpty(inviteFriend.getGroupId()))
                holder.groupFlag.setVisibility(View.VISIBLE);
            else
                holder.groupFlag.setVisibility(View.GONE);
            holder.invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exactly one id is sent. A group row passes an empty user id plus its group
                    // id; any other row passes its user id plus an empty group id.
                    if (!TextUtils.isEmpty(inviteFriend.getGroupId()))
                        inviteMic("",String.valueOf(inviteFriend.getGroupId()));
                    else
                        inviteMic(String.valueOf(inviteFriend.getUserId()),"");
                }
            });
        }

        @Override
        public int getItemCount() {
            return inviteFriendList.size();
        }

        class BcInviteViewHolder extends RecyclerView.ViewHolder{
            ImageView avatar;
            TextView name;
            TextView groupFlag;
            TextView invite;

            public BcInviteViewHolder(View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.avatar);
                name = (TextView) itemView.findViewById(R.id.name);
                groupFlag = (TextView) itemView.findViewById(R.id.group_flag);
                invite = (TextView) itemView.findViewById(R.id.invite);
            }
        }

        /**
         * The userId parameter is the invitee and shadows the outer field, so the inviter is read
         * as BcInviteMicDialog.this.userId. On HTTP 200 with a body, code 0 dismisses the dialog
         * and toasts success, while any other code toasts the server's message and leaves the
         * dialog open. A network failure dismisses the dialog and toasts a retry message.
         */
        private void inviteMic(String userId, String groupId) {
            ApiClient.getInstance().create(LiveAPI.class)
                    .inviteMic(roomId, BcInviteMicDialog.this.userId, userId, groupId)
                    .enqueue(new Callback<LiveResponse>() {
                        @Override
                        public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                            if (response.code() == 200) {
                                LiveResponse body = response.body();
                                if (body == null)
                                    return;
                                if (body.getCode() == 0) {
                                    BcInviteMicDialog.this.dismiss();
                                    Toast.makeText(getActivity(),"邀请成功",Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(),body.getMessage(),Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LiveResponse> call, Throwable t) {
                            BcInviteMicDialog.this.dismiss();
                            Toast.makeText(getActivity(),"邀请失败，请稍后重试！",Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }
}

/*
 * Shows a room's chat list in two row layouts chosen per message: messages whose type is 2 are
 * member messages with an avatar and a styled name, and every other type is a plain server line.
 * Member rows color the sender name grey and put a highlighted badge after it when the sender's
 * role is 0. Tapping another user's avatar fetches that user's profile and opens a
 * PersonInfoDialog at 80% of the screen width. The viewer's role and the room id are only
 * forwarded to the dialog, so setCurrentUserRole and setRoomId should be called before rows are
 * tapped. The message list is held by reference, so callers change it and then notify the adapter.
 */
package com.sd.tongzhuo.live.ui;

import com.sd.tongzhuo.utils.DensityUtil;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.LiveAPI;
import com.sd.tongzhuo.live.bean.ChatMessage;
import com.sd.tongzhuo.live.bean.PersonInfo;
import com.sd.tongzhuo.live.bean.PersonInfoResponse;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.BackgroundColorResizeSpan;
import com.sd.tongzhuo.widgets.PersonInfoDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and used by onCreateViewHolder to pick the row
     * layout.
     */
    public final static int SERVER_TYPE = 1;
    public final static int MEMBER_TYPE = 2;
    private Context context;
    private LayoutInflater mInflater;
    private List<ChatMessage> mMsgs;
    /**
     * Role of the viewing user, passed through to the dialog; it is 0 until set.
     */
    private int currentUserRole;
    private int roomId;


    /**
     * The context is later cast to Activity when the dialog is sized, so it must be an Activity.
     */
    public ChatViewAdapter(LayoutInflater mInflater, Context context, List<ChatMessage> mMsgs) {
        this.mInflater = mInflater;
        this.context = context;
        this.mMsgs = mMsgs;
    }

    public void setCurrentUserRole(int currentUserRole) {
        this.currentUserRole = currentUserRole;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == SERVER_TYPE){
            View view = mInflater.inflate(R.layout.chat_recycler_server_view, parent, false);
            RecyclerView.ViewHolder viewHolder = new ChatServerViewHolder(view);
            return viewHolder;
        }else {
            View view = mInflater.inflate(R.layout.chat_recycler_member_view, parent, false);
            RecyclerView.ViewHolder viewHolder = new ChatMemberViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatMessage chatMessage = mMsgs.get(position);
        if(getItemViewType(position) == MEMBER_TYPE){
            String userName = chatMessage.getUserName();
            SpannableString userNameSpannableString;
            // For role 0 the text is name + "  房主  " + message. With a name of length n, the span
            // from n+1 to n+5 covers one space, the two badge characters and one more space. For
            // example, "Ann" gives the range 4 to 8.
            if(chatMessage.getUserRole() == 0) {
                userNameSpannableString = new SpannableString(userName + "  房主  " + chatMessage.getMessage());
                userNameSpannableString.setSpan(
                        new BackgroundColorResizeSpan(Color.parseColor("#FED200"), DensityUtil.dp2px(context, 10.0F), Color.parseColor("#000000"))
                        , userName.length() + 1, userName.length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }else {
                userNameSpannableString = new SpannableString(userName + "  " + chatMessage.getMessage());
            }
            // This applies to both branches and colors only the name, from index 0 to its length.
            userNameSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ChatMemberViewHolder chatMemberViewHolder = (ChatMemberViewHolder) holder;
            chatMemberViewHolder.msg.setText(userNameSpannableString);

            final String userAvatar = chatMessage.getUserAvatar();
            // Rows are recycled, so the avatar and click listener are set again on every bind for
            // the message now shown.
            Glide.with(context).load(userAvatar).into(  chatMemberViewHolder.avatar);
            chatMemberViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int currentUserId = (int) SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
                    // Taps on the viewer's own avatar are ignored, so no profile request is made
                    // for oneself.
                    if(currentUserId == chatMessage.getUserId()) return;
                    // Passes, in order, the author's id and role, then the viewer's role, the room
                    // id and the viewer's id.
                    getUserInfo(chatMessage.getUserId(), chatMessage.getUserRole(), currentUserRole, roomId, currentUserId);
                }
            });
        }else {
            ((ChatServerViewHolder)holder).message.setText(chatMessage.getMessage());
        }
    }



    //获取用户信息后弹出个人资料框
    private void getUserInfo(final int userId, final int clickUserRole, final int userRole, final int roomId, final int currentUserId){
        ApiClient.getInstance()
                .create(LiveAPI.class)
                .getUserInfo(userId)
                .enqueue(new Callback<PersonInfoResponse>() {
                             @Override
                             public void onResponse(Call<PersonInfoResponse> call, Response<PersonInfoResponse> response) {
                                 PersonInfoResponse personInfoResponse = response.body();
                                 // A missing body, as with a non-2xx reply, or any nonzero code
                                 // shows the same toast as a network failure.
                                 if(personInfoResponse == null || personInfoResponse.getCode() != 0){
                                     Toast.makeText(context, "获取用户信息失败，请稍后重试！", Toast.LENGTH_LONG).show();
                                     return;
                                 }
                                 PersonInfo personInfo = personInfoResponse.getData();
                                 // A successful reply with no data is dropped silently, with no
                                 // dialog and no toast.
                                 if(personInfo != null){
                                     // The last two arguments are swapped relative to this
                                     // method's own parameters. The viewer's id becomes the
                                     // dialog's userId and the clicked author's id becomes
                                     // complainedUserId.
                                     personInfoDialogShow(personInfo, clickUserRole, userRole, roomId, currentUserId, userId);
                                 }
                             }

                             @Override
                             public void onFailure(Call<PersonInfoResponse> call, Throwable t) {
                                 Toast.makeText(context, "获取用户信息失败，请稍后重试！", Toast.LENGTH_LONG).show();
                             }
                         }
                );
    }

    private void personInfoDialogShow(final PersonInfo personInfo, final int clickUserRole, final int userRole, final int roomId, int userId, int complainedUserId){
        PersonInfoDialog personInfoDialog = new PersonInfoDialog(context, R.style.NoDialogTitle);
        personInfoDialog.setPersonInfo(personInfo);
        personInfoDialog.setClickUserRole(clickUserRole);
        personInfoDialog.setUserRole(userRole);
        personInfoDialog.setRoomId(roomId);
        personInfoDialog.setUserId(userId);
        personInfoDialog.setComplainedUserId(complainedUserId);
        personInfoDialog.show();
        WindowManager.LayoutParams params = personInfoDialog.getWindow().getAttributes();
        // The width is set on the window after show(). For example, a 1080-pixel-wide display
        // gives 1080 × 0.8 = 864.
        params.width = (int)(((Activity)context).getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        personInfoDialog.getWindow().setAttributes(params);
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMessage = mMsgs.get(position);
        // Only type 2 is a member message; every other value, unknown ones included, falls back to
        // the server layout.
        if(chatMessage.getMsgType() == 2){
            return MEMBER_TYPE;
        }
        return SERVER_TYPE;
    }

    @Override
    public int getItemCount() {
        return mMsgs.size();
    }

    /**
     * Looks up the avatar and text views once for each inflated member row, so binding does not
     * search the view tree again.
     */
    class ChatMemberViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView msg;
        public ChatMemberViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.chat_avatar);
            msg = view.findViewById(R.id.msg);
        }
    }


    class ChatServerViewHolder extends RecyclerView.ViewHolder {
        TextView message;
        public ChatServerViewHolder(View view) {
            super(view);
            message = view.findViewById(R.id.message);
        }
    }
}

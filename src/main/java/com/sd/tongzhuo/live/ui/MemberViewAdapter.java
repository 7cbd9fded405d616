/*
 * Lays out a live room's member strip in a RecyclerView: the first roomNums rows are mic seats,
 * filled by publishers in list order and padded with empty seats, then one row showing the
 * audience count, then one row per audience member. getItemViewType maps each position to one of
 * four row kinds, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it
 * from the publisher and audience lists passed in by the caller. Tapping another user's avatar
 * goes through getUserInfo, which fetches that user's profile asynchronously and then opens
 * personInfoDialogShow. setRoomNums should be called before the list is laid out, since the item
 * count and every position mapping depend on it.
 */
package com.sd.tongzhuo.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.LiveAPI;
import com.sd.tongzhuo.live.bean.Audiences;
import com.sd.tongzhuo.live.bean.PersonInfo;
import com.sd.tongzhuo.live.bean.PersonInfoResponse;
import com.sd.tongzhuo.live.bean.Publishers;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.AudiencesListDialog;
import com.sd.tongzhuo.widgets.PersonInfoDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType; onCreateViewHolder and onBindViewHolder both dispatch
     * on these values, so they must stay distinct.
     */
    private final static int BROADCAST_TYPE = 1;
    private final static int BROADCAST_EMPTY_TYPE =2;
    private final static int AUDIENCE_TYPE = 3;
    private final static int AUDIENCE_NUMBER_TYPE = 4;
    private LayoutInflater mInflater;
    /**
     * Held by reference exactly as given to the constructor, so the caller's later changes to
     * these lists show up on the next bind or count.
     */
    private List<Publishers> mUidsPublishers;
    private List<Audiences> mAudiences;
    private Context context;
    /**
     * The local viewer's role; this adapter never branches on it and only forwards it to
     * PersonInfoDialog.
     */
    private int userRole;
    private BcEmptySeatListener bcEmptySeatListener;//申请上麦监听

    /**
     * Number of seat rows at the top of the list; it stays 0 until setRoomNums is called, and then
     * only the count row and audience rows appear.
     */
    private int roomNums;//上麦席位数

    /**
     * getItemCount and getItemViewType read both list sizes, so neither list may be null.
     */
    public MemberViewAdapter(Context context,LayoutInflater mInflater, List<Publishers> mUidsPublishers, List<Audiences> mAudiences){
        this.context =context;
        this.mInflater = mInflater;
        this.mUidsPublishers = mUidsPublishers;
        this.mAudiences = mAudiences;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setRoomNums(int roomNums) {
        this.roomNums = roomNums;
    }

    public void setBcEmptySeatListener(BcEmptySeatListener bcEmptySeatListener) {
        this.bcEmptySeatListener = bcEmptySeatListener;
    }

    /**
     * Fired when an empty seat is tapped; the adapter only forwards the tap and leaves the request
     * itself to the implementer.
     */
    public interface BcEmptySeatListener{
        void emptySeatClick();//申请上麦
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType ==BROADCAST_TYPE)
        {
            View view=mInflater.inflate(R.layout.member_recycler_broadcast_view,parent,false);
            return  new MemberBroadcastViewHolder(view);
        }
        else if(viewType==BROADCAST_EMPTY_TYPE){
            View view=mInflater.inflate(R.layout.member_recycler_broadcast_empty_view,parent,false);
            return  new MemberBroadcastEmptyViewHolder(view);
        }else if(viewType==AUDIENCE_NUMBER_TYPE){
            View view=mInflater.inflate(R.layout.member_recycler_audience_num_view,parent,false);
            return  new MemberAudiencesNumViewHolder(view);
        }
        View view=mInflater.inflate(R.layout.member_recycler_audience_view,parent,false);
        return  new MemberAudiencesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row kind is derived from the position again, so each cast below matches the holder
        // class that onCreateViewHolder built for that kind.
        int type=getItemViewType(position);
        if(type==BROADCAST_TYPE){
            // BROADCAST_TYPE is only returned for positions below the publisher count, so the
            // position indexes the publisher list directly.
            if(mUidsPublishers.size()>0){
                final Publishers publishers=mUidsPublishers.get(position);
                String userAvatar = publishers.getUserAvatar();
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(userAvatar);
                MemberBroadcastViewHolder bcholder= (MemberBroadcastViewHolder) holder;
                requestBuilder.into(bcholder.userAvatar);

                // The listener is set again on every bind, so a recycled holder acts on the
                // publisher it now shows rather than the one it showed before.
                bcholder.userAvatar.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        //身份识别
                        SharedPreferences sharedPreferences = SharedPreUtil.getInstance().getPreferences();
                        // The stored id is a long narrowed to int so it can be compared with
                        // getUserId(). -1 is the fallback when nothing is stored, and a tap on
                        // your own avatar does nothing.
                        int localUserId = (int) sharedPreferences.getLong("pOCXx_uid", -1);
                        if(localUserId == publishers.getUserId()){
                            return;
                        }
                        getUserInfo(publishers.getUserId(),publishers.getUserRole(),userRole,publishers.getRoomId(),localUserId);

                    }
                });
                // A mic state of 0 shows the disabled icon, and any other value shows the normal
                // icon.
                if(publishers.getUserMicState()==0){
                    bcholder.micState.setImageResource(R.mipmap.mic_disable);
                }else{
                    bcholder.micState.setImageResource(R.mipmap.mic_normal);
                }
                // Role 0 marks the room owner and shows the owner badge; other roles hide it with
                // GONE so it takes no space.
                if(publishers.getUserRole()==0){
                    bcholder.roomOwner.setVisibility(View.VISIBLE);
                }else{
                    bcholder.roomOwner.setVisibility(View.GONE);
                }
            }

        }else if(type==BROADCAST_EMPTY_TYPE)
        {
            MemberBroadcastEmptyViewHolder bcholder= (MemberBroadcastEmptyViewHolder) holder;
            // The tap is handed straight to bcEmptySeatListener, so setBcEmptySeatListener must
            // have been called before an empty seat can be tapped.
            bcholder.bcEmpty.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    bcEmptySeatListener.emptySeatClick();
                }
            });
        }else if(type==AUDIENCE_NUMBER_TYPE){
            MemberAudiencesNumViewHolder audienceHolder= (MemberAudiencesNumViewHolder) holder;
            // The count is shown even when it is 0, but the list dialog is only wired up when the
            // audience list has at least one member.
            audienceHolder.audienceNum.setText(String.valueOf(mAudiences.size()));
            if(mAudiences.size()>0){
                audienceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AudiencesListDialog dialog=new AudiencesListDialog();
                        dialog.setAudiencesList(mAudiences);
                        // The context is cast to FragmentActivity to reach its fragment manager,
                        // so the adapter must be built with such an activity.
                        dialog.show(((FragmentActivity)context).getSupportFragmentManager(), "AudienceList");
                    }
                });
            }
        }
        else {
            if(mAudiences.size()>0){
                // Audience rows start after the roomNums seats and the count row, so the list
                // index is position minus roomNums minus one; with roomNums 4, position 5 maps to
                // audience 0.
                final  Audiences audiences=mAudiences.get(position-roomNums-1);
                String userAvatar = audiences.getUserAvatar();
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(userAvatar);
                MemberAudiencesViewHolder audienceHolder= (MemberAudiencesViewHolder) holder;
                requestBuilder.into(audienceHolder.userAvatar);
                audienceHolder.userAvatar.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        //身份识别
                        SharedPreferences sharedPreferences = SharedPreUtil.getInstance().getPreferences();
                        int localUserId = (int) sharedPreferences.getLong("pOCXx_uid", -1);
                        if(localUserId==audiences.getUserId()){
                            return;
                        }
                        getUserInfo(audiences.getUserId(),audiences.getUserRole(),userRole,audiences.getRoomId(),localUserId);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // One row per seat, one count row and one per audience member: 4 seats and 3 audience
        // members give 8 rows, and an empty audience still shows the count row.
        return mAudiences.size()+roomNums+1;
    }

    @Override
    public int getItemViewType(int position) {

        // Example with roomNums 4 and 2 publishers: positions 0 and 1 are filled seats, 2 and 3
        // are empty seats, 4 is the count row and 5 onward are audience rows. Publishers beyond
        // roomNums get no seat.
        if(position<roomNums){
            if(position<=mUidsPublishers.size()-1)
            {
                return BROADCAST_TYPE;
            }else{
                return BROADCAST_EMPTY_TYPE;
            }

        }
        else if(position==roomNums){
            return AUDIENCE_NUMBER_TYPE;
        }
        else {
            return AUDIENCE_TYPE;
        }
    }
    /**
     * Each holder looks up its views once at creation, so binding only sets images, text and
     * listeners.
     */
    class MemberBroadcastViewHolder extends RecyclerView.ViewHolder{
        ImageView userAvatar;
        ImageView roomOwner;
        ImageView micState;
        public MemberBroadcastViewHolder(View view) {
            super(view);
            roomOwner=view.findViewById(R.id.roomOwner);
            userAvatar=(ImageView) view.findViewById(R.id.userAvatar);
            micState=view.findViewById(R.id.mic_state);
        }
    }
    class MemberBroadcastEmptyViewHolder extends RecyclerView.ViewHolder{
        ImageView bcEmpty;
        public MemberBroadcastEmptyViewHolder(View view) {
            super(view);
            bcEmpty=(ImageView) view.findViewById(R.id.empty_seat);
        }
    }

    class MemberAudiencesViewHolder extends RecyclerView.ViewHolder{
        ImageView userAvatar;
        public MemberAudiencesViewHolder(View view) {
            super(view);
            userAvatar=(ImageView) view.findViewById(R.id.userAvatar);
        }
    }
    class MemberAudiencesNumViewHolder extends RecyclerView.ViewHolder{
        TextView audienceNum;
        public MemberAudiencesNumViewHolder(View view) {
            super(view);
            audienceNum = (TextView) view.findViewById(R.id.audience_num_text);
        }
    }
    /**
     * 根据UserId获取用户信息
     */
    private void getUserInfo(final int uid, final int clickUserRole, final int userRole, final int mCurrentRoomId, final int mCurrentUserId){
        // The profile request is queued with enqueue, which runs it off the calling thread and
        // reports back through the callback, so the dialog opens later rather than inside the
        // click.
        LiveAPI liveAPI=ApiClient.getInstance().create(LiveAPI.class);
        Call<PersonInfoResponse> call=liveAPI.getUserInfo(uid);
        call.enqueue(new Callback<PersonInfoResponse>() {
            @Override
            public void onResponse(Call<PersonInfoResponse> call, Response<PersonInfoResponse> response) {
                PersonInfoResponse responseBody = response.body();
                // A missing body or any code other than 0 counts as failure and shows the same
                // toast as a network failure.
                if(responseBody==null||responseBody.getCode()!=0)
                {
                    Toast.makeText(context,"获取用户信息失败，请稍后重试！",Toast.LENGTH_LONG).show();
                    return;
                }
                PersonInfo personInfo= responseBody.getData();
                // A success response with no data shows nothing at all.
                if(personInfo!=null){
                    // The argument order differs from getUserInfo's: the tapped user's id goes
                    // last, as complainedUserId.
                    personInfoDialogShow(personInfo,clickUserRole,userRole,mCurrentRoomId,mCurrentUserId,uid);
                }
            }

            @Override
            public void onFailure(Call<PersonInfoResponse> call, Throwable t) {
                Toast.makeText(context,"获取用户信息失败，请稍后重试！",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 个人信息弹窗
     * @param personInfo
     * @param clickUserRole :点击用户的角色
     * @param userRole  :当前用户的角色
     * @param roomId  :当前房间id
     * @param userId :当前用户的id
     * @param complainedUserId  :被点击用户的id
     */
    private void personInfoDialogShow( PersonInfo personInfo, int clickUserRole, int userRole,
                                        int roomId, int userId, int complainedUserId) {
        PersonInfoDialog dialog=new PersonInfoDialog(context, R.style.NoDialogTitle);
        dialog.setPersonInfo(personInfo);
        dialog.setClickUserRole(clickUserRole);
        dialog.setUserRole(userRole);
        dialog.setRoomId(roomId);
        dialog.setUserId(userId);
        dialog.setComplainedUserId(complainedUserId);
        dialog.show();
        // The width is changed after show() to 80% of the display width, so a 1080 px wide screen
        // gives an 864 px dialog.
        WindowManager.LayoutParams params=dialog.getWindow().getAttributes();//获取窗口布局
        // The context must be an Activity for this cast to succeed.
        WindowManager wm = ((Activity)context).getWindowManager();
        Display d = wm.getDefaultDisplay();
        params.width = (int)(d.getWidth()*0.8);//设置窗口宽度适配比例
        dialog.getWindow().setAttributes(params);
    }
}

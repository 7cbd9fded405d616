/*
 * Shows the video feeds of the publishers on mic in a RecyclerView, adding one seat row when there
 * is only a single publisher so that a viewer can apply to join or the owner can invite someone.
 * Each video row takes the publisher's SurfaceView from the uid-to-surface map, detaches it from
 * any earlier parent and inserts it at the front of the row's LinearLayout. Holders are not
 * recycled, so each row keeps the surface it was given. Tapping another publisher's video fetches
 * that user's profile through getUserInfo and shows it with personInfoDialogShow.
 */
package com.sd.tongzhuo.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.LiveAPI;
import com.sd.tongzhuo.live.bean.PersonInfo;
import com.sd.tongzhuo.live.bean.PersonInfoResponse;
import com.sd.tongzhuo.live.bean.Publishers;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.PersonInfoDialog;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoViewAdapter extends RecyclerView.Adapter<VideoViewAdapter.VideoViewHolder> {
    private final static int VIDEO_TYPE = 1;
    private final static int INVITE_REQUEST_TYPE =2;
    private LayoutInflater mInflater;
    private List<Publishers> mUidsPublishers;
    /**
     * Maps a user id to the SurfaceView that renders that user's stream. The caller fills it and
     * it is read at bind time, so every publisher that gets bound needs an entry here.
     */
    private HashMap<Integer, SurfaceView> mUidSurface;
    private Context context;
    private int userRole;
    private ApplyMicListener applyMicListener;//申请上麦监听
    private InviteMicListener inviteMicListener;//邀请上麦监听
    /**
     * Optional layout params applied to each newly created row; set them with setRootParams before
     * rows are created, because existing rows keep the params they already have.
     */
    private LinearLayout.LayoutParams rootParams;

    public VideoViewAdapter(Context context,LayoutInflater mInflater, List<Publishers> mUidsPublishers,
                            HashMap<Integer, SurfaceView> mUidSurface) {
        this.context=context;
        this.mInflater = mInflater;
        this.mUidsPublishers = mUidsPublishers;
        this.mUidSurface = mUidSurface;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        if(viewType== VIDEO_TYPE)
        {
            view=mInflater.inflate(R.layout.video_recycler_item_view,parent,false);

        }else{
            view=mInflater.inflate(R.layout.video_recycler_mic_view,parent,false);
        }
        if(rootParams!=null){
            view.setLayoutParams(rootParams);
        }
        VideoViewHolder videoViewHolder=new VideoViewHolder(view);
        // Holders are never reused for another position, so a row that received a surface is not
        // rebound to a different publisher.
        videoViewHolder.setIsRecyclable(false);
        return videoViewHolder;

    }

    public interface ApplyMicListener {
        void applyMic();
    }

    public interface InviteMicListener {
        void inviteMic();
    }

    public void setApplyMicListener(ApplyMicListener applyMicListener) {
        this.applyMicListener = applyMicListener;
    }

    public void setInviteMicListener(InviteMicListener inviteMicListener) {
        this.inviteMicListener = inviteMicListener;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        int type=getItemViewType(position);

        if(type==VIDEO_TYPE){
            LinearLayout linearLayout= (LinearLayout) holder.itemView;
            // Video rows sit at the same positions as their publishers, so the position indexes
            // mUidsPublishers directly.
            int uid=mUidsPublishers.get(position).getUserId();
            SurfaceView surfaceView=mUidSurface.get(uid);
            // Puts this surface's layer above a regular SurfaceView beneath it while keeping it
            // under the window itself.
            surfaceView.setZOrderMediaOverlay(true);
            // A View can have only one parent and addView throws if the child already has one, so
            // the surface is first removed from wherever it was before.
            stripSurfaceView(surfaceView);
            // Index 0 puts the video ahead of the row's other children, and MATCH_PARENT stretches
            // it to fill the row.
            linearLayout.addView(surfaceView,0,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            surfaceView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    //身份识别
                    Publishers publishers =mUidsPublishers.get(position);
                    SharedPreferences sharedPreferences = SharedPreUtil.getInstance().getPreferences();
                    // The stored long is narrowed to int to compare with getUserId(), with -1 as
                    // the fallback when nothing is stored.
                    int localUserId = (int) sharedPreferences.getLong("pOCXx_uid", -1);
                    if(localUserId==publishers.getUserId()){
                        return;
                    }
                    getUserInfo(publishers.getUserId(),publishers.getUserRole(),userRole,publishers.getRoomId(),localUserId);
                }
            });
        }else{
            // Role 0 is the room owner, whose seat row invites others; any other role gets the
            // apply button. The text and the seat image both fire the same listener.
            if(userRole==0)//房主，邀请上麦
            {
                holder.inviteRequestMic.setText("邀请上麦");
                holder.inviteRequestMic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // Both listeners are called without checks, so the one matching the current
                       // role must be set before the seat row is tapped.
                       inviteMicListener.inviteMic();
                    }
                });
                holder.emptySeat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        inviteMicListener.inviteMic();
                    }
                });
            }else{
                holder.inviteRequestMic.setText("申请上麦");
                holder.inviteRequestMic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applyMicListener.applyMic();
                    }
                });
                holder.emptySeat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applyMicListener.applyMic();
                    }
                });
            }
        }

    }
    public void setUserRole(int mUserRole) {
        this.userRole = mUserRole;
    }
    @Override
    public int getItemViewType(int position) {
        // With two or more publishers every position is a video row; with exactly one, position 0
        // is the video row and position 1 is the seat row.
        if(mUidsPublishers.size()>1){
            return VIDEO_TYPE;
        }else{
            if(position==0)
            {
                return VIDEO_TYPE;
            }else{
                return INVITE_REQUEST_TYPE;
            }

        }
    }

    @Override
    public int getItemCount() {

        // For example, 0 publishers give 0 rows, 1 gives 2 rows (video plus seat), and 3 give 3
        // video rows with no seat row.
        if(mUidsPublishers.size()==0){
           return mUidsPublishers.size();
        }else if(mUidsPublishers.size()>1){
            return mUidsPublishers.size();
        }else{
            return mUidsPublishers.size()+1;
        }
    }
    /**
     * One holder type serves both layouts; in a video row these lookups may find nothing, and they
     * are only read in the seat branch.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder{
        TextView inviteRequestMic;
        ImageView emptySeat;
        public VideoViewHolder(View view) {
            super(view);
            inviteRequestMic = (TextView) view.findViewById(R.id.invite_request_mic);
            emptySeat = (ImageView) view.findViewById(R.id.empty_seat);
        }
    }


    /**
     * 根据UserId获取用户信息
     */
    private void getUserInfo(final int uid, final int clickUserRole, final int userRole, final int mCurrentRoomId,final int mCurrentUserId){
        // Follows the same request flow as the member list: the profile is fetched asynchronously,
        // and every failure path shows one toast.
        LiveAPI liveAPI= ApiClient.getInstance().create(LiveAPI.class);
        Call<PersonInfoResponse> call=liveAPI.getUserInfo(uid);
        call.enqueue(new Callback<PersonInfoResponse>() {
            @Override
            public void onResponse(Call<PersonInfoResponse> call, Response<PersonInfoResponse> response) {
                PersonInfoResponse responseBody = response.body();
                // A null body or a non-zero code is treated as failure.
                if(responseBody ==null||responseBody.getCode()!=0)
                {
                    Toast.makeText(context,"获取用户信息失败，请稍后重试！",Toast.LENGTH_LONG).show();
                    return;
                }
                PersonInfo personInfo= responseBody.getData();
                if(personInfo!=null){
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
        // After show(), the dialog width is set to 80% of the display width, which requires the
        // context to be an Activity.
        WindowManager.LayoutParams params=dialog.getWindow().getAttributes();//获取窗口布局
        WindowManager wm = ((Activity)context).getWindowManager();
        Display d = wm.getDefaultDisplay();
        params.width = (int)(d.getWidth()*0.8);//设置窗口宽度适配比例
        dialog.getWindow().setAttributes(params);
    }



    /**
     * The cast assumes any earlier parent is a LinearLayout, like the rows this adapter builds.
     */
    private void stripSurfaceView(SurfaceView view)
    {
        ViewParent parent = view.getParent();
        if (parent != null)
            ((LinearLayout) parent).removeView(view);
    }

    public void setRootParams(LinearLayout.LayoutParams rootParams) {
        this.rootParams = rootParams;
    }
}

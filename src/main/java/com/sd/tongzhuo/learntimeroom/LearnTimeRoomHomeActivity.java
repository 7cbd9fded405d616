/*
 * Drives the learning-room home screen: the user's profile, a friend list with online and learning
 * status, four room-type entries and a side panel whose width can be toggled. initData, reached
 * through initContent, registers with EventBus and the chat broadcast receiver, binds views and
 * listeners, then requests room types and personal info. onResume refreshes friend status each
 * time the screen returns. Retrofit callbacks write network results straight into the views, and
 * chat broadcasts of types 601 to 604 trigger another friend-status load. Joining a room, from a
 * friend row or from restoring a session in progress, starts LearnTimeRoomClassDetailActivity with
 * request code 33, and its result brings up the class-end dialog and the join sound.
 * releaseResources undoes the EventBus and receiver registrations, drops pending restore callbacks
 * and releases the sound pool.
 */
package com.sd.tongzhuo.learntimeroom;

import com.sd.tongzhuo.utils.ActivityUtil;
import com.google.gson.Gson;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.GsonBuilder;
import com.sd.tongzhuo.api.RoomApi;
import com.sd.tongzhuo.api.TimeRoomApi;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.live.service.FloatLiveService;
import com.sd.tongzhuo.activities.BaseLandspaceActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomDetailBean;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomDetailResponse;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomFriendStatusBean;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomFriendStatusData;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomFriendStatusResponse;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomTypeResponse;
import com.sd.tongzhuo.learntimeroom.widgets.LearnRoomClassEndDialog;
import com.sd.tongzhuo.learntimeroom.widgets.ShowRestoreDialog;
import com.sd.tongzhuo.live.bean.SocketMessage;
import com.sd.tongzhuo.user.bean.PersonalInfo;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习时光室首页
 */
public class LearnTimeRoomHomeActivity extends BaseLandspaceActivity {

    public ImageView vipIcon;
    public ImageView avatarView;
    public TextView nameText;
    public TextView signatureText;
    public LinearLayout panelLayout;
    /**
     * Starts true, which in this code pairs with the 57dp width and open_icon.
     * ToggleWidthClickListener and onResume flip it together with the animation and the icon.
     */
    public boolean panelExpanded = true;
    public View toggleView;
    public ImageView toggleImage;
    /**
     * Holds the most recent animator from createWidthAnimator; each call replaces it.
     */
    public ValueAnimator widthAnimator;

    public View emptyView;
    public RecyclerView friendList;
    /**
     * Backing list for friendAdapter. loadFriendStatus refills it in place, so the adapter keeps
     * reading the same reference.
     */
    public List<TimeRoomFriendStatusBean> friendStatusList;
    public FriendListAdapter friendAdapter;

    public TextView onlineCountText;

    public ImageView primarySchoolIcon;
    public ImageView highSchoolIcon;
    public ImageView collegeIcon;
    public ImageView workIcon;

    /**
     * Room-type keys taken from the room-types response. Each stays null until loadRoomTypes
     * matches its label, and it is sent as the type extra when the matching icon is tapped.
     */
    public String primaryType;
    public String highSchoolType;
    public String collegeType;
    public String workType;

    /**
     * Built in initData with saturation 0, which gives a grayscale filter for offline friends'
     * avatars.
     */
    public ColorMatrix grayMatrix;
    public ColorMatrixColorFilter grayFilter;

    public ChatMessageReceiver chatReceiver;

    public SoundPool soundPool;

    /**
     * Stream id returned by SoundPool.play for the join sound. It is 0 when nothing has played yet
     * or play failed, and the class-end callback only stops a non-zero id.
     */
    public int soundId;

    /**
     * Bound to the looper of the thread that constructs the activity, the main thread for
     * activities, so the restore runnable runs there. releaseResources clears it.
     */
    private final Handler restoreHandler = new Handler();

    /**
     * Static accessors that the separate listener classes call to reach a given activity's panel
     * flag, width animator, toggle image and joinRoom.
     */
    public static boolean getPanelExpanded(LearnTimeRoomHomeActivity activity) {
        return activity.panelExpanded;
    }

    public static boolean setPanelExpanded(LearnTimeRoomHomeActivity activity, boolean expanded) {
        activity.panelExpanded = expanded;
        return expanded;
    }

    public static ValueAnimator animateWidth(LearnTimeRoomHomeActivity activity, int start, int end) {
        return activity.createWidthAnimator(start, end);
    }

    public static ImageView getToggleImage(LearnTimeRoomHomeActivity activity) {
        return activity.toggleImage;
    }

    public static void requestJoinRoom(LearnTimeRoomHomeActivity activity, int roomId) {
        activity.joinRoom(roomId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learntimeroom_home;
    }

    @Override
    public void initContent() {
        initData();
    }

    public final void initData() {
        // Guarded because EventBus throws if the same subscriber registers twice, which would
        // happen if initData ran again on this instance.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Paired with unregisterChatReceiver in releaseResources; registering here lets broadcasts
        // refresh the friend list from the start.
        registerChatReceiver();

        grayMatrix = new ColorMatrix();
        grayMatrix.setSaturation(0);
        grayFilter = new ColorMatrixColorFilter(grayMatrix);

        vipIcon = findViewById(R.id.vip_iv);

        avatarView = findViewById(R.id.avatar_iv);
        onlineCountText = findViewById(R.id.online_count_tv);
        avatarView.setOnClickListener(new PersonInfoClickListener(this));

        nameText = findViewById(R.id.name_tv);
        signatureText = findViewById(R.id.signature_tv);
        panelLayout = findViewById(R.id.panel_ll);
        toggleView = findViewById(R.id.open_ll);
        toggleImage = findViewById(R.id.open_iv);

        emptyView = findViewById(R.id.bg_empty_fl);
        friendList = findViewById(R.id.friend_rlv);
        // Half a dp converted to pixels, used as the divider thickness between friend rows.
        int space = DensityUtil.dp2px(this, 0.5f);
        SpaceItemDecoration decoration = new SpaceItemDecoration(space, LinearLayoutManager.VERTICAL,false);
        // ARGB colour: white at alpha 0x1A, roughly 10% opacity, for a faint divider.
        decoration.setColor(Color.parseColor("#1AFFFFFF"));
        friendList.addItemDecoration(decoration);
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        friendList.setLayoutManager(lm);
        // Created before the adapter is attached, because getItemCount reads its size on the first
        // layout.
        friendStatusList = new ArrayList<>();
        friendAdapter = new FriendListAdapter();
        friendList.setAdapter(friendAdapter);

        toggleView.setOnClickListener(new ToggleWidthClickListener(this));

        primarySchoolIcon = findViewById(R.id.primaryschool_iv);

        highSchoolIcon = findViewById(R.id.highschool_iv);

        collegeIcon = findViewById(R.id.college_iv);

        workIcon = findViewById(R.id.work_iv);

        // Asynchronous: the four icons below get their listeners now, but their type strings only
        // arrive when this response does.
        loadRoomTypes();

        // Each entry opens LearnTimeRoomProgressActivity with the type field read at tap time, so
        // a tap made after loadRoomTypes finishes carries the loaded key and an earlier tap
        // carries null.
        primarySchoolIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(LearnTimeRoomHomeActivity.this, LearnTimeRoomProgressActivity.class);
                intent.putExtra("type", primaryType);
                startActivity(intent);
            }
        });

        highSchoolIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(LearnTimeRoomHomeActivity.this, LearnTimeRoomProgressActivity.class);
                intent.putExtra("type", highSchoolType);
                startActivity(intent);
            }
        });

        collegeIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(LearnTimeRoomHomeActivity.this, LearnTimeRoomProgressActivity.class);
                intent.putExtra("type", collegeType);
                startActivity(intent);
            }
        });

        workIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(LearnTimeRoomHomeActivity.this, LearnTimeRoomProgressActivity.class);
                intent.putExtra("type", workType);
                startActivity(intent);
            }
        });

        findViewById(R.id.share_tv).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(LearnTimeRoomHomeActivity.this, LearnTimeRoomShareActivity.class);
                startActivity(intent);
            }
        });


        // Finishing the activity goes through CloseClickListener and the click aspect rather than
        // a plain anonymous listener.
        findViewById(R.id.close_iv).setOnClickListener(new CloseClickListener(this));

        // SoundPool.Builder exists only from API 21; older devices use the constructor with the
        // same two streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(2);
            AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
            attributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attributesBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }

        // Runs last, so a status of 60 in the response can open the restore dialog once the views
        // above are bound.
        loadPersonalInfo();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only screen id 23 reloads the profile; every other MessageEvent is ignored here.
        int from = messageEvent.getFromScreen();
        if (from == 23) {
            loadPersonalInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFriendStatus();
        // Returning while the panel is at 164dp animates it back to 57dp with open_icon, so each
        // resume leaves panelExpanded true.
        if (!panelExpanded) {
            ValueAnimator animator = createWidthAnimator(DensityUtil.dp2px(this, 164), DensityUtil.dp2px(this, 57));
            animator.start();
            panelExpanded = true;
            toggleImage.setImageResource(R.drawable.open_icon);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 33 is the request code that both joinRoom and the restore path in loadPersonalInfo use
        // to start the class detail screen.
        if (resultCode == RESULT_OK && requestCode == 33) {
            if (data != null) {
                // Defaults to 0 when the detail screen sets no minute extra.
                int minute = data.getIntExtra("minute", 0);

                LearnRoomClassEndDialog dialog = new LearnRoomClassEndDialog();
                dialog.setOnClassEndListener(new LearnRoomClassEndDialog.OnClassEndListener() {
                    @Override
                    public void onClassEnd() {
                        // Skipped when soundId is 0, which is its value if the join sound has not
                        // started.
                        if (soundId != 0) {
                            soundPool.stop(soundId);
                        }
                    }
                });
                dialog.setMinute(minute);
                dialog.showDialog(getSupportFragmentManager(), "LearnRoomClassEndDialog");
                // Loaded after the dialog is shown; playback starts in the load-complete listener,
                // not here.
                loadJoinSound();
            }
        }
    }

    public final void registerChatReceiver() {
        chatReceiver = new ChatMessageReceiver();
        IntentFilter filter = new IntentFilter("com.sd.tongzhuo.live.chatreceiver");
        // The permission argument limits delivery to senders holding
        // FloatLiveService.CHAT_RECEIVER_PERMISSION. The null handler runs onReceive on the main
        // thread.
        registerReceiver(chatReceiver, filter, FloatLiveService.CHAT_RECEIVER_PERMISSION, null);
    }

    public final void unregisterChatReceiver() {
        // Throws IllegalArgumentException if chatReceiver was never registered, so it relies on
        // registerChatReceiver having run in initData.
        unregisterReceiver(chatReceiver);
    }

    /**
     * 加载好友状态
     */
    public final void loadFriendStatus() {
        // Called on every onResume and for chat messages 601 to 604. Failures are ignored and
        // leave the current list as it is.
        ApiClient.getInstance().create(RoomApi.class).getFriendStatus().enqueue(new Callback<TimeRoomFriendStatusResponse>() {
            @Override
            public void onResponse(Call<TimeRoomFriendStatusResponse> call, Response<TimeRoomFriendStatusResponse> response) {
                TimeRoomFriendStatusResponse response1 = response.body();
                if (response1 != null) {
                    if (response1.getCode() == 0) {
                        TimeRoomFriendStatusData data = response1.getData();
                        if (data != null) {
                            int total = data.getTotal();
                            int onLine = data.getOnlineNum();
                            // For example, 3 online friends out of 10 shows 在线好友3/10.
                            onlineCountText.setText("在线好友" + onLine + "/" + total);
                            List<TimeRoomFriendStatusBean> rows = data.getRows();
                            // A null or empty rows list hides the RecyclerView and shows the empty
                            // view, without clearing friendStatusList.
                            if (rows != null && rows.size() > 0) {
                                // Cleared and refilled in place, so friendAdapter, which reads
                                // this same list, sees the new rows after notifyDataSetChanged.
                                friendStatusList.clear();
                                friendStatusList.addAll(rows);
                                friendAdapter.notifyDataSetChanged();
                                friendList.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                friendList.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TimeRoomFriendStatusResponse> call, Throwable t) {
                // nothing
            }
        });
    }

    /**
     * 加载个人信息
     */
    public final void loadPersonalInfo() {
        ApiClient.getInstance().create(UserApi.class).getPersonalInfo().enqueue(new Callback<PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                PersonalInfoResponse response1 = response.body();
                if (response1 != null) {
                    if (response1.getCode() == 0) {
                        PersonalInfo personalInfo = response1.getData();
                        // The avatar gets both transformations in order; RoundedCorners is given 1dp in pixels.
                        RoundedCorners transformation = new RoundedCorners(DensityUtil.dp2px(LearnTimeRoomHomeActivity.this, 1));
                        RequestOptions options = new RequestOptions().transform(new Transformation[] {new CenterCrop(), transformation});
                        String avatarUrl = personalInfo.getAvatarUrl();
                        // Checked once and reused, so both Glide loads are skipped together when
                        // ActivityUtil.isAvailable returns false. The text views are set either
                        // way.
                        boolean available = ActivityUtil.isAvailable(LearnTimeRoomHomeActivity.this);
                        if (available) Glide.with(LearnTimeRoomHomeActivity.this).load(avatarUrl).apply(options).into(avatarView);
                        String name = personalInfo.getName();
                        String sign = personalInfo.getPersonalSign();
                        nameText.setText(name);
                        signatureText.setText(sign);
                        // The VIP icon is only ever made visible here; a vipStatus other than 1
                        // leaves it in its current state.
                        if (personalInfo.getVipStatus() == 1) {
                            if (available) Glide.with(LearnTimeRoomHomeActivity.this).load(R.drawable.room_vip).into(vipIcon);
                            vipIcon.setVisibility(View.VISIBLE);
                        }

                        int status = personalInfo.getStatus();
                        if (status == 60) {
                            // 学习中
                            ShowRestoreDialog dialog = new ShowRestoreDialog();
                            // commitAllowingStateLoss lets the dialog be added even if the
                            // response lands after the activity has saved its state.
                            getSupportFragmentManager().beginTransaction().add(dialog, "ShowRestoreDialog").commitAllowingStateLoss();
                            // After 3000 ms the dialog is dismissed and the class detail screen
                            // opens with the room type and id from this same response. It uses
                            // request code 33, so its result reaches onActivityResult.
                            // releaseResources removes this callback if the activity is released
                            // first.
                            restoreHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismissAllowingStateLoss();
                                    int type = personalInfo.getRoomType();
                                    int roomId = personalInfo.getRoomId();
                                    Intent intent = new Intent(LearnTimeRoomHomeActivity.this, LearnTimeRoomClassDetailActivity.class);
                                    intent.putExtra("type", type);
                                    intent.putExtra("roomId", roomId);
                                    startActivityForResult(intent, 33);
                                }
                            }, 3000);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
                // nothing
            }
        });
    }

    /**
     * 获取房间类型
     */
    public final void loadRoomTypes() {
        ApiClient.getInstance().create(RoomApi.class).getRoomTypes().enqueue(new Callback<TimeRoomTypeResponse>() {
            @Override
            public void onResponse(Call<TimeRoomTypeResponse> call, Response<TimeRoomTypeResponse> response) {
                TimeRoomTypeResponse response1 = response.body();
                if (response1 != null) {
                    if (response1.getCode() == 0) {
                        // Each map pairs type keys with labels, and a map is matched by its label
                        // value, not by its key.
                        List<HashMap<String, String>> datas = response1.getData();
                        if (datas != null && datas.size() > 0) {
                            for (HashMap hashMap : datas) {
                                // The four checks are independent, so one map whose values include
                                // several labels sets several types, each to the same last key.
                                if (hashMap.containsValue("中小学")) {
                                    primarySchoolIcon.setVisibility(View.VISIBLE);
                                    // The loop leaves the last key in the map's iteration order;
                                    // with a one-entry map, the type becomes that entry's key.
                                    Iterator iterator = hashMap.keySet().iterator();
                                    while (iterator.hasNext()){
                                        String key = (String) iterator.next();
                                        primaryType = key;
                                    }
                                }

                                if (hashMap.containsValue("高中")) {
                                    highSchoolIcon.setVisibility(View.VISIBLE);
                                    Iterator iterator = hashMap.keySet().iterator();
                                    while (iterator.hasNext()){
                                        String key = (String) iterator.next();
                                        highSchoolType = key;
                                    }
                                }

                                if (hashMap.containsValue("大学")) {
                                    collegeIcon.setVisibility(View.VISIBLE);
                                    Iterator iterator = hashMap.keySet().iterator();
                                    while (iterator.hasNext()){
                                        String key = (String) iterator.next();
                                        collegeType = key;
                                    }
                                }

                                if (hashMap.containsValue("在职")) {
                                    workIcon.setVisibility(View.VISIBLE);
                                    Iterator iterator = hashMap.keySet().iterator();
                                    while (iterator.hasNext()){
                                        String key = (String) iterator.next();
                                        workType = key;
                                    }
                                }

                                // Runs once per map in the list, for all four icons, whether or
                                // not they were made visible.
                                playPopAnimation(primarySchoolIcon);
                                playPopAnimation(highSchoolIcon);
                                playPopAnimation(collegeIcon);
                                playPopAnimation(workIcon);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TimeRoomTypeResponse> call, Throwable t) {
                // nothing
            }
        });
    }


    public final void loadJoinSound() {
        // The listener is set before load so that this load's completion is caught. It plays the
        // sample at full volume on both channels, with no loop and at normal rate.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundId = soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
        // load returns at once; decoding happens in the background and ends in onLoadComplete
        // above.
        soundPool.load(getApplicationContext(), R.raw.join_class, 1);
    }



    public final ValueAnimator createWidthAnimator(int start, int end) {
        // Animates integer pixel widths from start to end. No duration is set here, so the
        // ValueAnimator default of 300 ms applies.
        widthAnimator = ValueAnimator.ofInt(start, end);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = panelLayout.getLayoutParams();
                // Writing the width and calling setLayoutParams on each frame makes the panel lay
                // out again at the new width.
                params.width = currentValue;
                panelLayout.setLayoutParams(params);
            }
        });
        return widthAnimator;
    }



    /**
     * 伸缩动画
     */
    public final void playPopAnimation(View view) {
        // Keyframe.ofFloat takes a fraction and a value: the scale is 0.2 at 20% of the run and 1
        // at the end, over 1000 ms, for both X and Y.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0.2f, 0.2f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0.2f, 0.2f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvsA = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0.2f, 0.2f),
                Keyframe.ofFloat(1f, 1f));
        ObjectAnimator objAnim = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        objAnim.setDuration(1000);
        objAnim.start();
    }

    @Override
    public void releaseResources() {
        // Posted before this activity unregisters; its own handler ignores 22.
        EventBus.getDefault().post(new MessageEvent(22));
        // Drops the delayed restore runnable so it cannot start the class detail screen after
        // release.
        restoreHandler.removeCallbacksAndMessages(null);
        // The null check covers a release before initData created the pool; once released, the
        // pool cannot load or play again.
        if (soundPool != null) {
            soundPool.release();
        }
        unregisterChatReceiver();
        EventBus.getDefault().unregister(this);
    }

    public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.FriendViewHolder> {

        /**
         * The outer activity instance, exposed so TaInfoClickListener and StartClassCallback can
         * reach it from outside this class.
         */
        public final LearnTimeRoomHomeActivity activity = LearnTimeRoomHomeActivity.this;

        @NonNull
        @Override
        public FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_time_room_friend_status, parent, false);
            return new FriendViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FriendViewHolder holder, int position) {
            // Holders are recycled, so the branches below set status text, colour, icon visibility
            // and the avatar filter for every row, rather than keeping another row's values.
            TimeRoomFriendStatusBean bean = friendStatusList.get(position);

            // 头像
            String avatar = bean.getAvatarUrl();
            // The same CenterCrop then 1dp RoundedCorners chain as the profile avatar.
            RoundedCorners tr = new RoundedCorners(DensityUtil.dp2px(LearnTimeRoomHomeActivity.this, 1));
            RequestOptions headOptions = new RequestOptions().transform(new Transformation[] {new CenterCrop(), tr});
            Glide.with(LearnTimeRoomHomeActivity.this).load(avatar).apply(headOptions).into(holder.avatarView);
            holder.avatarView.setOnClickListener(new TaInfoClickListener(this, bean));

            // 姓名
            String name = bean.getName();
            holder.nameText.setText(name);

            // 身份
            String identity = bean.getIdentityName();
            holder.identityText.setText(identity);

            // 性别
            int sex = bean.getSex();
            // Sex 0 picks the boy icon; any other value, including unknown codes, shows the girl
            // icon.
            holder.sexIcon.setImageResource(sex == 0? R.drawable.boy_icon : R.drawable.girl_icon);

            // Only an online value of exactly 1 counts as online; any other value takes the
            // offline branch.
            if (bean.getOnline() == 1) {
                // 在线
                int status = bean.getStatus();
                // Status 60 shows the learning icon. Statuses 2, 12 and 13 show the same orange
                // text without the icon, and any other status shows green 在线.
                if (status == 60) {
                    // 学习中
                    holder.statusText.setText("学习中");
                    holder.statusText.setTextColor(getResources().getColor(R.color.color_FC971D));
                    holder.learningIcon.setVisibility(View.VISIBLE);
                } else if (status == 2 || status == 12 || status == 13) {
                    holder.statusText.setText("学习中");
                    holder.statusText.setTextColor(getResources().getColor(R.color.color_FC971D));
                    holder.learningIcon.setVisibility(View.GONE);
                } else {
                    // 在线
                    holder.statusText.setText("在线");
                    holder.statusText.setTextColor(Color.parseColor("#7ED321"));
                    holder.learningIcon.setVisibility(View.GONE);
                }
                // Clears any gray filter left over from an offline row this holder showed before.
                holder.avatarView.setColorFilter(null);
            } else {
                // 离线
                holder.statusText.setText("离线");
                holder.learningIcon.setVisibility(View.GONE);
                holder.statusText.setTextColor(Color.parseColor("#C9C9C9"));
                if (grayFilter != null) {
                    holder.avatarView.setColorFilter(grayFilter);
                }
            }

            // Set on every bind, visible or not; only a row with status 60 makes the icon visible
            // to tap.
            holder.learningIcon.setOnClickListener(new StartClassClickListener(this, bean));
        }

        @Override
        public int getItemCount() {
            // Reads friendStatusList directly, so the count changes as soon as loadFriendStatus
            // refills it.
            return friendStatusList.size();
        }

        public class FriendViewHolder extends RecyclerView.ViewHolder {

            public ImageView avatarView;
            public ImageView sexIcon;
            public TextView nameText;
            public TextView identityText;
            public TextView statusText;
            public ImageView learningIcon;

            public FriendViewHolder(@NonNull View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.avatar_iv);
                sexIcon = itemView.findViewById(R.id.sex_iv);
                nameText = itemView.findViewById(R.id.name_tv);
                identityText = itemView.findViewById(R.id.identity_tv);
                statusText = itemView.findViewById(R.id.status_tv);
                learningIcon = itemView.findViewById(R.id.learning_iv);
            }
        }

    }



    /**
     * Entered through requestJoinRoom from StartClassCallback. The detail screen opens with the id
     * and type from the response body, not with the roomId argument.
     */
    public final void joinRoom(int roomId) {
        ApiClient.getInstance().create(TimeRoomApi.class).joinRoom(roomId).enqueue(new Callback<TimeRoomDetailResponse>() {
            @Override
            public void onResponse(Call<TimeRoomDetailResponse> call, Response<TimeRoomDetailResponse> response) {
                TimeRoomDetailResponse response1 = response.body();
                if (response1 != null) {
                    if (response1.getCode() == 0) {
                        TimeRoomDetailBean data = response1.getData();
                        if (data != null) {
                            int roomId = data.getId();
                            int type = data.getType();
                            Intent intent = new Intent(LearnTimeRoomHomeActivity.this, LearnTimeRoomClassDetailActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("roomId", roomId);
                            startActivityForResult(intent, 33);
                        }
                    } else {
                        // A non-zero code shows the server's own message text.
                        Toast.makeText(MainApplication.getContext(), response1.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A null body, as Retrofit gives on an HTTP error status, gets the generic
                    // retry message; a network failure below gets the same message.
                    Toast.makeText(MainApplication.getContext(), "加入失败，请稍候重试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TimeRoomDetailResponse> call, Throwable t) {
                Toast.makeText(MainApplication.getContext(), "加入失败，请稍候重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    public class ChatMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The message extra holds JSON text, parsed as a SocketMessage with lenient Gson and
            // HTML escaping turned off.
            String data = intent.getStringExtra("message");
            GsonBuilder gson = new GsonBuilder();
            gson.setLenient();
            gson.disableHtmlEscaping();
            SocketMessage message = gson.create().fromJson(data, SocketMessage.class);
            String type = message.getType();

            // Only types 601 to 604 refresh the friend list; other chat types pass through without
            // any action.
            switch (type) {
                case "601":
                case "602":
                case "603":
                case "604":
                    loadFriendStatus();
                    break;
            }


        }
    }

}

/*
 * Shows the timed study rooms for the category in the "type" extra and lets the user join one,
 * either by tapping a row or by asking the server to match a room. initViews wires up the list,
 * the two buttons and the SoundPool, then calls loadRoomList to fill roomList. Both join paths
 * open LearnTimeRoomClassDetailActivity with request code 0x21. When that screen returns
 * RESULT_OK, onActivityResult shows the end-of-class dialog and plays a sound. onResume re-reads
 * the user's status into inCall and focusing, and both join paths refuse to start while either
 * flag is set.
 */
package com.sd.tongzhuo.learntimeroom;

import retrofit2.Callback;
import retrofit2.Call;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.TimeRoomApi;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.common.app.ui.adapter.TimeRoomListAdapter;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseLandspaceActivity;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomDetailBean;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomDetailResponse;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomListResponse;
import com.sd.tongzhuo.learntimeroom.widgets.LearnRoomClassEndDialog;
import com.sd.tongzhuo.user.bean.PersonalInfo;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LearnTimeRoomListActivity extends BaseLandspaceActivity {

    /**
     * Set by fetchPersonalInfo when the user's status is 3. While it is true, both join paths show
     * a toast and return.
     */
    public boolean inCall;

    /**
     * Set when the status is 2, 12 or 13. It blocks joining the same way as inCall but is checked
     * after it.
     */
    public boolean focusing;

    /**
     * Built once in initViews and released in releaseResources. It plays the end sound after a
     * class finishes.
     */
    public SoundPool soundPool;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_room_list_layout;
    }

    @Override
    public void initContent() {
        initViews();
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(com.luck.picture.lib.R.color.white));
    }

    public final void initViews() {
        // Both the list request and the match button parse this string with Integer.parseInt, so
        // it must hold a decimal integer.
        String type = getIntent().getStringExtra("type");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.classify_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Draws a 1 dp divider between the vertical rows, converted to pixels for this screen's
        // density.
        SpaceItemDecoration decor = new SpaceItemDecoration(DensityUtil.dp2px(this, 1), LinearLayout.VERTICAL, false);
        decor.setColor(getResources().getColor(R.color.home_tab_divider));
        recyclerView.addItemDecoration(decor);
        // The list is created before the adapter receives it, and loadRoomList later refills this
        // same list in place.
        roomList = new ArrayList<>();
        adapter = new TimeRoomListAdapter(roomList, this);
        adapter.setType(0);
        adapter.setOnItemClickListener(new TimeRoomListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int roomId, int roomType) {
                // The call check runs first, so a user who is both in a call and focusing sees
                // only the call message.
                if (inCall) {
                    Toast.makeText(MainApplication.getContext(), "您正在连麦中，请先结束连麦再发起计时~", Toast.LENGTH_LONG).show();
                    return;
                } else if (focusing) {
                    Toast.makeText(MainApplication.getContext(), "您当前正在专注计时中，请保持专注!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The adapter passes the room's id and type: the id goes to the join request, and
                // the type is forwarded as the "type" extra.
                joinRoom(roomId, roomType);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.close_btn).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        // Matching lets the server pick a room within the page's category instead of a specific
        // row.
        findViewById(R.id.universal_btn).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (inCall) {
                    Toast.makeText(MainApplication.getContext(), "您正在连麦中，请先结束连麦再发起计时~", Toast.LENGTH_LONG).show();
                    return;
                } else if (focusing) {
                    Toast.makeText(MainApplication.getContext(), "您当前正在专注计时中，请保持专注!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The page's category serves as the match id and is also passed on as the detail
                // screen's type.
                int bizId = Integer.parseInt(type);
                requestJoinRoom(bizId);
            }
        });
        // SoundPool.Builder exists only from API 21. Older devices use the legacy constructor with
        // the same two-stream music setup.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(2);  // 设置允许同时播放的流的最大值
            // AudioAttributes是一个封装音频各种属性的类
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            // 设置音频流的合适属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            // 第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音的品质
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }
        // Called last, after the adapter is attached, so the response has an adapter to notify.
        loadRoomList(type);
    }

    /**
     * Joins the tapped room. On code 0 it opens the detail screen for the id in the server's
     * reply, not the tapped id. A null body or a network error shows a generic toast, and a
     * non-zero code shows the server's message.
     */
    public final void joinRoom(int bizId, int type) {
        ApiClient.getInstance().create(TimeRoomApi.class)
                .joinRoom(bizId)
                .enqueue(new Callback<TimeRoomDetailResponse>() {
                    @Override
                    public void onResponse(Call<TimeRoomDetailResponse> call, Response<TimeRoomDetailResponse> response) {
                        TimeRoomDetailResponse resp = response.body();
                        if (null != resp) {
                            if (resp.getCode() == 0) {
                                TimeRoomDetailBean detail = resp.getData();
                                // A success that carries no data does nothing and shows no
                                // message.
                                if (null != detail) {
                                    int id = detail.getId();
                                    Intent intent = new Intent(LearnTimeRoomListActivity.this, LearnTimeRoomClassDetailActivity.class);
                                    intent.putExtra("type", type);
                                    intent.putExtra("roomId", id);
                                    // 0x21 (33) is the request code that onActivityResult checks
                                    // for.
                                    startActivityForResult(intent, 0x21);
                                }
                            } else {
                                Toast.makeText(MainApplication.getContext(), resp.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(MainApplication.getContext(), "加入失败，请稍候重试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<TimeRoomDetailResponse> call, Throwable t) {
                        Toast.makeText(MainApplication.getContext(), "加入失败，请稍候重试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Asks the server to match a room in category bizId. Unlike joinRoom, code 19510 gets a fixed
     * room-full toast, and a network failure ends with no message.
     */
    public final void requestJoinRoom(int bizId) {
        ApiClient.getInstance().create(TimeRoomApi.class)
                .matchRoom(bizId)
                .enqueue(new Callback<TimeRoomDetailResponse>() {
                    @Override
                    public void onResponse(Call<TimeRoomDetailResponse> call, Response<TimeRoomDetailResponse> response) {
                        TimeRoomDetailResponse resp = response.body();
                        if (null != resp) {
                            if (resp.getCode() == 0) {
                                TimeRoomDetailBean detail = resp.getData();
                                if (null != detail) {
                                    int id = detail.getId();
                                    Intent intent = new Intent(LearnTimeRoomListActivity.this, LearnTimeRoomClassDetailActivity.class);
                                    // The detail screen gets the parsed type here. From the list
                                    // path it gets the room's own type.
                                    intent.putExtra("type", bizId);
                                    intent.putExtra("roomId", id);
                                    startActivityForResult(intent, 0x21);
                                }
                            } else if (resp.getCode() == 19510) {
                                Toast.makeText(MainApplication.getContext(), "当前自习室人数已满，请稍后再来~", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(MainApplication.getContext(), resp.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(MainApplication.getContext(), "加入失败，请稍候重试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<TimeRoomDetailResponse> call, Throwable t) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the detail screen, so the flags are
        // re-read each time. Until the reply arrives, the old values stay in effect.
        fetchPersonalInfo();
    }

    /**
     * Holds the stream id from the last play call. A value of 0 means nothing has played, and
     * SoundPool also returns 0 when play fails, so onClassEnd skips stop.
     */
    public int streamId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable android.content.Intent data) {
        // Only request 0x21 with RESULT_OK and data shows the dialog. Any other result, such as
        // RESULT_CANCELED, is ignored.
        if (resultCode == RESULT_OK && requestCode == 0x21 && null != data) {
            // The minutes studied default to 0 when the extra is absent.
            int minute = data.getIntExtra("minute", 0);
            LearnRoomClassEndDialog dialog = new LearnRoomClassEndDialog();
            dialog.setOnClassEndListener(new LearnRoomClassEndDialog.OnClassEndListener() {
                @Override
                public void onClassEnd() {
                    // Ending the class from the dialog cuts off the end sound if it has started.
                    if (streamId != 0) {
                        soundPool.stop(streamId);
                    }
                }

            });
            dialog.setMinute(minute);
            dialog.showDialog(getSupportFragmentManager(), "LearnRoomClassEndDialog");
            // The sound is loaded after the dialog is shown, and playback starts only once loading
            // completes.
            loadSound();
        }
    }

    public final void loadSound() {
        // The listener is set before load so the completion callback can't be missed. Each
        // finished class loads the sample again and gets a new sampleId.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays at full volume on both channels with priority 0, no loop and normal rate.
                streamId = soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
        soundPool.load(getApplicationContext(), R.raw.time_end, 1);
    }

    public final void fetchPersonalInfo() {
        ApiClient.getInstance().create(UserApi.class)
                .getPersonalInfo()
                .enqueue(new Callback<PersonalInfoResponse>() {
                    @Override
                    public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                        PersonalInfoResponse infoResponse = response.body();
                        // A null body or non-zero code leaves both flags as they were, and so does
                        // the empty onFailure.
                        if (null != infoResponse && infoResponse.getCode() == 0) {
                            PersonalInfo personalInfo = infoResponse.getData();
                            if (null != personalInfo) {
                                int status = personalInfo.getStatus();
                                inCall = status == 3;
                                focusing = status == 2 || status == 12 || status == 13;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {

                    }
                });
    }

    @Override
    public void releaseResources() {
        // The null check covers the case where initViews never ran.
        if (null != soundPool) {
            soundPool.release();
        }
    }

    public TimeRoomListAdapter adapter;

    /**
     * A null or empty list, a non-zero code or a failure leaves the current rows unchanged.
     */
    public final void loadRoomList(String type) {
        ApiClient.getInstance().create(TimeRoomApi.class)
                .getRoomList(Integer.parseInt(type))
                .enqueue(new Callback<TimeRoomListResponse>() {
                    @Override
                    public void onResponse(Call<TimeRoomListResponse> call, Response<TimeRoomListResponse> response) {
                        TimeRoomListResponse listResponse = response.body();
                        if (null != listResponse) {
                            if (listResponse.getCode() == 0) {
                                List<TimeRoomDetailBean> list = listResponse.getData();
                                if (null != list && list.size() > 0) {
                                    // The list is refilled in place rather than replaced, then the
                                    // adapter is told to redraw.
                                    roomList.clear();
                                    roomList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TimeRoomListResponse> call, Throwable t) {

                    }
                });
    }

    public List<TimeRoomDetailBean> roomList;

}

/*
 * Runs one live room end to end. The room's seats, video and audience come from the room-detail
 * call, and its chat and control frames come from LiveSocketService broadcasts. initViews wires
 * the lists and buttons, registers the receiver, starts and binds the socket service, and then
 * joins or directly loads the room. showRoom replaces the seat and audience lists, derives the
 * user's role from the seats and, on the first load only, joins the video channel. onRoomMessage
 * turns frames of types 3xx into chat rows, room reloads, request popups or an exit. exitRoom and
 * leaveChannel take the user out, while onBackPressed hands the socket to FloatLiveService so the
 * user stays in the room.
 */
package com.sd.tongzhuo.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.api.LiveAPI;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.live.bean.Audiences;
import com.sd.tongzhuo.live.bean.ChatMessage;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.live.bean.Publishers;
import com.sd.tongzhuo.live.bean.RequestMic;
import com.sd.tongzhuo.live.bean.RequestMicResponse;
import com.sd.tongzhuo.live.bean.RoomDetail;
import com.sd.tongzhuo.live.bean.RoomDetailResponse;
import com.sd.tongzhuo.live.bean.SocketMessage;
import com.sd.tongzhuo.live.model.WorkerThread;
import com.sd.tongzhuo.live.service.FloatLiveService;
import com.sd.tongzhuo.live.service.LiveSocketService;
import com.sd.tongzhuo.live.socket.LiveMessageSocket;
import com.sd.tongzhuo.live.ui.ChatViewAdapter;
import com.sd.tongzhuo.live.ui.CloseRoomPopWindow;
import com.sd.tongzhuo.live.ui.MemberViewAdapter;
import com.sd.tongzhuo.live.ui.RequestMicPopWindow;
import com.sd.tongzhuo.live.ui.VideoViewAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.AuInviteMicDialog;
import com.sd.tongzhuo.widgets.BcInviteMicDialog;
import com.sd.tongzhuo.widgets.LiveHostBottomDialog;
import com.sd.tongzhuo.widgets.RequestMicDialog;
import com.sd.tongzhuo.widgets.RequestMicListDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The live room of the "roomId" extra ("channel" when the floating window brings the user back):
 * its seats and video, audience, chat over the room's socket, mic requests and the owner's
 * actions. "roomState" 0 joins the room first; the user's role (0 owner, 1 on the mic, 2
 * audience) follows from the room's seats. Back keeps the user in the room in a floating window.
 */
public class AgoraActivity extends BaseActivity {

    /**
     * Roles as compared with Publishers.getUserRole; role 1, a user on the mic, has no constant
     * here.
     */
    public static final int ROLE_ROOM_OWNER = 0;
    public static final int ROLE_AUDIENCE = 2;

    /**
     * -1 when the room was opened without a "roomId" extra.
     */
    public int roomId;
    public long userId;
    public int userRole;
    public RoomDetail room;
    public final List<Publishers> publishers = new ArrayList<>();
    public final List<Audiences> audiences = new ArrayList<>();
    public final List<ChatMessage> chatMessages = new ArrayList<>();
    public final List<RequestMic> requestMics = new ArrayList<>();
    /**
     * One renderer view per publisher's user id, created once in showRoom and read by
     * VideoViewAdapter to draw each seat's video.
     */
    public final HashMap<Integer, SurfaceView> surfaces = new HashMap<>();
    public VideoViewAdapter videoAdapter;
    public MemberViewAdapter memberAdapter;
    public ChatViewAdapter chatAdapter;
    public RecyclerView chatRecycler;
    /**
     * Kept so that a type 312 frame can close the waiting dialog that applyMic opened.
     */
    public RequestMicDialog requestMicDialog;
    /**
     * Null until the bind completes and again after a disconnect; liveSocket() checks for this.
     */
    public LiveSocketService liveSocketService;
    /**
     * Whether the video channel has been joined; the first showRoom joins it, later calls only
     * switch role, and leaveChannel clears it.
     */
    public boolean inChannel;

    public final ServiceConnection socketConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            liveSocketService = ((LiveSocketService.JWebSocketClientBinder) service).getService();
            // Tells the socket service which room to use; this runs after initViews has already
            // set roomId.
            liveSocketService.setChannel(roomId);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            liveSocketService = null;
        }
    };

    public final BroadcastReceiver roomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every frame on the chat action reaches here; onRoomMessage does the filtering by
            // type.
            onRoomMessage(new Gson().fromJson(intent.getStringExtra("message"), SocketMessage.class));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_agora;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        boolean fromFloat = intent.getBooleanExtra("float", false);
        // The floating window passes the room as a string "channel" extra (see onBackPressed), so
        // it is parsed here; a normal launch uses the int "roomId" extra.
        roomId = fromFloat ? Integer.parseInt(intent.getStringExtra("channel")) : intent.getIntExtra("roomId", -1);
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        // Only a first guess; showRoom replaces it with the role found in the room's seats.
        userRole = intent.getIntExtra("C_Role", ROLE_AUDIENCE);

        RecyclerView videoRecycler = findViewById(R.id.video_recycler);
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        videoAdapter = new VideoViewAdapter(this, getLayoutInflater(), publishers, surfaces);
        videoAdapter.setApplyMicListener(new VideoViewAdapter.ApplyMicListener() {
            @Override
            public void applyMic() {
                AgoraActivity.this.applyMic();
            }
        });
        videoAdapter.setInviteMicListener(new VideoViewAdapter.InviteMicListener() {
            @Override
            public void inviteMic() {
                showInviteDialog();
            }
        });
        videoRecycler.setAdapter(videoAdapter);

        RecyclerView memberRecycler = findViewById(R.id.member_recycler);
        memberRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        memberAdapter = new MemberViewAdapter(this, getLayoutInflater(), publishers, audiences);
        // An empty seat lets the owner invite someone and lets anyone else ask for the mic.
        memberAdapter.setBcEmptySeatListener(new MemberViewAdapter.BcEmptySeatListener() {
            @Override
            public void emptySeatClick() {
                if (userRole == ROLE_ROOM_OWNER) {
                    showInviteDialog();
                } else {
                    applyMic();
                }
            }
        });
        memberRecycler.setAdapter(memberAdapter);

        chatRecycler = findViewById(R.id.chat_recycler);
        chatRecycler.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new ChatViewAdapter(getLayoutInflater(), this, chatMessages);
        chatAdapter.setRoomId(roomId);
        chatRecycler.setAdapter(chatAdapter);

        final EditText chatInput = findViewById(R.id.chat_input);
        findViewById(R.id.send_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = chatInput.getText().toString().trim();
                // The input is cleared only when the frame was sent, so the text stays when the
                // socket is not open yet.
                if (!TextUtils.isEmpty(text) && sendSocketMessage(300, text)) {
                    chatInput.setText("");
                }
            }
        });
        findViewById(R.id.leave_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner must confirm in a popup before exitRoom; everyone else leaves at once.
                if (userRole == ROLE_ROOM_OWNER) {
                    showCloseRoomPopup(v);
                } else {
                    exitRoom();
                }
            }
        });
        findViewById(R.id.room_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userRole == ROLE_ROOM_OWNER) {
                    showHostDialog();
                } else if (room != null) {
                    Intent report = new Intent(AgoraActivity.this, ReportActivity.class);
                    report.putExtra("userId", userId);
                    report.putExtra("type", 3);
                    report.putExtra("complainedUserId", room.getOwnerUserId().longValue());
                    startActivity(report);
                }
            }
        });
        findViewById(R.id.invite_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userRole == ROLE_ROOM_OWNER) {
                    showInviteDialog();
                } else {
                    AuInviteMicDialog dialog = new AuInviteMicDialog();
                    dialog.setRoomId(roomId);
                    dialog.setUserId((int) userId);
                    // The dialog can get a null socket if the service has not bound yet.
                    dialog.setLiveMessageSocket(liveSocket());
                    dialog.show(getSupportFragmentManager(), "AuInviteMicDialog");
                }
            }
        });
        findViewById(R.id.mic_requests).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRequests(true);
            }
        });

        // Only broadcasters that hold the permission can reach onRoomMessage.
        registerReceiver(roomReceiver, new IntentFilter(FloatLiveService.CHAT_RECEIVER_ACTION), FloatLiveService.CHAT_RECEIVER_PERMISSION, null);
        Intent socket = new Intent(this, LiveSocketService.class);
        // Starting the service as well as binding it keeps it running after this activity unbinds,
        // which the floating window relies on; binding gives access to its socket.
        startService(socket);
        bindService(socket, socketConnection, Context.BIND_AUTO_CREATE);

        // A user coming back from the floating window, or with a non-zero roomState, is already in
        // the room, so only the detail is loaded.
        if (!fromFloat && intent.getIntExtra("roomState", 0) == 0) {
            ApiClient.getInstance().create(LiveService.class).joinRoom(roomId, userId).enqueue(new Callback<LiveResponse>() {
                @Override
                public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                    LiveResponse body = response.body();
                    if (body == null || body.getCode() != 0) {
                        // Shows the server's message when there is a body, otherwise a fixed text.
                        Toast.makeText(MainApplication.getContext(), body == null ? "加入房间失败！" : body.getMessage(), Toast.LENGTH_LONG).show();
                        // The user never entered, so the socket service started in initViews is
                        // stopped again.
                        stopService(new Intent(AgoraActivity.this, LiveSocketService.class));
                        finish();
                        return;
                    }
                    loadRoom();
                }

                @Override
                public void onFailure(Call<LiveResponse> call, Throwable t) {
                    Toast.makeText(MainApplication.getContext(), "加入房间失败！", Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        } else {
            loadRoom();
        }
    }

    /** Reloads the seats and audience; the user's role and the video follow them. */
    public final void loadRoom() {
        // A bad answer ends the screen and stops the socket service, while a network failure only
        // shows a toast and keeps the current state.
        ApiClient.getInstance().create(LiveService.class).getRoomDetail(roomId).enqueue(new Callback<RoomDetailResponse>() {
            @Override
            public void onResponse(Call<RoomDetailResponse> call, Response<RoomDetailResponse> response) {
                RoomDetailResponse body = response.body();
                if (body == null || body.getCode() != 0 || body.getData() == null) {
                    Toast.makeText(MainApplication.getContext(), body == null ? "加入房间失败！" : body.getMessage(), Toast.LENGTH_LONG).show();
                    leaveChannel();
                    stopService(new Intent(AgoraActivity.this, LiveSocketService.class));
                    finish();
                    return;
                }
                showRoom(body.getData());
            }

            @Override
            public void onFailure(Call<RoomDetailResponse> call, Throwable t) {
                Toast.makeText(MainApplication.getContext(), "加入房间失败！", Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void showRoom(RoomDetail detail) {
        // The lists are cleared and refilled in place because the adapters hold these same list
        // objects.
        room = detail;
        ((TextView) findViewById(R.id.room_name)).setText(detail.getRoomName());
        publishers.clear();
        publishers.addAll(detail.getPublishers());
        audiences.clear();
        audiences.addAll(detail.getAudiences());
        // The role is the one on the seat whose user id matches, or audience when there is none.
        // For example, seats {7: role 0, 42: role 1} with userId 42 give role 1.
        int role = ROLE_AUDIENCE;
        for (Publishers publisher : publishers) {
            if (publisher.getUserId() == (int) userId) {
                role = publisher.getUserRole();
            }
        }
        WorkerThread worker = ((MainApplication) getApplication()).getWorkerThread();
        // The first load joins with the derived role. Later loads call setClientRole only when the
        // role changed, for example from audience 2 to mic 1 after a request is agreed.
        if (!inChannel) {
            worker.joinChannel(String.valueOf(roomId), (int) userId, role);
            inChannel = true;
        } else if (role != userRole) {
            worker.setClientRole(role);
        }
        // Set after the comparison above, which needs the old role.
        userRole = role;
        for (Publishers publisher : publishers) {
            // Existing views are kept, so a reload does not rebuild video that is already showing.
            // The user's own seat gets the local preview and every other seat a remote view in
            // hidden render mode, which fills the view and crops.
            if (!surfaces.containsKey(publisher.getUserId())) {
                SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
                surfaces.put(publisher.getUserId(), surface);
                if (publisher.getUserId() == (int) userId) {
                    worker.preview(true, surface, publisher.getUserId());
                } else {
                    worker.getRtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, publisher.getUserId()));
                }
            }
        }
        // Only the owner can open the mic request list.
        findViewById(R.id.mic_requests).setVisibility(userRole == ROLE_ROOM_OWNER ? View.VISIBLE : View.GONE);
        videoAdapter.setUserRole(userRole);
        memberAdapter.setUserRole(userRole);
        memberAdapter.setRoomNums(detail.getRoomPublisherMax());
        chatAdapter.setCurrentUserRole(userRole);
        videoAdapter.notifyDataSetChanged();
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * The room's frames: 300 a chat line, 301 the room changed, 311 the mic requests changed, 312
     * a request was agreed, 313 a user was kicked, 314 the room was closed, 315 the server sends
     * the user out.
     */
    public final void onRoomMessage(SocketMessage message) {
        // Only types that start with "3" belong to the room; other socket traffic, such as group
        // chat "200", is ignored.
        if (message == null || message.getType() == null || !message.getType().startsWith("3")) {
            return;
        }
        // The user a frame is about, or 0 when it carries no extras.
        long aboutUser = message.getExtras() == null ? 0 : message.getExtras().getUserId();
        switch (message.getType()) {
            case "300":
                ChatMessage chat = new ChatMessage();
                chat.userId = (int) aboutUser;
                chat.userName = message.getExtras().getUserName();
                chat.userAvatar = message.getExtras().getUserAvatar();
                // A chat row shows owner styling only when the sender is the room's owner, and
                // audience styling before the room has loaded.
                chat.userRole = room != null && room.getOwnerUserId() == aboutUser ? ROLE_ROOM_OWNER : ROLE_AUDIENCE;
                chat.message = message.getMessage();
                chat.msgType = ChatViewAdapter.MEMBER_TYPE;
                addChat(chat);
                break;
            case "301":
                addServerChat(message.getMessage());
                // Shows the server's text, then reloads so that the seats and the user's role
                // follow the change.
                loadRoom();
                break;
            case "311":
                if (userRole == ROLE_ROOM_OWNER) {
                    // With false, a non-empty list only shows the popup rather than the full list.
                    loadRequests(false);
                }
                break;
            case "312":
                // Only the user whose request was agreed, and only while the waiting dialog
                // exists, sees this.
                if (aboutUser == userId && requestMicDialog != null) {
                    requestMicDialog.dismiss();
                    Toast.makeText(MainApplication.getContext(), message.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            case "313":
                // The kicked user leaves the room; everyone else gets a chat line and a refreshed
                // room.
                if (aboutUser == userId) {
                    Toast.makeText(MainApplication.getContext(), "你被房主踢出房间", Toast.LENGTH_LONG).show();
                    exitRoom();
                } else {
                    addServerChat(message.getMessage());
                    loadRoom();
                }
                break;
            case "314":
                // The owner ignores the close frame.
                if (userRole != ROLE_ROOM_OWNER) {
                    Toast.makeText(MainApplication.getContext(), "房主已经关闭房间", Toast.LENGTH_LONG).show();
                    exitRoom();
                }
                break;
            case "315":
                // Sent to this user only, so the exit happens with no check of the user id.
                Toast.makeText(MainApplication.getContext(), message.getMessage(), Toast.LENGTH_LONG).show();
                exitRoom();
                break;
            default:
                break;
        }
    }

    public final void addServerChat(String text) {
        // Null or empty server text adds no row.
        if (!TextUtils.isEmpty(text)) {
            ChatMessage chat = new ChatMessage();
            chat.message = text;
            chat.msgType = ChatViewAdapter.SERVER_TYPE;
            addChat(chat);
        }
    }

    public final void addChat(ChatMessage chat) {
        chatMessages.add(chat);
        // Only the new row is inserted, and the list scrolls to it.
        chatAdapter.notifyItemInserted(chatMessages.size() - 1);
        chatRecycler.scrollToPosition(chatMessages.size() - 1);
    }

    public final LiveMessageSocket liveSocket() {
        // Null until the service binds.
        return liveSocketService == null ? null : liveSocketService.liveMessageSocket;
    }

    /** Sends a frame of the room on its socket; false while the socket is not open. */
    public final boolean sendSocketMessage(int type, String text) {
        LiveMessageSocket socket = liveSocket();
        if (socket == null || !socket.isOpen()) {
            Toast.makeText(MainApplication.getContext(), "连接中，请稍后重试！", Toast.LENGTH_LONG).show();
            return false;
        }
        // The frame carries the room as toId. Android's JSONObject.put removes the key for a null
        // value, so exitRoom's 302 frame has no "message" field.
        JSONObject json = new JSONObject();
        try {
            json.put("connectType", "app");
            json.put("type", type);
            json.put("fromUserId", (int) userId);
            json.put("toId", roomId);
            json.put("message", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.send(json.toString());
        return true;
    }

    public final void applyMic() {
        // On success a waiting dialog opens; its cancel button withdraws the request and ignores
        // the answer.
        ApiClient.getInstance().create(LiveService.class).applyMic(roomId, userId).enqueue(new Callback<LiveResponse>() {
            @Override
            public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                LiveResponse body = response.body();
                if (body == null || body.getCode() != 0) {
                    Toast.makeText(MainApplication.getContext(), body == null ? "申请失败" : body.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                requestMicDialog = new RequestMicDialog(AgoraActivity.this, R.style.NoDialogTitle);
                requestMicDialog.setCancelRequestListener(new RequestMicDialog.CancelRequestListener() {
                    @Override
                    public void onCancelClick() {
                        ApiClient.getInstance().create(LiveService.class).cancelApplyMic(roomId, userId).enqueue(new EmptyCallback());
                    }
                });
                requestMicDialog.show();
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable t) {
                Toast.makeText(MainApplication.getContext(), "申请失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /** The owner's list of mic requests; a new request shows a popup that opens the list. */
    public final void loadRequests(final boolean showList) {
        ApiClient.getInstance().create(LiveService.class).getMicRequests(roomId).enqueue(new Callback<RequestMicResponse>() {
            @Override
            public void onResponse(Call<RequestMicResponse> call, Response<RequestMicResponse> response) {
                RequestMicResponse body = response.body();
                // Skips a finishing activity so that no popup or dialog opens on a closing screen.
                if (body == null || body.getCode() != 0 || isFinishing()) {
                    return;
                }
                requestMics.clear();
                requestMics.addAll(body.getData());
                // true comes from the requests button and opens the list at once; false comes from
                // a 311 frame and only pops up a hint when there are requests.
                if (showList) {
                    showRequestList();
                } else if (!requestMics.isEmpty()) {
                    final View anchor = findViewById(R.id.mic_requests);
                    final RequestMicPopWindow popup = new RequestMicPopWindow(AgoraActivity.this, R.layout.popup_request_mic,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popup.getContentView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                            showRequestList();
                        }
                    });
                    popup.showAsDropDown(anchor);
                }
            }

            @Override
            public void onFailure(Call<RequestMicResponse> call, Throwable t) {
            }
        });
    }

    public final void showRequestList() {
        RequestMicListDialog dialog = new RequestMicListDialog();
        // The dialog gets the shared requestMics list that loadRequests has just refilled.
        dialog.setRequestMicList(requestMics);
        dialog.setAgreeMicRequestListener(new RequestMicListDialog.AgreeMicRequestListener() {
            @Override
            public void onAgreeClick(int uid) {
                ApiClient.getInstance().create(LiveService.class).agreeMic(roomId, userId, uid).enqueue(new Callback<LiveResponse>() {
                    @Override
                    public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                        LiveResponse body = response.body();
                        // Only a failure code is shown; a success changes nothing here.
                        if (body != null && body.getCode() != 0) {
                            Toast.makeText(MainApplication.getContext(), body.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LiveResponse> call, Throwable t) {
                        Toast.makeText(MainApplication.getContext(), "操作失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        dialog.setSendCancelApplyListener(new RequestMicListDialog.SendCancelApplyListener() {
            @Override
            public void sendCancelApply(List<Integer> requestIds) {
                // Ids are joined with commas, so [5, 9] sends "5,9"; an empty list sends no
                // request.
                if (!requestIds.isEmpty()) {
                    ApiClient.getInstance().create(LiveService.class)
                            .readCancelledRequests(roomId, TextUtils.join(",", requestIds)).enqueue(new EmptyCallback());
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "RequestMicListDialog");
    }

    public final void showInviteDialog() {
        BcInviteMicDialog dialog = new BcInviteMicDialog();
        dialog.setRoomId(roomId);
        dialog.setUserId((int) userId);
        dialog.show(getSupportFragmentManager(), "BcInviteMicDialog");
    }

    /** The owner's sheet: edit the room, or close it. */
    public final void showHostDialog() {
        LiveHostBottomDialog dialog = new LiveHostBottomDialog();
        dialog.setListener(new LiveHostBottomDialog.HostActionListener() {
            @Override
            public void onPrimaryAction() {
                Intent edit = new Intent(AgoraActivity.this, EditRoomActivity.class);
                edit.putExtra("channel", roomId);
                // Request code 1 is matched in onActivityResult, which copies the returned "name"
                // into the title.
                startActivityForResult(edit, 1);
            }

            @Override
            public void onSecondaryAction() {
                showCloseRoomPopup(findViewById(R.id.leave_room));
            }
        });
        dialog.show(getSupportFragmentManager(), "LiveHostBottomDialog");
    }

    public final void showCloseRoomPopup(View anchor) {
        final CloseRoomPopWindow popup = new CloseRoomPopWindow(this, R.layout.popup_close_room,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.getContentView().findViewById(R.id.confirm_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                exitRoom();
            }
        });
        popup.showAsDropDown(anchor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            ((TextView) findViewById(R.id.room_name)).setText(data.getStringExtra("name"));
        }
    }

    /** Leaves the room for good: the owner's leaving closes it. */
    public final void exitRoom() {
        // The exit request is a JSON body with the room and user ids.
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        ApiClient.getInstance().create(LiveAPI.class).exitRoom(body).enqueue(new Callback<LiveResponse>() {
            @Override
            public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                LiveResponse liveResponse = response.body();
                if (liveResponse != null && liveResponse.getCode() == 0) {
                    // The 302 frame is sent only when the socket is open, which avoids
                    // sendSocketMessage's "connecting" toast. It goes before stopService, while
                    // the service still holds the socket.
                    if (liveSocket() != null && liveSocket().isOpen()) {
                        sendSocketMessage(302, null);
                    }
                    leaveChannel();
                    stopService(new Intent(AgoraActivity.this, LiveSocketService.class));
                    finish();
                } else {
                    // On failure the user stays in the room and can try again.
                    Toast.makeText(MainApplication.getContext(), "退出房间失败，请稍后重试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable t) {
                Toast.makeText(MainApplication.getContext(), "退出房间失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void leaveChannel() {
        WorkerThread worker = ((MainApplication) getApplication()).getWorkerThread();
        // Only seated users had a local preview to stop. This reads userRole, so it must run
        // before the role changes.
        if (userRole != ROLE_AUDIENCE) {
            worker.preview(false, null, 0);
        }
        worker.leaveChannel(String.valueOf(roomId));
        inChannel = false;
    }

    /**
     * Back keeps the user in the room: the floating window takes over the room's socket and
     * video until the user taps back in or exits from it.
     */
    @Override
    public void onBackPressed() {
        // Before the room has loaded there is nothing to float, so back just closes the screen.
        if (room == null) {
            super.onBackPressed();
            return;
        }
        final Intent floatIntent = new Intent(this, FloatLiveService.class);
        floatIntent.putExtra("float", true);
        // The room id is a string here, matching the parse in initViews.
        floatIntent.putExtra("channel", String.valueOf(roomId));
        floatIntent.putExtra("userRole", userRole);
        floatIntent.putExtra("avatar", room.getRoomAvatar());
        startService(floatIntent);
        // The socket is taken before finish, and the floating service keeps using the same
        // connection.
        final LiveMessageSocket socket = liveSocket();
        final Context app = getApplicationContext();
        // Binding through the application context outlives this activity's finish. The connection
        // unbinds as soon as it has handed over the socket, and the started service keeps running.
        app.bindService(floatIntent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((FloatLiveService.MyBinder) service).getService().setLiveMessageSocket(socket);
                app.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        finish();
    }

    @Override
    public void releaseResources() {
        // Undoes what initViews registered. Unbinding does not stop the socket service, because it
        // was also started.
        unregisterReceiver(roomReceiver);
        unbindService(socketConnection);
    }

    /** For calls whose answer changes nothing on screen. */
    public static class EmptyCallback implements Callback<LiveResponse> {
        @Override
        public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
        }

        @Override
        public void onFailure(Call<LiveResponse> call, Throwable t) {
        }
    }
}

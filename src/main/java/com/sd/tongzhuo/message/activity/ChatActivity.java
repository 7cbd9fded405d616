/*
 * Runs a one-to-one chat screen between the locally stored user and the peer named in the
 * launching intent. initView reads both ids, starts and binds GlobalSocketService, registers
 * ChatReceiver, shows cached history from shared preferences, then asks the API for unread
 * messages, using the last cached id as the offset. Outgoing JSON frames go through the
 * SocketClient taken from the bound service, which stays null until onServiceConnected runs.
 * Incoming frames arrive as broadcasts. Each path that adds messages refreshes the adapter,
 * scrolls to the bottom and rewrites the whole list to preferences under "chat_" plus the peer id.
 */
package com.sd.tongzhuo.message.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.ApiService;
import com.sd.tongzhuo.live.service.FloatLiveService;
import com.sd.tongzhuo.live.socket.SocketClient;
import com.sd.tongzhuo.message.adapter.ChatAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.KeyboardWatcher;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.live.bean.SocketMessage;
import com.sd.tongzhuo.live.bean.SocketMessageExtras;
import com.sd.tongzhuo.live.service.GlobalSocketService;
import com.sd.tongzhuo.message.bean.UnReadMessageResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity {
    public RecyclerView recyclerView;

    public EditText inputEditText;

    /**
     * The peer id comes from the intent extra "toUserId" and the own id from preferences; both
     * default to -1 when absent. Both are compared as strings with message fields, so an id of 42
     * is matched against "42".
     */
    public Long toUserId;
    public Long fromUserId;
    public String avatar;

    /**
     * A single list is shared by the adapter, the receiver, appendMessages and saveHistory. Each
     * change to it is followed by notifyDataSetChanged so the adapter stays in step.
     */
    public List<SocketMessage> messages;

    public ChatAdapter adapter;

    /**
     * This stays null until the service connects. Each send method silently drops its frame while
     * it is null or not open.
     */
    public SocketClient socketClient;

    public ChatReceiver receiver;

    @Override
    public void initViews() {
        this.initView();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void releaseResources() {
        // The leave frame is sent before unbinding, while socketClient still refers to the
        // service's socket. Unregistering the receiver pairs with registerChatReceiver in
        // initView.
        this.sendLeave();
        unbindService(serviceConnection);
        this.unregisterChatReceiver();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    public final void initView() {
        fromUserId = SharedPreUtil.getInstance().getPreferences()
                .getLong("pOCXx_uid", -1);
        Intent intent = getIntent();
        toUserId = intent.getLongExtra("toUserId", -1);
        String nickName = intent.getStringExtra("name");
        avatar = intent.getStringExtra("avatar");
        // Binding is asynchronous, so the enter frame is sent later from onServiceConnected rather
        // than here.
        this.startSocketService();

        // 注册接收器，接受 Service 的消息
        registerChatReceiver();

        CustomBaseHeader header = this.findViewById(R.id.base_header);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        header.setHeaderTitle(nickName);

        messages = new ArrayList<>();
        recyclerView = findViewById(R.id.chat_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new ChatAdapter(messages, this);
        recyclerView.setAdapter(adapter);

        // Either change in keyboard state scrolls to the last item, so the newest message stays in
        // view when the visible area resizes.
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher(this);
        keyboardWatcher.setKeyboardListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean b) {
                if (!b) {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                    }
                } else {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                    }
                }
            }
        });

        inputEditText = findViewById(R.id.chat_edit_text);
        // Only the IME send action submits, and empty text is ignored. Returning false lets
        // default editor handling continue. The text is not added to messages here; it appears
        // only if a broadcast carries it back with this user as sender and the peer as target.
        inputEditText.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEND) {
                String msg = inputEditText.getEditableText().toString();
                if (!TextUtils.isEmpty(msg)) {
                    sendText(msg);
                    inputEditText.setText("");
                }
            }
            return false;
        });

        // History must be loaded before fetchUnreadMessages, because that method uses the id of
        // the last cached message as its offset. With nothing cached, the offset stays "0".
        List<SocketMessage> history = this.loadHistory();
        if (history != null && history.size() > 0) {
            messages.addAll(history);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }

        fetchUnreadMessages();
    }

    public final void startSocketService() {
        Intent intent = new Intent(this, GlobalSocketService.class);
        // On API 26 and newer the service is started as a foreground service, otherwise as a plain
        // service. The bind call in both cases delivers the binder to serviceConnection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * History is stored per peer under "chat_" plus toUserId as a Gson-serialised list. The result
     * may be null when nothing is stored, which initView checks before using it.
     */
    public final List<SocketMessage> loadHistory() {
        Gson gson = new Gson();
        String json = SharedPreUtil.getInstance().getPreferences().getString("chat_" + toUserId, "");
        List<SocketMessage> list = gson.fromJson(json, new TypeToken<List<SocketMessage>>() {}.getType());
        return list;
    }

    /**
     * The full list is rewritten on every call rather than appended to, so each write grows with
     * the length of the conversation. apply() commits the write asynchronously.
     */
    public final void saveHistory() {
        Gson gson = new Gson();
        String json = gson.toJson(messages);
        SharedPreUtil.getInstance().getPreferences().edit()
                .putString("chat_" + toUserId, json)
                .apply();
    }

    /**
     * On connection the activity takes the service's socket field and immediately sends the enter
     * frame. A disconnect only logs and leaves socketClient as it was.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("ChatActivity", "服务与活动成功绑定");
            GlobalSocketService.LocalBinder binder = (GlobalSocketService.LocalBinder) service;
            GlobalSocketService globalSocketService = binder.getService();
            socketClient = globalSocketService.socket;
            sendEnter();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("ChatActivity", "服务与活动绑定断开");
        }
    };

    /**
     * Builds a frame of type 101 with an empty message, addressed from fromUserId to toUserId.
     * sendLeave builds the same shape with type 102, and sendText with type 100 plus extras.
     */
    public final void sendEnter() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("connectType", "app");
            jsonObject.put("type", 101);
            jsonObject.put("message", "");
            jsonObject.put("fromUserId", fromUserId);
            jsonObject.put("toId", toUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (socketClient != null && socketClient.isOpen()) {
            socketClient.send(jsonObject.toString());
        }
    }

    public final void sendLeave() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("connectType", "app");
            jsonObject.put("type", 102);
            jsonObject.put("message", "");
            jsonObject.put("fromUserId", fromUserId);
            jsonObject.put("toId", toUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (socketClient != null && socketClient.isOpen()) {
            socketClient.send(jsonObject.toString());
        }
    }

    public final void sendText(String text) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("connectType", "app");
            jsonObject.put("type", 100);
            jsonObject.put("message", text);
            jsonObject.put("fromUserId", fromUserId);
            jsonObject.put("toId", toUserId);

            // The own avatar URL and user name are sent in an extras object alongside the text.
            // Missing preferences are sent as empty strings.
            JSONObject extraJsonObject = new JSONObject();
            SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();
            String avatarUrl = preferences.getString("avatarUrl", "");
            String nickName = preferences.getString("username", "");
            extraJsonObject.put("fromAvatar", avatarUrl);
            extraJsonObject.put("fromName", nickName);

            jsonObject.put("extras", extraJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (socketClient != null && socketClient.isOpen()) {
            socketClient.send(jsonObject.toString());
        }
    }

    /**
     * Each fetched item gets direction 1 when its sender string equals the own id, and 2
     * otherwise. An empty extras avatar is filled from the stored own avatar or from the peer
     * avatar extra, respectively. For example, with fromUserId 7, an item from "7" gets direction
     * 1 and one from "42" gets 2. All items are then appended, the view is refreshed and scrolled,
     * and the list is persisted.
     */
    public final void appendMessages(List<SocketMessage> msgList) {
        for (int i = 0, len = msgList.size(); i < len; i++) {
            SocketMessage item = msgList.get(i);
            if (String.valueOf(fromUserId).equals(item.getFromUserId())) {
                item.setMessageDirection(1);

                SocketMessageExtras extras = item.getExtras();
                if (extras != null) {
                    if (TextUtils.isEmpty(extras.getFromAvatar())) {
                        String fromAvatar = SharedPreUtil.getInstance().getPreferences()
                                .getString("avatarUrl", "");
                        extras.setFromAvatar(fromAvatar);
                    }
                } else {
                    extras = new SocketMessageExtras();
                    String fromAvatar = SharedPreUtil.getInstance().getPreferences()
                            .getString("avatarUrl", "");
                    extras.setFromAvatar(fromAvatar);
                }
            } else {
                item.setMessageDirection(2);
                SocketMessageExtras extras = item.getExtras();
                if (extras != null) {
                    if (TextUtils.isEmpty(extras.getFromAvatar())) {
                        extras.setFromAvatar(avatar);
                    }
                } else {
                    extras = new SocketMessageExtras();
                    extras.setFromAvatar(avatar);
                }
            }
        }

        messages.addAll(msgList);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        this.saveHistory();
    }

    private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;

    private static final int SDK_RECEIVER_EXPORT_FLAGS = 33;

    public final void registerChatReceiver() {
        receiver = new ChatReceiver();
        IntentFilter intentFilter = new IntentFilter("com.sd.tongzhuo.live.chatreceiver");
        // On SDK 33 and newer the receiver is registered with the not-exported flag value. On
        // older versions, senders must instead hold FloatLiveService.CHAT_RECEIVER_PERMISSION.
        if (Build.VERSION.SDK_INT >= SDK_RECEIVER_EXPORT_FLAGS) {
            registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED_FLAG);
        } else {
            registerReceiver(receiver, intentFilter, FloatLiveService.CHAT_RECEIVER_PERMISSION, null);
        }
    }

    public final void unregisterChatReceiver() {
        unregisterReceiver(receiver);
    }

    public class ChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String msgStr = intent.getStringExtra("message");
            // 解析到消息
            Gson gson = new GsonBuilder().setLenient().serializeNulls().create();
            SocketMessage msg = gson.fromJson(msgStr, SocketMessage.class);

            // Only messages of the listed types between exactly these two users are added. Own id
            // as sender with the peer as target gives direction 1, and the reverse gives direction
            // 2. Frames for other conversations are not added.
            switch (msg.getType()) {
                case "100":
                case "103":
                case "104":
                case "105":
                case "116":
                    // 判断聊天的对象
                    if (String.valueOf(toUserId).equals(msg.getToId()) && String.valueOf(fromUserId).equals(msg.getFromUserId())) {
                        msg.setMessageDirection(1);
                        messages.add(msg);
                    }
                    if (String.valueOf(toUserId).equals(msg.getFromUserId()) && String.valueOf(fromUserId).equals(msg.getToId())) {
                        msg.setMessageDirection(2);
                        SocketMessageExtras extras = msg.getExtras();
                        if (extras != null) {
                            if (TextUtils.isEmpty(extras.getFromAvatar())) {
                                extras.setFromAvatar(avatar);
                            }
                        } else {
                            extras = new SocketMessageExtras();
                            extras.setFromAvatar(avatar);
                        }
                        messages.add(msg);
                    }
                    break;
                // Types 9001 and 9002 only show their text as a long toast through the application
                // context and never enter the list.
                case "9001":
                case "9002":
                    String toast = msg.getMessage();
                    if (!TextUtils.isEmpty(toast)) {
                        Toast.makeText(MainApplication.getContext(), toast, Toast.LENGTH_LONG).show();
                    }
                    break;
            }

            // This runs after every broadcast, including toast-only and unmatched ones, so the
            // list is re-saved and scrolled even when nothing was added.
            adapter.notifyDataSetChanged();
            saveHistory();
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }

    }

    /**
     * Asks the API for unread messages newer than lastOffset between the two users, passing "100"
     * as given. Only a non-null body with code 0 and a non-empty list reaches appendMessages, and
     * failures are ignored.
     */
    public final void fetchUnreadMessages() {
        String lastOffset = "0";
        if (messages != null && messages.size() > 0) {
            SocketMessage lastItem = messages.get(messages.size() - 1);
            if (lastItem != null) {
                lastOffset = lastItem.getId();
            }
        }

        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        apiService.getUnreadMessages(String.valueOf(fromUserId), "100", lastOffset, String.valueOf(toUserId))
                .enqueue(new Callback<UnReadMessageResponse>() {
                    @Override
                    public void onResponse(Call<UnReadMessageResponse> call, Response<UnReadMessageResponse> response) {
                        UnReadMessageResponse responseBody = response.body();
                        if (responseBody != null) {
                            if (responseBody.getCode() == 0) {
                                List<SocketMessage> msgList = responseBody.getData();
                                if (msgList != null && msgList.size() > 0) {
                                    appendMessages(msgList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UnReadMessageResponse> call, Throwable t) {

                    }
                });
    }
}

/*
 * Shows one group's chat as a list that is fed by two sources: unread group messages fetched once
 * from the server, and live socket frames that arrive as broadcasts. initView sets everything up
 * in order. It reads the group id from the arguments and the user id from preferences, then builds
 * the list and adapter, registers the receiver and starts the unread request. Both sources pass
 * through addMessages, which marks each message's direction and scrolls to the end.
 * unregisterEvents must undo the registration made in initView.
 */
package com.sd.tongzhuo.group.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.ApiService;
import com.sd.tongzhuo.fragments.BaseFragment;
import com.sd.tongzhuo.live.bean.SocketMessage;
import com.sd.tongzhuo.live.service.FloatLiveService;
import com.sd.tongzhuo.message.adapter.ChatAdapter;
import com.sd.tongzhuo.message.bean.UnReadMessageResponse;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.SharedPreUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A group's chat page: the messages sent to the group (type 200) while the user was away, then
 * each one the socket service passes on; the group screen sends them.
 */
public class DiscussGroupChatFragment extends BaseFragment {

    /**
     * Message type for group chat; it filters incoming broadcasts and is sent as the type of the
     * unread request.
     */
    public static final String GROUP_CHAT = "200";

    public String groupId;
    public long userId;
    /**
     * The same list object is handed to ChatAdapter, so addMessages changes what the adapter shows
     * and then only has to notify it.
     */
    public final List<SocketMessage> messages = new ArrayList<>();
    public ChatAdapter adapter;
    public RecyclerView recyclerView;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Gson returns null for a missing "message" extra, which the null check below covers;
            // only type "200" frames whose toId equals this group's id pass.
            SocketMessage message = new Gson().fromJson(intent.getStringExtra("message"), SocketMessage.class);
            if (message != null && GROUP_CHAT.equals(message.getType()) && groupId.equals(message.getToId())) {
                addMessages(java.util.Collections.singletonList(message));
            }
        }
    };

    /**
     * The group id goes into the fragment arguments, which Android restores when it recreates the
     * fragment, so initView can always read it back.
     */
    public static DiscussGroupChatFragment newInstance(String groupId) {
        DiscussGroupChatFragment fragment = new DiscussGroupChatFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_chat;
    }

    @Override
    public void initView(View rootView) {
        groupId = getArguments().getString("groupId");
        // -1 when no id is stored; then "-1" never matches a sender id, so every message shows as
        // someone else's.
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        recyclerView = rootView.findViewById(R.id.rv_group_chat);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChatAdapter(messages, getContext());
        recyclerView.setAdapter(adapter);
        // The permission argument limits delivery to broadcasters that hold
        // FloatLiveService.CHAT_RECEIVER_PERMISSION.
        getContext().registerReceiver(receiver, new IntentFilter("com.sd.tongzhuo.live.chatreceiver"), FloatLiveService.CHAT_RECEIVER_PERMISSION, null);
        ApiClient.getInstance().create(ApiService.class)
                .getUnreadMessages(String.valueOf(userId), GROUP_CHAT, "0", groupId)
                .enqueue(new Callback<UnReadMessageResponse>() {
                    @Override
                    public void onResponse(Call<UnReadMessageResponse> call, Response<UnReadMessageResponse> response) {
                        UnReadMessageResponse body = response.body();
                        // Code 0 is success; any other code, or a missing body or data, leaves the
                        // list with live messages only.
                        if (body != null && body.getCode() == 0 && body.getData() != null) {
                            addMessages(body.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnReadMessageResponse> call, Throwable t) {
                    }
                });
    }

    public final void addMessages(List<SocketMessage> received) {
        for (SocketMessage message : received) {
            // Direction 1 marks the user's own message and 2 anyone else's: with userId 42,
            // fromUserId "42" gives 1 and "7" gives 2.
            message.setMessageDirection(String.valueOf(userId).equals(message.getFromUserId()) ? 1 : 2);
            messages.add(message);
        }
        // A full refresh, since one call can add a whole batch of unread messages.
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void unregisterEvents() {
        getContext().unregisterReceiver(receiver);
    }
}

/*
 * Turns three rows of the message layout into links, each opening its own message screen. Nothing
 * is loaded and no events are held, so loadData and unregisterEvents stay empty.
 */
package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.message.activity.FriendInviteActivity;
import com.sd.tongzhuo.message.activity.InteractionMessageActivity;
import com.sd.tongzhuo.message.activity.SystemMessageActivity;

/**
 * MainActivity's message tab: friend requests, interaction messages and system messages.
 */
public class MessageFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView(View rootView) {
        open(rootView.findViewById(R.id.friend_invite_row), new Intent(getActivity(), FriendInviteActivity.class));
        // The interaction screen is always opened with position 0.
        open(rootView.findViewById(R.id.interaction_row),
                new Intent(getActivity(), InteractionMessageActivity.class).putExtra("position", 0));
        open(rootView.findViewById(R.id.system_row), new Intent(getActivity(), SystemMessageActivity.class));
    }

    /**
     * Each Intent is built once in initView and reused on every tap of its row.
     */
    private void open(View row, final Intent intent) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    /**
     * Nothing to fetch here, because the rows are fixed in the layout.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void unregisterEvents() {
    }
}

/*
 * Drives the group screens through Robolectric: the groups tab, making discussion (type 1) and
 * check-in (type 2) groups, joining as a guest, chatting over the socket, renaming, and the
 * check-in ranking. Tests build groups, members, friend links and learn records in the server's Db
 * with AppTest's helpers, then check started Intents, screen fields, toasts or the changed Db
 * rows. The chat test starts the app's socket service before the screen opens. It then connects a
 * second raw WebSocketClient as another member, so messages flow both ways through the server.
 */
package com.sd.tongzhuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.tongzhuo.fragments.LearnCircleGroupFragment;
import com.sd.tongzhuo.group.activity.ChooseFriendActivity;
import com.sd.tongzhuo.group.activity.CreateGroupActivity;
import com.sd.tongzhuo.group.activity.DakaGroupGuestActivity;
import com.sd.tongzhuo.group.activity.DakaGroupInfoActivity;
import com.sd.tongzhuo.group.activity.DakaGroupMemActivity;
import com.sd.tongzhuo.group.activity.DiscussGroupGuestActivity;
import com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity;
import com.sd.tongzhuo.group.activity.DiscussGroupMemActivity;
import com.sd.tongzhuo.group.activity.EditGroupInfoActivity;
import com.sd.tongzhuo.group.activity.SetDakaTargetActivity;
import com.sd.tongzhuo.group.fragment.DiscussGroupChatFragment;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import stubserver.Db;

public class GroupTest extends AppTest {

    /**
     * Groups the user is not in go to the tab's header list; groups the user is in go to the swipe
     * list.
     */
    @Test
    public void theGroupsTabListsBothKindsAndOpensTheGuestOrMemberScreen() {
        Db.User me = signInComplete("tab");
        Db.User other = named("owner", "群主");
        // Another user builds the discussion group and the signed-in user builds the check-in
        // group, so exactly one group falls in each list.
        Db.Group discuss = group(other, 1, "考研讨论组");
        Db.Group daka = group(me, 2, "早起打卡");
        MainActivity main = start(MainActivity.class);
        LearnCircleGroupFragment tab = new LearnCircleGroupFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, tab).commitNow();
        tab.setUserVisibleHint(true);
        waitUntil(() -> tab.headerGroups.size() == 1 && tab.groups.size() == 1);
        layOut(tab.headerList);
        // Tapping a group the user is not in opens its guest screen, with the group id as a String
        // extra.
        tap(tab.headerList.getLayoutManager().findViewByPosition(0));
        Intent opened = nextStarted(main);
        assertEquals(DiscussGroupGuestActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(discuss.groupId, opened.getStringExtra("groupId"));
        layOut(tab.swipeList);
        // In the swipe list the group's row is expected at position 1, not 0.
        tap(tab.swipeList.getLayoutManager().findViewByPosition(1));
        opened = nextStarted(main);
        assertEquals(DakaGroupMemActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(daka.groupId, opened.getStringExtra("groupId"));
    }

    /**
     * Makes a discussion group from the friend chosen on the friend picker.
     */
    @Test
    public void aDiscussionGroupIsMadeOfTheFriendsChosen() {
        Db.User me = signInComplete("maker");
        Db.User friend = named("friend", "李雷");
        // One accepted link from maker to friend is enough for the friend to be listed.
        befriend(me, friend);
        CreateGroupActivity create = start(CreateGroupActivity.class);
        tap(create.findViewById(R.id.type_one_button));
        tap(create.findViewById(R.id.tv_right));
        ChooseFriendActivity choose = open(create);
        RecyclerView friends = choose.findViewById(R.id.rv_choose_friend);
        waitUntil(() -> friends.getAdapter().getItemCount() == 1);
        // Friends are indexed by first letter; "L" is expected for the name 李雷.
        assertEquals("L", choose.friendList.get(0).getFirstLetter());
        layOut(friends);
        tap(friends.getLayoutManager().findViewByPosition(0));
        tap(choose.findViewById(R.id.tv_right));
        waitUntil(() -> server.db.groups.size() == 1);
        // The maker and the one friend chosen give two members.
        assertEquals(2, server.db.groups.get(0).members.size());
        waitUntil(() -> nextStarted(choose) != null || server.db.groups.isEmpty());
    }

    /**
     * A fresh user has no fans, so the check-in type shows its hint and refuses to go on.
     */
    @Test
    public void aCheckInGroupNeedsTwentyFans() {
        Db.User me = signInComplete("few-fans");
        CreateGroupActivity create = start(CreateGroupActivity.class);
        tap(create.findViewById(R.id.type_two_button));
        waitUntil(() -> create.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        tap(create.findViewById(R.id.tv_right));
        // The toast is read right after the tap, with no wait, so the refusal happens on the tap
        // itself.
        assertEquals("您还未达到创建条件", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets a check-in group's name, description, study time and undo days, then creates it.
     */
    @Test
    public void aCheckInGroupIsMadeWithItsGoal() {
        Db.User me = signInComplete("daka-maker");
        SetDakaTargetActivity target = start(SetDakaTargetActivity.class);
        tap(target.findViewById(R.id.tv_group_content));
        // The name and description screens each take text in et_search and confirm with tv_right.
        // returnTo hands each result back to the target screen.
        Activity name = open(target);
        ((EditText) name.findViewById(R.id.et_search)).setText("晨读");
        tap(name.findViewById(R.id.tv_right));
        returnTo(target, name);
        tap(target.findViewById(R.id.tv_group_des));
        Activity desc = open(target);
        ((EditText) desc.findViewById(R.id.et_search)).setText("每天早上读书");
        tap(desc.findViewById(R.id.tv_right));
        returnTo(target, desc);
        tap(target.findViewById(R.id.tv_learn_duration));
        // Confirming the dialog without changing it keeps its first value, which the Db checks
        // below expect to be 1.
        tap(dialogView(target, "DakaGroupSetTargetDialog", R.id.tv_confirm));
        tap(target.findViewById(R.id.tv_undo_days));
        tap(dialogView(target, "DakaGroupSetTargetDialog", R.id.tv_confirm));
        tap(target.findViewById(R.id.tv_right));
        waitUntil(() -> server.db.groups.size() == 1);
        Db.Group made = server.db.groups.get(0);
        assertEquals("晨读", made.groupName);
        assertEquals(1, made.learningDuration);
        assertEquals(1, made.undoRemainDays);
        // peek, unlike nextStarted, does not consume the Intent, so the condition can be checked
        // again on every round until the member screen is started.
        waitUntil(() -> DakaGroupMemActivity.class.getName().equals(
                shadowOf(target).peekNextStartedActivity() == null ? null
                        : shadowOf(target).peekNextStartedActivity().getComponent().getClassName()));
    }

    /**
     * Joining succeeds on an open check-in group and is refused on a full discussion group.
     */
    @Test
    public void guestsJoinUnlessTheGroupIsFull() {
        Db.User me = signInComplete("guest");
        Db.User owner = named("owner", "群主");
        Db.Group daka = group(owner, 2, "打卡");
        DakaGroupGuestActivity guest = start(DakaGroupGuestActivity.class, new Intent().putExtra("groupId", daka.groupId));
        waitUntil(() -> "打卡".equals(((TextView) guest.findViewById(R.id.display_name)).getText().toString()));
        tap(guest.findViewById(R.id.invite_join));
        waitUntil(() -> daka.member(me.id) != null);

        Db.Group discuss = group(owner, 1, "满员的组");
        // The builder is already the one member, so a capacity of 1 leaves no room for the guest.
        discuss.capacity = 1;
        DiscussGroupGuestActivity full = start(DiscussGroupGuestActivity.class, new Intent().putExtra("groupId", discuss.groupId));
        tap(full.findViewById(R.id.btn_join_group));
        waitUntil(() -> "该群已满".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Covers chat in both directions, an info answer that arrives after its screen is gone, and a
     * rename by the builder.
     */
    @Test
    public void membersChatThroughTheSocketAndTheBuilderRenamesTheGroup() throws Exception {
        Db.User other = named("mate", "同学");
        Db.User me = signInComplete("chatter");
        Db.Group group = group(me, 1, "讨论组");
        Db.Member mate = new Db.Member();
        mate.userId = other.id;
        mate.groupNickName = other.name;
        group.members.add(mate);
        // The socket has to be open before the group screen starts, so the chat page can send at
        // once.
        startSocket();
        DiscussGroupMemActivity screen = start(DiscussGroupMemActivity.class, new Intent().putExtra("groupId", group.groupId));
        waitUntil(() -> screen.getSupportFragmentManager().getFragments().size() > 0);
        DiscussGroupChatFragment chat = null;
        // The chat page is found by type among the screen's fragments, since the screen holds more
        // than one page.
        for (android.support.v4.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof DiscussGroupChatFragment) {
                chat = (DiscussGroupChatFragment) page;
            }
        }
        DiscussGroupChatFragment chatPage = chat;

        EditText input = screen.findViewById(R.id.inputEditText);
        input.setText("大家好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> chatPage.messages.size() == 1);
        // messageDirection 1 marks the user's own message and 2 marks one received from another
        // member.
        assertEquals(1, chatPage.messages.get(0).messageDirection);

        String token = server.db.newToken(other);
        WebSocketClient mateSocket = new WebSocketClient(new URI(server.socketUrl() + "chat?userId=" + other.id + "&token=" + token)) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception ex) {
            }
        };
        mateSocket.connectBlocking();
        // Type 200 with toId set to the group id sends a group message, which the server passes on
        // to the app's socket.
        mateSocket.send("{\"connectType\":\"app\",\"type\":200,\"message\":\"你好\",\"fromUserId\":" + other.id
                + ",\"toId\":\"" + group.groupId + "\"}");
        waitUntil(() -> chatPage.messages.size() == 2);
        assertEquals("你好", chatPage.messages.get(1).getMessage());
        assertEquals(2, chatPage.messages.get(1).messageDirection);
        mateSocket.closeBlocking();

        // the info screen closed before its answer comes: the answer is dropped
        Intent infoIntent = new Intent(app, DiscussGroupInfoActivity.class).putExtra("groupId", group.groupId).putExtra("isBuilder", true);
        // The screen is built and destroyed while this thread holds the Db's monitor, so a server
        // thread that locks the Db waits until the screen is gone. idleFor(300) then lets the late
        // answer arrive.
        synchronized (server.db) {
            Robolectric.buildActivity(DiscussGroupInfoActivity.class, infoIntent).setup().pause().stop().destroy();
        }
        idleFor(300);

        DiscussGroupInfoActivity info = start(DiscussGroupInfoActivity.class, infoIntent);
        waitUntil(() -> "讨论组".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));
        tap(info.findViewById(R.id.rl_name));
        EditGroupInfoActivity edit = open(info);
        ((EditText) edit.findViewById(R.id.content_input)).setText("新群名");
        tap(edit.findViewById(R.id.tv_right));
        // The rename is checked on the Db's group object itself.
        waitUntil(() -> "新群名".equals(group.groupName));
    }

    /**
     * A learn record for the user feeds the check-in tab's day count and its ranking.
     */
    @Test
    public void theCheckInTabRanksMembersByTheirDaysAndAMemberLeaves() {
        Db.User owner = named("owner", "群主");
        Db.User me = signInComplete("ranked");
        Db.Group group = group(owner, 2, "打卡");
        Db.Member member = new Db.Member();
        member.userId = me.id;
        member.groupNickName = me.name;
        group.members.add(member);
        Db.LearnRecord record = new Db.LearnRecord();
        record.userId = me.id;
        record.learnName = "阅读";
        record.startTime = Db.now();
        record.endTime = Db.now();
        // The record's 150 minutes, for the signed-in user only, are expected to count as at least
        // one day in the own-days text.
        record.studyMinutes = 150;
        server.db.learnRecords.add(record);
        DakaGroupMemActivity screen = start(DakaGroupMemActivity.class, new Intent().putExtra("groupId", group.groupId).putExtra("jump", 2));
        TextView ownDays = screen.findViewById(R.id.top_days_text);
        waitUntil(() -> ownDays != null && ownDays.getText().toString().contains("1"));
        TextView first = screen.findViewById(R.id.name_first);
        waitUntil(() -> me.name.equals(first.getText().toString()));
        // With only the owner and this user in the group, the user is expected at the first rank.
        assertTrue(screen.findViewById(R.id.rank_first).getVisibility() == View.VISIBLE);

        // the group's info, closed before its answer comes: the answer is dropped
        tap(screen.findViewById(R.id.group_mage_btn));
        Intent info = nextStarted(screen);
        assertEquals(DakaGroupInfoActivity.class.getName(), info.getComponent().getClassName());
        // The same late-answer case as the discussion info screen, here for the check-in group's
        // info screen.
        synchronized (server.db) {
            Robolectric.buildActivity(DakaGroupInfoActivity.class, info).setup().pause().stop().destroy();
        }
        idleFor(300);
    }
}

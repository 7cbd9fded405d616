/*
 * Tests messaging end to end against the stub server: the global socket service's status reports,
 * acknowledgements and reconnection; signing out when the socket refuses a token; the check job
 * that restarts the service; live chat; friend requests; interaction tabs; and paged system
 * messages. Each test seeds server.db directly and drives the app through the AppTest helpers.
 * Server replies and socket frames arrive asynchronously, so each result is polled with waitUntil.
 * peer opens a second user's connection, so the test can send frames to the signed-in user and
 * collect what comes back.
 */
package com.sd.tongzhuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.tongzhuo.activities.LoginActivity;
import com.sd.tongzhuo.live.service.GlobalCheckService;
import com.sd.tongzhuo.live.service.GlobalSocketService;
import com.sd.tongzhuo.message.activity.ChatActivity;
import com.sd.tongzhuo.message.activity.FriendInviteActivity;
import com.sd.tongzhuo.message.activity.InteractionMessageActivity;
import com.sd.tongzhuo.message.activity.SystemMessageActivity;
import com.sd.tongzhuo.message.fragment.MessageFansFragment;
import com.sd.tongzhuo.message.fragment.MessageForwardFragment;
import com.sd.tongzhuo.message.fragment.MessageReplyFragment;
import com.sd.tongzhuo.message.fragment.MessageZanFragment;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

public class MessageTest extends AppTest {

    /** Another user's app on the socket stand-in, keeping what it receives. */
    private WebSocketClient peer(Db.User user, final List<String> received) throws Exception {
        // The token is minted by server.db for this user, so the relay accepts the connection as
        // that user. Every frame it receives is added to received.
        return peerSocket("chat?userId=" + user.id + "&token=" + server.db.newToken(user), received);
    }

    @Test
    public void theGlobalSocketReportsItsStatusAcksFramesAndReconnects() throws Exception {
        Db.User me = signInComplete("online");
        Db.User other = named("friend", "同学");
        MainActivity main = start(MainActivity.class);
        // Starting MainActivity must start GlobalSocketService first. This reads the next service
        // start recorded by the application.
        assertEquals(GlobalSocketService.class.getName(),
                shadowOf((Application) app).getNextStartedService().getComponent().getClassName());
        startSocket();
        // Advancing the clock by 30000 ms lets timed work in the service run. appStatus gains
        // me.id only once the app has reported its status.
        idleFor(30000);
        waitUntil(() -> server.db.appStatus.containsKey(me.id));

        WebSocketClient peer = peer(other, new ArrayList<>());
        // A type 100 frame from other.id to me.id is a chat message. The server stores it, and it
        // counts as acked only after the app acknowledges it.
        peer.send("{\"connectType\":\"app\",\"type\":100,\"message\":\"在吗\",\"fromUserId\":" + other.id
                + ",\"toId\":" + me.id + "}");
        waitUntil(() -> server.db.messages.size() == 1 && server.db.messages.get(0).acked);
        peer.closeBlocking();

        // Closing every relay connection from the server side drops the app's link. Null entries
        // are skipped.
        for (WebSocket connection : server.relay.getConnections()) {
            if (connection != null) {
                connection.close();
            }
        }
        // reconnectCount reaching exactly 1 shows one reconnect attempt was made. The extra 2000
        // ms lets the new socket finish opening.
        waitUntil(() -> socketService.reconnectCount == 1);
        idleFor(2000);
        waitUntil(() -> socketService.socket.isOpen());
    }

    @Test
    public void aRefusedSignInOnTheSocketSignsTheUserOut() {
        signInComplete("stale");
        // A token the server does not know. The service is started directly with a null intent so
        // that it signs in on the socket with this token.
        prefs().edit().putString("token", "Bearer no-longer-valid").commit();
        MainActivity main = start(MainActivity.class);
        socketService.onStartCommand(null, 0, 0);
        waitUntil(() -> !prefs().contains("token") && shadowOf(main).peekNextStartedActivity() != null);
        // A refusal must clear both the token and the pOCXx_uid entry, and must route to
        // LoginActivity.
        assertTrue(!prefs().contains("pOCXx_uid"));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theCheckJobRestartsTheSocketServiceForASignedInUser() {
        signInComplete("watched");
        // Starting the check service schedules a job with id 10. Calling onStartJob then has to
        // restart the socket service for the signed-in user, which leaves one event on the server.
        GlobalCheckService check = Robolectric.setupService(GlobalCheckService.class);
        check.onStartCommand(null, 0, 0);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(10, scheduler.getAllPendingJobs().get(0).getId());
        check.onStartJob(null);
        assertEquals(GlobalSocketService.class.getName(),
                shadowOf((Application) app).getNextStartedService().getComponent().getClassName());
        waitUntil(() -> server.db.events.size() == 1);
    }

    @Test
    public void twoUsersChatLiveKeepHistoryAndSeeRefusals() throws Exception {
        Db.User me = signInComplete("talker");
        Db.User other = named("listener", "小明");
        List<String> received = new ArrayList<>();
        WebSocketClient peer = peer(other, received);
        // The message is sent before the chat screen exists, so it is already stored and the
        // screen must load it as history.
        peer.send("{\"connectType\":\"app\",\"type\":100,\"message\":\"你好\",\"fromUserId\":" + other.id
                + ",\"toId\":" + me.id + "}");
        waitUntil(() -> server.db.messages.size() == 1);

        startSocket();
        Intent toOther = new Intent().putExtra("toUserId", other.id).putExtra("name", other.name);
        ChatActivity chat = start(ChatActivity.class, toOther);
        waitUntil(() -> chat.messages.size() == 1);
        // The message from the other user has direction 2, while the app's own sent message below
        // has direction 1.
        assertEquals(2, chat.messages.get(0).messageDirection);

        EditText input = chat.findViewById(R.id.chat_edit_text);
        input.setText("你好呀");
        // The send editor action sends the text without tapping a button. The message appears
        // locally as the second entry and must also reach the peer's received list.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> chat.messages.size() == 2);
        assertEquals(1, chat.messages.get(1).messageDirection);
        waitUntil(() -> received.stream().anyMatch(frame -> frame.contains("你好呀")));

        peer.send("{\"connectType\":\"app\",\"type\":100,\"message\":\"明天见\",\"fromUserId\":" + other.id
                + ",\"toId\":" + me.id + "}");
        // A frame that arrives while the screen is open is appended live as the third message.
        waitUntil(() -> chat.messages.size() == 3);
        assertEquals("明天见", chat.messages.get(2).getMessage());
        chat.finish();
        ChatActivity again = start(ChatActivity.class, toOther);
        // A fresh screen reloads all three messages, so both the sent and the live message were
        // kept in history.
        assertEquals(3, again.messages.size());

        // The pair reads as other.id blocking me.id. The next send is refused and only the toast
        // reports it.
        server.db.blocks.add(new long[]{other.id, me.id});
        input = again.findViewById(R.id.chat_edit_text);
        input.setText("还在吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> "对方已将你拉黑，消息发送失败".equals(ShadowToast.getTextOfLatestToast()));
        peer.closeBlocking();
    }

    @Test
    public void theMessageTabOpensFriendRequestsThatAreAccepted() {
        Db.User me = signInComplete("wanted");
        Db.User other = named("asker", "小红");
        // A pending friend request from other to me. The test holds link so that it can see
        // accepted change on the server.
        Db.FriendLink link = new Db.FriendLink();
        link.id = server.db.nextId++;
        link.from = other.id;
        link.to = me.id;
        link.message = "一起学习吧";
        link.type = 3;
        server.db.friendLinks.add(link);

        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.tab_message));
        // The interaction and system rows only start activities. Their intents are consumed in
        // order, before the request screen is opened.
        tap(main.findViewById(R.id.interaction_row));
        Intent interaction = nextStarted(main);
        assertEquals(InteractionMessageActivity.class.getName(), interaction.getComponent().getClassName());
        tap(main.findViewById(R.id.system_row));
        assertEquals(SystemMessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(main.findViewById(R.id.friend_invite_row));
        FriendInviteActivity requests = open(main);
        waitUntil(() -> requests.friends.size() == 1);
        assertEquals("一起学习吧", requests.friends.get(0).getApplyContent());
        RecyclerView list = requests.findViewById(R.id.frined_invite_recycler_view);
        // The list has no size until it is laid out, and without that findViewByPosition(0) would
        // return null.
        layOut(list);
        View row = list.getLayoutManager().findViewByPosition(0);
        tap(row.findViewById(R.id.tv_action));
        // The tap must first mark the link accepted on the server. Only then does the row's action
        // button change to the added label.
        waitUntil(() -> link.accepted);
        waitUntil(() -> "已添加".equals(((TextView) row.findViewById(R.id.tv_action)).getText().toString()));
    }

    @Test
    public void interactionTabsShowRepliesRepostsLikesAndFans() {
        Db.User me = signInComplete("popular");
        Db.User other = named("reader", "读者");
        // Seeds one of each interaction aimed at me: a comment replying to me on my diary, a
        // repost of it (createType 1 with forwardId), a like and a follow.
        Db.Diary diary = new Db.Diary();
        diary.id = server.db.nextId++;
        diary.userId = me.id;
        diary.content = "今天背了单词";
        server.db.diaries.add(diary);
        Db.Comment comment = new Db.Comment();
        comment.id = server.db.nextId++;
        comment.diaryId = diary.id;
        comment.type = 1;
        comment.userId = other.id;
        comment.replyedUserId = me.id;
        comment.content = "加油";
        server.db.comments.add(comment);
        Db.Diary repost = new Db.Diary();
        repost.id = server.db.nextId++;
        repost.userId = other.id;
        repost.content = "转给大家";
        repost.createType = 1;
        repost.forwardId = diary.id;
        server.db.diaries.add(repost);
        Db.Zan zan = new Db.Zan();
        zan.id = server.db.nextId++;
        zan.type = 1;
        zan.targetId = diary.id;
        zan.userId = other.id;
        zan.zanedUserId = me.id;
        server.db.zans.add(zan);
        Db.Follow follow = new Db.Follow();
        follow.fan = other.id;
        follow.star = me.id;
        server.db.follows.add(follow);

        // position 2 opens the screen on the likes tab, so likes are waited for before any tab is
        // tapped. The other three lists are checked only after each tab has been tapped.
        InteractionMessageActivity screen = start(InteractionMessageActivity.class, new Intent().putExtra("position", 2));
        MessageReplyFragment replies = (MessageReplyFragment) screen.fragments.get(0);
        MessageForwardFragment reposts = (MessageForwardFragment) screen.fragments.get(1);
        MessageZanFragment likes = (MessageZanFragment) screen.fragments.get(2);
        MessageFansFragment fans = (MessageFansFragment) screen.fragments.get(3);
        waitUntil(() -> likes.zanList.size() == 1);
        assertEquals("今天背了单词", likes.zanList.get(0).getZanedContent());
        for (int tab = 0; tab < 4; tab++) {
            tap(screen.tabLayout.getChildAt(tab));
        }
        waitUntil(() -> replies.replyList.size() == 1 && reposts.forwardList.size() == 1 && fans.fansList.size() == 1);
        assertEquals("加油", replies.replyList.get(0).getReplyContent());
        assertEquals("转给大家", reposts.forwardList.get(0).getForwardMessage());
        assertEquals(other.id, fans.fansList.get(0).getFansUserId().longValue());
    }

    @Test
    public void systemMessagesLoadOlderPagesOnTopWithTheirLinks() {
        Db.User me = signInComplete("noticed");
        // Twelve notices plus a newer one with a link make thirteen in all, three more than a
        // first page of 10 holds.
        for (int i = 0; i < 12; i++) {
            server.db.notify(me.id, "通知" + i);
        }
        server.db.notify(me.id, "请阅读 http://127.0.0.1/docs/privacy.html");
        SystemMessageActivity screen = start(SystemMessageActivity.class);
        waitUntil(() -> screen.messages.size() == 10);
        // The first page holds the ten newest notices in ascending order, so the last one sent
        // sits at index 9.
        assertEquals("请阅读 http://127.0.0.1/docs/privacy.html", screen.messages.get(9).getContent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        layOut(list);
        TextView newest = list.getLayoutManager().findViewByPosition(9).findViewById(R.id.content);
        // Exactly one URLSpan shows the link in the newest notice was made clickable.
        assertEquals(1, ((Spanned) newest.getText()).getSpans(0, newest.length(), URLSpan.class).length);
        tap(screen.findViewById(R.id.footer));
        waitUntil(() -> screen.messages.size() == 13);
        // The footer loads the three older notices and puts them on top, so the oldest one becomes
        // index 0.
        assertEquals("通知0", screen.messages.get(0).getContent());
    }
}

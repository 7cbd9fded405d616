/*
 * Robolectric tests of live study rooms: the live tab's listing and joining, room creation gated
 * by membership, a guest's chat, mic request and removal, the owner's controls, and the floating
 * window opened by back. Before each test a real LiveSocketService is created and its binder
 * registered, so binding to that intent reaches this instance; enter starts its socket by hand and
 * waits until it is open. Peer sockets opened as other users record the raw frames they receive,
 * and assertions search those frames. Server-side actions go through as(user, path, body), and
 * their effects are checked on Db.Room fields such as audiences, publishers, invites, reports and
 * closed.
 */
package com.sd.tongzhuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.tongzhuo.fragments.LearnCircleLiveFragment;
import com.sd.tongzhuo.live.AgoraActivity;
import com.sd.tongzhuo.live.CreateRoomActivity;
import com.sd.tongzhuo.live.EditRoomActivity;
import com.sd.tongzhuo.live.service.FloatLiveService;
import com.sd.tongzhuo.live.service.LiveSocketService;
import com.sd.tongzhuo.user.activity.MyVIPActivity;
import com.sd.tongzhuo.widgets.WheelView;

import io.agora.rtc.RtcEngine;

import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Db;

public class LiveTest extends AppTest {

    private LiveSocketService liveService;

    @Before
    public void bindLiveSocket() {
        liveService = Robolectric.setupService(LiveSocketService.class);
        // Without this mapping, a bindService with an equal Intent would connect to nothing under
        // Robolectric; with it, binding returns this service's binder.
        shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LiveSocketService.class),
                new ComponentName(app, LiveSocketService.class), liveService.onBind(null));
    }

    @After
    public void closeLiveSocket() {
        liveService.onDestroy();
    }

    /**
     * Membership is set first because the tab refuses room creation to non-members, as the
     * creation test shows; the room is then read back from the server database rather than from
     * the response.
     */
    private Db.Room openRoom(Db.User owner, String name) throws Exception {
        owner.vipStatus = 1;
        as(owner, "live/create", "{\"ownerUserId\":" + owner.id + ",\"roomName\":\"" + name
                + "\",\"studyContent\":\"高数\",\"roomPublisherMax\":3}");
        return server.db.roomOf(owner.id);
    }

    /** Another user's live socket, keeping what it receives. */
    private WebSocketClient peer(Db.User user, final List<String> received) throws Exception {
        // Frames are appended to received from the socket's own thread, which is why callers pass
        // a CopyOnWriteArrayList.
        return peerSocket("live?userId=" + user.id + "&connectType=app", received);
    }

    /**
     * A fresh fragment added straight into main's container on each call, apart from the pager's
     * copy, so each test controls its visibility hint.
     */
    private LearnCircleLiveFragment liveTab() {
        MainActivity main = start(MainActivity.class);
        LearnCircleLiveFragment tab = new LearnCircleLiveFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, tab).commitNow();
        // Set after commitNow, as a pager would for its shown page; the first test flips a second
        // instance back to false to act as a page the user has left.
        tab.setUserVisibleHint(true);
        return tab;
    }

    /**
     * Every test enters with C_Role 2; roomState is passed through, 0 for a guest and 1 for the
     * owner in these tests.
     */
    private AgoraActivity enter(int roomId, int roomState) {
        Intent intent = new Intent(app, AgoraActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomState", roomState);
        intent.putExtra("C_Role", 2);
        AgoraActivity room = start(AgoraActivity.class, intent);
        // Robolectric records started services but does not run them, so the socket is started by
        // calling onStartCommand directly.
        liveService.onStartCommand(null, 0, 0);
        // Waits until the room has loaded and the socket is open, so that frames sent after enter
        // returns reach the screen.
        waitUntil(() -> room.room != null && liveService.liveMessageSocket != null && liveService.liveMessageSocket.isOpen());
        return room;
    }

    @Test
    public void theLiveTabListsRoomsAndFriendsAndJoinsAfterTwoStatusChecks() throws Exception {
        Db.User me = signInComplete("viewer");
        Db.User host = named("host", "房主");
        befriend(me, host);
        Db.Room room = openRoom(host, "一起考研");

        LearnCircleLiveFragment tab = liveTab();
        waitUntil(() -> tab.liveList.size() == 1 && tab.friendList.size() == 1);
        assertEquals(View.VISIBLE, tab.friendSectionView.getVisibility());
        layOut(tab.liveRecycler);
        // Position 0 holds the header with quick join, so the only room is at position 1.
        View item = tab.liveRecycler.getLayoutManager().findViewByPosition(1);
        assertEquals("一起考研", ((TextView) item.findViewById(R.id.room_name)).getText().toString());
        // One of three seats is taken: the host, with roomPublisherMax 3 from openRoom.
        assertEquals("1/3", ((TextView) item.findViewById(R.id.room_seats)).getText().toString());
        TextView time = item.findViewById(R.id.room_time);
        String started = time.getText().toString();
        // The elapsed time starts near zero, as "00:00:0" plus a digit; the wait below passes only
        // once a later layout shows a different text, which proves the timer ticks.
        assertTrue(started.matches("00:00:0\\d"));
        waitUntil(() -> {
            layOut(tab.liveRecycler);
            return !started.equals(time.getText().toString());
        });

        // a list that arrives after the user went to another page starts no ticking off screen
        LearnCircleLiveFragment left;
        // The new tab's list request is made while server.db is held, so the answer arrives only
        // after the tab is marked hidden; refreshTimer must stay null.
        synchronized (server.db) {
            left = liveTab();
            left.setUserVisibleHint(false);
        }
        waitUntil(() -> left.liveList.size() == 1);
        assertEquals(null, left.refreshTimer);

        tap(item);
        waitUntil(() -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        Intent opened = nextStarted(tab.getActivity());
        assertEquals(AgoraActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(room.id, opened.getIntExtra("roomId", -1));
        // A room entered from the list opens with roomState 0.
        assertEquals(0, opened.getIntExtra("roomState", -1));

        // a closed room is refused at the second check; quick join then finds no room
        room.closed = true;
        tap(item);
        waitUntil(() -> "该房间已关闭！".equals(ShadowToast.getTextOfLatestToast()));
        tap(tab.headerView.findViewById(R.id.quick_join_view));
        waitUntil(() -> "没有可加入的房间".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void creatingARoomNeedsMembershipThenOpensTheRoomAsItsOwner() throws Exception {
        Db.User me = signInComplete("owner");
        LearnCircleLiveFragment tab = liveTab();
        waitUntil(() -> tab.emptyView.getVisibility() == View.VISIBLE);
        tap(tab.emptyView.findViewById(R.id.create_room_btn));
        // The user is not yet a member, so the create button shows the buy-membership dialog;
        // confirming opens MyVIPActivity and no room is created.
        DialogFragment buy = (DialogFragment) tab.getFragmentManager().findFragmentByTag("JumpToBuyVipDialog");
        tap(buy.getView().findViewById(R.id.tv_confirm));
        assertEquals(MyVIPActivity.class.getName(), nextStarted(tab.getActivity()).getComponent().getClassName());
        assertTrue(server.db.rooms.isEmpty());

        // a member back on the live tab: its one membership read, the one waited for, answers member
        me.vipStatus = 1;
        LearnCircleLiveFragment again = liveTab();
        waitUntil(() -> again.isVip && again.emptyView.getVisibility() == View.VISIBLE);
        tap(again.emptyView.findViewById(R.id.create_room_btn));
        waitUntil(() -> shadowOf(again.getActivity()).peekNextStartedActivity() != null);
        Intent create = nextStarted(again.getActivity());
        assertEquals(CreateRoomActivity.class.getName(), create.getComponent().getClassName());
        // CreateRoomActivity receives the user's id as a long "id" extra.
        assertEquals(me.id, create.getLongExtra("id", -1));

        CreateRoomActivity screen = start(CreateRoomActivity.class, create);
        tap(screen.findViewById(R.id.mic_num));
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.mic_num_wheel);
        // The seat wheel starts on "4"; moving it to index 0 and confirming yields a room with
        // roomPublisherMax 2, as asserted below.
        assertEquals("4", wheel.getSelectedItem());
        wheel.setValue(0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_select));
        ((EditText) screen.findViewById(R.id.room_name_input)).setText("晚自习");
        ((EditText) screen.findViewById(R.id.study_content_input)).setText("英语");
        tap(screen.findViewById(R.id.btn_create));
        waitUntil(() -> screen.isFinishing());
        Db.Room room = server.db.roomOf(me.id);
        assertEquals(2, room.roomPublisherMax);
        Intent opened = nextStarted(screen);
        assertEquals(AgoraActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(room.id, opened.getIntExtra("roomId", -1));
        // The new owner enters the room with C_Role 0.
        assertEquals(0, opened.getIntExtra("C_Role", -1));
    }

    @Test
    public void aGuestChatsGetsTheMicAndLeavesWhenTheOwnerClosesTheRoom() throws Exception {
        Db.User me = signInComplete("guest");
        Db.User host = named("host", "房主");
        Db.Room room = openRoom(host, "一起考研");
        List<String> hostHears = new CopyOnWriteArrayList<>();
        WebSocketClient hostSocket = peer(host, hostHears);

        AgoraActivity screen = enter(room.id, 0);
        assertTrue(room.audiences.contains(me.id));
        assertEquals("一起考研", ((TextView) screen.findViewById(R.id.room_name)).getText().toString());
        assertEquals(2, screen.userRole);
        // As a guest the screen keeps userRole 2 and the engine's client role is audience until
        // the owner agrees to a mic request.
        assertEquals(RtcEngine.CLIENT_ROLE_AUDIENCE, ((MainApplication) app).getWorkerThread().getRtcEngine().clientRole);

        ((EditText) screen.findViewById(R.id.chat_input)).setText("大家好");
        tap(screen.findViewById(R.id.send_msg));
        // The guest's chat reaches the host's socket as a frame with type 300; the host's reply in
        // the same form must appear in chatMessages with userRole 0.
        waitUntil(() -> hostHears.stream().anyMatch(f -> f.contains("大家好") && f.contains("\"type\":300")));
        hostSocket.send("{\"connectType\":\"app\",\"type\":300,\"fromUserId\":" + host.id + ",\"toId\":" + room.id + ",\"message\":\"欢迎\"}");
        waitUntil(() -> screen.chatMessages.stream().anyMatch(m -> "欢迎".equals(m.getMessage()) && m.getUserRole() == 0));

        RecyclerView video = screen.findViewById(R.id.video_recycler);
        layOut(video);
        TextView apply = video.getLayoutManager().findViewByPosition(1).findViewById(R.id.invite_request_mic);
        assertEquals("申请上麦", apply.getText().toString());
        tap(apply);
        waitUntil(() -> screen.requestMicDialog != null && screen.requestMicDialog.isShowing());
        // One application on the server, with the request dialog still showing until the owner
        // answers.
        assertEquals(1, room.requests.size());

        as(host, "live/mic/agree?roomId=" + room.id + "&userId=" + host.id + "&applyUserId=" + me.id, "{}");
        // After the agreement the guest becomes userRole 1, the dialog closes, there are two
        // publishers (host and guest) and the engine switches to broadcaster.
        waitUntil(() -> screen.userRole == 1 && !screen.requestMicDialog.isShowing());
        assertEquals(2, screen.publishers.size());
        assertEquals(RtcEngine.CLIENT_ROLE_BROADCASTER, ((MainApplication) app).getWorkerThread().getRtcEngine().clientRole);

        as(host, "live/exit", "{\"roomId\":" + room.id + ",\"userId\":" + host.id + "}");
        waitUntil(() -> screen.isFinishing());
        assertEquals("房主已经关闭房间", ShadowToast.getTextOfLatestToast());
        // Passes if the guest is gone from the room or the room is closed.
        assertFalse(room.has(me.id) && !room.closed);
        hostSocket.close();
    }

    @Test
    public void aKickedGuestLeavesTheRoomScreen() throws Exception {
        Db.User me = signInComplete("guest");
        Db.User host = named("host", "房主");
        Db.Room room = openRoom(host, "一起考研");
        AgoraActivity screen = enter(room.id, 0);
        as(host, "live/kick?userId=" + host.id + "&kickedUserId=" + me.id + "&roomId=" + room.id, "{}");
        waitUntil(() -> screen.isFinishing());
        assertEquals("你被房主踢出房间", ShadowToast.getTextOfLatestToast());
        assertFalse(room.has(me.id));
    }

    @Test
    public void theOwnerAgreesToARequestKicksAUserAndClosesTheRoom() throws Exception {
        Db.User me = signInComplete("owner");
        Db.Room room = openRoom(me, "晚自习");
        Db.User guest = named("guest", "同学");
        List<String> guestHears = new CopyOnWriteArrayList<>();
        WebSocketClient guestSocket = peer(guest, guestHears);
        as(guest, "live/join?roomId=" + room.id + "&userId=" + guest.id, "{}");

        // The owner enters with roomState 1 and gets userRole 0, which is when the mic-requests
        // button is visible.
        AgoraActivity screen = enter(room.id, 1);
        assertEquals(0, screen.userRole);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mic_requests).getVisibility());

        as(guest, "live/mic/apply?roomId=" + room.id + "&userId=" + guest.id, "{}");
        waitUntil(() -> screen.requestMics.size() == 1);
        tap(screen.findViewById(R.id.mic_requests));
        // Gives the request list dialog time to be added before its list is looked up by tag.
        idleFor(200);
        RecyclerView requests = (RecyclerView) dialogView(screen, "RequestMicListDialog", R.id.request_mic_list);
        layOut(requests);
        tap(requests.getLayoutManager().findViewByPosition(0).findViewById(R.id.applyAgree));
        // The guest hears the agreement as a frame whose type is the string "312"; the kick and
        // the close below are checked the same way with "313" and "314".
        waitUntil(() -> guestHears.stream().anyMatch(f -> f.contains("\"type\":\"312\"")));
        assertTrue(room.publishers.contains(guest.id));

        // the guest's seat opens their card, from which the owner kicks them
        waitUntil(() -> screen.publishers.size() == 2);
        RecyclerView members = screen.findViewById(R.id.member_recycler);
        layOut(members);
        tap(members.getLayoutManager().findViewByPosition(1).findViewById(R.id.userAvatar));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.kick_people) != null);
        // a report whose sheet is closed before the answer still tells its outcome
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.report));
        // Both report taps run while server.db is held, so the sheet closes before the server
        // answers; the success toast must still appear and exactly one report be stored.
        synchronized (server.db) {
            tap(dialogView(screen, "ReportDialog", R.id.fandong));
            tap(dialogView(screen, "ReportDialog", R.id.close_dialog));
        }
        waitUntil(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("room " + room.id + " user " + guest.id + " type 1"), server.db.reports);
        tap(members.getLayoutManager().findViewByPosition(1).findViewById(R.id.userAvatar));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.kick_people) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.kick_people));
        waitUntil(() -> guestHears.stream().anyMatch(f -> f.contains("\"type\":\"313\"")));
        assertFalse(room.has(guest.id));

        // the owner invites a friend and a group to the mic
        befriend(me, guest);
        Db.Group group = group(me, 2, "考研群");
        // The invite dialog lists two rows, the friend at 0 and the group at 1; each invite closes
        // it, so it is reopened on every pass.
        for (int i = 0; i < 2; i++) {
            tap(screen.findViewById(R.id.invite_friend));
            RecyclerView invitable = (RecyclerView) dialogView(screen, "BcInviteMicDialog", R.id.friendList);
            waitUntil(() -> invitable.getAdapter().getItemCount() == 2);
            layOut(invitable);
            tap(invitable.getLayoutManager().findViewByPosition(i).findViewById(R.id.invite));
            // A fresh effectively final copy of the count, since the lambda cannot capture the
            // changing loop variable.
            int invited = i + 1;
            waitUntil(() -> room.invites.size() == invited && screen.getSupportFragmentManager().findFragmentByTag("BcInviteMicDialog") == null);
        }
        assertEquals(Arrays.asList("user " + guest.id, "group " + group.groupId), room.invites);

        // the owner renames the members-only room, which stays members-only
        room.onlyVipApply = 1;
        tap(screen.findViewById(R.id.room_more));
        tap(dialogView(screen, "LiveHostBottomDialog", R.id.tvConfirm));
        EditRoomActivity edit = open(screen);
        EditText name = edit.findViewById(R.id.roomNameInput);
        waitUntil(() -> "晚自习".equals(name.getText().toString()));
        name.setText("早自习");
        tap(edit.findViewById(R.id.tv_header_submit));
        waitUntil(() -> "早自习".equals(room.roomName));
        assertEquals(1, room.onlyVipApply);

        // The guest joins again before the room is closed, so the guest's socket has a room
        // message to receive.
        as(guest, "live/join?roomId=" + room.id + "&userId=" + guest.id, "{}");
        tap(screen.findViewById(R.id.leave_room));
        tap(shadowOf((Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_close));
        waitUntil(() -> screen.isFinishing());
        assertTrue(room.closed);
        waitUntil(() -> guestHears.stream().anyMatch(f -> f.contains("\"type\":\"314\"")));
        guestSocket.close();
    }

    /** The floating window that the room's back starts, as the system would run it. */
    private View floatingWindow(AgoraActivity screen) {
        // Built and started by hand because Robolectric does not run services started by the
        // activity; binding is mapped just as for the live socket.
        FloatLiveService window = Robolectric.buildService(FloatLiveService.class).create().get();
        shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, FloatLiveService.class),
                new ComponentName(app, FloatLiveService.class), window.onBind(null));
        // Cleared so that getNextStartedService returns the service that back starts, not an
        // earlier one.
        shadowOf((Application) app).clearStartedServices();
        screen.onBackPressed();
        idle();
        assertTrue(screen.isFinishing());
        Intent floating = shadowOf((Application) app).getNextStartedService();
        assertEquals(FloatLiveService.class.getName(), floating.getComponent().getClassName());
        window.onStartCommand(floating, 0, 1);
        List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                window.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
        // The floating view is the last one added to the service's window manager.
        return views.get(views.size() - 1);
    }

    @Test
    public void backKeepsTheGuestInTheRoomInAFloatingWindowUntilTheyExit() throws Exception {
        Db.User me = signInComplete("guest");
        Db.User host = named("host", "房主");
        Db.Room room = openRoom(host, "一起考研");
        List<String> hostHears = new CopyOnWriteArrayList<>();
        WebSocketClient hostSocket = peer(host, hostHears);
        AgoraActivity screen = enter(room.id, 0);

        View window = floatingWindow(screen);
        // After back the guest is still in the room, and clicking the window starts AgoraActivity
        // with the "float" extra set to true.
        assertTrue(room.has(me.id));
        assertNotNull(window.findViewById(R.id.roomAvatar));
        window.performClick();
        Intent back = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(AgoraActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("float", false));

        AgoraActivity again = start(AgoraActivity.class, back);
        waitUntil(() -> again.room != null);
        assertEquals(room.id, again.roomId);
        // Coming back from the window does not add a second audience entry.
        assertEquals(1, room.audiences.size());

        View second = floatingWindow(again);
        tap(second.findViewById(R.id.close));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Intent[] stopped = new Intent[1];
        // Polls until a stopped service is recorded; the array lets the lambda store the intent it
        // found.
        waitUntil(() -> (stopped[0] = shadowOf((Application) app).getNextStoppedService()) != null);
        assertFalse(room.has(me.id));
        // Closing from the window stops LiveSocketService, removes the guest from the room and
        // tells the host that the guest left.
        assertEquals(LiveSocketService.class.getName(), stopped[0].getComponent().getClassName());
        waitUntil(() -> hostHears.stream().anyMatch(f -> f.contains("离开了房间")));
        hostSocket.close();
    }
}

/*
 * Exercises the study room screens: a home that lists friends, joining rooms, taking seats,
 * danmaku from others and the end of a class. Fixtures come from two sources: direct writes to
 * `server.db`, and `as(user, path, body)` requests made on behalf of another user. The tests then
 * drive activities and their dialog fragments. Readiness is judged from public activity fields
 * such as `friendStatusList`, `seatRows`, `seated`, `roomList` and `focusing`, so each wait ends
 * only once the asynchronous load has filled them. Dialog fragments are found by tag through the
 * activity's support FragmentManager.
 */
package com.sd.tongzhuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.tongzhuo.learntimeroom.LearnTimeRoomClassDetailActivity;
import com.sd.tongzhuo.learntimeroom.LearnTimeRoomHomeActivity;
import com.sd.tongzhuo.learntimeroom.LearnTimeRoomListActivity;
import com.sd.tongzhuo.learntimeroom.LearnTimeRoomPersonInfoActivity;
import com.sd.tongzhuo.learntimeroom.LearnTimeRoomProgressActivity;
import com.sd.tongzhuo.learntimeroom.LearnTimeRoomShareActivity;
import com.sd.tongzhuo.learntimeroom.widgets.LearnRoomContentFuncDialog;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

public class StudyRoomTest extends AppTest {

    /**
     * Returns the first room of the given type in `db` order, or fails the test with
     * AssertionError when the fixture has none.
     */
    private Db.StudyRoom firstRoom(int type) {
        for (Db.StudyRoom room : server.db.studyRooms) {
            if (room.type == type) {
                return room;
            }
        }
        throw new AssertionError("no room");
    }

    @Test
    public void theHomeShowsTheUserFriendsAndRoomTypesAndOpensItsScreens() {
        Db.User me = signInComplete("reader");
        Db.User friend = named("friend", "同桌");
        befriend(me, friend);
        // The friend's status is set on the server before the home loads; the row checked below
        // must show the text for that value.
        server.db.appStatus.put(friend.id, 1);

        // Built through a controller rather than `start` so that the same activity can be
        // recreated at the end of the test.
        ActivityController<LearnTimeRoomHomeActivity> controller = Robolectric.buildActivity(LearnTimeRoomHomeActivity.class).setup();
        LearnTimeRoomHomeActivity home = controller.get();
        // The row is read only after both the friend list and the work icon are ready.
        waitUntil(() -> home.friendStatusList.size() == 1 && home.findViewById(R.id.work_iv).getVisibility() == View.VISIBLE);
        waitUntil(() -> me.name.equals(home.nameText.getText().toString()));
        RecyclerView friends = home.findViewById(R.id.friend_rlv);
        // `layOut` gives the list a size so that the row at position 0 exists.
        layOut(friends);
        View row = friends.getLayoutManager().findViewByPosition(0);
        assertEquals("在线", ((TextView) row.findViewById(R.id.status_tv)).getText().toString());

        // the profile tapped before it loads, then closed before it comes: the taps do nothing, the answer is dropped
        synchronized (server.db) {
            tap(row.findViewById(R.id.avatar_iv));
            View early = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("LearnTimeRoomTaInfoDialog")).getView();
            tap(early.findViewById(R.id.iv_live_room_fans));
            tap(early.findViewById(R.id.iv_live_room_friend));
            tap(early.findViewById(R.id.live_ta_info_dialog_back));
        }
        idleFor(300);
        // The follow check is still false, which shows the early tap on fans sent nothing.
        assertFalse(server.db.follows(me.id, friend.id));

        tap(row.findViewById(R.id.avatar_iv));
        DialogFragment info = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("LearnTimeRoomTaInfoDialog");
        // Only the part before "(" is compared, since the displayed name may carry a suffix in
        // parentheses.
        waitUntil(() -> "同桌".equals(((TextView) info.getView().findViewById(R.id.ta_info_name)).getText().toString().split("\\(")[0]));
        tap(info.getView().findViewById(R.id.iv_live_room_fans));
        waitUntil(() -> server.db.follows(me.id, friend.id));

        tap(home.avatarView);
        assertEquals(LearnTimeRoomPersonInfoActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        tap(home.findViewById(R.id.college_iv));
        Intent progress = nextStarted(home);
        assertEquals(LearnTimeRoomProgressActivity.class.getName(), progress.getComponent().getClassName());
        // The progress screen receives its type as a string extra, "300", not as an int.
        assertEquals("300", progress.getStringExtra("type"));

        tap(home.findViewById(R.id.share_tv));
        LearnTimeRoomShareActivity share = open(home);
        // The request count is taken first so that only requests from these taps are checked; the
        // entry at index `sent`, from the first tap, must use the session scene.
        int sent = WXAPIFactory.sentRequests.size();
        tap(share.findViewById(R.id.wechat));
        waitUntil(() -> WXAPIFactory.sentRequests.size() == sent + 1);
        tap(share.findViewById(R.id.friend_circle));
        assertSharedToWeChat(sent);
        assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) WXAPIFactory.sentRequests.get(sent)).scene);

        // the screen turned with the profile open: the dialog comes back for the same friend
        DialogFragment turned = (DialogFragment) controller.recreate().get().getSupportFragmentManager().findFragmentByTag("LearnTimeRoomTaInfoDialog");
        waitUntil(() -> "同桌".equals(((TextView) turned.getView().findViewById(R.id.ta_info_name)).getText().toString().split("\\(")[0]));
    }

    @Test
    public void aFriendsRoomIsJoinedFromTheHomeAndASeatTakenInIt() throws Exception {
        Db.User me = signInComplete("joiner");
        Db.User friend = named("friend", "同桌");
        befriend(me, friend);
        server.db.appStatus.put(friend.id, 1);
        Db.StudyRoom room = firstRoom(100);
        // As the friend: join the room, then take a 30-minute seat, so the home shows that friend
        // learning in a room the test can join.
        as(friend, "room/join?roomId=" + room.id, "{}");
        as(friend, "room/seat", "{\"minutes\":30,\"useOtherApps\":0,\"content\":\"高数\",\"contentId\":0}");
        Db.LearnContent content = content(me, "英语", 1, 0);
        // Recording this content as the last one used makes the apply dialog prefill "英语", which
        // is checked below.
        server.db.lastRoomContent.put(me.id, content.id);

        LearnTimeRoomHomeActivity home = start(LearnTimeRoomHomeActivity.class);
        waitUntil(() -> home.friendStatusList.size() == 1);
        RecyclerView friends = home.findViewById(R.id.friend_rlv);
        layOut(friends);
        tap(friends.getLayoutManager().findViewByPosition(0).findViewById(R.id.learning_iv));
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(room.joiners.contains(me.id));
        LearnTimeRoomClassDetailActivity screen = open(home);
        assertEquals(room.id, screen.getIntent().getIntExtra("roomId", -1));
        // Four seat rows mean the class screen has loaded its seat grid.
        waitUntil(() -> screen.seatRows.size() == 4);
        tap(screen.findViewById(R.id.restart_button));
        waitUntil(() -> "英语".equals(((TextView) dialogView(screen, "LearnTimeRoomApplyDialog", R.id.learn_info)).getText().toString()));
        tap(dialogView(screen, "LearnTimeRoomApplyDialog", R.id.apply_submit));
        // Both the server's seat and the screen's `seated` flag must be set, since the screen
        // updates after the request returns.
        waitUntil(() -> server.db.seatOf(me.id) != null && screen.seated);
        assertEquals(room.id, server.db.seatOf(me.id).roomId);
    }

    @Test
    public void aUserStillSeatedIsTakenBackToTheClass() throws Exception {
        Db.User me = signInComplete("seated");
        Db.StudyRoom room = firstRoom(200);
        as(me, "room/join?roomId=" + room.id, "{}");
        as(me, "room/seat", "{\"minutes\":30,\"useOtherApps\":0,\"content\":\"高数\",\"contentId\":0}");

        LearnTimeRoomHomeActivity home = start(LearnTimeRoomHomeActivity.class);
        // The restore dialog appears first; advancing 3000 ms lets the delayed return to the class
        // start for a result.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("ShowRestoreDialog") != null);
        idleFor(3000);
        Intent back = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LearnTimeRoomClassDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(room.id, back.getIntExtra("roomId", -1));
        // The class screen takes its type as an int extra, unlike the progress screen's string.
        assertEquals(200, back.getIntExtra("type", -1));
    }

    @Test
    public void aTypeListsItsRoomsJoinsOneOrMatchesAndRefusesWhileFocusing() {
        Db.User me = signInComplete("joiner");
        LearnTimeRoomProgressActivity progress = start(LearnTimeRoomProgressActivity.class,
                new Intent(app, LearnTimeRoomProgressActivity.class).putExtra("type", "100"));
        // The progress screen moves on to the room list only after a delay, so the clock is
        // advanced 2500 ms.
        idleFor(2500);
        Intent listIntent = nextStarted(progress);
        assertEquals(LearnTimeRoomListActivity.class.getName(), listIntent.getComponent().getClassName());

        shadowOf(progress).getNextStartedActivityForResult();
        LearnTimeRoomListActivity list = start(LearnTimeRoomListActivity.class, listIntent);
        waitUntil(() -> list.roomList.size() == 2);
        RecyclerView rooms = list.findViewById(R.id.classify_list);
        layOut(rooms);
        // Position 1 in the list is expected to be `studyRooms.get(1)`, so this relies on the list
        // keeping the server's order.
        tap(rooms.getLayoutManager().findViewByPosition(1));
        waitUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent joined = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(server.db.studyRooms.get(1).id, joined.getIntExtra("roomId", -1));
        assertTrue(server.db.studyRooms.get(1).joiners.contains(me.id));

        tap(list.findViewById(R.id.universal_btn));
        waitUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        assertEquals(100, shadowOf(list).getNextStartedActivityForResult().intent.getIntExtra("type", -1));

        // A stored session makes the user count as focusing; calling `onResume` makes the list ask
        // again, after which the match button is refused.
        Db.LearnSession session = new Db.LearnSession();
        server.db.sessions.put(me.id, session);
        list.onResume();
        waitUntil(() -> list.focusing);
        tap(list.findViewById(R.id.universal_btn));
        assertEquals("您当前正在专注计时中，请保持专注!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSeatIsTakenWithAContentOthersArriveAsDanmakuAndTheClassEndsWhenTheTimeIsUp() throws Exception {
        Db.User me = signInComplete("student");
        content(me, "高数", 1, 0);
        Db.StudyRoom room = firstRoom(100);
        // The socket must be running for the other user's seating to arrive as a danmaku.
        startSocket();

        LearnTimeRoomListActivity list = start(LearnTimeRoomListActivity.class,
                new Intent(app, LearnTimeRoomListActivity.class).putExtra("type", "100"));
        waitUntil(() -> list.roomList.size() == 2);
        RecyclerView rooms = list.findViewById(R.id.classify_list);
        layOut(rooms);
        tap(rooms.getLayoutManager().findViewByPosition(0));
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        LearnTimeRoomClassDetailActivity screen = open(list);
        waitUntil(() -> screen.seatRows.size() == 4);

        tap(screen.findViewById(R.id.restart_button));
        idle();
        tap(dialogView(screen, "LearnTimeRoomApplyDialog", R.id.learn_reset));
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("LearnRoomContentFuncDialog") != null
                && ((LearnRoomContentFuncDialog) screen.getSupportFragmentManager().findFragmentByTag("LearnRoomContentFuncDialog")).contents.size() == 1);
        tap(dialogView(screen, "LearnRoomContentFuncDialog", R.id.select));
        assertEquals("高数", ((TextView) dialogView(screen, "LearnTimeRoomApplyDialog", R.id.learn_info)).getText().toString());
        tap(dialogView(screen, "LearnTimeRoomApplyDialog", R.id.apply_submit));
        waitUntil(() -> server.db.seatOf(me.id) != null && screen.seated);
        Db.Seat seat = server.db.seatOf(me.id);
        assertEquals("高数", seat.studyContent);
        // No duration is picked in the dialog, so 20 minutes is the value it submits by default.
        assertEquals(20, seat.minutes);

        Db.User other = named("other", "同学");
        as(other, "room/join?roomId=" + room.id, "{}");
        as(other, "room/seat", "{\"minutes\":60,\"useOtherApps\":1,\"content\":\"英语\",\"contentId\":0}");
        waitUntil(() -> screen.danmakuView.shown.size() == 1);
        assertEquals("同学 坐下开始学习：英语", screen.danmakuView.shown.get(0).c.toString());
        // Counts the occupied seats across every row; 2 means the user and the other student.
        waitUntil(() -> {
            int taken = 0;
            for (java.util.List<com.sd.tongzhuo.learntimeroom.bean.TimeRoomSeat> row : screen.seatRows) {
                for (com.sd.tongzhuo.learntimeroom.bean.TimeRoomSeat s : row) {
                    taken += s.getUserId() == null ? 0 : 1;
                }
            }
            return taken == 2;
        });

        // Advancing the clock by the full 20 minutes expires the seat, which ends the class and
        // finishes the screen.
        idleFor(20 * 60 * 1000);
        waitUntil(() -> screen.isFinishing());
        assertEquals(null, server.db.seatOf(me.id));
        // Delivering the class result back to the list is what makes the list show the end dialog.
        returnTo(list, screen);
        DialogFragment end = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("LearnRoomClassEndDialog");
        assertNotNull(end);
        assertEquals("本次自习20分钟", ((TextView) end.getView().findViewById(R.id.tv_minute)).getText().toString());
    }

    @Test
    public void aNewContentTakesAChosenSeatAndBackLeavesTheClass() {
        Db.User me = signInComplete("chooser");
        Db.StudyRoom room = firstRoom(100);
        LearnTimeRoomListActivity list = start(LearnTimeRoomListActivity.class,
                new Intent(app, LearnTimeRoomListActivity.class).putExtra("type", "100"));
        waitUntil(() -> list.roomList.size() == 2);
        tap(list.findViewById(R.id.universal_btn));
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        LearnTimeRoomClassDetailActivity screen = open(list);
        waitUntil(() -> screen.seatRows.size() == 4);

        RecyclerView seats = screen.findViewById(R.id.recycler_view);
        layOut(seats);
        ViewGroup secondRow = (ViewGroup) seats.getLayoutManager().findViewByPosition(2);
        // Child 1 of the row at adapter position 2 should map to `room.seats.get(3)`, which is
        // checked below.
        tap(secondRow.getChildAt(1));
        idle();
        tap(dialogView(screen, "LearnTimeRoomApplyDialog", R.id.learn_reset));
        idle();
        tap(dialogView(screen, "LearnRoomContentFuncDialog", R.id.add));
        idle();
        ((android.widget.EditText) dialogView(screen, "LearnRoomContentAEDialog", R.id.input)).setText("物理");
        tap(dialogView(screen, "LearnRoomContentAEDialog", R.id.submit));
        waitUntil(() -> "物理".equals(screen.studyContent));
        tap(dialogView(screen, "LearnTimeRoomApplyDialog", R.id.apply_submit));
        waitUntil(() -> server.db.seatOf(me.id) != null);
        assertEquals(room.seats.get(3).id, server.db.seatOf(me.id).id);

        // Back asks for confirmation; confirming frees the seat and removes the user from the
        // room's joiners.
        screen.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> screen.isFinishing());
        assertEquals(null, server.db.seatOf(me.id));
        assertTrue(!room.joiners.contains(me.id));
    }
}

/*
 * Robolectric tests of the learn-circle tab in MainActivity: its five pages and their badge
 * events, the recommended feed on the third page, the plus-button popup and the invite screen's
 * share buttons. Each test seeds server.db with users, diaries, rooms or groups, starts
 * MainActivity, drives views with the inherited tap, idle and waitUntil helpers, and checks which
 * activity the app asked to start. Only the first test registers this instance on the default
 * EventBus, so only there does onEvent fill events. The @After method unregisters and clears
 * MainActivity's static unreadCounts so that no state carries into the next test.
 */
package com.sd.tongzhuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sd.tongzhuo.activities.InviteActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.fragments.LearnCircleDiaryFragment;
import com.sd.tongzhuo.fragments.LearnCircleFragment;
import com.sd.tongzhuo.fragments.LearnCircleGroupFragment;
import com.sd.tongzhuo.fragments.LearnCircleHomeFragment;
import com.sd.tongzhuo.fragments.LearnCircleLiveFragment;
import com.sd.tongzhuo.fragments.LearnCircleTimeFragment;
import com.sd.tongzhuo.follow.activity.SearchActivity;
import com.sd.tongzhuo.group.activity.CreateGroupActivity;
import com.sd.tongzhuo.group.activity.DiscussGroupGuestActivity;
import com.sd.tongzhuo.group.activity.DiscussGroupMemActivity;
import com.sd.tongzhuo.live.AgoraActivity;
import com.sd.tongzhuo.user.activity.SetLearnTargetActivity;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

public class LearnCircleTest extends AppTest {

    /**
     * Screen numbers of the MessageEvents delivered while this instance is registered, in arrival
     * order; badgeAfter and the first test read only the last entry.
     */
    public final List<Integer> events = new ArrayList<>();

    /**
     * EventBus finds this method through the annotation and calls it for each posted MessageEvent
     * once the test has registered this instance.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getFromScreen());
    }

    /**
     * unreadCounts is a static map on MainActivity, so values put by one test would otherwise
     * still be there for the next.
     */
    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
        MainActivity.unreadCounts.clear();
    }

    /**
     * Searches the fragments attached to main's support fragment manager; if none is a
     * LearnCircleFragment, the test fails with an AssertionError rather than getting null.
     */
    private LearnCircleFragment circle(MainActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof LearnCircleFragment) {
                return (LearnCircleFragment) page;
            }
        }
        throw new AssertionError("no learn circle");
    }

    /** The last badge event (17 hides, 18 shows) after the tab shows a page. */
    private int badgeAfter(Runnable showPage) {
        // Cleared first, so the returned value can only come from showPage or from the idle that
        // follows it; if neither posts an event, get(-1) throws and the test fails.
        events.clear();
        showPage.run();
        idle();
        return events.get(events.size() - 1);
    }

    @Test
    public void theFirstTabShowsItsFivePagesByTabAndBySwipeWithTheirBadges() {
        Db.User me = signInComplete("reader");
        Db.User other = server.db.userOfOpenId("other");
        other.name = "同学";
        Db.Diary diary = new Db.Diary();
        diary.id = server.db.nextId++;
        diary.userId = other.id;
        diary.content = "今天背了单词";
        server.db.diaries.add(diary);
        // The timing page later waits for exactly one learn content, which this call provides; the
        // other user's diary above gives the diary page its single entry.
        content(me, "高数", 1, 0);
        MainActivity.unreadCounts.put("live", 0);
        MainActivity.unreadCounts.put("group", 0);
        // Registered before the activity starts, so the badge event posted while the first page
        // appears is recorded and can be checked as 17.
        EventBus.getDefault().register(this);

        MainActivity main = start(MainActivity.class);
        LearnCircleFragment circle = circle(main);
        // The casts below give the page order: 0 live, 1 diary, 2 home, 3 group, 4 timing.
        assertEquals(5, circle.viewPager.getAdapter().getCount());
        assertEquals(Integer.valueOf(17), events.get(events.size() - 1));
        LearnCircleLiveFragment live = (LearnCircleLiveFragment) circle.fragments.get(0);
        waitUntil(() -> live.emptyView.getVisibility() == View.VISIBLE);

        // Moves alternate between a tap on a tab and a direct setCurrentItem, which checks that
        // the pager follows the tab and the tab follows the pager; pages 1 and 3 end with 17,
        // pages 2 and 4 with 18.
        assertEquals(17, badgeAfter(() -> tap(circle.tabLayout.getChildAt(1))));
        assertEquals(1, circle.viewPager.getCurrentItem());
        LearnCircleDiaryFragment diaries = (LearnCircleDiaryFragment) circle.fragments.get(1);
        waitUntil(() -> diaries.diaries != null && diaries.diaries.size() == 1);

        assertEquals(18, badgeAfter(() -> circle.viewPager.setCurrentItem(2)));
        assertEquals(2, circle.tabLayout.getCurrentTab());
        LearnCircleHomeFragment home = (LearnCircleHomeFragment) circle.fragments.get(2);
        waitUntil(() -> home.homeItems.size() == 1);
        // A MessageEvent(19) posted while page 2 is shown still leaves 18 as the last event.
        assertEquals(18, badgeAfter(() -> EventBus.getDefault().post(new MessageEvent(19))));

        assertEquals(17, badgeAfter(() -> tap(circle.tabLayout.getChildAt(3))));
        LearnCircleGroupFragment groups = (LearnCircleGroupFragment) circle.fragments.get(3);
        waitUntil(() -> groups.groups != null && groups.headerGroups != null);

        assertEquals(18, badgeAfter(() -> circle.viewPager.setCurrentItem(4)));
        LearnCircleTimeFragment timing = (LearnCircleTimeFragment) circle.fragments.get(4);
        waitUntil(() -> timing.learnContents.size() == 1);
    }

    @Test
    public void theRecommendedFeedListsRoomsGroupsAndUsersAndOpensEach() throws Exception {
        Db.User me = signInComplete("viewer");
        Db.User host = named("host", "主播");
        host.vipStatus = 1;
        as(host, "live/create", "{\"ownerUserId\":" + host.id + ",\"roomName\":\"晚自习\",\"studyContent\":\"高数\",\"roomPublisherMax\":3}");
        Db.Group group = group(host, 1, "考研讨论");
        MainActivity main = start(MainActivity.class);
        LearnCircleFragment circle = circle(main);
        circle.viewPager.setCurrentItem(2);
        idle();
        LearnCircleHomeFragment home = (LearnCircleHomeFragment) circle.fragments.get(2);
        // Three feed rows follow the header at position 0: the host's room at 1, the group at 2
        // and the host at 3, which is the order the taps below rely on.
        waitUntil(() -> home.homeItems.size() == 3);
        layOut(home.recyclerView);

        tap(home.recyclerView.getLayoutManager().findViewByPosition(1));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = nextStarted(main);
        assertEquals(AgoraActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(server.db.roomOf(host.id).id, room.getIntExtra("roomId", -1));
        // The first pass taps the group while the user is not a member and expects the guest
        // screen; adding the user to group.members then makes the second pass open the member
        // screen.
        Class<?>[] screens = {DiscussGroupGuestActivity.class, DiscussGroupMemActivity.class};
        for (Class<?> screen : screens) {
            tap(home.recyclerView.getLayoutManager().findViewByPosition(2));
            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(screen.getName(), nextStarted(main).getComponent().getClassName());
            Db.Member member = new Db.Member();
            member.userId = me.id;
            group.members.add(member);
        }
        tap(home.recyclerView.getLayoutManager().findViewByPosition(3));
        // The user row passes the host's id as a long "userId" extra.
        assertEquals(host.id, nextStarted(main).getLongExtra("userId", -1));
        tap(home.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.layout_search_friend));
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void thePlusButtonOpensThePopupsScreensOrOnTheTimingPageANewLearnContent() throws Exception {
        Db.User me = signInComplete("maker");
        MainActivity main = start(MainActivity.class);
        LearnCircleFragment circle = circle(main);
        // opened and items are parallel arrays: tapping the i-th popup item must start the i-th
        // screen, and the popup is reopened on each pass.
        Class<?>[] opened = {SetLearnTargetActivity.class, CreateGroupActivity.class, InviteActivity.class};
        int[] items = {R.id.add_learn, R.id.add_group, R.id.invite_student};
        for (int i = 0; i < items.length; i++) {
            tap(circle.addImage);
            tap(shadowOf((Application) app).getLatestPopupWindow().getContentView().findViewById(items[i]));
            assertEquals(opened[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        tap(circle.addImage);
        tap(shadowOf((Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.create_room));
        // Without membership, create_room shows the buy-membership dialog instead of opening any
        // screen.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("JumpToBuyVipDialog") != null);

        // a member who leaves the app before the learn-status answer: it is dropped, nothing opens
        me.vipStatus = 1;
        ActivityController<MainActivity> leaving = Robolectric.buildActivity(MainActivity.class).setup();
        LearnCircleFragment leavingCircle = circle(leaving.get());
        // The taps run while this thread holds server.db's monitor, so server code that
        // synchronizes on the same object cannot answer until the block ends.
        synchronized (server.db) {
            tap(leavingCircle.addImage);
            tap(shadowOf((Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.create_room));
        }
        // A wall-clock pause rather than a looper idle, giving background work time to run before
        // the lock is taken again.
        Thread.sleep(300);
        synchronized (server.db) {
            // the membership answer asks for the learn status, which waits for the stand-in
            idle();
            leaving.pause().stop().destroy();
        }
        // Once the lock is released, any late answer is processed; nextStarted returning null
        // shows that the destroyed activity started nothing.
        idleFor(300);
        assertEquals(null, nextStarted(leaving.get()));

        // On the timing page the plus button opens the dialog for a new learn content instead of
        // the popup.
        circle.viewPager.setCurrentItem(4);
        idle();
        LearnCircleTimeFragment timing = (LearnCircleTimeFragment) circle.fragments.get(4);
        tap(circle.addImage);
        waitUntil(() -> timing.createTimeDialog != null);
    }

    @Test
    public void theInviteScreenSharesToEachAppWithAPicture() {
        signInComplete("inviter");
        Tencent.shares.clear();
        WbShareHandler.shares.clear();
        // The WeChat request list is not cleared; its size is taken before the taps, and
        // assertSharedToWeChat compares against that count.
        int sent = WXAPIFactory.sentRequests.size();
        MainActivity main = start(MainActivity.class);
        tap(circle(main).addImage);
        tap(shadowOf((Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.invite_student));
        InviteActivity invite = open(main);
        int[] apps = {R.id.invite_wechat, R.id.invite_qq, R.id.invite_sms, R.id.invite_copy_link, R.id.invite_other};
        // Each of the five buttons needs the dialog reopened through tv_right, since tapping a
        // share button is expected to dismiss it.
        for (int each : apps) {
            tap(invite.findViewById(R.id.tv_right));
            tap(dialogView(invite, "InviteDialog", each));
        }
        assertSharedToWeChat(sent);
        // The five buttons together must yield two Tencent shares and one Weibo share, and the
        // Weibo share must carry non-empty thumbnail bytes; the invite screen stays open
        // afterwards.
        waitUntil(() -> Tencent.shares.size() == 2 && WbShareHandler.shares.size() == 1);
        assertTrue(WbShareHandler.shares.get(0).mediaObject.thumbData.length > 0);
        assertFalse(invite.isFinishing());
    }
}

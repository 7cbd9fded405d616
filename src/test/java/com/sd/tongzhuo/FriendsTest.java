/*
 * Drives the friends tab of the main screen, its follow and friends pages and the user search
 * screen against the stub server, and checks what each shows and opens. Each test signs in a fresh
 * user and seeds other users, friendships, live rooms or diaries straight into `server.db` before
 * starting an activity. It then taps views and waits for the stub database or the lists to change.
 * The first test also listens on the default EventBus, and it relies on the static
 * `MainActivity.badgeStates` map, which it clears before it ends.
 */
package com.sd.tongzhuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.follow.activity.SearchActivity;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

public class FriendsTest extends AppTest {

    /**
     * Collects `getFromScreen()` of every MessageEvent in the order it is posted. It is only
     * filled while the test is registered on the default bus.
     */
    public final List<Integer> events = new ArrayList<>();

    /**
     * EventBus finds this public annotated method on `register(this)` and calls it for each
     * MessageEvent posted on the default bus.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getFromScreen());
    }

    /** The friends tab's pager (the learn-circle tab has one under the same id). */
    private ViewPager pager(MainActivity main) {
        // Searches the fragment's own view rather than the activity so that the friends pager is
        // found. Throws an AssertionError if no FriendFragment was added, so the test fails with a
        // clear reason.
        for (android.support.v4.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.sd.tongzhuo.fragments.FriendFragment) {
                return page.getView().findViewById(R.id.view_pager);
            }
        }
        throw new AssertionError("no friends tab");
    }

    private MainActivity openFriendsTab() {
        // Starts a new MainActivity on every call. The second call in the follow test makes the
        // follow page load again after a diary is added.
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.tab_friend));
        return main;
    }

    @Test
    public void theTabHasItsTwoPagesAndTellsWhetherTheInvitePictureShows() {
        // Badge states are set before the activity starts, so the first page already sees follow
        // at 0 and friend at 1.
        signInComplete("tab");
        MainActivity.badgeStates.put("follow", 0);
        MainActivity.badgeStates.put("friend", 1);
        EventBus.getDefault().register(this);
        MainActivity main = openFriendsTab();
        ViewPager pager = pager(main);
        assertEquals(2, pager.getAdapter().getCount());
        // Reads the last event, not the first, because other MessageEvents may be posted while the
        // activity starts.
        assertEquals(Integer.valueOf(17), events.get(events.size() - 1));
        pager.setCurrentItem(1);
        idle();
        assertEquals(Integer.valueOf(18), events.get(events.size() - 1));
        EventBus.getDefault().unregister(this);
        // The map is static, so clearing it keeps these badge values out of later tests.
        MainActivity.badgeStates.clear();
    }

    @Test
    public void theFollowPageShowsFollowedDiariesOrElseUsersToFollow() throws Exception {
        Db.User me = signInComplete("follower");
        Db.User star = named("star", "学霸");
        named("passer", "路人");
        Db.User host = named("host", "主播");
        host.vipStatus = 1;
        // The host needs `vipStatus` 1 before creating a room through the stub API. The room then
        // gives the host's row its wave marker and gives the avatar a room to open.
        as(host, "live/create", "{\"ownerUserId\":" + host.id + ",\"roomName\":\"晚自习\",\"studyContent\":\"高数\",\"roomPublisherMax\":3}");
        MainActivity main = openFriendsTab();
        SwipeRecyclerView recommends = main.findViewById(R.id.recommend_list);
        // Three recommendations are expected: star, passer and host, but not the signed-in user.
        waitUntil(() -> recommends.getOriginAdapter() != null && recommends.getOriginAdapter().getItemCount() == 3);
        layOut(recommends);
        View starRow = null;
        View hostRow = null;
        // Reads positions 1 to 3, where the three users sit after position 0. Rows are matched by
        // name prefix because the test does not fix their order.
        for (int i = 1; i <= 3; i++) {
            View row = recommends.getLayoutManager().findViewByPosition(i);
            String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
            starRow = name.startsWith(star.name) ? row : starRow;
            hostRow = name.startsWith(host.name) ? row : hostRow;
        }
        assertEquals(View.VISIBLE, hostRow.findViewById(R.id.wave).getVisibility());
        tap(hostRow.findViewById(R.id.avatar));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The room id passed to the next activity must be the stub database's room for the host.
        assertEquals(server.db.roomOf(host.id).id, nextStarted(main).getIntExtra("roomId", -1));
        tap(starRow.findViewById(R.id.follow_btn));
        waitUntil(() -> server.db.follows(me.id, star.id));

        // Adds the diary directly to the stub database and takes its id from `nextId` with a
        // post-increment, so it cannot clash with ids already handed out.
        Db.Diary diary = new Db.Diary();
        diary.id = server.db.nextId++;
        diary.userId = star.id;
        diary.content = "学霸的日记";
        server.db.diaries.add(diary);
        MainActivity again = openFriendsTab();
        SwipeRecyclerView diaries = again.findViewById(R.id.diary_list);
        // Now that the user follows star, the follow page lists exactly star's one diary.
        waitUntil(() -> diaries.getOriginAdapter() != null && diaries.getOriginAdapter().getItemCount() == 1);
    }

    @Test
    public void theFriendsPageIsAGridOfFriendsOpeningTheirPages() {
        Db.User me = signInComplete("friendly");
        Db.User friend = named("friend", "同桌");
        befriend(me, friend);
        MainActivity main = openFriendsTab();
        // Switches to page 1 and idles so that page has loaded before `friends_list` is looked up.
        pager(main).setCurrentItem(1);
        idle();
        SwipeRecyclerView grid = main.findViewById(R.id.friends_list);
        waitUntil(() -> grid.getOriginAdapter().getItemCount() == 1);
        layOut(grid);
        tap(grid.getLayoutManager().findViewByPosition(0));
        Intent opened = nextStarted(main);
        assertEquals(PersonalInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The user id travels as a long extra, so `getLongExtra` with a -1 default shows a missing
        // extra as a mismatch.
        assertEquals(friend.id, opened.getLongExtra("userId", -1));
        tap(main.findViewById(R.id.search));
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void searchFindsUsersByNameAndSendsAFriendRequest() {
        Db.User me = signInComplete("searcher");
        Db.User found = named("found", "小明同学");
        named("other", "小红");
        SearchActivity search = start(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_input)).setText("小明");
        tap(search.findViewById(R.id.search_button));
        waitUntil(() -> search.personalInfos.size() == 1);
        layOut(search.recyclerView);
        View row = search.recyclerView.getLayoutManager().findViewByPosition(0);
        tap(row.findViewById(R.id.action_button));
        waitUntil(() -> server.db.friendLink(me.id, found.id) != null);
        // The action button creates a friend link that stays unaccepted until the other user
        // answers.
        assertFalse(server.db.friendLink(me.id, found.id).accepted);
        // Tapping the row itself, not its button, opens the found user's page.
        tap(row);
        assertEquals(found.id, nextStarted(search).getLongExtra("userId", -1));
    }
}

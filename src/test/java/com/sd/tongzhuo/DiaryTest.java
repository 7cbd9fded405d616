/*
 * Drives the diary screens through Robolectric against the test backend. Each test seeds the
 * server's Db with users, diaries, comments, zans or topics, starts a screen, and taps through it
 * with the AppTest helpers. It then checks the screen's public fields, the Intents it started, or
 * the Db rows the server changed. Server answers arrive on other threads, so any check after a
 * network step goes through waitUntil rather than asserting at once. The row-making helpers take
 * ids from the Db's shared nextId counter, so diaries and comments made in one test never share an
 * id.
 */
package com.sd.tongzhuo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sd.tongzhuo.activities.LoginActivity;
import com.sd.tongzhuo.diary.activity.ChooseDiaryTopicActivity;
import com.sd.tongzhuo.diary.activity.DiaryCommentReplyDetailActivity;
import com.sd.tongzhuo.diary.activity.DiaryDetailActivity;
import com.sd.tongzhuo.diary.activity.DiaryTopicActivity;
import com.sd.tongzhuo.diary.activity.DiaryZanListActivity;
import com.sd.tongzhuo.diary.activity.PostDiaryActivity;
import com.sd.tongzhuo.fragments.LearnCircleDiaryFragment;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Db;

public class DiaryTest extends AppTest {

    /**
     * Puts the diary into the server's Db directly, so the app sees it only when a screen fetches
     * from the server. Each call takes the next id; twelve calls in a row give twelve increasing
     * ids.
     */
    private Db.Diary diary(Db.User author, String content) {
        Db.Diary diary = new Db.Diary();
        diary.id = server.db.nextId++;
        diary.userId = author.id;
        diary.content = content;
        server.db.diaries.add(diary);
        return diary;
    }

    /**
     * Always makes a top-level comment (type 1). A reply is made from the returned comment by
     * setting type to 2 and rootId to its parent's id, as the replies test does.
     */
    private Db.Comment comment(Db.User writer, Db.Diary diary, String content) {
        Db.Comment comment = new Db.Comment();
        comment.id = server.db.nextId++;
        comment.diaryId = diary.id;
        comment.type = 1;
        comment.userId = writer.id;
        comment.content = content;
        server.db.comments.add(comment);
        return comment;
    }

    /** A user's fling to the end of a list on a screen-sized view. */
    private void scrollToEnd(RecyclerView list) {
        // The size is exactly 1080x1920, unlike layOut's 20000-pixel page, so only the first rows
        // fit and scrolling to the last item really moves the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // With the first page of 10 loaded, this targets position 9, the bottom of what the feed
        // holds so far.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Each of the ten rounds lets the smooth scroll run 100 ms on the main looper and gives
        // the server 100 ms of real time to answer a page request.
        for (int i = 0; i < 10; i++) {
            idleFor(100);
        }
    }

    /** Types into the comment dialog that is showing and sends it. */
    private void sendComment(FragmentActivity activity, String text) {
        ((EditText) dialogView(activity, "DiaryListCommentDialog", R.id.input)).setText(text);
        // Send goes through tap, so it passes the click guard the same way a user's press would.
        tap(dialogView(activity, "DiaryListCommentDialog", R.id.send_button));
    }

    /**
     * commitNow adds the fragment synchronously, so its views and lists exist on return. The
     * visible hint is then set as a pager would set it when the tab shows.
     */
    private LearnCircleDiaryFragment feedIn(MainActivity main) {
        LearnCircleDiaryFragment feed = new LearnCircleDiaryFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, feed).commitNow();
        feed.setUserVisibleHint(true);
        return feed;
    }

    /**
     * Traces paging, opening a row, the post button and the signed-out case on one feed.
     */
    @Test
    public void theFeedPagesTenAtATimeAndOpensADiary() {
        Db.User author = signInComplete("author");
        // Twelve diaries make one full page of 10 plus a second page of 2.
        for (int i = 0; i < 12; i++) {
            diary(author, "日记" + i);
        }
        MainActivity main = start(MainActivity.class);
        LearnCircleDiaryFragment feed = feedIn(main);
        waitUntil(() -> feed.diaries.size() == 10);
        // The last diary made comes first, so the feed is newest-first.
        assertEquals("日记11", feed.diaries.get(0).getContent());
        scrollToEnd(feed.recyclerView);
        waitUntil(() -> feed.diaries.size() == 12);
        // The 20000-pixel layout puts every row in place, so findViewByPosition(0) returns a real
        // view to tap.
        layOut(feed.recyclerView);

        tap(feed.recyclerView.getLayoutManager().findViewByPosition(0));
        Intent opened = nextStarted(main);
        assertEquals(DiaryDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The diary id goes to the detail screen as an int extra under "diaryId".
        assertEquals(feed.diaries.get(0).getId().intValue(), opened.getIntExtra("diaryId", -1));
        tap(feed.postButton);
        assertEquals(PostDiaryActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // With the token removed, the same row tap leads to the login screen instead of the detail
        // screen.
        prefs().edit().remove("token").commit();
        tap(feed.recyclerView.getLayoutManager().findViewByPosition(0));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /**
     * Follows one post from an empty check, through photo and topic, to the created Db row.
     */
    @Test
    public void aDiaryIsPostedWithAnImageAndATopic() throws Exception {
        Db.User me = signInComplete("writer");
        PostDiaryActivity post = start(PostDiaryActivity.class);
        // the grey button ignores a finger while the diary is empty; the post itself checks again
        touch(onScreen(post.findViewById(R.id.btn_submit)));
        // touch dispatches real touch events, which a non-clickable button drops, so no toast
        // appears. tap calls performClick, which reaches the click handler and its own empty
        // check.
        idleFor(300);
        assertEquals(0, ShadowToast.shownToastCount());
        tap(post.findViewById(R.id.btn_submit));
        waitUntil(() -> "日记内容不能为空".equals(ShadowToast.getTextOfLatestToast()));

        tap(post.findViewById(R.id.diary_add_photo));
        // open builds the screen post started last from that Intent. returnTo hands the picker's
        // result code and data back as if the picker finished.
        Activity picker = open(post);
        returnTo(post, picker);
        assertEquals(1, post.imagePaths.size());
        File picked = new File(post.imagePaths.get(0));
        // The photo's bytes are read now so the end of the test can compare the user's file after
        // posting.
        byte[] photo = Files.readAllBytes(picked.toPath());

        tap(post.findViewById(R.id.topicPick));
        ChooseDiaryTopicActivity topics = open(post);
        LinearLayout list = topics.findViewById(R.id.ll_topics);
        // Waiting for the existing topics to load first keeps a late answer from arriving after
        // confirm.
        waitUntil(() -> list.getChildCount() > 0);
        ((EditText) topics.findViewById(R.id.et_topic)).setText("期末冲刺");
        tap(topics.findViewById(R.id.btn_confirm));
        // Confirm finishes the chooser only after its work completes, so the result is returned
        // only once it is finishing.
        waitUntil(topics::isFinishing);
        returnTo(post, topics);
        assertEquals("#期末冲刺#", ((TextView) post.findViewById(R.id.topic_view)).getText().toString());

        ((EditText) post.findViewById(R.id.diary_edit)).setText("今天学了三小时");
        tap(post.findViewById(R.id.btn_submit));
        // The post uploads the image and then creates the diary, so the diary row appears only
        // after both requests.
        waitUntil(() -> server.db.diaries.size() == 1);
        Db.Diary posted = server.db.diaries.get(0);
        assertEquals("今天学了三小时", posted.content);
        assertEquals(1, posted.imgUrls.size());
        // The image URL's last path segment must be a key of the server's stored files, which ties
        // the diary to the upload.
        assertTrue(server.db.files.containsKey(posted.imgUrls.get(0).substring(posted.imgUrls.get(0).lastIndexOf('/') + 1)));
        assertEquals("期末冲刺", server.db.topic(posted.topicId).topic);
        waitUntil(post::isFinishing);
        // the small photo is sent as it is, and the user's own file stays as it was
        assertArrayEquals(photo, Files.readAllBytes(picked.toPath()));
    }

    /**
     * The signed-in user writes the diary, so the detail screen offers delete rather than follow.
     */
    @Test
    public void aDiaryIsLikedCommentedAndDeletedByItsAuthor() {
        Db.User me = signInComplete("reader");
        Db.Diary diary = diary(me, "我的日记");
        DiaryDetailActivity detail = start(DiaryDetailActivity.class, new Intent().putExtra("diaryId", diary.id));
        waitUntil(() -> detail.diaryHeaderView != null);
        tap(detail.diaryHeaderView.findViewById(R.id.iv_thumbnail));
        // A zan of type 1 targets a diary; the count for this id must reach 1.
        waitUntil(() -> server.db.zanCount(1, diary.id) == 1);

        // icon_send opens the "DiaryListCommentDialog" that sendComment fills in.
        tap(detail.findViewById(R.id.icon_send));
        sendComment(detail, "写得好");
        waitUntil(() -> server.db.comments.size() == 1);
        // The new comment must reach the screen's rows too, not only the Db.
        waitUntil(() -> detail.replyRows.size() == 1);

        // On the author's own diary, iv_chat opens a confirm dialog; its confirm deletes the diary
        // and closes the screen.
        tap(detail.diaryHeaderView.findViewById(R.id.iv_chat));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> server.db.diary(diary.id) == null);
        waitUntil(detail::isFinishing);
    }

    /**
     * Checks that each of the five share targets reaches its app's API with a picture.
     */
    @Test
    public void aDiaryIsSharedToEachAppWithItsPicture() {
        Db.User me = signInComplete("sharer");
        Db.Diary diary = diary(me, "分享的日记");
        // The share lists are static and build up across tests, so Tencent and Weibo are cleared.
        // WeChat's count is noted instead and passed to assertSharedToWeChat.
        Tencent.shares.clear();
        WbShareHandler.shares.clear();
        int sent = WXAPIFactory.sentRequests.size();
        DiaryDetailActivity detail = start(DiaryDetailActivity.class, new Intent().putExtra("diaryId", diary.id));
        waitUntil(() -> detail.diaryHeaderView != null);
        // Five targets: two WeChat shares, two Tencent shares and one Weibo share, matching the
        // counts waited for below.
        int[] apps = {R.id.share_station_one, R.id.share_station_two, R.id.share_callback_one, R.id.share_callback_two,
                R.id.share_callback_three};
        tap(detail.diaryHeaderView.findViewById(R.id.iv_forward));
        for (int app : apps) {
            tap(dialogView(detail, "DiaryShareBottomFuncDialog", app));
        }
        assertSharedToWeChat(sent);
        waitUntil(() -> Tencent.shares.size() == 2 && WbShareHandler.shares.size() == 1);
        assertTrue(WbShareHandler.shares.get(0).mediaObject.thumbData.length > 0);
        // Sharing leaves the detail screen open.
        assertFalse(detail.isFinishing());
    }

    /**
     * On another user's diary, iv_chat opens a popup whose label and action switch with the follow
     * state.
     */
    @Test
    public void theAuthorsPopupFollowsAndUnfollowsAsItReads() {
        Db.User me = signInComplete("fan");
        Db.User author = named("writer", "作者");
        Db.Diary diary = diary(author, "别人的日记");
        DiaryDetailActivity detail = start(DiaryDetailActivity.class, new Intent().putExtra("diaryId", diary.id));
        waitUntil(() -> detail.diaryHeaderView != null);
        String[] labels = {"关注TA", "取消关注"};
        // A one-slot array lets the lambda below read the popup from the last round. The wait can
        // then tell a newly shown popup from the one already tapped.
        PopupWindow[] shown = {null};
        for (int i = 0; i < labels.length; i++) {
            tap(detail.diaryHeaderView.findViewById(R.id.iv_chat));
            waitUntil(() -> shadowOf((Application) app).getLatestPopupWindow() != shown[0]);
            shown[0] = shadowOf((Application) app).getLatestPopupWindow();
            assertEquals(labels[i], ((TextView) shown[0].getContentView().findViewById(R.id.tv_jianjie)).getText().toString());
            tap(shown[0].getContentView().findViewById(R.id.yongyuan_zhongyou));
            // The first round follows and the second unfollows. A separate final local is needed
            // because the lambda cannot capture i.
            boolean following = i == 0;
            waitUntil(() -> server.db.follows(me.id, author.id) == following);
        }
    }

    /**
     * Checks that a comment row updates its zan count and its reply lines without the screen being
     * reopened.
     */
    @Test
    public void aCommentRowShowsItsLikeAndANewReplyAtOnce() {
        Db.User me = signInComplete("commenter");
        Db.User author = named("poster", "作者");
        Db.Diary diary = diary(author, "日记");
        comment(author, diary, "第一条");
        comment(author, diary, "第二条");
        DiaryDetailActivity detail = start(DiaryDetailActivity.class, new Intent().putExtra("diaryId", diary.id));
        waitUntil(() -> detail.replyRows.size() == 2);
        tap(firstRow(detail).findViewById(R.id.iv_zan));
        // The count is read right after the tap, with no wait, so the row must update before any
        // answer comes back.
        assertEquals("1", ((TextView) firstRow(detail).findViewById(R.id.tv_zan_count)).getText().toString());

        // The row's current number of reply lines is the baseline; the new reply must add to it.
        int lines = ((LinearLayout) firstRow(detail).findViewById(R.id.comments_view)).getChildCount();
        tap(firstRow(detail).findViewById(R.id.tv_content));
        sendComment(detail, "回复第一条");
        waitUntil(() -> ((LinearLayout) firstRow(detail).findViewById(R.id.comments_view)).getChildCount() > lines);
    }

    /** The first comment's row as the list shows it now. */
    private View firstRow(DiaryDetailActivity detail) {
        // The list is laid out again on each call because a tap can rebind the row. Position 1 is
        // used since position 0 is the diary header.
        layOut(detail.recyclerView);
        return detail.recyclerView.getLayoutManager().findViewByPosition(1);
    }

    /**
     * Opens a comment's reply thread from its row, then adds a reply and deletes one.
     */
    @Test
    public void theRepliesOfACommentAreOpenedFromItsRowAndCanBeDeleted() {
        Db.User me = signInComplete("replier");
        Db.User author = server.db.userOfOpenId("diarist");
        author.name = "作者";
        Db.Diary diary = diary(author, "日记");
        Db.Comment comment = comment(author, diary, "第一条评论");
        // Five replies of type 2 under one root comment fill the root row's reply area and end it
        // with a view-all line.
        for (int i = 0; i < 5; i++) {
            Db.Comment reply = comment(author, diary, "回复" + i);
            reply.type = 2;
            reply.rootId = comment.id;
        }
        DiaryDetailActivity detail = start(DiaryDetailActivity.class, new Intent().putExtra("diaryId", diary.id));
        waitUntil(() -> detail.replyRows.size() == 1);
        layOut(detail.recyclerView);
        View row = detail.recyclerView.getLayoutManager().findViewByPosition(1);
        LinearLayout replies = row.findViewById(R.id.comments_view);
        // The view-all line is expected as the last child of the reply area.
        TextView viewAll = (TextView) replies.getChildAt(replies.getChildCount() - 1);
        tap(viewAll);
        DiaryCommentReplyDetailActivity thread = open(detail);
        waitUntil(() -> thread.comments.size() == 5);

        tap(thread.findViewById(R.id.reply_comment));
        sendComment(thread, "我也回复");
        waitUntil(() -> thread.comments.size() == 6);
        // The new reply appears at index 0 of the thread's list.
        assertEquals("我也回复", thread.comments.get(0).getReplyContent());

        layOut(thread.recyclerView);
        tap(thread.recyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_content));
        tap(dialogView(thread, "DiaryReplyBottomFuncDialog", R.id.delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> thread.comments.size() == 5);
        // One root plus five replies plus the new reply made 7 comments. One deletion leaves 6 in
        // the Db, while the thread again shows 5.
        assertEquals(6, server.db.comments.size());
    }

    @Test
    public void aTopicIsFollowedAndListsItsDiaries() {
        Db.User me = signInComplete("topic-fan");
        // Topic lookup or creation by name in the Db; the diary is tied to it only through
        // topicId.
        Db.Topic topic = server.db.topicNamed("考研日记", 0);
        Db.Diary diary = diary(me, "考研第一天");
        diary.topicId = topic.id;
        DiaryTopicActivity page = start(DiaryTopicActivity.class, new Intent().putExtra("topicId", topic.id));
        waitUntil(() -> page.diaries.size() == 1);
        tap(page.findViewById(R.id.follow_button));
        // The follow lands in the topic's followers set on the server.
        waitUntil(() -> topic.followers.contains(me.id));
    }

    /**
     * A zan by another user on the signed-in user's diary makes one row in the likers list.
     */
    @Test
    public void theLikersListOpensAUsersPage() {
        Db.User me = signInComplete("liked");
        Db.Diary diary = diary(me, "被赞的日记");
        Db.User fan = server.db.userOfOpenId("liker");
        Db.Zan zan = new Db.Zan();
        zan.type = 1;
        zan.targetId = diary.id;
        zan.userId = fan.id;
        server.db.zans.add(zan);
        DiaryZanListActivity likers = start(DiaryZanListActivity.class,
                new Intent().putExtra("type", 1).putExtra("targetId", diary.id));
        SwipeRecyclerView list = likers.findViewById(R.id.recycler_view_diary_zan_list);
        // SwipeRecyclerView wraps the app's adapter, so the row count is read from
        // getOriginAdapter.
        waitUntil(() -> list.getOriginAdapter().getItemCount() == 1);
        layOut(list);
        tap(list.getLayoutManager().findViewByPosition(0));
        Intent opened = nextStarted(likers);
        assertEquals(PersonalInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The user id is sent as a long extra under "userId".
        assertEquals(fan.id, opened.getLongExtra("userId", -1));
    }
}

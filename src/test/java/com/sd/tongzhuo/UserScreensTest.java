/*
 * Walks the user-facing screens against data seeded in server.db: settings and the privacy page,
 * profile editing, another user's page with follow, friend, report and block, the follow list,
 * study records by month and day, the learn target, VIP payment and invite sharing. Each test
 * signs a user in, seeds what the screen loads, taps through it, and checks both the screens and
 * the server state the taps changed. The share logs in Tencent, WbShareHandler and WXAPIFactory
 * are static, so a test clears them or records their size before acting.
 */
package com.sd.tongzhuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.tongzhuo.activities.AboutActivity;
import com.sd.tongzhuo.activities.ChangeNameActivity;
import com.sd.tongzhuo.activities.EditPersonInfoActivity;
import com.sd.tongzhuo.activities.PrivacyActivity;
import com.sd.tongzhuo.group.activity.DiscussGroupGuestActivity;
import com.sd.tongzhuo.live.ReportActivity;
import com.sd.tongzhuo.activities.SettingActivity;
import com.sd.tongzhuo.user.activity.InviteNewCodeActivity;
import com.sd.tongzhuo.user.activity.MyBlackListActivity;
import com.sd.tongzhuo.user.activity.MyFollowActivity;
import com.sd.tongzhuo.user.activity.MyLearnDurationActivity;
import com.sd.tongzhuo.user.activity.MyLearnLifeActivity;
import com.sd.tongzhuo.user.activity.MyVIPActivity;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;
import com.sd.tongzhuo.user.activity.SetLearnTargetActivity;
import com.sd.tongzhuo.user.fragment.PersonalGroupFragment;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Scanner;

import stubserver.Db;

public class UserScreensTest extends AppTest {

    /**
     * Taps tv_confirm on the most recent dialog. If no dialog has been shown, or that view is
     * missing, it fails with a NullPointerException.
     */
    private void confirmLatestDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    /**
     * Adds a record for the given day from 08:00:00 to 09:00:00 and advances server.db.nextId for
     * its id. The day must be "yyyy-MM-dd" text because the time is appended after a space.
     * studyMinutes is stored as given, independent of that one-hour span, so totals follow the
     * minutes argument.
     */
    private Db.LearnRecord record(Db.User user, String day, String name, int minutes) {
        Db.LearnRecord record = new Db.LearnRecord();
        record.id = server.db.nextId++;
        record.userId = user.id;
        record.learnName = name;
        record.startTime = day + " 08:00:00";
        record.endTime = day + " 09:00:00";
        record.studyMinutes = minutes;
        server.db.learnRecords.add(record);
        return record;
    }

    @Test
    public void settingsLeadToAboutAndTheDocumentsTheStandInServes() throws Exception {
        signInComplete("settings");
        SettingActivity settings = start(SettingActivity.class);
        tap(settings.findViewById(R.id.layout_black_list));
        assertEquals(MyBlackListActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        tap(settings.findViewById(R.id.layout_about));
        AboutActivity about = open(settings);
        tap(about.findViewById(R.id.layout_privacy));
        PrivacyActivity privacy = open(about);
        // The privacy screen's WebView must load docs/privacy.html from the server's base URL. The
        // page is then fetched directly to check its text.
        String url = shadowOf((WebView) privacy.findViewById(R.id.wv_document)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "docs/privacy.html", url);
        try (InputStream in = new URL(url).openStream()) {
            // With the \A delimiter, next() returns the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("隐私政策"));
        }
    }

    @Test
    public void editingTheProfileSavesTheNameAndTheAvatar() {
        Db.User user = signInComplete("edit");
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.tab_me));
        waitUntil(() -> ((TextView) main.findViewById(R.id.nameView)).getText().toString().startsWith(user.name));
        tap(main.findViewById(R.id.avatarView));
        EditPersonInfoActivity edit = open(main);

        tap(edit.findViewById(R.id.tv_name));
        ChangeNameActivity changeName = open(edit);
        EditText nameInput = changeName.findViewById(R.id.name_input_view);
        TextView confirm = changeName.findViewById(R.id.tv_right);
        assertEquals("完成", confirm.getText().toString());
        // An empty name must leave the confirm button unclickable, and any text must make it
        // clickable again.
        nameInput.setText("");
        assertFalse(confirm.isClickable());
        nameInput.setText("新名字");
        assertTrue(confirm.isClickable());
        tap(confirm);
        // Returning from ChangeNameActivity is what makes the edit screen send the new name to the
        // server.
        returnTo(edit, changeName);
        waitUntil(() -> "新名字".equals(user.name));

        tap(edit.findViewById(R.id.layout_avatar));
        Activity picker = open(edit);
        // Whatever result returnTo delivers from the picker must end in an upload, leaving an
        // avatar URL under the server's files/ path.
        returnTo(edit, picker);
        waitUntil(() -> user.avatarUrl != null && user.avatarUrl.startsWith(server.baseUrl() + "files/"));

        // The me tab, still alive behind the edit screens, must pick up the new name.
        waitUntil(() -> ((TextView) main.findViewById(R.id.nameView)).getText().toString().startsWith("新名字"));
    }

    @Test
    public void aUsersPageListsTheirGroupsFollowsBefriendsReportsAndBlocks() {
        Db.User other = signInComplete("other");
        // Me signs in last, and every follow, friend and block check below is made with me as the
        // acting user.
        Db.User me = signInComplete("me");
        group(other, 1, "考研讨论");
        PersonalInfoActivity page = start(PersonalInfoActivity.class,
                new android.content.Intent().putExtra("userId", other.id));
        // The first fragment is the groups tab. Its list must show the one group created for
        // other.
        SwipeRecyclerView groups = ((PersonalGroupFragment) page.fragments.get(0)).recyclerView;
        waitUntil(() -> groups.getOriginAdapter().getItemCount() == 1 && groups.getLayoutManager().findViewByPosition(0) != null);
        tap(onScreen(groups.getLayoutManager().findViewByPosition(0)));
        assertEquals(DiscussGroupGuestActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        TextView title = page.findViewById(R.id.header_title);
        waitUntil(() -> other.name.equals(((TextView) page.findViewById(R.id.user_name_text)).getText().toString()));
        // The header title stays empty until the list is dragged up; dragging back down empties it
        // again.
        assertEquals("", title.getText().toString());
        drag(groups, -300);
        waitUntil(() -> other.name.equals(title.getText().toString()));
        onScreen(title);
        drag(groups, 600);
        waitUntil(() -> title.getText().toString().isEmpty());

        TextView follow = page.findViewById(R.id.follow_button);
        waitUntil(() -> "关注".equals(follow.getText().toString()));
        tap(follow);
        waitUntil(() -> server.db.follows(me.id, other.id));

        TextView friend = page.findViewById(R.id.friend_button);
        tap(friend);
        waitUntil(() -> "已发送".equals(friend.getText().toString()));
        // A friend request is recorded but not yet accepted.
        assertFalse(server.db.friendLink(me.id, other.id).accepted);

        tap(page.findViewById(R.id.more_button));
        // The first entry of the more dialog opens the report screen with other's id as a long
        // extra.
        assertEquals("举报", ((TextView) dialogView(page, "PersonBlackDialog", R.id.tv_black_remove)).getText().toString());
        tap(dialogView(page, "PersonBlackDialog", R.id.tv_black_remove));
        Intent report = nextStarted(page);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(other.id, report.getLongExtra("complainedUserId", -1));
        tap(page.findViewById(R.id.more_button));
        assertEquals("拉黑", ((TextView) dialogView(page, "PersonBlackDialog", R.id.ctv_black)).getText().toString());
        tap(dialogView(page, "PersonBlackDialog", R.id.ctv_black));
        confirmLatestDialog();
        // Blocking after confirmation must also remove the follow made earlier.
        waitUntil(() -> server.db.blocked(me.id, other.id) && !server.db.follows(me.id, other.id));
    }

    @Test
    public void theFollowListOpensTheUsersPage() {
        Db.User star = signInComplete("star");
        Db.User me = signInComplete("fan");
        Db.Follow follow = new Db.Follow();
        follow.fan = me.id;
        follow.star = star.id;
        server.db.follows.add(follow);
        MyFollowActivity list = start(MyFollowActivity.class);
        SwipeRecyclerView rows = list.findViewById(R.id.follow_recycler_view);
        waitUntil(() -> rows.getOriginAdapter().getItemCount() == 1);
        // Measuring and laying out the list at 1000 by 2000 places row 0, so findViewByPosition
        // can return it.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        tap(rows.getLayoutManager().findViewByPosition(0));
        assertEquals(star.id, nextStarted(list).getLongExtra("userId", -1));
    }

    @Test
    public void studyRecordsShowWhatTheStandInHolds() {
        Db.User me = signInComplete("records");
        // Today is formatted the way record() expects its day and the way the date text is later
        // compared.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        record(me, today, "高数", 90);
        record(me, today, "英语", 60);
        MyLearnDurationActivity duration = start(MyLearnDurationActivity.class);
        TextView total = duration.findViewById(R.id.month_total_text);
        RecyclerView ranking = duration.findViewById(R.id.rank_recycler);
        // 90 + 60 = 150 minutes, shown as "2.5h". The ranking has a single row, which is me.
        waitUntil(() -> "2.5h".equals(total.getText().toString()) && ranking.getChildCount() == 1);
        assertEquals(me.name, ((TextView) onScreen(ranking.getChildAt(0)).findViewById(R.id.tv_name)).getText().toString());
        drag(duration.findViewById(R.id.histogram), -300);
        onScreen(duration.findViewById(R.id.histogram));
        tap(onScreen(duration.findViewById(R.id.choose_month)));
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // The month picker is an AlertDialog whose custom view's first child is a DatePicker. The
        // day is set to 1, and only year and month reach the month text.
        AlertDialog monthPicker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) ((ViewGroup) monthPicker.findViewById(android.R.id.custom)).getChildAt(0))
                .updateDate(lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH), 1);
        tap(monthPicker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Both records are dated today, so last month totals "0.0h", and the month text follows
        // the picked month.
        waitUntil(() -> "0.0h".equals(total.getText().toString()));
        assertEquals(new SimpleDateFormat("yyyy-MM").format(lastMonth.getTime()),
                ((TextView) duration.findViewById(R.id.month_text)).getText().toString());

        MyLearnLifeActivity life = start(MyLearnLifeActivity.class);
        SwipeRecyclerView records = life.findViewById(R.id.recyclerview);
        waitUntil(() -> records.getOriginAdapter() != null && records.getOriginAdapter().getItemCount() == 2);
        // left moves the life list to an earlier day, which holds neither of today's records.
        tap(life.findViewById(R.id.left));
        waitUntil(() -> records.getOriginAdapter().getItemCount() == 0);

        tap(life.findViewById(R.id.date));
        // The material date picker sits in the framework fragment manager under its own
        // "Datepickerdialog" tag. Selecting today and pressing OK must bring both records back.
        DatePickerDialog picker = (DatePickerDialog) life.getFragmentManager().findFragmentByTag("Datepickerdialog");
        Calendar now = Calendar.getInstance();
        picker.onDayOfMonthSelected(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        tap(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
        waitUntil(() -> records.getOriginAdapter().getItemCount() == 2);
        assertEquals(today, ((TextView) life.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void deletingTheLearnTargetAsksFirst() {
        Db.User me = signInComplete("target");
        SetLearnTargetActivity target = start(SetLearnTargetActivity.class);
        // The second option asks for confirmation first. Only after confirming must the server
        // clear the target name.
        tap(target.findViewById(R.id.secondOption));
        confirmLatestDialog();
        waitUntil(() -> me.currentLearnTargetName == null);
    }

    @Test
    public void payingLeavesTheUserUnpaidUntilTheBackendMarksTheOrderPaid() {
        Db.User me = signInComplete("vip");
        MyVIPActivity vip = start(MyVIPActivity.class);
        RecyclerView plans = vip.findViewById(R.id.my_vip_price_container);
        TextView pay = vip.findViewById(R.id.my_vip_pay_button);
        // The test waits for three plans and the default price text on the pay button.
        waitUntil(() -> plans.getChildCount() == 3 && "立即以18元开通".equals(pay.getText().toString()));
        tap(onScreen(plans.getChildAt(2)));
        assertEquals("立即以128元开通", pay.getText().toString());
        tap(onScreen(pay));
        tap(dialogView(vip, "PayDialog", R.id.rly_wechat));
        waitUntil(() -> server.db.orders.size() == 1 && shadowOf(vip).peekNextStartedActivity() != null);
        // The third plan, child 2, is recorded on the order as goodsNumber 3.
        assertEquals(3, server.db.orders.values().iterator().next().goodsNumber);
        Activity wechat = open(vip);
        // Twelve one-second idles advance the clock 12 seconds in steps, so timed work runs at
        // each step. Afterwards the pay status dialog must be showing while vipStatus is still 0.
        for (int i = 0; i < 12; i++) {
            idleFor(1000);
        }
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sign_date_ok_pay_status) != null);
        assertEquals(0, me.vipStatus);

        // Marking the order paid on the server is what makes a new VIP screen show vipValidDate.
        server.db.markPaid(server.db.orders.keySet().iterator().next());
        MyVIPActivity again = start(MyVIPActivity.class);
        waitUntil(() -> ((TextView) again.findViewById(R.id.my_vip_valid_date)).getText().toString().contains(me.vipValidDate));
        RecyclerView privileges = again.findViewById(R.id.my_vip_privileges);
        waitUntil(() -> privileges.getChildCount() == 3);
        View page = (View) privileges.getParent();
        // Two drags scroll the page down so the agreement link can be tapped. It opens a screen
        // with int type 3.
        drag(page, -300);
        drag(page, -300);
        tap(onScreen(again.findViewById(R.id.my_vip_agreement)));
        assertEquals(3, nextStarted(again).getIntExtra("type", -1));
    }

    @Test
    public void invitesShareOnlyUnusedCodesUnderTheInvitersNameToEachApp() {
        Db.User me = signInComplete("inviter");
        Db.InviteCode used = null;
        // The loop keeps the last code owned by me. If me owns none, used stays null and the next
        // line throws.
        for (Db.InviteCode code : server.db.inviteCodes.values()) {
            if (code.ownerId == me.id) {
                used = code;
            }
        }
        // userOfOpenId must find a user with open id "invited"; that user is set as the code's
        // user.
        used.usedBy = server.db.userOfOpenId("invited").id;
        Tencent.shares.clear();
        WbShareHandler.shares.clear();
        // The WeChat log is not cleared, so its size is recorded and only requests from index sent
        // onward are checked.
        int sent = WXAPIFactory.sentRequests.size();
        InviteNewCodeActivity invite = start(InviteNewCodeActivity.class);
        RecyclerView codes = invite.findViewById(R.id.rv_invite_code_list);
        waitUntil(() -> codes.getAdapter().getItemCount() == 3);
        codes.measure(0, 0);
        codes.layout(0, 0, 1000, 2000);
        for (int i = 0; i < 3; i++) {
            TextView row = codes.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_item_invite_code);
            // For each of the three rows, the code must be clickable exactly when it is not the
            // used one.
            assertEquals(!used.code.equals(row.getText().toString()), row.hasOnClickListeners());
        }
        TextView unused = codes.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_item_invite_code);
        // Row 0 is used unless it holds the used code, in which case row 1 is taken. With only one
        // used code, one of the two is always unused.
        if (!unused.hasOnClickListeners()) {
            unused = codes.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_item_invite_code);
        }
        String text = me.name + "送你一个结伴连麦学习邀请码";
        int[] rows = {R.id.ll_qq_session, R.id.ll_wechat_session, R.id.ll_message_invite, R.id.ll_wechat_enterprise,
                R.id.ll_wechat_small_program, R.id.ll_wechat_moments};
        for (int row : rows) {
            // The share dialog is reopened from the code before each of the six targets.
            tap(unused);
            tap(dialogView(invite, "UserInviteShareDialog", row));
            idleFor(100);
        }
        // The six taps must yield two QQ shares and one Weibo share, each starting with the
        // inviter's text; the Weibo share also carries a thumbnail.
        waitUntil(() -> Tencent.shares.size() == 2 && WbShareHandler.shares.size() == 1);
        for (android.os.Bundle share : Tencent.shares) {
            assertTrue(share.getString(QQShare.SHARE_TO_QQ_SUMMARY).startsWith(text));
        }
        assertTrue(WbShareHandler.shares.get(0).mediaObject.thumbData.length > 0);
        assertTrue(WbShareHandler.shares.get(0).mediaObject.description.startsWith(text));
        assertSharedToWeChat(sent);
        // The two WeChat requests after index sent must start with the inviter's text.
        for (int i = sent; i < sent + 2; i++) {
            assertTrue(((SendMessageToWX.Req) WXAPIFactory.sentRequests.get(i)).message.description.startsWith(text));
        }
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // One of the targets puts the text on the clipboard. Sharing must also leave the invite
        // screen open.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(text));
        assertFalse(invite.isFinishing());
    }
}

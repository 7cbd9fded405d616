/*
 * Robolectric tests that drive the learning timer end to end against a stub server, whose
 * `server.db` each test seeds and then inspects. The features covered are the timing tab's create,
 * edit and delete; count-up and countdown sessions with pause and finish; the background and
 * immersive choices; the poster after a session; the done chain; the statistics screens; and the
 * share poster. Each test signs in, stores records or sessions in `server.db`, starts a screen and
 * taps its views. Because the app answers asynchronously, every check on a screen field or a
 * `server.db` row follows a `waitUntil`. Tests that save to the album first grant the storage
 * permission and register `PictureStore` under the media authority, so the save has a provider to
 * write to.
 */
package com.sd.tongzhuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ComponentName;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.tongzhuo.diary.activity.PostDiaryActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.fragments.LearnCircleTimeFragment;
import com.sd.tongzhuo.activities.CustomDialogActivity;
import com.sd.tongzhuo.learntime.LearnDakaActivity;
import com.sd.tongzhuo.learntime.LearnDoneActivity;
import com.sd.tongzhuo.learntime.LearnDoneShareActivity;
import com.sd.tongzhuo.learntime.LearnShareActivity;
import com.sd.tongzhuo.learntime.LearnSortActivity;
import com.sd.tongzhuo.learntime.LearnStatisticsActivity;
import com.sd.tongzhuo.learntime.LearnSumActivity;
import com.sd.tongzhuo.learntime.LearnTimeDetailActivity;
import com.sd.tongzhuo.learntime.ZanCardInfoActivity;
import com.sd.tongzhuo.learntime.LearnTimeDoneShareActivity;
import com.sd.tongzhuo.learntime.service.CountDownService;
import com.sd.tongzhuo.widgets.ChooseLearnTimeBgDialog;
import com.sd.tongzhuo.widgets.ChooseRangeDateDialog;
import com.github.mikephil.charting.data.LineData;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Calendar;
import java.util.Locale;

import stubserver.Db;

public class LearnTimeTest extends AppTest {

    /** The device's picture store, as the album saves reach it: each picture a file. */
    public static class PictureStore extends ContentProvider {
        /**
         * Shared by `insert`, `openFile` and `query`: a picture's id in its uri is its index in
         * this list. A uri must therefore come from an earlier `insert`, or `get` throws
         * `IndexOutOfBoundsException`.
         */
        private final List<File> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file sits in the cache directory under the inserted display name. Two inserts
            // with the same name get separate ids but share one file, and a missing name makes the
            // `File` constructor throw `NullPointerException`.
            pictures.add(new File(getContext().getCacheDir(), values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)));
            // The id is the new last index, so the first insert yields id 0 and the second id 1.
            return ContentUris.withAppendedId(uri, pictures.size() - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // `MODE_CREATE` lets the first open create the empty file that the save then writes
            // into; read-write lets the same descriptor be written and read back.
            return ParcelFileDescriptor.open(pictures.get((int) ContentUris.parseId(uri)),
                    ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores projection, selection and sort: every query answers one row holding only the
            // DATA column, the file path for the uri's id.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{pictures.get((int) ContentUris.parseId(uri)).getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the same image type, whatever was inserted.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever removed, so ids stay valid for the whole test; zero rows reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Values are never changed; zero rows reported.
            return 0;
        }
    }

    /** The timer's water animates without end; here animations jump to their end at once. */
    @Before
    public void skipAnimations() {
        // The scale is static, so setting it before every test keeps it at zero even if other code
        // resets it.
        ValueAnimator.setDurationScale(0);
    }

    /** The swipe menu button at index of a row (0 edit, 1 delete). */
    private View menuButton(View row, int index) {
        ViewGroup group = (ViewGroup) row;
        // A row may hold more than one menu view; empty ones are skipped, so the buttons come from
        // the first menu that has children.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof SwipeMenuView && ((ViewGroup) group.getChildAt(i)).getChildCount() > 0) {
                return ((ViewGroup) group.getChildAt(i)).getChildAt(index);
            }
        }
        // Failing here means the row was not laid out with a swipe menu, and the test fails at
        // this point instead of on a null tap.
        throw new AssertionError("no menu");
    }

    /** The row's own view inside the swipe menu's layout. */
    private View rowContent(View row) {
        // The first view on the way down that has a click listener is taken as the row, so a
        // clickable wrapper wins over its children.
        if (row.hasOnClickListeners()) {
            return row;
        }
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only the first non-menu group is descended. If that branch finds nothing, the
            // recursive call throws; the loop never tries later siblings.
            if (group.getChildAt(i) instanceof ViewGroup && !(group.getChildAt(i) instanceof SwipeMenuView)) {
                return rowContent(group.getChildAt(i));
            }
        }
        throw new AssertionError("no row");
    }

    @Test
    public void theTimingTabCreatesEditsDeletesAndOpensATimer() {
        Db.User me = signInComplete("timer");
        MainActivity main = start(MainActivity.class);
        LearnCircleTimeFragment tab = new LearnCircleTimeFragment();
        // `commitNow` attaches the tab at once, so its views exist before the first wait reads
        // them.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, tab).commitNow();
        // The empty view shows once the first list load has come back with no contents.
        waitUntil(() -> tab.emptyView.getVisibility() == View.VISIBLE);

        // The posted event makes the tab build its create dialog, as the wait below shows; the
        // wait also covers the dialog's load of its four icons.
        EventBus.getDefault().post(new MessageEvent(24));
        waitUntil(() -> tab.createTimeDialog != null && tab.createTimeDialog.iconList != null
                && tab.createTimeDialog.iconList.size() == 4);
        ((EditText) dialogView(main, "CreateTimeDialog", R.id.contentEdit)).setText("高数");
        tap(dialogView(main, "CreateTimeDialog", R.id.submit));
        waitUntil(() -> tab.learnContents.size() == 1);
        // `made` is the server's own object, and later edits update it in place, so the waits
        // below can poll its fields directly.
        Db.LearnContent made = server.db.learnContents.get(0);
        assertEquals("高数", made.content);
        assertEquals(1, made.model);
        // No icon was tapped, so the saved picture is the first of the four.
        assertTrue(made.imageUrl.endsWith("learn-icon-1.png"));

        // Rows exist only after a layout pass; without it `findViewByPosition` returns null.
        layOut(tab.recyclerView);
        tap(menuButton(tab.recyclerView.getLayoutManager().findViewByPosition(0), 0));
        // Reopening the dialog recreates its view and reloads its icons. All three conditions are
        // needed before its fields can be read or its mode tapped.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("CreateTimeDialog") != null
                && tab.createTimeDialog.getDialog() != null && tab.createTimeDialog.iconList != null
                && tab.createTimeDialog.iconList.size() == 4);
        EditText words = (EditText) dialogView(main, "CreateTimeDialog", R.id.contentEdit);
        assertEquals("高数", words.getText().toString());
        tap(dialogView(main, "CreateTimeDialog", R.id.modeTwo));
        // the slider reads its minutes when it is drawn
        dialogView(main, "CreateTimeDialog", R.id.timeChooser).draw(new Canvas(Bitmap.createBitmap(1080, 200, Bitmap.Config.ARGB_8888)));
        words.setText("线代");
        tap(dialogView(main, "CreateTimeDialog", R.id.submit));
        waitUntil(() -> "线代".equals(made.content));
        // Tapping the second mode changes the saved model from 1 to 2, and the drawn slider
        // supplies the 20 minutes.
        assertEquals(2, made.model);
        assertEquals(20, made.minutes);

        // The tab's list must show the edited name before the row is laid out, or the tap would
        // open the timer with stale extras.
        waitUntil(() -> "线代".equals(tab.learnContents.get(0).getContent()));
        layOut(tab.recyclerView);
        tap(rowContent(tab.recyclerView.getLayoutManager().findViewByPosition(0)));
        // The timer is opened with the content's id, mode and minutes as extras, under the same
        // keys that `timer` uses.
        Intent opened = nextStarted(main);
        assertEquals(LearnTimeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(made.id, opened.getIntExtra("contentId", -1));
        assertEquals(2, opened.getIntExtra("mode", -1));
        assertEquals(20, opened.getIntExtra("min", -1));

        // Index 1 of the swipe menu is delete, and it only takes effect after the confirm dialog's
        // button is tapped.
        tap(menuButton(tab.recyclerView.getLayoutManager().findViewByPosition(0), 1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> server.db.learnContents.isEmpty() && tab.emptyView.getVisibility() == View.VISIBLE);

        // Quick start with no contents makes the app create one content on the server and open the
        // timer marked `quickStart` with a default name.
        tap(tab.getView().findViewById(R.id.quick_learn));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(1, server.db.learnContents.size());
        opened = nextStarted(main);
        assertEquals("学习计时", opened.getStringExtra("learnContent"));
        assertTrue(opened.getBooleanExtra("quickStart", false));
    }

    private LearnTimeDetailActivity timer(Db.LearnContent content) {
        // Builds the same extras as a tap on a timing-tab row, so the screen starts as if opened
        // from the tab.
        Intent intent = new Intent().putExtra("contentId", content.id).putExtra("mode", content.model)
                .putExtra("learnContent", content.content).putExtra("min", content.minutes);
        LearnTimeDetailActivity timer = start(LearnTimeDetailActivity.class, intent);
        // Returns once the main timer text has been filled in, whatever its value.
        waitUntil(() -> "00:00:00".equals(timer.mainTimerTextView.getText().toString())
                || timer.mainTimerTextView.getText().length() > 0);
        return timer;
    }

    private String latestDialogText(int id) {
        // Reads from whichever dialog was shown last, so callers must wait until the expected
        // dialog is on top.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void aCountUpSessionPausesResumesAndFinishesToThePoster() {
        Db.User me = signInComplete("focus");
        // Judging by the test names, model 1 counts up and model 2 counts down.
        Db.LearnContent content = content(me, "英语", 1, 0);
        LearnTimeDetailActivity timer = timer(content);
        View startPause = timer.findViewById(R.id.activity_learn_detail_pause);
        tap(startPause);
        // The first tap starts the session, and the server then holds a session keyed by the
        // user's id.
        waitUntil(() -> timer.running);
        Db.LearnSession session = server.db.sessions.get(me.id);
        assertEquals(content.id, session.contentId);

        // A second tap on the same button pauses; the server marks the session paused and the
        // pause dialog is shown.
        tap(startPause);
        waitUntil(() -> timer.paused);
        assertTrue(session.paused);
        assertEquals("暂停中", latestDialogText(R.id.layout_title_center_tv_text));
        // Confirming the pause dialog resumes; the server clears the paused flag and counts one
        // pause.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitUntil(() -> !timer.paused);
        assertFalse(session.paused);
        assertEquals(1, session.pauses);

        // Banking 25 minutes on the server's session lets the finish record 25 study minutes
        // without the test waiting that long.
        session.bankedMillis += 25 * 60000L;
        // The mode button ends a running session, writing one record named after the content.
        tap(timer.findViewById(R.id.activity_learn_detail_mode));
        waitUntil(() -> server.db.learnRecords.size() == 1);
        assertEquals(25, server.db.learnRecords.get(0).studyMinutes);
        assertEquals("英语", server.db.learnRecords.get(0).learnName);
        waitUntil(() -> latestDialogText(R.id.layout_title_center_tv_text).equals("本次专注时长25分钟"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // Confirming the finish dialog opens the session poster.
        assertEquals(LearnTimeDoneShareActivity.class.getName(), nextStarted(timer).getComponent().getClassName());
    }

    @Test
    public void aCountUpPastAnHourRestsAndStopsAtEightHours() {
        Db.User me = signInComplete("long");
        Db.LearnContent content = content(me, "论文", 1, 0);
        // A session already on the server makes the timer resume it on open, so no start tap is
        // needed.
        Db.LearnSession session = new Db.LearnSession();
        session.contentId = content.id;
        // 8 × 3,600,000 ms + 2,000 ms = 28,802,000 ms, two seconds past eight hours.
        session.bankedMillis = 8 * 3600000L + 2000;
        server.db.sessions.put(me.id, session);
        LearnTimeDetailActivity timer = timer(content);
        waitUntil(() -> timer.running);
        assertEquals("主人，要休息一下啦!", timer.tipTextView.getText().toString());
        // After a one-second tick the display reads exactly eight hours, not 08:00:02, and the
        // pause button is hidden, so the session can no longer continue.
        idleFor(1000);
        assertEquals("08:00:00", timer.mainTimerTextView.getText().toString());
        assertEquals(View.GONE, timer.findViewById(R.id.activity_learn_detail_pause).getVisibility());
    }

    @Test
    public void aCountdownRunsWithItsServiceAndTheScreenHandlesItsEnd() {
        Db.User me = signInComplete("countdown");
        Db.LearnContent content = content(me, "背单词", 2, 1);
        CountDownService service = Robolectric.setupService(CountDownService.class);
        // The binding makes the screen's `bindService` receive this service's binder, which is why
        // `countDownService` ends up as this very instance.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CountDownService.class), service.onBind(null));
        LearnTimeDetailActivity timer = timer(content);
        tap(timer.findViewById(R.id.activity_learn_detail_pause));
        waitUntil(() -> timer.running && timer.countDownService == service);
        // Robolectric only records `startService`, so the test delivers the recorded intent to the
        // service itself.
        Intent started = shadowOf((Application) app).getNextStartedService();
        assertEquals(CountDownService.class.getName(), started.getComponent().getClassName());
        // A one-minute countdown is sent as 60,000 ms.
        assertEquals(60000L, started.getLongExtra("countDownMillion", 0));
        service.onStartCommand(started, 0, 0);

        // The server's banked time is set to the countdown length, then the clock runs one second
        // past it: 61,000 ms.
        server.db.sessions.get(me.id).bankedMillis = 60000L;
        idleFor(61000);
        waitUntil(() -> server.db.learnRecords.size() == 1);
        assertEquals(1, server.db.learnRecords.get(0).studyMinutes);
        waitUntil(() -> latestDialogText(R.id.layout_title_center_tv_text).equals("本次专注时长1分钟"));
        // When the countdown ends, the service stops itself as well as writing the one-minute
        // record.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aCountdownEndingElsewhereOpensTheDialogThenThePoster() {
        Db.User me = signInComplete("away");
        Db.LearnContent content = content(me, "背单词", 2, 1);
        Db.LearnSession session = new Db.LearnSession();
        session.contentId = content.id;
        // The session is already on the server with its name, so the ending countdown can be
        // reported with no timer screen open.
        session.name = content.content;
        server.db.sessions.put(me.id, session);
        // Only the main screen is running, so the end has to be handled by the service alone.
        start(MainActivity.class);
        CountDownService service = Robolectric.setupService(CountDownService.class);
        // The service is given the same two extras the timer screen sends: minutes and
        // milliseconds.
        service.onStartCommand(new Intent().putExtra("countDownMin", 1).putExtra("countDownMillion", 60000L), 0, 0);
        session.bankedMillis = 60000L;
        idleFor(61000);
        // The ending removes the server session and starts an activity through the application,
        // not through a screen.
        waitUntil(() -> server.db.sessions.isEmpty() && shadowOf((Application) app).peekNextStartedActivity() != null);
        assertEquals(1, server.db.learnRecords.get(0).studyMinutes);
        Intent dialog = shadowOf((Application) app).getNextStartedActivity();
        // The recorded intent is started by hand, because Robolectric does not launch it.
        CustomDialogActivity screen = start(CustomDialogActivity.class, dialog);
        assertEquals("本次专注时长1分钟", ((TextView) screen.findViewById(R.id.tvTime)).getText().toString());
        tap(screen.findViewById(R.id.tvContinue));
        assertEquals(LearnTimeDoneShareActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aBackgroundIsChosenAndTheImmersiveModeKept() {
        Db.User me = signInComplete("scenery");
        Db.LearnContent content = content(me, "刷题", 1, 0);
        LearnTimeDetailActivity timer = timer(content);
        tap(timer.findViewById(R.id.activity_learn_detail_setting));
        ChooseLearnTimeBgDialog choose = (ChooseLearnTimeBgDialog) timer.getSupportFragmentManager()
                .findFragmentByTag("ChooseLearnTimeBgDialog");
        // The dialog loads its four background texts asynchronously; its list cannot be laid out
        // before then.
        waitUntil(() -> choose.bgTexts.size() == 4);
        RecyclerView list = choose.getDialog().findViewById(R.id.recyclerview);
        layOut(list);
        // Tapping position 1 marks the screen as having a custom background right away, before
        // confirming.
        tap(list.getLayoutManager().findViewByPosition(1));
        assertTrue(timer.hasCustomBg);
        tap(choose.getDialog().findViewById(R.id.confirm));
        // Only the confirm stores the choice on the server's content, together with its copy text.
        waitUntil(() -> content.backgroundId == 71);
        assertEquals("书山有路勤为径", content.copy);

        tap(timer.findViewById(R.id.activity_learn_detail_style));
        // The style button sets the server's flag and puts the screen into its immersive mode.
        waitUntil(() -> content.steep);
        assertTrue(timer.inMode);
    }

    private Db.LearnRecord record(Db.User user, String name, String day, int minutes) {
        Db.LearnRecord record = new Db.LearnRecord();
        // `nextId++` gives each record an id unused by other server rows.
        record.id = server.db.nextId++;
        record.userId = user.id;
        record.learnName = name;
        // The span is always one hour whatever `minutes` says; the poster test below shows 75
        // minutes displayed from such a record, so durations come from `studyMinutes`, not the
        // times.
        record.startTime = day + " 08:00:00";
        record.endTime = day + " 09:00:00";
        record.studyMinutes = minutes;
        server.db.learnRecords.add(record);
        return record;
    }

    private String day(int offset) {
        Calendar day = Calendar.getInstance();
        // `Calendar.add` carries across month and year ends, so `day(-1)` on the first of a month
        // gives the last day of the month before.
        day.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime());
    }

    @Test
    public void thePosterShowsTheSessionAndPostsSavesAndShares() {
        Db.User me = signInComplete("poster");
        record(me, "数学", day(-1), 20);
        record(me, "英语", day(0), 75);
        shadowOf((Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PictureStore.class, MediaStore.AUTHORITY);
        LearnTimeDoneShareActivity poster = start(LearnTimeDoneShareActivity.class);
        // One record yesterday and one today give two study days.
        waitUntil(() -> poster.studyDays == 2);
        // Today's 75 minutes are shown as 60 + 15, "1h15min".
        assertEquals("1h15min", poster.durationView.getText().toString());
        assertEquals("英语", poster.studyInfoView.getText().toString());
        // The total line also reads 75 minutes, so yesterday's 20 minutes are not included in it.
        waitUntil(() -> poster.totalView.getText().toString().equals("累计专注时长：1h15min"));

        tap(poster.findViewById(R.id.tv_post_in_diary));
        waitUntil(() -> shadowOf(poster).peekNextStartedActivity() != null);
        Intent diary = nextStarted(poster);
        assertEquals(PostDiaryActivity.class.getName(), diary.getComponent().getClassName());
        // The diary text ends with a header line and today's record as "name hours minutes".
        assertTrue(diary.getStringExtra("diaryContent").endsWith("学习日记\n英语 1小时15分钟"));
        assertTrue(diary.getBooleanExtra("isFromTime", false));
        PostDiaryActivity post = start(PostDiaryActivity.class, diary);
        tap(post.findViewById(R.id.btn_submit));
        waitUntil(() -> server.db.diaries.size() == 1);
        // A diary posted from the timer lands under the check-in topic, not one the user picked.
        assertEquals("学习打卡", server.db.topic(server.db.diaries.get(0).topicId).topic);

        // The share lists are static, so they may hold entries from earlier tests; counts taken
        // before the taps are compared after them.
        int sent = WXAPIFactory.sentRequests.size();
        int shared = Tencent.shares.size();
        tap(poster.findViewById(R.id.tv_share));
        // The chat share is sent synchronously within the tap, so no wait is needed before
        // counting.
        tap(poster.findViewById(R.id.ll_share_wx_session));
        assertEquals(sent + 1, WXAPIFactory.sentRequests.size());
        tap(poster.findViewById(R.id.ll_save_to_album));
        // Saving runs asynchronously and is confirmed only by the toast.
        waitUntil(() -> "已保存到系统相册".equals(ShadowToast.getTextOfLatestToast()));
        tap(poster.findViewById(R.id.ll_share_qq));
        tap(poster.findViewById(R.id.ll_share_qzone));
        assertEquals(shared + 2, Tencent.shares.size());
    }

    @Test
    public void theDoneChainRanksChecksInSumsUpAndRelabels() {
        Db.User me = signInComplete("chain");
        Db.User friend = server.db.userOfOpenId("friend");
        friend.name = "同学";
        // Both users' records are on the server. Today the friend has 40 minutes and the user 30 +
        // 20 = 50.
        befriend(me, friend);
        record(friend, "政治", day(0), 40);
        record(me, "英语", day(0), 30);
        record(me, "数学", day(0), 20);
        Db.Group group = new Db.Group();
        group.groupId = "g1";
        // A group of type 2 with a daily target of 1, with the user as its only member, gives the
        // check-in screen one entry.
        group.type = 2;
        group.groupName = "每日一小时";
        group.learningDuration = 1;
        Db.Member member = new Db.Member();
        member.userId = me.id;
        group.members.add(member);
        server.db.groups.add(group);

        LearnDoneActivity done = start(LearnDoneActivity.class, new Intent().putExtra("isFromTime", true));
        // The summary names the last record added, 20 minutes of one subject.
        waitUntil(() -> "你完成了20分钟的学习".equals(done.summaryText.getText().toString()));
        tap(done.nextButton);
        LearnSortActivity sort = open(done);
        // With 50 minutes against the friend's 40, the user leads the ranking: one place up, first
        // in the list.
        waitUntil(() -> "今日道友学习排行上升1位".equals(sort.textRank.getText().toString()));
        assertEquals(me.id, sort.rankItems.get(0).getFriendId());
        tap(sort.btnNext);
        LearnDakaActivity daka = open(sort);
        waitUntil(() -> daka.dakaList.size() == 1);
        // The check-in entry sums the user's two records today: 30 + 20 = 50.
        assertEquals(50, daka.dakaList.get(0).getTodayMinutes());
        tap(daka.nextButton);
        LearnSumActivity sum = open(daka);
        // The sum screen shows the latest record, 20 minutes, and its subject as the title.
        waitUntil(() -> "20min".equals(sum.minutesText.getText().toString()));
        assertEquals("数学", sum.titleText.getText().toString());
        assertEquals(View.VISIBLE, sum.statsPanel.getVisibility());

        tap(sum.likeLayout);
        ZanCardInfoActivity likers = open(sum);
        waitUntil(() -> likers.adapter != null);
        assertEquals(0, likers.users.size());

        tap(sum.findViewById(R.id.editLabelView));
        // The label dialog is a framework `DialogFragment`, found through the framework fragment
        // manager, not the support one.
        android.app.DialogFragment label = (android.app.DialogFragment) sum.getFragmentManager().findFragmentByTag("LearnContentDialog");
        ((EditText) label.getDialog().findViewById(R.id.text_content)).setText("阅读");
        tap(label.getDialog().findViewById(R.id.btn_submit));
        // Index 2 is the user's 20-minute record (0 the friend's, 1 the 30-minute one); the rename
        // changes it on the server.
        waitUntil(() -> "阅读".equals(server.db.learnRecords.get(2).learnName));
    }

    private float lineValue(LearnStatisticsActivity stats, int index) {
        // Reads the y value at `index` in the chart's first data set; it throws if the chart has
        // no data or fewer entries.
        return ((LineData) stats.lineChart.getData()).getDataSetByIndex(0).getEntryForIndex(index).getY();
    }

    @Test
    public void theStatisticsShowTheRecordedMinutesOnTheirDaysAndShare() {
        Db.User me = signInComplete("stats");
        record(me, "英语", day(0), 30);
        record(me, "数学", day(-1), 20);
        LearnStatisticsActivity stats = start(LearnStatisticsActivity.class);
        // The first view counts only today's record: 30 minutes.
        waitUntil(() -> "累计专注时长：30min".equals(stats.totalText.getText().toString()));
        waitUntil(() -> "2".equals(stats.secondTimesText.getText().toString()));
        assertEquals("1", stats.firstTimesText.getText().toString());
        assertEquals("50min", stats.secondDurationText.getText().toString());
        // Two records totalling 50 minutes average to 50 / 2 = 25.0.
        assertEquals("25.0min", stats.secondAvgText.getText().toString());

        tap(stats.tabLayout.getChildAt(2));
        waitUntil(() -> stats.monthData != null);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Entries run from the first of the month at index 0, so today sits at day-of-month − 1,
        // e.g. index 14 on the 15th.
        assertEquals(30f, lineValue(stats, today - 1), 0);
        tap(stats.tabLayout.getChildAt(3));
        waitUntil(() -> stats.yearData != null);
        // The year view always has one entry per month: 12.
        assertEquals(12, stats.yearData.getList().size());

        tap(stats.tabLayout.getChildAt(4));
        ChooseRangeDateDialog range = (ChooseRangeDateDialog) stats.getSupportFragmentManager().findFragmentByTag("ChooseRangeDateDialog");
        DatePicker picker = (DatePicker) range.calendarView.getChildAt(0);
        // Confirming before a date is picked only shows a prompt; the dialog needs a start date,
        // then an end date, each set before its confirm.
        tap(range.getDialog().findViewById(R.id.confirm));
        assertEquals("请点击选择开始日期", ShadowToast.getTextOfLatestToast());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(range.getDialog().findViewById(R.id.confirm));
        assertEquals("请点击选择结束日期", ShadowToast.getTextOfLatestToast());
        day.add(Calendar.DAY_OF_MONTH, 1);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(range.getDialog().findViewById(R.id.confirm));
        // The range from yesterday to today takes in both records, 20 + 30 = 50, with yesterday at
        // index 0 and today at index 1.
        waitUntil(() -> "累计专注时长：50min".equals(stats.totalText.getText().toString()));
        assertEquals(20f, lineValue(stats, 0), 0);
        assertEquals(30f, lineValue(stats, 1), 0);

        shadowOf((Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PictureStore.class, MediaStore.AUTHORITY);
        int shared = Tencent.shares.size();
        tap(stats.findViewById(R.id.share));
        // The share button first shows the image to be shared; the save and share buttons below
        // act on it.
        assertEquals(View.VISIBLE, stats.shareImageView.getVisibility());
        tap(stats.findViewById(R.id.save_album));
        waitUntil(() -> "已保存到系统相册".equals(ShadowToast.getTextOfLatestToast()));
        tap(stats.findViewById(R.id.qq_share));
        tap(stats.findViewById(R.id.qzone_share));
        // Here the two shares land asynchronously, so the count is polled rather than asserted
        // right after the taps.
        waitUntil(() -> Tencent.shares.size() == shared + 2);
    }

    @Test
    public void theDonePosterOpensTheSharePosterThatSavesAndShares() {
        Db.User me = signInComplete("share");
        record(me, "英语", day(0), 45);
        shadowOf((Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PictureStore.class, MediaStore.AUTHORITY);
        LearnDoneShareActivity done = start(LearnDoneShareActivity.class);
        // The plan field shows today's record name once the screen's load has come back.
        waitUntil(() -> "英语".equals(((TextView) done.findViewById(R.id.plan)).getText().toString()));
        tap(done.findViewById(R.id.share));
        LearnShareActivity share = open(done);
        assertEquals("英语", share.contentView.getText().toString());
        int sent = WXAPIFactory.sentRequests.size();
        tap(share.findViewById(R.id.shareWeChatFriend));
        // The chat share adds exactly one request, synchronously within the tap.
        assertEquals(sent + 1, WXAPIFactory.sentRequests.size());
        tap(share.findViewById(R.id.saveLayout));
        waitUntil(() -> "已保存到系统相册".equals(ShadowToast.getTextOfLatestToast()));
    }
}

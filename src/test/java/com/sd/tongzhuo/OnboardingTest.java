/*
 * Drives the sign-in and profile onboarding screens end to end under Robolectric, against a server
 * whose `Db` the tests read and change directly. Each test starts an activity and acts on its
 * views or dialogs. It then polls until the asynchronous request has landed and checks two things:
 * the intent the screen started next, and the stored user fields or shared preferences. Server
 * fields such as `identity` or `currentLearnTargetName` are changed between launches to steer
 * which route the guide or skip logic takes. Starting, tapping, polling and signing in come from
 * the `AppTest` helpers.
 */
package com.sd.tongzhuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sd.tongzhuo.activities.ChooseSchoolActivity;
import com.sd.tongzhuo.activities.EnterLocationSchoolActivity;
import com.sd.tongzhuo.activities.GuideLoginActivity;
import com.sd.tongzhuo.activities.LoginActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.user.activity.ChooseExamTargetActivity;
import com.sd.tongzhuo.user.activity.ChooseLearnTargetActivity;
import com.sd.tongzhuo.user.activity.CreateLearnTargetActivity;
import com.sd.tongzhuo.user.activity.InfoEditStep1Activity;
import com.sd.tongzhuo.user.activity.InfoEditStep2Activity;
import com.sd.tongzhuo.user.activity.InfoEditStep3Activity;
import com.sd.tongzhuo.widgets.CommonConfirmDialog;
import com.sd.tongzhuo.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

public class OnboardingTest extends AppTest {

    /**
     * Depth-first, pre-order search that returns the first view of the given type, the root itself
     * included, or null when none matches. The tests use it to reach the picker widgets inside an
     * AlertDialog's window without knowing their ids.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException when the intent has no explicit component, so every assertion
     * that uses it also requires an explicit target.
     */
    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void wechatSignInStoresTheTokenAndUidThenTheGuideRoutesTheUser() {
        // The account set here is checked below against the created user's openId, which ties the
        // grant to the stored user.
        WXAPIFactory.account = "wx-account-a";
        LoginActivity login = start(LoginActivity.class);
        tap(login.findViewById(R.id.btn_wechat_login));
        // The tap only records the start of WXEntryActivity; starting it by hand with that same
        // intent is what runs the grant callback.
        Intent granted = nextStarted(login);
        assertEquals(WXEntryActivity.class.getName(), className(granted));
        start(WXEntryActivity.class, granted);

        // The token is written asynchronously. The uid is read only after the token appears,
        // because a default of -1 would make `users.get` return null and the openId check fail.
        waitUntil(() -> !prefs().getString("token", "").isEmpty());
        long uid = prefs().getLong("pOCXx_uid", -1);
        Db.User user = server.db.users.get(uid);
        assertEquals("wx-account-a", user.openId());
        // Login navigates only after it has stored the sign-in, so a second wait is needed before
        // taking its next intent.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = nextStarted(login);
        assertEquals(GuideLoginActivity.class.getName(), className(next));

        // the new user has no profile yet: the guide sends them to the first step
        GuideLoginActivity guide = start(GuideLoginActivity.class, next);
        waitUntil(() -> shadowOf(guide).peekNextStartedActivity() != null);
        assertEquals(InfoEditStep1Activity.class.getName(), className(nextStarted(guide)));
    }

    @Test
    public void aSignInTheBackendRefusesShowsItsMessageAndStays() {
        LoginActivity login = start(LoginActivity.class);
        // A code the server rejects is stored, then the event the callback would post is posted
        // directly, so the screen sends that code without going through the SDK.
        prefs().edit().putString("wechatCode", "not-a-grant").commit();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.WECHAT_LOGIN));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("微信授权无效", ShadowToast.getTextOfLatestToast());
        // An empty token and no started activity show that the refused sign-in changed nothing.
        assertEquals("", prefs().getString("token", ""));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void relaunchGoesStraightToMainWhenTheProfileIsCompleteElseToTheMissingStep() {
        // The first launch fetches the complete profile and caches the school in prefs, which is
        // what lets the second launch skip the request.
        Db.User user = signInComplete("wx-complete");
        GuideLoginActivity guide = start(GuideLoginActivity.class);
        waitUntil(() -> shadowOf(guide).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), className(nextStarted(guide)));
        assertEquals("深圳大学", prefs().getString("school", ""));

        // relaunched with the profile cached: no request, straight to the main screen
        GuideLoginActivity cached = start(GuideLoginActivity.class);
        // No wait is needed here: with the profile cached, the guide starts MainActivity at once.
        assertEquals(MainActivity.class.getName(), className(nextStarted(cached)));

        // Clearing the cached school and target forces a fetch, and a null identity makes step 3
        // the first missing piece of the profile.
        prefs().edit().remove("school").remove("target").commit();
        user.identity = null;
        GuideLoginActivity missing = start(GuideLoginActivity.class);
        waitUntil(() -> shadowOf(missing).peekNextStartedActivity() != null);
        assertEquals(InfoEditStep3Activity.class.getName(), className(nextStarted(missing)));

        // a sign-in the server no longer knows still leaves the guide for the main screen
        prefs().edit().putString("token", "Bearer expired").remove("school").commit();
        GuideLoginActivity refused = start(GuideLoginActivity.class);
        waitUntil(() -> shadowOf(refused).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), className(nextStarted(refused)));
    }

    @Test
    public void stepOneSavesNameAndBirthdayAndBindsAnUnusedInviteCode() {
        // Finds the inviter's code. If several match, the last one wins; if none match, `code`
        // stays null and `toLowerCase` below throws.
        Db.User inviter = server.db.userOfOpenId("wx-inviter");
        String code = null;
        for (Db.InviteCode c : server.db.inviteCodes.values()) {
            if (c.ownerId == inviter.id) {
                code = c.code;
            }
        }
        Db.User user = signIn("wx-step1");
        InfoEditStep1Activity step1 = start(InfoEditStep1Activity.class);
        ((EditText) step1.findViewById(R.id.invite_code_input)).setText("小明");
        tap(step1.findViewById(R.id.birthday_view));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months are zero-based, so (2001, 2, 4) appears as 2001-03-04.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2001, 2, 4);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2001-03-04", ((TextView) step1.findViewById(R.id.birthday_view)).getText().toString());

        ((EditText) step1.findViewById(R.id.et_verifycode)).setText(code.toLowerCase());
        tap(step1.findViewById(R.id.submit_button));
        waitUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);
        assertEquals(InfoEditStep2Activity.class.getName(), className(nextStarted(step1)));
        assertEquals("小明", user.name);
        assertEquals("2001-03-04", user.birthday);
        // `usedBy` is compared as a Long because the field is boxed; it stays null until a code is
        // bound.
        assertEquals(Long.valueOf(user.id), server.db.inviteCodes.get(code).usedBy);

        // the same code again is refused: the tip shows, and binding it fails
        signIn("wx-step1-other");
        InfoEditStep1Activity again = start(InfoEditStep1Activity.class);
        ((EditText) again.findViewById(R.id.invite_code_input)).setText("小红");
        ((TextView) again.findViewById(R.id.birthday_view)).setText("2002-01-01");
        ((EditText) again.findViewById(R.id.et_verifycode)).setText(code);
        // Setting the birthday text directly skips the picker. The tip is awaited because the code
        // check is triggered by the text change and completes asynchronously.
        waitUntil(() -> again.findViewById(R.id.invite_code_tip).getVisibility() == View.VISIBLE);
        tap(again.findViewById(R.id.submit_button));
        waitUntil(() -> "该邀请码已失效！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void stepOneRefusesAMissingBirthdayAndAShortInviteCode() {
        signIn("wx-step1-checks");
        InfoEditStep1Activity step1 = start(InfoEditStep1Activity.class);
        // the grey button ignores a finger until a name is typed
        touch(onScreen(step1.findViewById(R.id.submit_button)));
        assertEquals(0, ShadowToast.shownToastCount());
        ((EditText) step1.findViewById(R.id.invite_code_input)).setText("小明");
        touch(onScreen(step1.findViewById(R.id.submit_button)));
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());
        ((TextView) step1.findViewById(R.id.birthday_view)).setText("2002-01-01");
        ((EditText) step1.findViewById(R.id.et_verifycode)).setText("AB1");
        tap(step1.findViewById(R.id.submit_button));
        assertEquals("请输入完整的6位邀请码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void stepTwoSavesTheChosenSexAndStepThreeTheIdentity() {
        Db.User user = signIn("wx-step2");
        // The user starts at 1, so the later check for 0 proves that tapping the male icon wrote
        // the value.
        user.sex = 1;
        InfoEditStep2Activity step2 = start(InfoEditStep2Activity.class);
        tap(step2.findViewById(R.id.iv_male_icon));
        waitUntil(() -> shadowOf(step2).peekNextStartedActivity() != null);
        assertEquals(0, user.sex);
        assertEquals(InfoEditStep3Activity.class.getName(), className(nextStarted(step2)));

        InfoEditStep3Activity step3 = start(InfoEditStep3Activity.class);
        tap(step3.findViewById(R.id.officeWorkerImage));
        waitUntil(() -> shadowOf(step3).peekNextStartedActivity() != null);
        assertEquals("office_worker", user.identity);
        assertEquals(EnterLocationSchoolActivity.class.getName(), className(nextStarted(step3)));
    }

    @Test
    public void cityAndSchoolAreBothNeededThenSavedBeforeTheTarget() {
        Db.User user = signIn("wx-location");
        EnterLocationSchoolActivity screen = start(EnterLocationSchoolActivity.class);
        // Submitting with neither city nor school chosen only shows the toast and starts nothing.
        tap(screen.findViewById(R.id.tv_submit));
        assertEquals("请检查地区/学习", ShadowToast.getTextOfLatestToast());

        // The city list loads asynchronously and must be present before the picker is opened.
        waitUntil(() -> !screen.cities.isEmpty());
        tap(screen.findViewById(R.id.select_location));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The wheels are found by type and then through their shared parent. Only the first wheel
        // is moved, to index 1; the text check below shows what that selects in the server's data.
        ViewGroup wheels = (ViewGroup) find(picker.getWindow().getDecorView(), NumberPicker.class).getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("广东 广州市", ((TextView) screen.findViewById(R.id.location_text)).getText().toString());

        tap(screen.findViewById(R.id.select_school));
        Intent choose = nextStarted(screen);
        assertEquals(ChooseSchoolActivity.class.getName(), className(choose));
        // Simulates ChooseSchoolActivity returning RESULT_OK with a school, as the real screen
        // does through its result intent.
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("school", "中山大学"));
        tap(screen.findViewById(R.id.tv_submit));
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("广东 广州市", user.city);
        assertEquals("中山大学", user.school);
        assertEquals(ChooseLearnTargetActivity.class.getName(), className(nextStarted(screen)));

        // skipping, when the server has a target that this device has not stored, opens the main screen
        user.currentLearnTargetName = "考研数学一";
        EnterLocationSchoolActivity skipping = start(EnterLocationSchoolActivity.class);
        tap(skipping.findViewById(R.id.tv_skip));
        waitUntil(() -> shadowOf(skipping).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), className(nextStarted(skipping)));
    }

    @Test
    public void schoolSearchFiltersItsInputAndOffersToAddWhatItCannotFind() {
        ChooseSchoolActivity screen = start(ChooseSchoolActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for the full list so that the search below filters from every school.
        waitUntil(() -> screen.schools.size() == server.db.schools.size());

        EditText search = screen.findViewById(R.id.etSearch);
        search.setText("北京大学");
        // The appended punctuation is dropped, which shows the input filter rejects it.
        search.append("!?");
        assertEquals("北京大学", search.getText().toString());
        tap(screen.findViewById(R.id.tvSearch));
        waitUntil(() -> screen.schools.size() == 1);
        assertEquals("北京大学", screen.schools.get(0));

        search.setText("火星学院");
        tap(screen.findViewById(R.id.tvSearch));
        // A name with no match shows the empty view. Its submit button opens a confirm dialog, and
        // `idle` lets that dialog appear before it is tapped.
        waitUntil(() -> screen.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE);
        tap(screen.findViewById(R.id.tvSubmit));
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The typed name is returned to the caller as the chosen school.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("火星学院", shadowOf(screen).getResultIntent().getStringExtra("school"));
    }

    @Test
    public void anExamTargetOrAnOwnTargetIsSavedAndTheMainScreenReplacesOnboarding() {
        Db.User user = signIn("wx-target");
        ChooseLearnTargetActivity choose = start(ChooseLearnTargetActivity.class);
        tap(choose.findViewById(R.id.exam_card));
        assertEquals(ChooseExamTargetActivity.class.getName(), className(nextStarted(choose)));

        ChooseExamTargetActivity exam = start(ChooseExamTargetActivity.class);
        RecyclerView list = exam.findViewById(R.id.exam_target_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Measuring and laying out makes the RecyclerView bind rows; without it
        // `findViewHolderForAdapterPosition` returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // row 0 is the first group's header, row 1 its first target
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        CommonConfirmDialog confirm = (CommonConfirmDialog) ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_confirm));
        waitUntil(() -> shadowOf(exam).peekNextStartedActivity() != null);
        Intent main = nextStarted(exam);
        assertEquals(MainActivity.class.getName(), className(main));
        // FLAG_ACTIVITY_CLEAR_TASK ensures the onboarding screens do not stay behind MainActivity.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("考研数学一", user.currentLearnTargetName);
        assertEquals("考研数学一", prefs().getString("target", ""));

        CreateLearnTargetActivity create = start(CreateLearnTargetActivity.class);
        // the grey save ignores a finger until a name is typed
        int toasts = ShadowToast.shownToastCount();
        touch(onScreen(create.findViewById(R.id.tv_right)));
        // Advancing the clock gives any delayed toast a chance to show before the count is
        // compared.
        idleFor(300);
        assertEquals(toasts, ShadowToast.shownToastCount());
        ((EditText) create.findViewById(R.id.et_target_name)).setText("每天跑步");
        tap(create.findViewById(R.id.tv_right));
        waitUntil(() -> shadowOf(create).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), className(nextStarted(create)));
        assertEquals("每天跑步", user.currentLearnTargetName);
    }
}

/*
 * Drives the app's first screens: the guide screen's frames and buttons, the guest path into
 * MainActivity's tab shell, and the maintenance dialog whose title and text come from server.db.
 * Each test starts its activities fresh, acts by tapping views, and checks the intents started,
 * the preferences written and the fragments shown.
 */
package com.sd.tongzhuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sd.tongzhuo.activities.GuideLoginActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void newUserSeesTheScrollingGuideWithGuestAndLoginButtons() {
        GuideLoginActivity guide = start(GuideLoginActivity.class);
        // Each of the left, middle and right frames must hold exactly two children.
        for (int id : new int[]{R.id.fl_left, R.id.fl_middle, R.id.fl_right}) {
            assertEquals(2, ((FrameLayout) guide.findViewById(id)).getChildCount());
        }
        assertEquals("随便看看", ((TextView) guide.findViewById(R.id.btn_guest)).getText().toString());
        assertEquals("登录", ((TextView) guide.findViewById(R.id.btn_login)).getText().toString());
    }

    @Test
    public void guestEntersTheTabShellWithAGuestUid() {
        GuideLoginActivity guide = start(GuideLoginActivity.class);
        tap(guide.findViewById(R.id.btn_guest));
        // The guest tap must have stored a uid under "pOCXx_uid". If the key is missing, the
        // default -1 gives "-1", which fails the "10" prefix check, so the test fails.
        assertTrue(String.valueOf(prefs().getLong("pOCXx_uid", -1)).startsWith("10"));
        Intent next = nextStarted(guide);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Entering as a guest also finishes the guide, so pressing back does not return to it.
        assertTrue(guide.isFinishing());

        // The shell is started with the exact intent the guide fired, so any extras it carried
        // reach MainActivity.
        MainActivity main = start(MainActivity.class, next);
        assertTrue(main.findViewById(R.id.tab_learn_circle).isSelected());
        tap(main.findViewById(R.id.tab_me));
        assertTrue(main.findViewById(R.id.tab_me).isSelected());
        assertNotNull(MainActivity.adConfig);
        assertNotNull(MainActivity.badgeStates);
    }

    @Test
    public void maintenanceNoticeShowsTheBackendsTextOnlyWhileItsStateIsOne() {
        server.db.maintenState = 1;
        server.db.maintenTitle = "系统维护";
        server.db.maintenDesc = "今晚十点恢复";
        GuideLoginActivity guide = start(GuideLoginActivity.class);
        // The dialog appears only after the maintenance state has been fetched, so the test waits
        // for its tag rather than checking straight after start.
        waitUntil(() -> guide.getSupportFragmentManager().findFragmentByTag("BackendMaintenDialog") != null);
        DialogFragment dialog = (DialogFragment) guide.getSupportFragmentManager().findFragmentByTag("BackendMaintenDialog");
        assertEquals("系统维护", ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());
        assertEquals("今晚十点恢复", ((TextView) dialog.getView().findViewById(R.id.tv_mainten_message)).getText().toString());

        // State 0 on the server must leave the second guide without the dialog.
        server.db.maintenState = 0;
        GuideLoginActivity again = start(GuideLoginActivity.class);
        waitUntil(() -> server.db.maintenState == 0);
        // The pause and the idle() after it let the second guide's request return and its
        // main-thread callbacks run. Checking at once could pass before a dialog would have been
        // added.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("BackendMaintenDialog"));
    }
}

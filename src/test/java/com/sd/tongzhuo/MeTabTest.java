/*
 * Checks the "me" tab of the main screen against the stub server. A helper starts the main
 * activity, switches to the tab and waits until the profile has loaded. One test seeds a follower,
 * then reads the tab's labels and taps every row in turn, checking which activity each tap starts.
 * The other test checks that the ad banner only shows a toast when there is no ad. Sign-in,
 * tapping, waiting and reading started intents all come from AppTest.
 */
package com.sd.tongzhuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sd.tongzhuo.activities.EditPersonInfoActivity;
import com.sd.tongzhuo.activities.SettingActivity;
import com.sd.tongzhuo.learntime.LearnStatisticsActivity;
import com.sd.tongzhuo.user.activity.InviteNewCodeActivity;
import com.sd.tongzhuo.user.activity.MyFansActivity;
import com.sd.tongzhuo.user.activity.MyFollowActivity;
import com.sd.tongzhuo.user.activity.MyFriendsActivity;
import com.sd.tongzhuo.user.activity.MyLearnDurationActivity;
import com.sd.tongzhuo.user.activity.MyLearnLifeActivity;
import com.sd.tongzhuo.user.activity.MyVIPActivity;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;
import com.sd.tongzhuo.user.activity.SetLearnTargetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

public class MeTabTest extends AppTest {

    /**
     * Returns only once the name view begins with the user's name, so callers can read the tab's
     * other views knowing the profile reply has been applied. startsWith allows extra text after
     * the name.
     */
    private MainActivity openMeTab(Db.User user) {
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.tab_me));
        TextView name = main.findViewById(R.id.nameView);
        waitUntil(() -> name.getText().toString().startsWith(user.name));
        return main;
    }

    @Test
    public void theTabShowsTheProfileAndEachRowOpensItsScreen() {
        Db.User user = signInComplete("me-tab");
        // Creating the fan takes a second sign-in. Signing back in as "me-tab" afterwards makes
        // the tab load the profile owner rather than the fan.
        Db.User fan = signInComplete("fan");
        // One follow row with this user as the star is what makes the fans count read "1" below.
        Db.Follow follow = new Db.Follow();
        follow.fan = fan.id;
        follow.star = user.id;
        server.db.follows.add(follow);
        signIn("me-tab");
        MainActivity main = openMeTab(user);
        assertEquals("1", ((TextView) main.findViewById(R.id.fansCountView)).getText().toString());
        assertEquals("考研数学一", ((TextView) main.findViewById(R.id.learnTargetView)).getText().toString());

        // rows and screens are parallel arrays: index i pairs a tapped view with the activity it
        // must start, e.g. rows[4], learnTargetLayout, with SetLearnTargetActivity. Adding a row
        // needs an entry in both arrays at the same index.
        int[] rows = {R.id.friendsLayout, R.id.followLayout, R.id.followerLayout, R.id.vipLayout, R.id.learnTargetLayout,
                R.id.settingsLayout, R.id.nameLayout, R.id.avatarView, R.id.learnDurationLayout, R.id.personalLifeLayout,
                R.id.learnStatisticsLayout, R.id.invitationLayout};
        Class<?>[] screens = {MyFriendsActivity.class, MyFollowActivity.class, MyFansActivity.class, MyVIPActivity.class,
                SetLearnTargetActivity.class, SettingActivity.class, PersonalInfoActivity.class, EditPersonInfoActivity.class,
                MyLearnDurationActivity.class, MyLearnLifeActivity.class, LearnStatisticsActivity.class, InviteNewCodeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(main.findViewById(rows[i]));
            // Each pass consumes one started intent, so every tap must start exactly one activity
            // or the later pairs are checked against the wrong intent.
            Intent started = nextStarted(main);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void theAdBannerWithoutAnAdSaysItIsComing() {
        Db.User user = signInComplete("ad");
        MainActivity main = openMeTab(user);
        // This user has no ad, so the tap starts nothing and only the toast is shown.
        tap(main.findViewById(R.id.adBanner));
        assertEquals("即将开放，敬请期待", ShadowToast.getTextOfLatestToast());
    }
}

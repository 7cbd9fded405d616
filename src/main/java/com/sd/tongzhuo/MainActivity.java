/*
 * Hosts the four bottom tabs in one container. selectTab hides the current page and either shows
 * the chosen one or creates and adds it, in a single transaction, so each page keeps its state
 * while hidden. The activity listens on EventBus for the sign-out event, and for a signed-in user
 * it starts the socket service and the check service. Static maps and beans hold per-page ad
 * settings that the pages read.
 */
package com.sd.tongzhuo;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.activities.LoginActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.fragments.FriendFragment;
import com.sd.tongzhuo.fragments.LearnCircleFragment;
import com.sd.tongzhuo.fragments.MessageFragment;
import com.sd.tongzhuo.fragments.MyZoneFragment;
import com.sd.tongzhuo.live.service.GlobalCheckService;
import com.sd.tongzhuo.live.service.GlobalSocketService;
import com.sd.tongzhuo.user.bean.AdStateBean;
import com.sd.tongzhuo.utils.LoginUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The tab shell: each tab's page is created once, then shown or hidden.
 */
public class MainActivity extends BaseActivity {

    /** The "me" page's ad banner; state 1 shows it. */
    public static AdStateBean adConfig = new AdStateBean();
    /** The diary feed's advert rows. */
    public static AdStateBean advertConfig = new AdStateBean();
    /** Per page of the friends tab ("follow", "friend"): 0 hides the invite picture. */
    public static Map<String, Integer> badgeStates = new HashMap<>();
    /** Per page of the learn circle ("live", "home", "group"): 0 hides the invite picture. */
    public static Map<String, Integer> unreadCounts = new HashMap<>();
    /** Per page ("self"): 0 makes the invite row open the share dialog. */
    public static Map<String, Integer> adTypeMap = new HashMap<>();

    /**
     * An index in this array is the tab number used by selectTab and createPage, so the order
     * decides which page each view opens.
     */
    private static final int[] TAB_IDS = {R.id.tab_learn_circle, R.id.tab_friend, R.id.tab_message, R.id.tab_me};

    private final Fragment[] pages = new Fragment[TAB_IDS.length];
    /**
     * -1 means no page is shown yet, so the first selectTab hides nothing.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied to a final local so each listener keeps its own index.
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
        }
        // The learn circle tab is shown first, before any event or service starts.
        selectTab(0);
        // Registered here and unregistered in releaseResources, so the subscription lasts exactly
        // as long as the activity.
        EventBus.getDefault().register(this);
        // A signed-in user's app-wide socket, and the job that restarts it when it is killed.
        if (LoginUtils.isLoggedIn()) {
            GlobalSocketService.startSocketService(this);
            startService(new Intent(this, GlobalCheckService.class));
        }
    }

    @Override
    public void releaseResources() {
        EventBus.getDefault().unregister(this);
    }

    /** The socket's 401 frame signed the user out: back to the login screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getFromScreen() == MessageEvent.TOKEN_KILL) {
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK drops this activity and the rest of the task, so
            // back cannot return to signed-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /** The page of a tab. */
    public Fragment createPage(int tab) {
        // Any tab outside 1 to 3, including 0, gets the learn circle page.
        return tab == 1 ? new FriendFragment() : tab == 2 ? new MessageFragment() : tab == 3 ? new MyZoneFragment() : new LearnCircleFragment();
    }

    public void selectTab(int tab) {
        // Reselecting the tab already shown does nothing.
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(pages[currentTab]);
        }
        if (pages[tab] == null) {
            pages[tab] = createPage(tab);
            transaction.add(R.id.main_container, pages[tab]);
        } else {
            transaction.show(pages[tab]);
        }
        // commitAllowingStateLoss lets the switch go through even after state was saved; if the
        // activity is then recreated, this change is lost.
        transaction.commitAllowingStateLoss();
        // Only the chosen tab's view is marked selected, so the tab views' selected styling
        // follows the page shown.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == tab);
        }
        currentTab = tab;
    }
}

/*
 * Shows two child pages, a followed-diary list and a friend list, in a ViewPager kept in step with
 * a CommonTabLayout. `initView` builds the tabs and pager and posts a badge event for page 0;
 * `loadData` does nothing. The fragment subscribes to EventBus from `onCreate` until
 * `unregisterEvents`. When a page is selected, or a MessageEvent with screen 20 arrives, it reads
 * that page's entry in `MainActivity.badgeStates` and posts MessageEvent 17 or 18. Tab and page
 * changes also log analytics events.
 */
package com.sd.tongzhuo.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.sd.tongzhuo.learntime.tablayout.TabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.CustomTabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.OnTabSelectListener;

import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.follow.fragment.FollowDiaryFragment;
import com.sd.tongzhuo.follow.fragment.FollowFriendFragment;
import com.sd.tongzhuo.learntime.tablayout.CommonTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFragment extends BaseFragment {

    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public String[] titles = {"关注", "道友"};
    public List<Fragment> fragments = new ArrayList<>();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so it is checked first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread; the null check covers events that arrive before `initView` has
     * created the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getFromScreen() == 20 &&
                null != viewPager)
            updateMessageBadge(viewPager.getCurrentItem());
    }

    @Override
    public void initView(View view) {
        Log.e("friend", "friend数据加载！");
        setupTabLayout(view);
        setupViewPager(view);
        // The pager starts on page 0, so the badge state of the first tab is posted once at
        // startup.
        updateMessageBadge(0);
    }

    @Override
    public void loadData() {
    }

    public final void setupTabLayout(View view) {
        tabLayout = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        // Each title gets one tab with icon ids 0. The titles must stay in the same order as the
        // pages added in `setupViewPager`.
        for (String title : titles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
        this.tabLayout.setTabData(tabEntities);
    }

    public final void setupViewPager(View view) {
        // The adapter indexes both `fragments` and `titles` by position, so this order must match
        // `titles`.
        fragments.add(new FollowDiaryFragment());//关注
        fragments.add(new FollowFriendFragment());//道友
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // Swiping the pager moves the tab indicator, refreshes the badge for the new page and logs
        // the tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                updateMessageBadge(position);
                trackTabEvent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tapping a tab moves the pager. When the page actually changes, `onPageSelected` above
        // also runs.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                trackTabEvent(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Posts event 17 when the stored state of the selected tab is 0, otherwise event 18.
     **/
    public final void updateMessageBadge(int pos) {
        // Example: for pos 1, a "friend" entry of 0 posts 17. A missing entry or any other value
        // posts 18. Any position other than 0 or 1 also posts 18.
        switch (pos) {
            case 0:
                Integer followValue = MainActivity.badgeStates.get("follow");
                if (null != followValue && followValue == 0)
                    EventBus.getDefault().post(new MessageEvent(17));
                else
                    EventBus.getDefault().post(new MessageEvent(18));
                break;
            case 1:
                Integer friendValue = MainActivity.badgeStates.get("friend");
                if (null != friendValue && friendValue == 0)
                    EventBus.getDefault().post(new MessageEvent(17));
                else
                    EventBus.getDefault().post(new MessageEvent(18));
                break;
            default:
                EventBus.getDefault().post(new MessageEvent(18));
                break;
        }
    }

    public final void trackTabEvent(int currentTab) {
        // Every index except 0 is logged as the second tab.
        if (currentTab == 0)
            MobclickAgent.onEvent(getActivity(), "TAB_FOLLOW_1");
        else
            MobclickAgent.onEvent(getActivity(), "TAB_FOLLOW_2");
    }

    /**
     * Returns the page instances created once in `setupViewPager`; the page count comes from the
     * `fragments` list.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes `titles` has at least as many entries as `fragments`.
            return titles[position];
        }

    }

    @Override
    public void unregisterEvents() {
        // Called from `BaseFragment.onDestroy`, which ends the EventBus registration made in
        // `onCreate`.
        EventBus.getDefault().unregister(this);
    }
}

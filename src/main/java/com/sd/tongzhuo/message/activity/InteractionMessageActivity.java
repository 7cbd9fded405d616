/*
 * Shows four message categories as swipeable pages under a tab bar and keeps the two in step.
 * initViews wires the back button and reads the starting page from the launching intent. It then
 * builds one tab per title, creates the four fragments and the pager adapter, and selects the
 * start page in both views. Tapping a tab moves the pager, and swiping the pager moves the tab, so
 * either control drives the other.
 */
package com.sd.tongzhuo.message.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.jaeger.library.StatusBarUtil;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.learntime.tablayout.CommonTabLayout;
import com.sd.tongzhuo.message.fragment.MessageFansFragment;
import com.sd.tongzhuo.message.fragment.MessageForwardFragment;
import com.sd.tongzhuo.message.fragment.MessageReplyFragment;
import com.sd.tongzhuo.message.fragment.MessageZanFragment;
import com.sd.tongzhuo.learntime.tablayout.TabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.CustomTabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class InteractionMessageActivity extends BaseActivity {

    /**
     * Order must match the fragments added in initViewPager: index i is both the tab label and the
     * page title of fragment i.
     */
    public String[] titles = {"回复", "转发", "点赞", "粉丝"};
    public List<Fragment> fragments = new ArrayList<>();
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    /**
     * Page index to open with, taken from the intent's "position" extra; it is 0 when the extra is
     * absent.
     */
    public int initialPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_interaction_message;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void initExtras() {
        // The listener holds this activity and finishes it when the back view is tapped.
        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
        initialPosition = getIntent().getIntExtra("position", 0);
    }

    public final void initTabLayout() {
        tabLayout = (CommonTabLayout) findViewById(R.id.tabLayout);
        for (final String title : titles) {
            tabItems.add(new TabEntity(title, 0, 0));
        }
        tabLayout.setTabData(tabItems);
    }

    public final void initViewPager() {
        fragments.add(new MessageReplyFragment());
        fragments.add(new MessageForwardFragment());
        fragments.add(new MessageZanFragment());
        fragments.add(new MessageFansFragment());
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The fragments list is filled first, so the adapter sees all four when the pager asks for
        // its count.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page changes by swipe.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Moves the pager when a tab is tapped; if the page changes, onPageSelected then
                // sets the same tab again.
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void initViews() {
        // Order matters: initExtras sets initialPosition, and initTabLayout creates tabLayout,
        // which the pager listener and the two calls below use.
        initExtras();
        initTabLayout();
        initViewPager();
        // Both views are set explicitly because the pager listener only fires on a change, and a
        // start position of 0 causes no change.
        tabLayout.setCurrentTab(initialPosition);
        viewPager.setCurrentItem(initialPosition);
    }

    @Override
    public void releaseResources() {

    }

    /**
     * Serves pages straight from the outer fragments and titles lists, so getCount is 4 and
     * getItem returns the same instance each time.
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
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position comes from the pager and stays within 0..3, matching the title array.
            return titles[position];
        }
    }
}

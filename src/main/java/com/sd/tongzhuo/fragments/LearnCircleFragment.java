/*
 * Hosts the learning-circle screen: five child pages in a ViewPager kept in step with a custom tab
 * bar, plus an add button whose action depends on the current tab. Paging or tapping a tab keeps
 * the other in sync, records an analytics event and posts a badge event over EventBus. Creating a
 * live room chains three steps: the popup menu calls requestVipInfo, which may call
 * checkLearnStatus, which may open CreateRoomActivity. Incoming MessageEvents can force the first
 * tab on the next view setup or refresh the badge for the current page.
 */
package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.learntime.tablayout.listener.CustomTabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.OnTabSelectListener;
import com.sd.tongzhuo.learntime.tablayout.TabEntity;
import com.sd.tongzhuo.listener.SafeClickListener;
import app.core.common.ui.popup.adapter.PopupItemAdapter;
import com.sd.tongzhuo.utils.ActivityUtil;
import com.sd.tongzhuo.utils.ApiClient;
import com.core.app.view.CommonPopupWindow;

import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.InviteActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.group.activity.CreateGroupActivity;
import com.sd.tongzhuo.learntime.tablayout.CommonTabLayout;
import com.sd.tongzhuo.live.CreateRoomActivity;
import com.sd.tongzhuo.live.bean.LearnTime;
import com.sd.tongzhuo.live.bean.LearnTimeResponse;
import com.sd.tongzhuo.user.activity.SetLearnTargetActivity;
import com.sd.tongzhuo.user.bean.UserVipGatherInfo;
import com.sd.tongzhuo.user.bean.UserVipGatherInfoResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.JumpToBuyVipDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearnCircleFragment extends BaseFragment {

    public ViewPager viewPager;
    public CommonTabLayout tabLayout;
    /**
     * Index order here must match the fragment order in initViewPager and the position cases in
     * updateTabBadge, trackTabEvent and the add button; for example index 4 is the focus-timer
     * page that swaps the add icon.
     */
    public String[] tabTitles = new String[]{ "连麦", "日记", "推荐","学习群","专注计时"};
    public List<Fragment> fragments = new ArrayList<>();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public ImageView addImage;
    /**
     * Read from preferences in initView with -1 when absent; the VIP and learn-status requests
     * send it, so they rely on initView having run first.
     */
    public long userId;
    /**
     * Set by an event with code 14 and consumed only in initView, so a reset requested while the
     * view already exists waits until the view is built again.
     */
    public boolean needResetTab;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_circle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code 14 only arms the tab reset; code 19 recomputes the badge for whatever page is
        // showing, skipped before the pager exists. Other codes are ignored.
        switch (event.getFromScreen()) {
            case 14:
                needResetTab = true;
                break;
            case 19:
                if(viewPager != null) {
                    updateTabBadge(viewPager.getCurrentItem());
                }
                break;
        }
    }

    /**
     * Each title becomes a tab entry with both icon ids 0, and the bar starts on the first tab to
     * match the pager's initial page.
     */
    public final void initTabLayout(View view) {
        tabLayout = view.findViewById(R.id.circle_tab_layout);
        for (String title : tabTitles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setCurrentTab(0);
    }

    /**
     * Uses tabLayout and addImage inside its listeners, so initTabLayout and initAddButton must
     * have run before any page change fires.
     */
    public final void initViewPager(View view) {
        fragments.add(new LearnCircleLiveFragment());
        fragments.add(new LearnCircleDiaryFragment());
        fragments.add(new LearnCircleHomeFragment());
        fragments.add(new LearnCircleGroupFragment());
        fragments.add(new LearnCircleTimeFragment());
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new LearnCirclePagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pushes the pager's position back to the tab bar so swiping and tapping stay
                // consistent.
                tabLayout.setCurrentTab(position);
                updateTabBadge(position);
                trackTabEvent(position);

                //专注计时页换用另一个加号图标
                if(position==4) {
                    addImage.setImageResource(R.drawable.ic_my_create_range);
                }else{
                    addImage.setImageResource(R.drawable.ic_my_create);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager to the tapped tab also fires onPageSelected above, which then
                // refreshes the badge and icon for that page.
                viewPager.setCurrentItem(position);
                trackTabEvent(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * Continues only when the returned data allows room creation. For a VIP user a refusal shows
     * the monthly-quota toast; for a non-VIP user it opens the buy-VIP dialog. A null body, null
     * data or failed call does nothing.
     */
    public final void requestVipInfo(){
        Call<UserVipGatherInfoResponse> call=ApiClient.getInstance().create(UserApi.class).getVipGatherInfo(userId);
        call.enqueue(new Callback<UserVipGatherInfoResponse>() {
            @Override
            public void onResponse(Call<UserVipGatherInfoResponse> call, Response<UserVipGatherInfoResponse> response) {
                UserVipGatherInfoResponse homworkResponse = response.body();
                if(homworkResponse!=null){
                    UserVipGatherInfo data=homworkResponse.getData();
                    if(data!=null){
                        data.getFreeTimesUser();
                        data.getLiveExperience();
                        // The VIP check only chooses which refusal to show: whenever isCreateRoom
                        // is true, both branches go on to checkLearnStatus.
                        if(data.getVipUser()!=null){
                            if(data.isCreateRoom()){
                                checkLearnStatus();
                            }else {
                                Toast.makeText(MainApplication.getContext(), "本月的连麦时长已经用尽，暂时无法创建房间。请合理安排学习时间。详细使用情况请在我的界面中查看。", Toast.LENGTH_LONG).show();
                            }
                        }else {
                            if(data.isCreateRoom()){
                                checkLearnStatus();
                            }else {
                                showBuyVipDialog();
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<UserVipGatherInfoResponse> call, Throwable t) {

            }
        });
    }



    /**
     * Creating a room is refused unless learnStatus is 1. The values 2, 12, 13, 3 and 60 each show
     * their own reason. Any other value with code 0 does nothing. A non-zero code or a failed call
     * shows the generic retry toast. An answer that arrives after the user left the screen is
     * dropped.
     */
    public final void checkLearnStatus() {
        Call<LearnTimeResponse> call = ApiClient.getInstance().create(LiveService.class).getLearnTime(userId);
        call.enqueue(new Callback<LearnTimeResponse>() {
            @Override
            public void onResponse(Call<LearnTimeResponse> call, Response<LearnTimeResponse> response) {
                // Drops the answer if the hosting activity is gone, since the toasts below use
                // getActivity() as their context.
                if (!ActivityUtil.isAvailable(getActivity())) return;
                LearnTimeResponse r = response.body();
                // A null body and a non-zero code both take the else branch and show the generic
                // retry toast.
                if (r != null && r.getCode() == 0) {
                    LearnTime learnTimes = r.getData();
                    if (learnTimes != null) {
                        int action = learnTimes.getLearnStatus();
                        // Traced: code 0 with status 1 opens room creation; status 12 shows the
                        // timing toast; status 5 matches no branch and nothing happens.
                        if (action == 1) {
                            //未学习状态
                            startCreateRoomActivity();
                        } else if (action == 2 || action == 12 || action == 13) {
                            //学习中状态
                            Toast.makeText(getActivity(), "你正在计时中，请先结束计时再发起连麦！", Toast.LENGTH_LONG).show();
                        } else if (action == 3) {
                            //连麦中状态
                            Toast.makeText(getActivity(), "您当前正在连麦房间中！", Toast.LENGTH_LONG).show();
                        } else if (action == 60) {
                            //自习室状态
                            Toast.makeText(MainApplication.getContext(), "您正在自习室计时，结束后才能发起连麦！", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "发起失败，请稍后重试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LearnTimeResponse> call, Throwable t) {
                if (!ActivityUtil.isAvailable(getActivity())) return;
                Toast.makeText(getActivity(), "发起失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the user id from preferences again into a local that hides the field, sending -1 if
     * the key is missing, along with the stored avatar URL or an empty string.
     */
    public final void startCreateRoomActivity() {
        Intent intent = new Intent(getActivity(), CreateRoomActivity.class);
        SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();
        String hImg = preferences.getString("avatarUrl", "");
        long userId = preferences.getLong("pOCXx_uid", -1);
        intent.putExtra("avatarUrl", hImg);
        intent.putExtra("id", userId);
        startActivity(intent);
    }
    /**
     * Confirming only records the LIVE_VIP_B analytics event, and cancelling does nothing.
     */
    public final void showBuyVipDialog() {
        JumpToBuyVipDialog dialog = new JumpToBuyVipDialog();
        dialog.setTitle("创建房间");
        dialog.setMessage("购买VIP会员即可创建房间，邀请伙伴上麦学习。");
        dialog.setListener(new JumpToBuyVipDialog.JumpToBuyVipListener() {
            @Override
            public void onConfirm() {
                MobclickAgent.onEvent(getActivity(),"LIVE_VIP_B");
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getFragmentManager(), "JumpToBuyVipDialog");
    }

    /**
     * Builds a new popup on every call. Each item dismisses it before acting, so the menu is gone
     * when the next screen or request starts.
     */
    public final void showCreateMenu() {
        CommonPopupWindow popup = new CommonPopupWindow(getActivity(), R.layout.popup_add, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View customer = popup.getContentView();
        customer.findViewById(R.id.add_learn).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                popup.getPopup().dismiss();
                Intent intent=new Intent(getActivity(), SetLearnTargetActivity.class);
                startActivity(intent);
            }
        });
        customer.findViewById(R.id.add_group).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                popup.getPopup().dismiss();
                Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
                startActivity(intent);
            }
        });
        customer.findViewById(R.id.invite_student).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                popup.getPopup().dismiss();
                Intent intent = new Intent(getActivity(), InviteActivity.class);
                startActivity(intent);
            }
        });
        customer.findViewById(R.id.create_room).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The room item does not open a screen directly; it starts the requestVipInfo
                // check chain, which decides whether CreateRoomActivity opens.
                popup.getPopup().dismiss();
                MobclickAgent.onEvent(getActivity(),"LIVE_CREATE_ROOM");
                requestVipInfo();
            }
        });
        PopupItemAdapter adapter = new PopupItemAdapter(4);
        // Anchors the popup under the add button with a vertical offset of 10.
        popup.showAsDropDown(addImage, adapter, 0, 10);
        popup.setPopup(popup.getPopup());
    }

    @Override
    public void initView(View view) {
        SharedPreferences sp = SharedPreUtil.getInstance().getPreferences();
        // Must come before the init calls because the room requests later read this field.
        userId = sp.getLong("pOCXx_uid", -1);

        // The add button is set up first because the pager's page listener changes its icon.
        initAddButton(view);
        initTabLayout(view);
        initViewPager(view);

        // Applies a reset armed by event 14 before the view was built, then clears it so later
        // rebuilds keep the restored page.
        if (needResetTab) {
            tabLayout.setCurrentTab(0);
            viewPager.setCurrentItem(0);
            needResetTab = false;
        }

        // The pager starts on page 0 here, so the badge state for the live tab is posted once
        // without waiting for a page change.
        updateTabBadge(0);

        Log.e("learn_circle","learn_circle数据加载！");
    }

    public final void initAddButton(View view) {
        addImage = view.findViewById(R.id.add);
        addImage.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // On the focus-timer tab the button posts event 24 instead of showing the creation
                // menu.
                if (tabLayout.getCurrentTab() == 4) {
                    EventBus.getDefault().post(new MessageEvent(24));
                } else {
                    showCreateMenu();
                }
            }
        });
    }

    /**
     * Only positions 0 to 3 record an event; position 4 and anything else send nothing.
     */
    public final void trackTabEvent(int position) {
        switch (position){
            case 0:
                MobclickAgent.onEvent(getActivity(),"TAB_CIR_LIVE");
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(),"TAB_CIR_DIARY");
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(),"TAB_CIR_MAIN");
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(),"TAB_CIR_GROUP");
                break;
        }
    }

    /**
     * Posts 17 only when a page's unread count is present and exactly 0, and 18 otherwise. For
     * example, a live count of 0 gives 17, while 3 or a missing "live" entry gives 18. Position 1
     * always gives 17 and position 4 or any other position gives 18.
     */
    public final void updateTabBadge(int position) {
        switch (position) {
            case 0:
                // A missing map entry yields null and falls to the else branch, so it is treated
                // like a nonzero count.
                Integer n1=MainActivity.unreadCounts.get("live");
                if(n1!=null&&n1==0){
                    EventBus.getDefault().post(new MessageEvent(17));
                }else {
                    EventBus.getDefault().post(new MessageEvent(18));
                }
                break;
            case 1:
                EventBus.getDefault().post(new MessageEvent(17));
                break;
            case 2:
                Integer n2=MainActivity.unreadCounts.get("home");
                if(n2!=null&&n2==0){
                    EventBus.getDefault().post(new MessageEvent(17));
                }else {
                    EventBus.getDefault().post(new MessageEvent(18));
                }
                break;
            case 3:
                Integer gn3=MainActivity.unreadCounts.get("group");
                if(gn3!=null&&gn3==0){
                    EventBus.getDefault().post(new MessageEvent(17));
                }else {
                    EventBus.getDefault().post(new MessageEvent(18));
                }
                break;
            default:
                EventBus.getDefault().post(new MessageEvent(18));
                break;
        }
    }

    @Override
    public void loadData() {

    }
    @Override
    public void unregisterEvents() {
        // Pairs with the registration in onCreate so EventBus stops calling onMessageEvent on this
        // instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hands out the fragment instances built in initViewPager rather than creating new ones, so
     * the list must be filled before the adapter is attached.
     */
    public class LearnCirclePagerAdapter extends FragmentPagerAdapter {

        public LearnCirclePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The list always holds five pages, matching the five titles in tabTitles.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Leaving this empty skips the base class's page removal, so each page's fragment stays
         * attached after it scrolls off screen.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            //不销毁页面，保留已创建的Fragment
        }
    }
}

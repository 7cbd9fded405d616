/*
 * Shows the minutes just studied and today's ranking after a study session, then passes the user
 * on to LearnDakaActivity. initViews reads the intent extras, wires the list and the next button,
 * and starts loadRankList, whose Retrofit callback fills the shared rankItems list. When the rank
 * rose, the callback makes the adapter animate the row moving up. An empty ranking skips the
 * screen through openDaka, and a subscribed EventBus event can also close it.
 */
package com.sd.tongzhuo.learntime;

import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.app.common.user.adapter.LearnRankAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.api.LearnApi;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.learntime.bean.LearnSortData;
import com.sd.tongzhuo.learntime.bean.LearnSortResponse;
import com.sd.tongzhuo.user.bean.DayLearnSortItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearnSortActivity extends BaseActivity {

    /**
     * Public so LearnSortNextClickListener can use this view as a shared element in the
     * transition.
     */
    public TextView textLearnMin;

    public TextView btnNext;

    public TextView textRank;

    public RecyclerView recyclerView;

    /**
     * Backing list owned by rankAdapter; only add to it and then notify the adapter so the
     * RecyclerView stays in step.
     */
    public List<DayLearnSortItem> rankItems;
    public LearnRankAdapter rankAdapter;
    /**
     * Read from the launch intent and forwarded unchanged to LearnDakaActivity by both openDaka
     * and the click listener.
     */
    public boolean isFromTime;
    public int learnMin;

    /**
     * Empty body, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_sort;
    }

    @Override
    public void initViews() {

        // Checked first because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        textLearnMin = (TextView) findViewById(R.id.text_learn_min);
        btnNext = (TextView) findViewById(R.id.btn_next);
        textRank = (TextView) findViewById(R.id.text_rank);

        Intent intent = getIntent();
        learnMin = intent.getIntExtra("learnMin", 0);
        isFromTime = intent.getBooleanExtra("isFromTime", false);

        textLearnMin.setText("你完成了" + learnMin + "分钟的学习");
        // These names let a scene transition that targets this screen match up the two views.
        ViewCompat.setTransitionName(textLearnMin, "sort:learn:text");
        ViewCompat.setTransitionName(btnNext, "sort:btn:next");

        btnNext.setOnClickListener(new LearnSortNextClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        rankItems = new ArrayList<>();
        rankAdapter = new LearnRankAdapter(rankItems, this);
        recyclerView.setAdapter(rankAdapter);

        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Slows the add, remove and move animations to one second so the rank change is easy to
        // follow.
        defaultItemAnimator.setAddDuration(1000);
        defaultItemAnimator.setRemoveDuration(1000);
        defaultItemAnimator.setMoveDuration(1000);

        recyclerView.setItemAnimator(defaultItemAnimator);

        // Runs last because the callback needs textRank, rankItems and rankAdapter to be ready.
        loadRankList();
    }

    @Override
    public void releaseResources() {
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void loadRankList() {
        ApiClient.getInstance().create(LearnApi.class)
                .getLearnSort()
                .enqueue(new Callback<LearnSortResponse>() {
                    @Override
                    public void onResponse(Call<LearnSortResponse> call, Response<LearnSortResponse> response) {
                        LearnSortResponse learnSortResponse = response.body();
                        // A missing body or a nonzero code skips to the generic failure toast
                        // below.
                        if (learnSortResponse != null && learnSortResponse.getCode() == 0) {
                            LearnSortData data = learnSortResponse.getData();
                            if (data != null) {
                                Integer startSort = data.getStartSort();
                                Integer endSort = data.getEndSort();

                                // A missing position counts as 1; if both are missing, 1 <= 1 and
                                // the screen shows rank 1 with no animation.
                                if (startSort == null) startSort = 1;
                                if (endSort == null) endSort = 1;

                                List<DayLearnSortItem> sortList = data.getLearnRankList();
                                if (sortList != null && sortList.size() > 0) {
                                    // Items are added once here, so the list keeps the server
                                    // order.
                                    rankItems.addAll(sortList);

                                    // An equal or worse position just shows the current rank and
                                    // refreshes the list.
                                    if (startSort <= endSort) {
                                        textRank.setText("今日道友学习排行第" + endSort);
                                        rankAdapter.notifyDataSetChanged();
                                    } else {
                                        // The rise shown is startSort minus endSort; for example
                                        // start 5 and end 2 shows 3.
                                        textRank.setText("今日道友学习排行上升" + (startSort - endSort) + "位");

                                        // Show the previous order first, animate the move, then restore the list
                                        Collections.swap(rankItems, endSort - 1, startSort - 1);
                                        rankAdapter.notifyDataSetChanged();
                                        rankAdapter.notifyItemMoved(startSort - 1, endSort - 1);
                                        Collections.swap(rankItems, endSort - 1, startSort - 1);
                                    }
                                } else {
                                    // No ranking to show, so the screen moves straight on to the
                                    // next step.
                                    openDaka();
                                }
                                // Returning here keeps the generic failure toast from also showing
                                // after a success.
                                return;
                            } else {
                                // A null data block shows the server message, then falls through
                                // and also shows the generic failure toast.
                                Toast.makeText(getApplicationContext(), learnSortResponse.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                        Toast.makeText(getApplicationContext(), "获取学习排行失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<LearnSortResponse> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "获取学习排行失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    public final void openDaka() {
        Intent intent = new Intent(LearnSortActivity.this, LearnDakaActivity.class);
        intent.putExtra("isFromTime", isFromTime);
        intent.putExtra("learnMin", learnMin);
        startActivity(intent);
        // Finished so that going back from LearnDakaActivity does not return to this screen.
        LearnSortActivity.this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        // Only events whose fromScreen is 9 close this screen; all others are ignored.
        if (event.getFromScreen() == 9) {
            finish();
        }
    }
}

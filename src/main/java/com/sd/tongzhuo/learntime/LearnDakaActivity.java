/*
 * Screen shown after a study session: it states how many minutes were studied and lists daka
 * entries fetched from the server. setUpViews reads the minutes and the fromTime flag from the
 * intent, builds an empty list shared with the adapter, and then starts the request. The request
 * callback either fills that list or, if the server returns an empty list, jumps straight to
 * LearnSumActivity. The next button does the same jump through NextClickListener, and the back key
 * is ignored, so jumpToSummary is the only way forward.
 */
package com.sd.tongzhuo.learntime;

import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.LearnApi;
import com.app.core.learn.adapter.DakaAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.jaeger.library.StatusBarUtil;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.learntime.bean.LearnDakaInfo;
import com.sd.tongzhuo.learntime.bean.LearnDakaResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearnDakaActivity extends BaseActivity {
    public TextView summaryText;
    public TextView nextButton;
    public RecyclerView recyclerView;
    public List<LearnDakaInfo> dakaList;
    public DakaAdapter adapter;
    public int learnMinutes;
    public boolean fromTime;

    /**
     * Static accessor that lets NextClickListener trigger the jump to the summary from outside
     * this class.
     */
    public static void forwardToSummary(LearnDakaActivity activity) {
        activity.jumpToSummary();
    }

    public static List<LearnDakaInfo> getDakaList(LearnDakaActivity activity) {
        return activity.dakaList;
    }

    public static DakaAdapter getAdapter(LearnDakaActivity activity) {
        return activity.adapter;
    }

    @Override
    public int getLayoutId() {
        // Raw generated layout resource id; the layout it names must contain every view id that
        // setUpViews looks up.
        return 2131558467;
    }

    @Override
    public void initViews() {
        setUpViews();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void loadDakaData() {
        LearnApi api = ApiClient.getInstance().create(LearnApi.class);
        Call<LearnDakaResponse> dakaResponseCall = api.getLearnDaka();
        // Retrofit on Android delivers these callbacks on the main thread, which is why the list
        // and adapter can be touched directly.
        dakaResponseCall.enqueue(new Callback<LearnDakaResponse>() {
            @Override
            public void onResponse(Call<LearnDakaResponse> call, Response<LearnDakaResponse> response) {
                LearnDakaResponse data = response.body();

                // Only code 0 with a non-null list counts as success. A non-empty list is appended
                // and shown, and an empty list skips ahead to the summary. A null body, a null
                // list or any other code falls through to the failure toast.
                if (data != null && data.getCode() == 0) {
                    List<LearnDakaInfo> infoList = data.getData();
                    if (infoList != null) {
                        if (infoList.size() > 0) {
                            // The adapter was built around this same list instance, so appending
                            // to it and notifying the adapter is enough to refresh the view.
                            dakaList.addAll(infoList);
                            adapter.notifyDataSetChanged();
                        } else {
                            jumpToSummary();
                        }
                        return;
                    }
                }

                Toast.makeText(
                    getApplicationContext(),
                    "获取打卡进度失败",
                    Toast.LENGTH_LONG
                ).show();
            }

            @Override
            public void onFailure(Call<LearnDakaResponse> call, Throwable t) {
                Toast.makeText(
                    getApplicationContext(),
                    "获取打卡进度失败",
                    Toast.LENGTH_LONG
                ).show();
            }
        });
    }

    @Override
    public void releaseResources() {

    }

    public final void setUpViews() {
        summaryText = (TextView) findViewById(R.id.tv_completion_did);
        nextButton = (TextView) findViewById(R.id.tv_next);

        Intent intent = getIntent();
        // A missing extra defaults to 0, which the text would show as 0 minutes.
        learnMinutes = intent.getIntExtra("learnMin", 0);
        fromTime = intent.getBooleanExtra("isFromTime", false);

        summaryText.setText("你完成了" + learnMinutes + "分钟的学习");
        // Transition names let a shared-element animation match these two views.
        ViewCompat.setTransitionName(summaryText, "daka:learn:text");
        ViewCompat.setTransitionName(nextButton, "daka:btn:next");

        nextButton.setOnClickListener(new NextClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.rl_daka);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The list and adapter must exist before loadDakaData, because its callback writes into
        // both.
        dakaList = new ArrayList<>();
        adapter = new DakaAdapter(dakaList, this);
        recyclerView.setAdapter(adapter);

        loadDakaData();

    }

    /**
     * Both extras are passed on unchanged. Calling finish afterwards removes this screen from the
     * back stack, so returning from the summary does not reopen it.
     */
    public final void jumpToSummary() {
        Intent forwardIntent = new Intent(this, LearnSumActivity.class);
        forwardIntent.putExtra("isFromTime", fromTime);
        forwardIntent.putExtra("learnMin", learnMinutes);
        startActivity(forwardIntent);

        finish();
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}

/*
 * Shows one month of the user's learning time: the monthly total and average in hours, a bar chart
 * of each day, the user's own rank and a ranking of friends. initViews32 finds the views, writes
 * the current month into monthText and the chart title, and starts loadStatistics. It also
 * attaches FinishClickListener to the back button and DateClickListener to the month selector.
 * monthText is the shared state: DatePickedListener rewrites it and calls loadStatistics, and
 * fillHistogram parses it to work out how many days to show. The static helpers let those
 * listeners reach monthText, chartTitle and loadStatistics.
 */
package com.sd.tongzhuo.user.activity;

import com.sd.tongzhuo.utils.ActivityUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

import com.sd.tongzhuo.api.UserApi;
import com.app.common.user.adapter.LearnRankAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.learntime.bean.DayLearnTime;
import com.sd.tongzhuo.user.bean.DayLearnSortItem;
import com.sd.tongzhuo.user.bean.UserLearnDuraSumData;
import com.sd.tongzhuo.user.bean.UserLearnDuraSumResponse;
import com.sd.tongzhuo.widgets.chart.LearnTimeHistogramView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的学习时间页面
 */
public class MyLearnDurationActivity extends BaseActivity {

    public TextView totalDurationText;
    public TextView chartTitle;
    public LearnTimeHistogramView histogram;
    public RecyclerView recyclerView;
    public List<DayLearnSortItem> rankList;
    public LearnRankAdapter adapter;
    public View rankLayout;
    public TextView rankText, durationText;
    public TextView avgDurationText;
    public ImageView avatarView;
    public TextView nameText;
    public TextView monthText;
    public ImageView rankIcon;

    /**
     * Static accessors that DateClickListener and DatePickedListener use to read and change this
     * activity's month text and chart title and to reload statistics.
     */
    public static TextView getMonthText(MyLearnDurationActivity activity) {
        return activity.monthText;
    }

    public static TextView getChartTitle(MyLearnDurationActivity activity) {
        return activity.chartTitle;
    }

    public static void loadStatistics(MyLearnDurationActivity activity, String month) {
        activity.loadStatistics(month);
    }

    @Override
    public int getLayoutId() {
        return 2131558489;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        initViews32();
    }

    /**
     * 初始化状态栏
     */
    @Override
    public void initStatusBar() {
        //设置状态栏的颜色 设置为白色
        StatusBarUtil.setColor(MyLearnDurationActivity.this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(MyLearnDurationActivity.this);
    }

    public final void initViews32() {


        totalDurationText = (TextView) findViewById(2131362384);
        avgDurationText = (TextView) findViewById(2131361878);
        monthText = (TextView) findViewById(2131362498);
        chartTitle = (TextView) findViewById(2131361964);
        rankLayout = findViewById(2131362511);
        rankText = (TextView) findViewById(2131362784);
        avatarView = (ImageView) findViewById(2131361879);
        nameText = (TextView) findViewById(2131362512);
        rankIcon = (ImageView) findViewById(2131362782);
        durationText = (TextView) findViewById(2131362825);


        findViewById(2131361886).setOnClickListener(new FinishClickListener(this));

        // Current month, in the same yyyy-MM form that the listeners parse and write.
        String month = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date());

        monthText.setText(month);
        chartTitle.setText(month.split("-")[0] + "年" + month.split("-")[1] + "月每日学习时间分布");

        // The request starts before recyclerView, adapter and histogram are assigned below, and
        // the callback uses all three. This works because Retrofit delivers the callback on the
        // main thread after this method returns.
        loadStatistics(month);


        recyclerView = (RecyclerView) findViewById(2131362783);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        rankList = new ArrayList<>();
        adapter = new LearnRankAdapter(rankList, this);
        recyclerView.setAdapter(adapter);

        findViewById(2131361980).setOnClickListener(new DateClickListener(this));

        histogram = (LearnTimeHistogramView) findViewById(2131362240);


    }


    /**
     * Builds exactly one entry for each day of the displayed month, filling days with no server
     * data with an empty DayLearnTime, so the chart always has one bar per day.
     */
    public final void fillHistogram(final List<DayLearnTime> sourceList) {

        List<DayLearnTime> list = new ArrayList<>();
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        String month = monthText.getText().toString();
        try {
            Date date = mFormat.parse(month);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Number of days in the displayed month: 28, 29, 30 or 31.
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            for (int i = 0; i < days; i++) {

                // Two-digit day of the month for index i: i=0 gives "01", i=8 gives "09" and i=9
                // gives "10".
                String dayString = i <= 8 ? "0" + (i + 1) : (i + 1) + "";

                if (sourceList.size() > 0) {
                    for (int j = 0; j < sourceList.size(); j++) {
                        DayLearnTime dayLearnTime = sourceList.get(j);
                        // Compares characters 8 and 9 of the entry's date with the day string; in
                        // a yyyy-MM-dd value those are the day digits. The first entry that
                        // matches is used.
                        if (dayString.equals(dayLearnTime.getYearMonthsDay().substring(8, 10))) {
                            list.add(dayLearnTime);
                            break;
                        }
                        if (j == sourceList.size() - 1) {
                            //循环结束都没有在里面找到，说明数据里面缺少，就填充空对象
                            list.add(new DayLearnTime());
                        }
                    }
                } else {
                    //都是空的按顺序填充
                    list.add(new DayLearnTime());
                }
            }
            histogram.setDataList(list);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    public final void loadStatistics(String month) {
        // Fetches the month's summary and fills every section. A null data field leaves the screen
        // as it is, while a null body, a non-zero code or a network failure shows a toast.
        ApiClient.getInstance().create(UserApi.class).getLearnDurationSum(month).enqueue(new Callback<UserLearnDuraSumResponse>() {
            @Override
            public void onResponse(Call<UserLearnDuraSumResponse> call, Response<UserLearnDuraSumResponse> response) {
                UserLearnDuraSumResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    UserLearnDuraSumData data = body.getData();
                    if (data != null) {
                        int sumMonthTime = data.getSumMonthTime();
                        DecimalFormat mFormat = new DecimalFormat("0.0");
                        // Converts minutes to hours with one decimal place: 100 minutes gives
                        // 1.666…, shown as "1.7h".
                        String format = mFormat.format(((float) sumMonthTime) / 60);
                        totalDurationText.setText(format + "h");

                        String avgMonthTime = mFormat.format(((float) data.getAvgMonthTime()) / 60);
                        avgDurationText.setText(avgMonthTime + "h");

                        List<DayLearnTime> dayLearnTimeList = data.getDayLearnTimeList();
                        if (dayLearnTimeList == null) {
                            dayLearnTimeList = new ArrayList<>();
                        }

                        // The list cannot be null here, so fillHistogram can safely read its size.
                        fillHistogram(dayLearnTimeList);

                        DayLearnSortItem myself = data.getMyself();
                        if (myself != null) {
                            rankLayout.setVisibility(View.VISIBLE);
                            int index = myself.getIndex();
                            rankText.setText(index + ".");

                            // Ranks 1, 2 and 3 each get their own icon, and any rank above 3 hides
                            // the icon.
                            if (index <= 3) {
                                if (index == 1) {
                                    rankIcon.setImageResource(2131689508);
                                } else if (index == 2) {
                                    rankIcon.setImageResource(2131689509);
                                } else if (index == 3) {
                                    rankIcon.setImageResource(2131689510);
                                }
                                rankIcon.setVisibility(View.VISIBLE);
                            } else {
                                rankIcon.setVisibility(View.GONE);
                            }

                            // Glide is called only while ActivityUtil reports the activity as
                            // available, because the response can arrive after the screen has
                            // closed.
                            if (ActivityUtil.isAvailable(MyLearnDurationActivity.this)) {
                                Glide.with(MyLearnDurationActivity.this).load(myself.getFriendHead()).into(avatarView);
                            }
                            nameText.setText(myself.getFriendName());
                            String format1 = mFormat.format(((float) myself.getLearnMinutes()) / 60);
                            durationText.setText(format1 + "h");
                        } else {
                            rankLayout.setVisibility(View.GONE);
                        }

                        List<DayLearnSortItem> friendLearnInfoList = data.getFriendLearnInfoList();
                        // An empty or null friend list clears the previous month's ranking.
                        rankList.clear();
                        if (friendLearnInfoList != null && friendLearnInfoList.size() > 0) {
                            rankList.addAll(friendLearnInfoList);
                        }
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    // Reached for a null body, which Retrofit returns for a non-2xx response, and
                    // for a non-zero code.
                    Toast.makeText(getApplicationContext(), "获取学习计时统计失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserLearnDuraSumResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "获取学习计时统计失败", Toast.LENGTH_LONG).show();
            }
        });
    }


}

/*
 * Shows a list of learn-life entries for one day, with that day held only as yyyy-MM-dd text in
 * dateView. A two-tab bar jumps to today or yesterday, the left and right views shift the shown
 * day by one, and tapping the date opens a picker. Every path writes dateView first and then calls
 * loadLearnLife with its text. loadLearnLife fetches asynchronously and refills learnLifeList in
 * place, the list the adapter holds. The static accessors let the separate click listener classes
 * reach this activity's members.
 */
package com.sd.tongzhuo.user.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.UserApi;
import com.app.core.user.adapter.LearnLifeAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.learntime.tablayout.SegmentTabLayout;
import com.sd.tongzhuo.user.bean.LearnLifeBean;
import com.sd.tongzhuo.user.bean.LearnLifeResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.sd.tongzhuo.learntime.tablayout.listener.OnTabSelectListener;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的学习生活
 */
public class MyLearnLifeActivity extends BaseActivity {

    public SegmentTabLayout tabLayout;
    /**
     * Tab position 0 ("today") maps to the current date in selectDay; every other position maps to
     * the previous day.
     */
    public String[] tabTitles = {"今天", "昨天"};
    public TextView dateView;
    public SwipeRecyclerView recyclerView;
    /**
     * Created once in setupViews and handed to the adapter; loadLearnLife only clears and refills
     * it, so the adapter keeps seeing the same list.
     */
    public List<LearnLifeBean> learnLifeList;
    public LearnLifeAdapter adapter;

    // 供外部监听器调用的静态访问方法
    public static void selectDayFor(MyLearnLifeActivity activity, int i) {
        activity.selectDay(i);
    }

    public static void shiftDayFromTab(MyLearnLifeActivity activity, int i) {
        // PreviousDayClickListener calls this with -1 and NextDayClickListener with +1.
        activity.shiftDay(i);
    }

    public static LearnLifeAdapter getAdapter(MyLearnLifeActivity activity) {
        return activity.adapter;
    }

    public static TextView getDateView(MyLearnLifeActivity activity) {
        return activity.dateView;
    }

    public static List<LearnLifeBean> getLearnLifeList(MyLearnLifeActivity activity) {
        return activity.learnLifeList;
    }

    public static void loadLifeForActivity(MyLearnLifeActivity activity, String date) {
        activity.loadLearnLife(date);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mylearnlife;
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initViews() {
        setupViews();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * The order matters: dateView gets today's text before the first load, and learnLifeList and
     * adapter exist before loadLearnLife, whose callback writes to both.
     */
    public final void setupViews() {
        SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1L);
        //返回键操作
        CustomBaseHeader header = (CustomBaseHeader) this.findViewById(R.id.customHeader);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        //设置切换标签操作
        tabLayout = (SegmentTabLayout) findViewById(R.id.tablayout);
        tabLayout.setTabData(tabTitles);
        // Both a new selection and a reselection call selectDay, so tapping the current tab
        // reloads the data.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectDay(position);
            }

            @Override
            public void onTabReselect(int position) {
                selectDay(position);
            }
        });

        // The left view shifts back one day; the right view below shifts forward one day.
        this.findViewById(android.support.v4.R.id.left).setOnClickListener(new PreviousDayClickListener(this));
                // 选择前一天

        this.findViewById(android.support.v4.R.id.right).setOnClickListener(new NextDayClickListener(this));
                // 选择后一天

        dateView = (TextView) findViewById(R.id.date);
        //默认设置当天日期
        String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Written in the same yyyy-MM-dd pattern that shiftDay and the date picker parse, so later
        // parses of this text succeed.
        dateView.setText(dateString);
        //点击日期控件时，弹出日期选择框
        dateView.setOnClickListener(new DatePickerClickListener(this));
        //recyclerview处理
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recyclerview);
        //设置布局管理器
        learnLifeList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
            }
        });
        // The adapter wraps learnLifeList, which is still empty here and is filled by the first
        // load below.
        adapter = new LearnLifeAdapter(this, learnLifeList);
        recyclerView.setAdapter(adapter);
        //加载当日学习生活数据
        loadLearnLife(dateView.getText().toString());
    }

    /**
     * 选则日期
     */
    public final void selectDay(int i) {
        // Position 0 shows today; any other position shows yesterday, and Calendar.add rolls
        // across month or year ends, so the first day of a month becomes the last day of the month
        // before.
        if (i == 0) {
            //默认设置当天日期
            String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            dateView.setText(dateString);
        } else {
            //设置前一天日期
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, - 1);
            String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
            dateView.setText(dateString);
        }
        //加载当日学习生活数据
        loadLearnLife(dateView.getText().toString());
    }

    /**
     * 日期调整
     * @param i -1:前一天 ;1:后一天
     */
    public final void shiftDay(int i) {
        // The shift starts from the shown day, not from today. For example, +1 from the last day
        // of a month yields the first day of the next month.
        String dateString = dateView.getText().toString();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date shiftDate = dateFormat.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(shiftDate);
            calendar.add(Calendar.DAY_OF_MONTH, i);
            String shiftedDateString = dateFormat.format(calendar.getTime());
            dateView.setText(shiftedDateString);
            //后台请求学习生活数据
            loadLearnLife(dateView.getText().toString());
        } catch (ParseException e) {
            // If the shown text does not parse, nothing changes and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * 后台请求学习生活数据
     */
    public final void loadLearnLife(String date) {
        // The request is queued asynchronously; on Android, Retrofit delivers the callback on the
        // main thread, so the list and adapter are changed there.
        Call<LearnLifeResponse> call = ApiClient.getInstance().create(UserApi.class).getLearnLife(date);
        call.enqueue(new Callback<LearnLifeResponse>() {
            @Override
            public void onResponse(Call<LearnLifeResponse> call, Response<LearnLifeResponse> response) {
                LearnLifeResponse data = response.body();
                // Only a non-null body with code 0 and a non-null data list replaces the list; any
                // other case, such as an HTTP error with no body, falls through to the toast and
                // keeps the old entries.
                if (data != null && data.getCode() == 0) {
                    List<LearnLifeBean> learnLifeBeanList = data.getData();
                    if (learnLifeBeanList != null) {
                        learnLifeList.clear();
                        learnLifeList.addAll(learnLifeBeanList);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                Toast.makeText(MyLearnLifeActivity.this.getApplicationContext(), "获取学习生活失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<LearnLifeResponse> call, Throwable t) {
                // A network failure shows the same message and also keeps the previous list.
                Toast.makeText(MyLearnLifeActivity.this.getApplicationContext(), "获取学习生活失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}

/*
 * Shows a learning-time statistics screen: two summary rows at the top and a chart area driven by
 * five tabs (day, week, month, year, custom). Each tab works out a date range, fetches data
 * asynchronously through LearnApi with Retrofit, stores the first successful response in dayData,
 * weekData, weekChartData, monthData or yearData, and draws it as a pie, bar or line chart with a
 * RecyclerView legend fed by LegendAdapter. The range toggle flips the day and week tabs between
 * pie and bar views. Sharing captures the scroll view into a bitmap, saves it to the media store
 * on a worker thread once storage permission is granted, and SaveImageHandler returns to the main
 * thread to dismiss the progress dialog, toast and hand the saved path to ShareUtil. initViews
 * must call bindViews before initTabs and loadOverview, because their callbacks write into views
 * that bindViews looks up.
 */
package com.sd.tongzhuo.learntime;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.LogUtil;
import com.sd.tongzhuo.utils.ShareUtil;
import com.sd.tongzhuo.widgets.GridSpacingDecoration;
import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.learntime.tablayout.TabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.CustomTabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.learntime.bean.LearnChartBean;
import com.sd.tongzhuo.learntime.bean.LearnChartData;
import com.sd.tongzhuo.learntime.bean.LearnChartResponse;
import com.sd.tongzhuo.learntime.bean.LearnChartWeekData;
import com.sd.tongzhuo.learntime.bean.LearnChartWeekResponse;
import com.sd.tongzhuo.learntime.bean.LearnOverviewBean;
import com.sd.tongzhuo.learntime.bean.LearnOverviewResponse;
import com.sd.tongzhuo.learntime.tablayout.CommonTabLayout;
import com.sd.tongzhuo.widgets.ChooseRangeDateDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in public fields: views found in bindViews and initTabs, the pie/bar mode
 * flags, the per-tab data caches and the share flags. Network callbacks, click listeners and the
 * save handler all read and write these fields on the main thread, except saveImage, which runs on
 * a worker thread.
 */
public class LearnStatisticsActivity extends BaseActivity {

    public CommonTabLayout tabLayout;
    /**
     * Tab order is significant: the index of each title is the position handled by the switch in
     * onTabSelect, so 0 is day, 1 week, 2 month, 3 year and 4 the custom range that opens the date
     * dialog.
     */
    public String[] tabTitles = new String[]{"天", "周", "月", "年", "自定义"};
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public TextView firstTimesText;
    public TextView firstDurationText;
    public TextView firstAvgText;
    public TextView secondTimesText;
    public TextView secondDurationText;
    public TextView secondAvgText;
    public View rangeEntry;
    public TextView totalText;
    public RecyclerView legendRecycler;
    public LegendAdapter legendAdapter;
    public PieChart pieChart;
    public BarChart dayBarChart;
    public BarChart weekBarChart;
    public ScrollView scrollView;
    public View shareHeader;
    public View shareFooter;
    public ImageView shareImageView;
    /**
     * True shows the day tab as a pie chart, false as the dayBarChart; the range toggle flips it
     * together with weekPieMode.
     */
    public boolean pieMode = true;
    /**
     * Same choice for the week tab: true draws the pie from weekData, false the stacked
     * weekBarChart from weekChartData, which comes from a different endpoint.
     */
    public boolean weekPieMode = true;

    @Override
    public int getLayoutId() {
        return 2131558474;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(com.luck.picture.lib.R.color.white), 0);
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    public void initViews() {
        // bindViews runs first because it finds every chart and text view and also starts the
        // first day-chart load; initTabs then registers the tab listener, whose handlers touch
        // those views, and loadOverview fills the summary rows when its response arrives.
        bindViews();
        initTabs();
        loadOverview();
    }

    @Override
    public void releaseResources() {
    }

    /**
     * Fetches the summary rows and writes the first two beans into the first and second text
     * triples; any extra beans are ignored, and a failed call or a non-zero code leaves the texts
     * as the layout set them.
     */
    public final void loadOverview() {
        ApiClient.getInstance().create(LearnApi.class)
                .getOverview()
                .enqueue(new Callback<LearnOverviewResponse>() {
                    @Override
                    public void onResponse(Call<LearnOverviewResponse> call, Response<LearnOverviewResponse> response) {
                        LearnOverviewResponse res = response.body();
                        // Code 0 is the only success case; a null body or any other code is
                        // dropped silently.
                        if (res != null && res.getCode() == 0) {
                            List<LearnOverviewBean> data = res.getData();
                            if (data != null && data.size() > 0) {
                                // Index 0 fills the first row and index 1 the second; a list with
                                // a single bean leaves the second row untouched.
                                for (int i = 0; i < data.size(); i++) {
                                    if (i == 0) {
                                        // The span enlarges only the leading number to 20dp (the
                                        // true flag makes the size density-independent), so in
                                        // "12.5min" only "12.5" is enlarged and the unit stays at
                                        // the view's text size.
                                        AbsoluteSizeSpan span = new AbsoluteSizeSpan(20, true);
                                        LearnOverviewBean bean = data.get(i);
                                        SpannableString times = new SpannableString(String.valueOf(bean.getTimes()));
                                        times.setSpan(span, 0, String.valueOf(bean.getTimes()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        firstTimesText.setText(times);
                                        int duration = bean.getDuration();
                                        firstDurationText.setText(formatMinutes(duration));
                                        float avg = bean.getAvg();
                                        // The span ends at the length of the number alone, so for
                                        // avg 7.0 the text is "7.0min" and the span covers the
                                        // first three characters.
                                        SpannableString avgText = new SpannableString(String.valueOf(avg) + "min");
                                        avgText.setSpan(span, 0, String.valueOf(avg).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        firstAvgText.setText(avgText);
                                    } else if (i == 1) {
                                        AbsoluteSizeSpan span = new AbsoluteSizeSpan(20, true);
                                        LearnOverviewBean bean = data.get(i);
                                        SpannableString times = new SpannableString(String.valueOf(bean.getTimes()));
                                        times.setSpan(span, 0, String.valueOf(bean.getTimes()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        secondTimesText.setText(times);
                                        int duration = bean.getDuration();
                                        secondDurationText.setText(formatMinutes(duration));
                                        float avg = bean.getAvg();
                                        SpannableString avgText = new SpannableString(String.valueOf(avg) + "min");
                                        avgText.setSpan(span, 0, String.valueOf(avg).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        secondAvgText.setText(avgText);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LearnOverviewResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Looks up all views, sets up the legend grid and the four charts, wires the close, share,
     * save and toggle buttons, then loads today's data as a pie chart. Chart setup must come
     * before the load at the end, because the load callback draws into pieChart.
     */
    public final void bindViews() {
        firstTimesText = findViewById(R.id.first_times_text);
        firstDurationText = findViewById(R.id.first_duration_text);
        firstAvgText = findViewById(R.id.first_avg_text);
        secondTimesText = findViewById(R.id.second_times_text);
        secondDurationText = findViewById(R.id.second_duration_text);
        secondAvgText = findViewById(R.id.second_avg_text);
        rangeEntry = findViewById(R.id.range_entry);
        totalText = findViewById(R.id.total_text);
        legendRecycler = findViewById(R.id.legend_recycler);
        // The legend is a two-column vertical grid; the span count given to the decoration matches
        // the GridLayoutManager's span count of 2.
        GridSpacingDecoration decoration =
                new GridSpacingDecoration(2, DensityUtil.dp2px(this, 20), 1, false);
        legendRecycler.addItemDecoration(decoration);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        legendRecycler.setLayoutManager(layoutManager);
        legendAdapter = new LegendAdapter();
        legendRecycler.setAdapter(legendAdapter);

        // Each init method only configures axes and styling; data is attached later by the show
        // methods when a response arrives.
        initPieChart();
        initDayBarChart();
        initWeekBarChart();
        initLineChart();

        View close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        scrollView = findViewById(R.id.scroll_view);
        shareHeader = findViewById(R.id.share_header);
        shareImageView = findViewById(R.id.share_image_view);
        shareFooter = findViewById(R.id.share_footer);
        // One listener is shared by both share targets and is handed to ShareUtil from
        // SaveImageHandler; its toasts use the application context so they do not depend on this
        // activity still being shown.
        mShareListener = new IUiListener() {

            @Override
            public void onComplete(Object response) {
                Toast.makeText(MainApplication.getContext(), "分享成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(MainApplication.getContext(), "分享取消", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(UiError error) {
                Toast.makeText(MainApplication.getContext(), "您未安装QQ应用，无法进行分享！", Toast.LENGTH_LONG).show();
            }

        };

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header and footer are made visible before the capture so they appear in the
                // image; the capture is posted so it runs after the layout pass that gives them
                // their measured heights.
                shareHeader.setVisibility(View.VISIBLE);
                shareFooter.setVisibility(View.VISIBLE);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is kept in shareBitmap because saveImage reads it later on a
                        // worker thread; the preview image then replaces the scroll view on
                        // screen.
                        shareBitmap = captureScrollView(scrollView);
                        shareImageView.setImageBitmap(shareBitmap);
                        shareImageView.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }
                });
            }
        });

        // save the captured image to the gallery
        findViewById(2131362683).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag tells SaveImageHandler to show the "saved to album" toast once the save
                // finishes; it is cleared there.
                showSavedToast = true;
                checkSavePermission();
            }
        });

        findViewById(2131362983).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(2131363001).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // save, then share the image to QQ
        findViewById(2131362620).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save runs first; SaveImageHandler reads this flag after the save message and
                // passes the saved file path to ShareUtil.shareToQQ.
                pendingQqShare = true;
                checkSavePermission();
            }
        });

        // save, then share the image
        findViewById(2131362624).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the QQ button, but SaveImageHandler routes this flag to
                // ShareUtil.shareToQzone; the QQ flag is checked first when both are set.
                pendingShare = true;
                checkSavePermission();
            }
        });

        findViewById(2131362986).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // leave the share preview
        findViewById(2131361940).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the preview started by the share button; shareBitmap is kept, so a later
                // save without a new capture uses the last image.
                shareHeader.setVisibility(View.GONE);
                shareFooter.setVisibility(View.GONE);
                shareImageView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        });

        // switches between pie chart and bar chart for the day and week tabs
        rangeEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both mode flags flip on every tap, whichever tab is current, so toggling on the
                // day tab also changes what the week tab shows when it is next selected.
                pieMode = !pieMode;
                weekPieMode = !weekPieMode;
                // Only the day and week tabs react; the toggle is hidden on the month, year and
                // custom tabs.
                int tabPosition = tabLayout.getCurrentTab();
                if (tabPosition == 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date date = new Date();
                    String today = sdf.format(date);
                    // A null cache means no successful day response yet, so the fetch is repeated
                    // with the new mode and its callback draws the matching chart; otherwise the
                    // cached data is redrawn without a network call.
                    if (dayData == null) {
                        loadLearnChart(today, today, 1, pieMode);
                    } else {
                        if (pieMode) {
                            updatePieData(dayData);
                        } else {
                            updateDayData(dayData);
                        }
                    }

                    // Pie and day bar chart are made mutually exclusive here; the week bar chart
                    // is not on screen while the day tab is active.
                    if (pieMode) {
                        pieChart.setVisibility(View.VISIBLE);
                        dayBarChart.setVisibility(View.GONE);
                    } else {
                        pieChart.setVisibility(View.GONE);
                        dayBarChart.setVisibility(View.VISIBLE);
                    }
                } else if (tabPosition == 1) {
                    // 图表切换
                    if (weekPieMode) {
                        if (weekData == null) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Calendar cal = Calendar.getInstance();
                            int weekDay = cal.get(Calendar.DAY_OF_WEEK);
                            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 2 gives
                            // the days since Monday, with Sunday wrapping from -1 to 6. Example:
                            // Wednesday is 4, day becomes 2, and the calendar steps back two days
                            // to Monday.
                            int day = weekDay - 2;
                            if (day < 0) {
                                day = 7 + day;
                            }
                            Date date = new Date();
                            String today = sdf.format(date);
                            String monday = null;
                            if (day == 0) {
                                monday = today;
                            } else {
                                cal.add(Calendar.DATE, -day);
                                date = cal.getTime();
                                monday = sdf.format(date);
                            }
                            // The pie view of the week uses the same endpoint as the day view,
                            // with Monday to today as the range and type 2 so the response is
                            // cached in weekData.
                            loadLearnChart(monday, today, 2, weekPieMode);
                        } else {
                            updatePieData(weekData);
                        }
                    } else {
                        // The bar view of the week uses getWeekChart, which takes no dates, and is
                        // cached separately in weekChartData.
                        if (weekChartData == null) {
                            loadWeekChart();
                        } else {
                            updateWeekData(weekChartData);
                        }
                    }

                    if (weekPieMode) {
                        pieChart.setVisibility(View.VISIBLE);
                        weekBarChart.setVisibility(View.GONE);
                    } else {
                        pieChart.setVisibility(View.GONE);
                        weekBarChart.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Initial state: today's data is fetched for the pie chart, which is shown while both bar
        // charts are hidden.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = sdf.format(new Date());
        loadLearnChart(today, today, 1, pieMode);
        pieChart.setVisibility(View.VISIBLE);
        dayBarChart.setVisibility(View.GONE);
        weekBarChart.setVisibility(View.GONE);
    }

    /**
     * Styles the day bar chart: horizontal drag and X scaling only, no legend or right axis, and a
     * left axis starting at 0 whose labels are whole minutes. Bars are added later by
     * showDayBarChart at x positions 1..n.
     */
    public final void initDayBarChart() {
        dayBarChart = findViewById(R.id.bar_chart);

        dayBarChart.setDrawBarShadow(false);
        dayBarChart.setDrawValueAboveBar(false);
        dayBarChart.getDescription().setEnabled(false);
        dayBarChart.setExtraBottomOffset(20);
        // The library draws bar value labels only while fewer than this many entries are visible.
        dayBarChart.setMaxVisibleValueCount(60);
        dayBarChart.setDragEnabled(true);
        dayBarChart.setScaleXEnabled(true);
        dayBarChart.setScaleYEnabled(false);
        dayBarChart.setDoubleTapToZoomEnabled(false);
        dayBarChart.setPinchZoom(false);
        dayBarChart.setDrawGridBackground(false);

        XAxis xAxis = dayBarChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#9E9E9E"));
        xAxis.setTextSize(10f);
        xAxis.setAxisLineColor(Color.parseColor("#EDEDED"));
        xAxis.setAxisLineWidth(0.25f);
        // Granularity 1 keeps one x label per integer position, which is what the formatter in
        // showDayBarChart expects when it turns x back into a list index.
        xAxis.setGranularity(1f);
        xAxis.setDrawLabels(true);

        YAxis leftAxis = dayBarChart.getAxisLeft();
        leftAxis.setLabelCount(4, false);
        leftAxis.setTextColor(Color.parseColor("#CCCCCC"));
        leftAxis.setTextSize(10f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGranularity(1f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        // Leaves 15 percent of headroom above the tallest bar so its value label drawn above it is
        // not clipped.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, so an axis value of 37.6 is labelled "37min".
                return (int) value + "min";
            }
        });

        YAxis rightAxis = dayBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        dayBarChart.getLegend().setEnabled(false);
    }

    /**
     * Styles the line chart used by the month, year and custom tabs; showLineChart later supplies
     * data and an x formatter that depends on the range type.
     */
    public final void initLineChart() {
        lineChart = findViewById(R.id.line_chart);

        lineChart.setExtraRightOffset(20f);
        lineChart.setBackgroundColor(Color.TRANSPARENT);
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDrawBorders(false);
        lineChart.setDragEnabled(true);
        lineChart.setScaleXEnabled(true);
        lineChart.setScaleYEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setMaxHighlightDistance(300f);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#EDEDED"));
        xAxis.setAxisLineWidth(0.25f);
        xAxis.setGranularity(1f);
        // Shifts the first and last x labels inward so they are not cut off at the chart edges.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#9E9E9E"));
        xAxis.setTextSize(10f);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGranularity(1f);
        // The fill formatter in showLineChart fills down to this minimum, so the area under the
        // curve reaches the x axis at 0.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(4, false);
        leftAxis.setTextColor(Color.parseColor("#CCCCCC"));
        leftAxis.setTextSize(10f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "min";
            }
        });

        lineChart.getAxisRight().setEnabled(false);
    }

    /**
     * Styles the donut-shaped pie used by the day and week pie views; slice values are not drawn,
     * only the outside labels, and the chart's own legend is replaced by the RecyclerView legend
     * in showPieChart.
     */
    public final void initPieChart() {
        pieChart = findViewById(R.id.pie_chart);
        // Makes the library treat slice values as shares of their sum; showPieChart already passes
        // fractions of the total.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(20.f, 10.f, 20.f, 10.f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        // Alpha 0 hides the translucent ring around the hole, leaving only the white hole of
        // radius 47 percent.
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setHoleRadius(47f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setEntryLabelColor(Color.parseColor("#666666"));
        pieChart.setEntryLabelTextSize(9f);
    }

    /**
     * Same styling as the day bar chart, but for the stacked weekly bars built in showWeekBarChart
     * with one bar per weekday at x 0..6.
     */
    public final void initWeekBarChart() {
        weekBarChart = findViewById(R.id.week_bar_chart);

        weekBarChart.setDrawBarShadow(false);
        weekBarChart.setDrawValueAboveBar(false);
        weekBarChart.getDescription().setEnabled(false);
        weekBarChart.setExtraBottomOffset(20);
        weekBarChart.setMaxVisibleValueCount(60);
        weekBarChart.setDragEnabled(true);
        weekBarChart.setScaleXEnabled(true);
        weekBarChart.setScaleYEnabled(false);
        weekBarChart.setDoubleTapToZoomEnabled(false);
        weekBarChart.setPinchZoom(false);
        weekBarChart.setDrawGridBackground(false);

        XAxis xAxis = weekBarChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#9E9E9E"));
        xAxis.setTextSize(10f);
        xAxis.setAxisLineColor(Color.parseColor("#EDEDED"));
        xAxis.setAxisLineWidth(0.25f);
        xAxis.setGranularity(1f);
        xAxis.setDrawLabels(true);

        YAxis leftAxis = weekBarChart.getAxisLeft();
        leftAxis.setLabelCount(4, false);
        leftAxis.setTextColor(Color.parseColor("#CCCCCC"));
        leftAxis.setTextSize(10f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGranularity(1f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "min";
            }
        });

        YAxis rightAxis = weekBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        weekBarChart.getLegend().setEnabled(false);

        // With stacked bars this makes a highlight select a single segment instead of the whole
        // bar; highlighting is also switched off on the data in showWeekBarChart.
        weekBarChart.setHighlightFullBarEnabled(false);
    }

    /**
     * Builds the five tabs from tabTitles and handles selection: day and week use loadLearnChart
     * or loadWeekChart with the pie/bar flags, month and year use loadRangeChart with types 3 and
     * 4, and the custom tab opens the date range dialog.
     */
    public final void initTabs() {
        tabLayout = findViewById(R.id.tablayout);

        for (String tab : tabTitles) {
            tabEntities.add(new TabEntity(tab, 0, 0));
        }

        tabLayout.setTabData(tabEntities);
        // The tab is selected before the listener is registered, so no selection callback fires
        // here; bindViews has already started the day load.
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Calendar cal = null;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                switch (position) {
                    case 0: {
                        // Every case sets the visibility of all charts, the legend and the toggle,
                        // since the previous tab may have left any of them visible.
                        rangeEntry.setVisibility(View.VISIBLE);
                        Date date = new Date();
                        String today = sdf.format(date);

                        // Reuses cached day data when present and otherwise fetches
                        // today-to-today; the pie flag decides whether the result is drawn as a
                        // pie or as bars.
                        if (dayData == null) {
                            loadLearnChart(today, today, 1, pieMode);
                        } else {
                            if (pieMode) {
                                updatePieData(dayData);
                            } else {
                                updateDayData(dayData);
                            }
                        }

                        if (pieMode) {
                            pieChart.setVisibility(View.VISIBLE);
                            dayBarChart.setVisibility(View.GONE);
                        } else {
                            pieChart.setVisibility(View.GONE);
                            dayBarChart.setVisibility(View.VISIBLE);
                        }
                        weekBarChart.setVisibility(View.GONE);
                        lineChart.setVisibility(View.GONE);
                        legendRecycler.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 1: {
                        rangeEntry.setVisibility(View.VISIBLE);
                        cal = Calendar.getInstance();
                        // Same Monday arithmetic as in the toggle listener: DAY_OF_WEEK minus 2,
                        // wrapped to 6 on Sunday, then the calendar steps back that many days.
                        int weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        int day = weekDay - 2;
                        if (day < 0) {
                            day = 7 + day;
                        }
                        String today = sdf.format(cal.getTime());
                        String monday = null;
                        if (day == 0) {
                            monday = today;
                        } else {
                            cal.add(Calendar.DATE, -day);
                            monday = sdf.format(cal.getTime());
                        }

                        if (weekPieMode) {
                            if (weekData == null) {
                                loadLearnChart(monday, today, 2, weekPieMode);
                            } else {
                                updatePieData(weekData);
                            }
                        } else {
                            if (weekChartData == null) {
                                loadWeekChart();
                            } else {
                                updateWeekData(weekChartData);
                            }
                        }

                        if (weekPieMode) {
                            pieChart.setVisibility(View.VISIBLE);
                            dayBarChart.setVisibility(View.GONE);
                            weekBarChart.setVisibility(View.GONE);
                        } else {
                            pieChart.setVisibility(View.GONE);
                            dayBarChart.setVisibility(View.GONE);
                            weekBarChart.setVisibility(View.VISIBLE);
                        }
                        lineChart.setVisibility(View.GONE);
                        legendRecycler.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Month range: setting DATE to 1 gives the first day, and getActualMaximum
                    // gives the month's real length, so a 30-day month spans day 1 to day 30.
                    case 2: {
                        cal = Calendar.getInstance();
                        cal.set(Calendar.DATE, 1);
                        String firstDay = sdf.format(cal.getTime());
                        Calendar cale = Calendar.getInstance();
                        cale.set(Calendar.DAY_OF_MONTH, cale.getActualMaximum(Calendar.DAY_OF_MONTH));
                        String lastDay = sdf.format(cale.getTime());

                        // Type 3 makes loadRangeChart cache the result in monthData and makes
                        // showLineChart label each x point with its day number.
                        if (monthData == null) {
                            loadRangeChart(firstDay, lastDay, 3);
                        } else {
                            updateLineData(monthData, 3);
                        }

                        weekBarChart.setVisibility(View.GONE);
                        pieChart.setVisibility(View.GONE);
                        dayBarChart.setVisibility(View.GONE);
                        lineChart.setVisibility(View.VISIBLE);
                        legendRecycler.setVisibility(View.GONE);
                        rangeEntry.setVisibility(View.GONE);
                        break;
                    }
                    // Year range: DAY_OF_YEAR 1 through getActualMaximum, which is 365 or 366
                    // depending on the year.
                    case 3: {
                        cal = Calendar.getInstance();
                        cal.set(Calendar.DAY_OF_YEAR, 1);
                        String firstDay = sdf.format(cal.getTime());
                        Calendar cale = Calendar.getInstance();
                        cale.set(Calendar.DAY_OF_YEAR, cale.getActualMaximum(Calendar.DAY_OF_YEAR));
                        String lastDay = sdf.format(cale.getTime());

                        if (yearData == null) {
                            loadRangeChart(firstDay, lastDay, 4);
                        } else {
                            updateLineData(yearData, 4);
                        }

                        weekBarChart.setVisibility(View.GONE);
                        pieChart.setVisibility(View.GONE);
                        dayBarChart.setVisibility(View.GONE);
                        lineChart.setVisibility(View.VISIBLE);
                        legendRecycler.setVisibility(View.GONE);
                        rangeEntry.setVisibility(View.GONE);
                        break;
                    }
                    // The custom range is not cached; the total and line chart are cleared first
                    // so the previous tab's numbers are not shown while the dialog is open.
                    case 4: {
                        pieChart.setVisibility(View.GONE);
                        dayBarChart.setVisibility(View.GONE);
                        lineChart.setVisibility(View.VISIBLE);
                        legendRecycler.setVisibility(View.GONE);
                        weekBarChart.setVisibility(View.GONE);
                        rangeEntry.setVisibility(View.GONE);
                        totalText.setText("累计专注时长：0min");
                        lineChart.setData(null);
                        lineChart.setNoDataText("没有学习数据！");
                        lineChart.invalidate();

                        showDateRangeDialog();
                        break;
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Selecting the already-active custom tab does not trigger onTabSelect, so
                // reselecting it reopens the dialog to choose another range.
                if (position == 4) {
                    // 自定义时间，打开对话框
                    showDateRangeDialog();
                }
            }
        });
    }

    /**
     * Fetches this week's per-item minutes for the stacked bar view; only a non-null body and data
     * are checked, with no code test, and a failure is ignored.
     */
    public final void loadWeekChart() {
        ApiClient.getInstance().create(LearnApi.class)
                .getWeekChart()
                .enqueue(new Callback<LearnChartWeekResponse>() {
                    @Override
                    public void onResponse(Call<LearnChartWeekResponse> call, Response<LearnChartWeekResponse> response) {
                        LearnChartWeekResponse res = response.body();
                        if (res != null) {
                            LearnChartWeekData data = res.getData();
                            if (data != null) {
                                // Only the first response is cached; later responses are still
                                // drawn but do not replace weekChartData.
                                if (weekChartData == null) {
                                    weekChartData = data;
                                }
                                updateWeekData(data);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LearnChartWeekResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Draws the whole scroll content, not only the visible part: the bitmap height is the sum of
     * the child heights, so a content view 3000px tall in a 1200px viewport gives a 3000px image.
     */
    public Bitmap captureScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Filling with white first means areas the views do not paint end up white rather than
        // transparent in the saved image.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Set by one share button and consumed by SaveImageHandler after the save finishes; it stays
     * set if the save never happens.
     */
    public boolean pendingShare;

    public boolean pendingQqShare;

    /**
     * Last captured image; written by the share button's posted runnable and read by saveImage on
     * the worker thread.
     */
    public Bitmap shareBitmap;

    public IUiListener mShareListener;

    /**
     * Resolves the media-store content URI returned by insertImage to a file path by reading the
     * DATA column of the first row; the path feeds the media scanner broadcast and ShareUtil.
     */
    public final String getRealPathFromUri(Uri contentUri, Context ctx) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = ctx.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String res = cursor.getString(column_index);
        cursor.close();
        return res;
    }

    /**
     * Written by saveImage on the worker thread and read by SaveImageHandler after the message
     * arrives, so the handler sees the path of the image just saved.
     */
    public String savedImagePath;

    public boolean showSavedToast;

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the main looper, where views and toasts may be touched.
     */
    public Handler saveHandler = new SaveImageHandler(this);

    /**
     * Static with a WeakReference so queued messages do not keep a strong reference to the
     * activity.
     */
    public static class SaveImageHandler extends Handler {

        public WeakReference<LearnStatisticsActivity> activityRef;

        public SaveImageHandler(LearnStatisticsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LearnStatisticsActivity activity = activityRef.get();
            // 34 is the message saveImage sends after a save; the permission request uses the same
            // number, but it arrives through onRequestPermissionsResult, not this handler.
            if (msg.what == 34) {
                // Closes the progress dialog opened just before the save thread started.
                activity.progressDialog.dismiss();
                if (activity.showSavedToast) {
                    Toast.makeText(MainApplication.getContext(), "已保存到系统相册", Toast.LENGTH_SHORT).show();
                    activity.showSavedToast = false;
                }
                // At most one share runs per save, QQ first; its flag is cleared before sharing so
                // a later plain save does not share again.
                if (activity.pendingQqShare) {
                    activity.pendingQqShare = false;
                    ShareUtil.shareToQQ(activity, activity.savedImagePath, activity.mShareListener);
                } else if (activity.pendingShare) {
                    activity.pendingShare = false;
                    ShareUtil.shareToQzone(activity, activity.savedImagePath, activity.mShareListener);
                }
            }
        }
    }

    /**
     * With write permission the progress dialog is shown and saveRunnable starts on a new thread;
     * without it the request goes out with code 34 and the save continues in
     * onRequestPermissionsResult. The pending share flags stay set while the user decides.
     */
    public final void checkSavePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            progressDialog = ProgressDialog.show(LearnStatisticsActivity.this, "保存图片", "图片正在保存中，请稍等...", true);
            new Thread(saveRunnable).start();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 34);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 34: {
                // Only a grant starts the save; a denial or an empty result array does nothing,
                // leaving the flags as the button set them.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    progressDialog = ProgressDialog.show(LearnStatisticsActivity.this, "保存图片", "图片正在保存中，请稍等...", true);
                    new Thread(saveRunnable).start();
                }
                return;
            }
        }
    }

    /**
     * Runs saveImage off the main thread; each save starts a new Thread with this same runnable.
     */
    public Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            saveImage();
        }
    };

    /**
     * Inserts shareBitmap into the media store under a random UUID name so repeated saves do not
     * share a title, resolves its file path, asks the media scanner to index that file, then posts
     * message 34 so SaveImageHandler can finish on the main thread.
     */
    public final void saveImage() {
        if (shareBitmap != null) {
            String imageName = UUID.randomUUID().toString() + ".jpg";
            String imageUrl =
                    MediaStore.Images.Media.insertImage(getContentResolver(), shareBitmap, imageName, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            savedImagePath = getRealPathFromUri(Uri.parse(imageUrl), this);
            intent.setData(Uri.fromFile(new File(savedImagePath)));
            sendBroadcast(intent);
            Message msg = saveHandler.obtainMessage();
            msg.what = 34;
            saveHandler.sendMessage(msg);
        }
    }

    public ProgressDialog progressDialog;

    /**
     * Each slice's value is its share of total, e.g. 30 minutes of 120 gives 0.25, and its label
     * is "tag:30min", the format LegendAdapter later splits on ':' to show tag, time and
     * percentage.
     */
    public final void showPieChart(List<LearnChartBean> items, int total) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (LearnChartBean item : items) {
            entries.add(new PieEntry((float) item.getStudyMinutes() / total, item.getX_coordinate() + ":" + item.getStudyMinutes() + "min"));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors are assigned to slices by index, so the concatenation order of these library
        // templates decides each item's color; the random loop below adds one extra color for each
        // item beyond the 30th.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.MATERIAL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        //随机构造颜色
        Random random = new Random();
        for (int i = 0; i < items.size() - 30; i++) {
            // nextInt(255) + 1 gives each channel a value from 1 to 255.
            int r = random.nextInt(255) + 1;
            int g = random.nextInt(255) + 1;
            int b = random.nextInt(255) + 1;
            colors.add(Color.rgb(r, g, b));
        }

        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(50.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.2f);
        dataSet.setValueLineColor(Color.parseColor("#CCCCCC"));
        dataSet.setValueLineWidth(1);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // Slice values are not drawn on the chart; the outside labels and the RecyclerView legend
        // carry the numbers.
        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();

        pieChart.animateY(500, Easing.EaseInOutQuad);
        // The chart's own legend is hidden, but the entries it computed from the data set, with
        // their colors, are reused for the RecyclerView legend after entries with empty labels are
        // filtered out.
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
        LegendEntry[] legendEntries = legend.getEntries();
        List<LegendEntry> newEntries = new ArrayList<>();
        for (int i = 0; i < legendEntries.length; i++) {
            if (!TextUtils.isEmpty(legendEntries[i].label)) {
                newEntries.add(legendEntries[i]);
            }
        }
        legendAdapter.setEntries(newEntries);
        // A non-zero total makes LegendAdapter show each entry's percentage of the total.
        legendAdapter.setTotal(total);
        legendAdapter.notifyDataSetChanged();
    }

    public LineChart lineChart;

    /**
     * Bars sit at x = index + 1, so the first bar is at 1 and the x formatter subtracts 1 to find
     * its item; legend entries pair each item's "tag:Nmin" label with the bar color at the same
     * index.
     */
    public final void showDayBarChart(final List<LearnChartBean> items, int total) {
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        for (int i = 0; i < items.size(); i++) {
            values.add(new BarEntry(i + 1, items.get(i).getStudyMinutes(), items.get(i)));
        }

        BarDataSet set1;

        // When the chart already has a data set only its values are replaced; the colors and the
        // x-axis formatter from the first build are kept, and that formatter keeps reading the
        // items list captured when it was created.
        if (dayBarChart.getData() != null &&
                ((BarData) dayBarChart.getData()).getDataSetCount() > 0) {
            set1 = (BarDataSet) ((BarData) dayBarChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            ((BarData) dayBarChart.getData()).notifyDataChanged();
            dayBarChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, "");

            ArrayList<Integer> colors = new ArrayList<Integer>();

            for (int c : ColorTemplate.VORDIPLOM_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.COLORFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.LIBERTY_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.PASTEL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.MATERIAL_COLORS)
                colors.add(c);

            colors.add(ColorTemplate.getHoloBlue());

            //随机构造颜色
            Random random = new Random();
            for (int i = 0; i < items.size() - 30; i++) {
                int r = random.nextInt(255) + 1;
                int g = random.nextInt(255) + 1;
                int b = random.nextInt(255) + 1;
                colors.add(Color.rgb(r, g, b));
            }

            set1.setColors(colors);

            set1.setDrawValues(true);
            set1.setValueTextColor(getResources().getColor(2131099684));
            set1.setValueTextSize(9f);
            dayBarChart.setDrawValueAboveBar(true);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            // Tapping bars selects nothing because highlighting is off for this data.
            data.setHighlightEnabled(false);
            data.setBarWidth(0.6f);
            dayBarChart.setData(data);
            XAxis xAxis = dayBarChart.getXAxis();
            xAxis.setLabelRotationAngle(-15f);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Axis labels are cut to four characters to fit under the bars, so a tag
                    // "English" is shown as "Engl"; the full tag appears in the legend.
                    String xVal = items.get((int) value - 1).getX_coordinate();
                    if (xVal.length() > 4) {
                        xVal = xVal.substring(0, 4);
                    }
                    return xVal;
                }
            });
        }

        // Value labels above the bars show whole minutes, e.g. 42.0 is printed as "42".
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        // The window is fixed at 6 x units, so with more bars the user drags horizontally to see
        // the rest.
        dayBarChart.setVisibleXRangeMaximum(6f);
        dayBarChart.setVisibleXRangeMinimum(6f);
        dayBarChart.setFitBars(true);
        dayBarChart.invalidate();
        dayBarChart.animateY(500, Easing.EaseInOutQuad);
        dayBarChart.getLegend().setEnabled(false);
        List<LegendEntry> newEntries = new ArrayList<>();
        IBarDataSet ds = ((BarData) dayBarChart.getData()).getDataSetByIndex(0);
        // Reads colors by item index from the data set, so the color list must hold at least as
        // many colors as there are items.
        for (int i = 0; i < items.size(); i++) {
            LearnChartBean bean = items.get(i);
            LegendEntry entry = new LegendEntry();
            entry.label = bean.getX_coordinate() + ":" + bean.getStudyMinutes() + "min";
            entry.formColor = ds.getColors().get(i);
            newEntries.add(entry);
        }
        legendAdapter.setEntries(newEntries);
        legendAdapter.setTotal(total);
        legendAdapter.notifyDataSetChanged();
    }

    /**
     * Plots one point per item at x = index with y = study minutes; dateRange picks the x label
     * format: 3 for month days, 4 for months of the year, -1 for a custom range whose labels come
     * from each item's date text.
     */
    public final void showLineChart(final List<LearnChartBean> items, int dateRange) {
        ArrayList<Entry> chartValues = new ArrayList<Entry>();
        for (int i = 0; i < items.size(); i++) {
            chartValues.add(new Entry(i, items.get(i).getStudyMinutes()));
        }

        LineDataSet set1 = new LineDataSet(chartValues, "");
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER); // 塞贝尔曲线
        set1.setCubicIntensity(0.05f); // 贝塞尔曲线弧度
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setLineWidth(3f);
        set1.setColor(Color.parseColor("#FFDD00"));
        set1.setCircleRadius(4f);
        set1.setCircleColor(Color.WHITE);
        set1.setFillColor(Color.parseColor("#FFDD00"));
        set1.setFillAlpha(100);
        set1.setHighlightEnabled(false);
        // The fill runs down to the left axis minimum, which initLineChart sets to 0.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return lineChart.getAxisLeft().getAxisMinimum();
            }
        });

        // create a data object with the data sets
        LineData data = new LineData(set1);
        data.setValueTextSize(9f);
        data.setDrawValues(false);

        // set data
        lineChart.setData(data);

        // With 8 or more points the window spans 8 x units and the rest is reached by dragging;
        // with fewer it spans exactly n-1 units so every point fits, e.g. 5 points use x 0..4, a
        // span of 4.
        if (items.size() >= 8) {
            lineChart.setVisibleXRangeMaximum(8f);
            lineChart.setVisibleXRangeMinimum(8f);
        } else if (items.size() > 0) {
            lineChart.setVisibleXRangeMaximum(items.size() - 1);
            lineChart.setVisibleXRangeMinimum(items.size() - 1);
        }

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        if (items.size() > 0) {
            // For a month chart x 0 becomes "1", the first day; for a year chart x 0 becomes "1月".
            // For a custom range, x coordinate text longer than 7 characters is read as a
            // dash-separated date and labelled by its third part, the day; shorter text is
            // labelled by its second part, the month.
            if (dateRange == 3) {
                // 月份图
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return String.valueOf((int) value + 1);
                    }
                });
            } else if (dateRange == 4) {
                // 年份图
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        int month = (int) value + 1;
                        return month + "月";
                    }
                });
            } else if (dateRange == -1) {
                // 自定义时间图表
                if (items.get(0).getX_coordinate().length() > 7) {
                    // 日期图
                    xAxis.setValueFormatter(new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            int index = (int) value;
                            // An x value past the last item yields an empty label instead of an
                            // index error.
                            if (index > items.size() - 1) {
                                return "";
                            }
                            String date = items.get(index).getX_coordinate();
                            String day = date.split("-")[2];
                            if (day.startsWith("0")) {
                                // Strips the leading zero so "05" becomes "5"; values such as "10"
                                // do not start with "0" and are kept as they are.
                                day = day.replace("0", "");
                            }
                            return day;
                        }
                    });
                } else {
                    // 月份
                    xAxis.setValueFormatter(new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            int index = (int) value;
                            if (index > items.size() - 1) {
                                return "";
                            }
                            String date = items.get(index).getX_coordinate();
                            String month = date.split("-")[1];
                            if (month.startsWith("0")) {
                                // "03" becomes "3月" and "11" becomes "11月".
                                month = month.replace("0", "") + "月";
                            } else {
                                month = month + "月";
                            }
                            return month;
                        }
                    });
                }
            }
        }

        lineChart.getLegend().setEnabled(false);
        lineChart.invalidate();
        lineChart.animateY(500, Easing.EaseInOutQuad);
    }

    /**
     * Opens the range dialog; the chosen start and end dates are loaded with type -1, which
     * loadRangeChart does not cache, so every choice triggers a new request.
     */
    public final void showDateRangeDialog() {
        ChooseRangeDateDialog dialog = new ChooseRangeDateDialog();
        dialog.setListener(new ChooseRangeDateDialog.OnDateRangeSelectListener() {
            @Override
            public void onDateRangeSelected(String startDate, String endDate) {
                loadRangeChart(startDate, endDate, -1);
            }
        });
        dialog.show(getSupportFragmentManager(), "ChooseRangeDateDialog");
    }

    /**
     * Fetches chart data for the range; type 1 caches the first success in dayData and type 2 in
     * weekData, and pie chooses between updatePieData and updateDayData. Failures and non-zero
     * codes are ignored, leaving the chart as it was.
     */
    public final void loadLearnChart(String startDate, String endDate, final int type, final boolean pie) {
        ApiClient.getInstance().create(LearnApi.class)
                .getLearnChart(startDate, endDate)
                .enqueue(new Callback<LearnChartResponse>() {
                    @Override
                    public void onResponse(Call<LearnChartResponse> call, Response<LearnChartResponse> response) {
                        LearnChartResponse res = response.body();
                        if (res != null && res.getCode() == 0) {
                            LearnChartData data = res.getData();
                            if (data != null) {
                                // Only the first response is cached; a later one is drawn but does
                                // not replace the cache.
                                if (type == 1 && dayData == null) {
                                    dayData = data;
                                }
                                if (type == 2 && weekData == null) {
                                    weekData = data;
                                }
                                if (pie) {
                                    updatePieData(data);
                                } else {
                                    updateDayData(data);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LearnChartResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * The parameter shadows the dayData field and may hold week data too. The total is shown as
     * hours and minutes, e.g. 135 becomes "2h15min" and 45 becomes "45min".
     */
    public final void updatePieData(LearnChartData dayData) {
        int total = dayData.getTotal();
        String timeText = null;
        if (total >= 60) {
            timeText = total / 60 + "h" + total % 60 + "min";
        } else {
            timeText = total + "min";
        }
        totalText.setText("累计专注时长：" + timeText);

        final List<LearnChartBean> items = dayData.getList();
        // An empty or null list clears the chart and the legend but still shows the total.
        if (items != null && items.size() > 0) {
            showPieChart(items, total);
        } else {
            pieChart.setData(null);
            pieChart.setNoDataText("没有学习数据！");
            pieChart.invalidate();
            legendAdapter.setEntries(new ArrayList<LegendEntry>());
            legendAdapter.setTotal(total);
            legendAdapter.notifyDataSetChanged();
        }
    }

    public LearnChartData dayData;

    /**
     * Same total text and empty handling as updatePieData, but draws bars through showDayBarChart.
     */
    public final void updateDayData(LearnChartData dayData) {
        int total = dayData.getTotal();
        String timeText = null;
        if (total >= 60) {
            timeText = total / 60 + "h" + total % 60 + "min";
        } else {
            timeText = total + "min";
        }
        totalText.setText("累计专注时长：" + timeText);

        final List<LearnChartBean> items = dayData.getList();
        if (items != null && items.size() > 0) {
            showDayBarChart(items, total);
        } else {
            dayBarChart.setData(null);
            dayBarChart.setNoDataText("没有学习数据！");
            dayBarChart.invalidate();
            legendAdapter.setEntries(new ArrayList<LegendEntry>());
            legendAdapter.setTotal(total);
            legendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Result of getWeekChart for the stacked week bars; kept apart from weekData, which holds the
     * pie view of the same week.
     */
    public LearnChartWeekData weekChartData;

    /**
     * Monday to Sunday; the index is the bar's x position, and the names are also the keys matched
     * against the response in showWeekBarChart.
     */
    public String[] weekDays = new String[]{
            "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"
    };

    /**
     * Caches for the week pie, month and year tabs; each is set only from the first successful
     * response of its type and reused on later tab switches.
     */
    public LearnChartData weekData;

    public LearnChartData monthData;

    public LearnChartData yearData;

    /**
     * Unlike the other update methods, a total of 0 is treated as no data even when the list is
     * not empty.
     */
    public final void updateWeekData(LearnChartWeekData data) {
        int total = data.getTotal();
        String timeText = null;
        if (total >= 60) {
            timeText = total / 60 + "h" + total % 60 + "min";
        } else {
            timeText = total + "min";
        }
        totalText.setText("累计专注时长：" + timeText);

        List<HashMap<String, HashMap<String, Integer>>> chartData = data.getList();
        if (total > 0 && chartData != null && chartData.size() > 0) {
            showWeekBarChart(data);
        } else {
            weekBarChart.setData(null);
            weekBarChart.setNoDataText("没有学习数据！");
            weekBarChart.invalidate();
            legendAdapter.setEntries(new ArrayList<LegendEntry>());
            legendAdapter.setTotal(total);
            legendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by the month, year and custom tabs; the legend is left alone because it is hidden on
     * those tabs.
     */
    public final void updateLineData(LearnChartData data, int type) {
        int total = data.getTotal();
        String timeText = null;
        if (total >= 60) {
            timeText = total / 60 + "h" + total % 60 + "min";
        } else {
            timeText = total + "min";
        }
        totalText.setText("累计专注时长：" + timeText);

        List<LearnChartBean> items = data.getList();
        if (items != null && items.size() > 0) {
            showLineChart(items, type);
        } else {
            lineChart.setData(null);
            lineChart.setNoDataText("没有学习数据！");
            lineChart.invalidate();
        }
    }

    /**
     * The response is a list of maps from a weekday name to a map of item name to minutes. Every
     * item name is collected and de-duplicated, and that one list fixes the order of stack
     * segments, colors and legend rows. Example: Monday {A:30} and Tuesday {B:20} give items [A,
     * B] in HashSet order, Monday stack [30, 0], Tuesday [0, 20] and zeros for the other days.
     */
    public final void showWeekBarChart(final LearnChartWeekData data) {
        final ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        List<String> legendItems = new ArrayList<>();
        List<HashMap<String, HashMap<String, Integer>>> listData = data.getList();
        for (HashMap<String, HashMap<String, Integer>> item : listData) {
            Collection<HashMap<String, Integer>> itemChildData = item.values();
            for (HashMap<String, Integer> it : itemChildData) {
                Set<String> keySet = it.keySet();
                legendItems.addAll(keySet);
            }
        }
        //去重
        HashSet h = new HashSet(legendItems);
        legendItems.clear();
        legendItems.addAll(h);
        String size = "" + legendItems.size();
        LogUtil.log("总item：", size);
        HashMap<String, Integer> monday = null;
        HashMap<String, Integer> tuesday = null;
        HashMap<String, Integer> wednesday = null;
        HashMap<String, Integer> thursday = null;
        HashMap<String, Integer> friday = null;
        HashMap<String, Integer> saturday = null;
        HashMap<String, Integer> sunday = null;
        // If a weekday name appears in more than one list element, the last one read wins.
        for (HashMap<String, HashMap<String, Integer>> item : listData) {
            Set<String> keyItem = item.keySet();
            for (String key : keyItem) {
                if ("星期一".equals(key)) {
                    monday = item.get("星期一");
                } else if ("星期二".equals(key)) {
                    tuesday = item.get("星期二");
                } else if ("星期三".equals(key)) {
                    wednesday = item.get("星期三");
                } else if ("星期四".equals(key)) {
                    thursday = item.get("星期四");
                } else if ("星期五".equals(key)) {
                    friday = item.get("星期五");
                } else if ("星期六".equals(key)) {
                    saturday = item.get("星期六");
                } else if ("星期日".equals(key)) {
                    sunday = item.get("星期日");
                }
            }
        }
        List<Float> tmepItems = new ArrayList<>();
        for (int i = 0; i < weekDays.length; i++) {
            HashMap<String, Integer> day = null;
            if (i == 0) {
                day = monday;
            } else if (i == 1) {
                day = tuesday;
            } else if (i == 2) {
                day = wednesday;
            } else if (i == 3) {
                day = thursday;
            } else if (i == 4) {
                day = friday;
            } else if (i == 5) {
                day = saturday;
            } else if (i == 6) {
                day = sunday;
            }
            // Each day gets one value per item, 0 where the day or the item is missing, so every
            // bar has the same number of stack segments.
            for (String legend : legendItems) {
                if (day != null) {
                    Integer val = day.get(legend);
                    if (val != null) {
                        tmepItems.add(val.floatValue());
                    } else {
                        tmepItems.add(0f);
                    }
                } else {
                    tmepItems.add(0f);
                }
            }
            // Copies the segment values into the float array a stacked BarEntry needs; the
            // temporary list is cleared so the next day starts empty.
            float[] items = new float[tmepItems.size()];
            for (int j = 0; j < tmepItems.size(); j++) {
                items[j] = tmepItems.get(j);
            }
            tmepItems.clear();
            values.add(new BarEntry(i, items));
        }

        List<Integer> colorList = new ArrayList<>();
        BarDataSet set1;

        if (weekBarChart.getData() != null &&
                ((BarData) weekBarChart.getData()).getDataSetCount() > 0) {
            set1 = (BarDataSet) ((BarData) weekBarChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            ((BarData) weekBarChart.getData()).notifyDataChanged();
            weekBarChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, "");

            set1.setDrawIcons(false);

            for (int c : ColorTemplate.VORDIPLOM_COLORS)
                colorList.add(c);

            for (int c : ColorTemplate.JOYFUL_COLORS)
                colorList.add(c);

            for (int c : ColorTemplate.COLORFUL_COLORS)
                colorList.add(c);

            for (int c : ColorTemplate.LIBERTY_COLORS)
                colorList.add(c);

            for (int c : ColorTemplate.PASTEL_COLORS)
                colorList.add(c);

            for (int c : ColorTemplate.MATERIAL_COLORS)
                colorList.add(c);

            colorList.add(ColorTemplate.getHoloBlue());

            // Random colors are added only beyond 30 items, and the list is then cut to the item
            // count; with 30 or fewer items the full template list is kept.
            if (legendItems.size() > 30) {
                //随机构造颜色
                Random random = new Random();
                for (int i = 0; i < legendItems.size() - 30; i++) {
                    int r = random.nextInt(255) + 1;
                    int g = random.nextInt(255) + 1;
                    int b = random.nextInt(255) + 1;
                    colorList.add(Color.rgb(r, g, b));
                }
                colorList = colorList.subList(0, legendItems.size());
            }
            set1.setColors(colorList);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData barData = new BarData(dataSets);
            barData.setDrawValues(false);
            barData.setHighlightEnabled(false);
            barData.setBarWidth(0.6f);
            barData.setValueTextColor(Color.WHITE);

            weekBarChart.setData(barData);
            final XAxis xAxis = weekBarChart.getXAxis();
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // x runs from 0 to 6 over the seven bars and maps directly to the weekday
                    // name.
                    return weekDays[(int) value];
                }
            });
        }

        weekBarChart.setVisibleXRangeMaximum(6f);
        weekBarChart.setVisibleXRangeMinimum(6f);
        weekBarChart.setFitBars(true);
        weekBarChart.invalidate();
        weekBarChart.animateY(500, Easing.EaseInOutQuad);
        // subItem holds each item's total minutes for the week and supplies the minutes in the
        // legend labels.
        final HashMap<String, Integer> subItem = data.getSubItem();

        List<LegendEntry> newEntries = new ArrayList<>();
        IBarDataSet ds = ((BarData) weekBarChart.getData()).getDataSetByIndex(0);
        for (int i = 0; i < legendItems.size(); i++) {
            LegendEntry entry = new LegendEntry();
            String legend = legendItems.get(i);
            entry.label = legend + ":" + subItem.get(legend) + "min";
            entry.formColor = ds.getColors().get(i);
            newEntries.add(entry);
        }
        legendAdapter.setEntries(newEntries);
        // A total of 0 puts LegendAdapter in its no-percentage mode, showing only tag and time.
        legendAdapter.setTotal(0);
        legendAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the month (type 3), year (type 4) or custom range (type -1) series for the line
     * chart; only types 3 and 4 are cached, and the type is passed on so showLineChart picks the x
     * labels.
     */
    public final void loadRangeChart(String startDate, String endDate, final int type) {
        ApiClient.getInstance().create(LearnApi.class)
                .getStudyRangeChart(startDate, endDate)
                .enqueue(new Callback<LearnChartResponse>() {
                    @Override
                    public void onResponse(Call<LearnChartResponse> call, Response<LearnChartResponse> response) {
                        LearnChartResponse res = response.body();
                        if (res != null && res.getCode() == 0) {
                            LearnChartData data = res.getData();
                            if (data != null) {
                                if (type == 3 && monthData == null) {
                                    monthData = data;
                                }
                                if (type == 4 && yearData == null) {
                                    yearData = data;
                                }
                                updateLineData(data, type);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LearnChartResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Builds "XhYmin" with both numbers enlarged to 20dp, e.g. 135 gives "2h15min" with spans over
     * "2" (0..1) and "15" (2..4); under 60 minutes, 45 gives "45min" with only "45" enlarged.
     */
    public final SpannableString formatMinutes(int studyTime) {
        SpannableString spannableString = null;
        if (studyTime >= 60) {
            int hours = studyTime / 60;
            int mins = studyTime % 60;
            spannableString = new SpannableString(hours + "h" + mins + "min");
            spannableString.setSpan(
                    new AbsoluteSizeSpan(20, true),
                    0,
                    String.valueOf(hours).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new AbsoluteSizeSpan(20, true),
                    String.valueOf(hours).length() + 1,
                    String.valueOf(hours).length() + 1 + String.valueOf(mins).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(20, true);
            spannableString = new SpannableString(studyTime + "min");
            spannableString.setSpan(span, 0, String.valueOf(studyTime).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Renders legend rows from LegendEntry objects whose labels have the form "tag:Nmin"; total
     * selects the mode: 0 shows tag and time only, any other value also shows each entry's
     * percentage of total.
     */
    public class LegendAdapter extends RecyclerView.Adapter<LegendAdapter.LegendViewHolder> {

        public List<LegendEntry> entries;

        public int total;

        public LegendAdapter() {
        }

        /**
         * Only stores the list; callers call notifyDataSetChanged afterwards to refresh the rows.
         */
        public void setEntries(List<LegendEntry> entries) {
            this.entries = entries;
        }

        @Override
        public int getItemCount() {
            return entries == null ? 0 : entries.size();
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @NonNull
        @Override
        public LegendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(2131558686, parent, false);
            return new LegendViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LegendViewHolder holder, int position) {
            if (entries != null) {
                LegendEntry entry = entries.get(position);
                holder.colorView.setBackgroundColor(entry.formColor);
                String label = entry.label;
                // In the no-percentage mode the label is split on ':' into tag and time, and the
                // percent view is hidden.
                if (total == 0) {
                    String tag = label.split(":")[0];
                    String time = label.split(":")[1];
                    holder.labelView.setText(tag);
                    holder.valueView.setText(time);
                    holder.percentView.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(label)) {
                    String tag = label.split(":")[0];
                    String time = label.split(":")[1];
                    // Drops the trailing "min" to get the minutes, so "30min" gives 30; with a
                    // total of 120 that prints as 25%, and 40 gives 33.3% since at most one
                    // fraction digit is kept.
                    int value = Integer.parseInt(time.substring(0, time.length() - 3));
                    NumberFormat percentFormat = NumberFormat.getPercentInstance();
                    percentFormat.setMaximumFractionDigits(1);
                    String percent = percentFormat.format((float) value / total);

                    holder.labelView.setText(tag);
                    holder.valueView.setText(time);
                    holder.percentView.setText(percent);
                    holder.percentView.setVisibility(View.VISIBLE);
                }
            }
        }

        public class LegendViewHolder extends RecyclerView.ViewHolder {

            public TextView labelView;
            public TextView valueView;
            public TextView percentView;
            public View colorView;

            /**
             * Caches the color swatch and the three text views of one legend row so binding does
             * not search the layout again.
             */
            public LegendViewHolder(@NonNull View itemView) {
                super(itemView);
                colorView = itemView.findViewById(R.id.color);
                labelView = itemView.findViewById(R.id.tag);
                valueView = itemView.findViewById(R.id.time);
                percentView = itemView.findViewById(R.id.percent);
            }
        }
    }
}

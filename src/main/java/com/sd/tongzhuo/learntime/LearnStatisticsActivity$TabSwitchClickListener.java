/*
 * Flips the statistics area between a chart and a list on click, through ClickAspect like the
 * other listeners. switchTab reads the tab layout's current tab and toggles that tab's flag in the
 * activity. The new flag value chooses what to bind and which of four layouts to show. Only tabs 0
 * and 1 are handled; any other tab leaves everything unchanged.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

import core.app.closure.TabSwitchClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 标签切换点击事件监听器
public class LearnStatisticsActivity$TabSwitchClickListener implements View.OnClickListener {
    /**
     * Created once by the static initializer and combined with this listener and the view on each
     * click.
     */
    public static JoinPoint.StaticPart staticPart = null;
    public final LearnStatisticsActivity activity;

    static {
        initStaticPart();
    }

    public LearnStatisticsActivity$TabSwitchClickListener(LearnStatisticsActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("LearnStatisticsActivity.java", LearnStatisticsActivity$TabSwitchClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnStatisticsActivity$11", "android.view.View", "v",
                "", "void"), 342);
    }

    @Override
    public void onClick(View view) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new TabSwitchClosure(args).linkClosureAndJoinPoint(69648));
    }

    // 切换当前标签下的显示方式
    public static final void switchTab(LearnStatisticsActivity$TabSwitchClickListener listener, View view, JoinPoint joinPoint) {
        if (LearnStatisticsActivity.getTabLayout(listener.activity).getCurrentTab() == 0) {
            LearnStatisticsActivity activity = listener.activity;
            // The flag is flipped before it is read, so clicks alternate. If the flag is false,
            // this click makes it true and shows the chart; the next click makes it false and
            // shows the list.
            LearnStatisticsActivity.setFirstTabToggled(activity, !LearnStatisticsActivity.isFirstTabToggled(activity));
            if (LearnStatisticsActivity.isFirstTabToggled(listener.activity)) {
                LearnStatisticsActivity activity1 = listener.activity;
                LearnStatisticsActivity.bindData(activity1, LearnStatisticsActivity.getFirstTabData(activity1));
                // In every branch exactly one of the four layouts ends up visible (0 is
                // View.VISIBLE, 8 is View.GONE), and the empty layout is always hidden.
                LearnStatisticsActivity.getChartLayout(listener.activity).setVisibility(0);
                LearnStatisticsActivity.getFirstListLayout(listener.activity).setVisibility(8);
                LearnStatisticsActivity.getEmptyLayout(listener.activity).setVisibility(8);
                LearnStatisticsActivity.getSecondListLayout(listener.activity).setVisibility(8);
            } else {
                LearnStatisticsActivity activity1 = listener.activity;
                // The list view binds the same first-tab data as the chart, but through
                // bindListData instead of bindData.
                LearnStatisticsActivity.bindListData(activity1, LearnStatisticsActivity.getFirstTabData(activity1));
                LearnStatisticsActivity.getChartLayout(listener.activity).setVisibility(8);
                LearnStatisticsActivity.getFirstListLayout(listener.activity).setVisibility(0);
                LearnStatisticsActivity.getEmptyLayout(listener.activity).setVisibility(8);
                LearnStatisticsActivity.getSecondListLayout(listener.activity).setVisibility(8);
            }
        } else if (LearnStatisticsActivity.getTabLayout(listener.activity).getCurrentTab() == 1) {
            LearnStatisticsActivity activity = listener.activity;
            LearnStatisticsActivity.setSecondTabToggled(activity, !LearnStatisticsActivity.isSecondTabToggled(activity));
            // Tab 1 follows the same toggle rule, but its list view uses separate list data.
            if (LearnStatisticsActivity.isSecondTabToggled(listener.activity)) {
                LearnStatisticsActivity activity1 = listener.activity;
                LearnStatisticsActivity.bindData(activity1, LearnStatisticsActivity.getSecondTabData(activity1));
                LearnStatisticsActivity.getChartLayout(listener.activity).setVisibility(0);
                LearnStatisticsActivity.getFirstListLayout(listener.activity).setVisibility(8);
                LearnStatisticsActivity.getEmptyLayout(listener.activity).setVisibility(8);
                LearnStatisticsActivity.getSecondListLayout(listener.activity).setVisibility(8);
            } else {
                // 数据尚未加载时先加载
                if (LearnStatisticsActivity.getSecondTabListData(listener.activity) == null) {
                    // When the list data is null it is loaded instead of bound, yet the list
                    // layout below is shown straight away; this method itself binds nothing in
                    // that case.
                    LearnStatisticsActivity.loadSecondTabListData(listener.activity);
                } else {
                    LearnStatisticsActivity activity1 = listener.activity;
                    // Once loaded, the list data goes through bindData, not bindListData as on tab
                    // 0.
                    LearnStatisticsActivity.bindData(activity1, LearnStatisticsActivity.getSecondTabListData(activity1));
                }
                LearnStatisticsActivity.getChartLayout(listener.activity).setVisibility(8);
                LearnStatisticsActivity.getFirstListLayout(listener.activity).setVisibility(8);
                LearnStatisticsActivity.getEmptyLayout(listener.activity).setVisibility(8);
                LearnStatisticsActivity.getSecondListLayout(listener.activity).setVisibility(0);
            }
        }
    }
}

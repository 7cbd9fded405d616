/*
 * Handles the share button by passing each click to ClickAspect.aroundClick, wrapped in a
 * ShareClosure together with a join-point description built when the class loads. The static
 * openShareActivity does the work: it copies the activity's current plan title, study totals, VIP
 * status and picture resource into extras and starts LearnShareActivity.
 */
package com.sd.tongzhuo.learntime;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.learntime.ShareClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareClickListener implements View.OnClickListener {
    private final LearnDoneShareActivity activity;

    public ShareClickListener(LearnDoneShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Assigned in the static block below, so it is set before the first onClick.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("LearnDoneShareActivity.java", ShareClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd" +
                        ".tongzhuo.learntime.LearnDoneShareActivity$4", "android.view.View", "v", "",
                "void"), 192);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new ShareClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Receives the values onClick packs into the closure's argument array; only the listener's
     * activity is used.
     */
    public static final void openShareActivity(ShareClickListener listener, View view, JoinPoint joinPoint) {
        LearnDoneShareActivity activity = listener.activity;
        // 打开分享界面
        Intent intent = new Intent(activity, LearnShareActivity.class);
        // 分享页面需要的信息
        intent.putExtra("content", activity.getPlanView().getText().toString());
        // "time" is the total in minutes, not hours; "todayH" carries today's hours as a float.
        intent.putExtra("time", activity.getStudyMinutes());
        intent.putExtra("days", activity.getStudyDays());
        intent.putExtra("vipStatus", activity.getVipStatus());
        // The value is 0 if the personal-info request has not yet succeeded. All of these extras
        // reflect whatever the activity's callbacks have filled in at the moment of the tap.
        intent.putExtra("sharePicRes", activity.getSharePicRes());
        intent.putExtra("todayH", activity.getTodayHours());

        activity.startActivity(intent);
    }
}

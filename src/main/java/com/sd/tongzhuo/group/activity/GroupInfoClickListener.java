/*
 * Opens DakaGroupInfoActivity for the current group from the header's group button. onClick wraps
 * the listener, the view and a runtime JoinPoint in a GroupInfoClickClosure and passes it to
 * ClickAspect.aroundClick. openGroupInfo performs the navigation using the activity's static
 * accessors.
 */
package com.sd.tongzhuo.group.activity;

import android.content.Intent;
import android.view.View;

import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 打开群信息界面
 */
public class GroupInfoClickListener implements View.OnClickListener {

    public final DakaGroupMemActivity activity;

    public GroupInfoClickListener(DakaGroupMemActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DakaGroupMemActivity.java", GroupInfoClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.group.activity.DakaGroupMemActivity$7", "android.view.View",
                        "v", "", "void"), 266);
    }

    public static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    /**
     * 点击后实际执行的逻辑
     */
    public static final void openGroupInfo(GroupInfoClickListener listener, View view, JoinPoint proceedingJoinPoint) {
        Intent intent = new Intent(listener.activity, DakaGroupInfoActivity.class);
        // isBuilder stays false until GroupInfoCallback sets it, so a tap before the group info
        // arrives passes false.
        intent.putExtra("isBuilder", DakaGroupMemActivity.isBuilder(listener.activity));
        intent.putExtra("groupId", DakaGroupMemActivity.getGroupId(listener.activity));
        listener.activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        ClickAspect aspect = ClickAspect
                .aspectOf();
        Object[] object = {this, view, proceedingJoinPoint};
        aspect.aroundClick(new GroupInfoClickClosure(object).linkClosureAndJoinPoint(69648));
    }
}

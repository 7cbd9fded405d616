/*
 * Click handler that starts a WeChat share of the diary link at station 1 and then records it.
 * onClickBody calls shareAvatar(1), which loads the share image on a background thread, and then,
 * unless the dialog is marked handled, calls logShare(2). onClick wraps this in an AspectJ join
 * point and a StationOneClosure that it passes to ClickAspect.aroundClick.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.widgets.StationOneClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiaryShareBottomFuncDialog$ShareStationOneClickListener implements View.OnClickListener {
    /**
     * Built once in the static block; it must exist before any click creates a join point from it.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final DiaryShareBottomFuncDialog dialog;

    static {
        initStaticParts();
    }

    public DiaryShareBottomFuncDialog$ShareStationOneClickListener(DiaryShareBottomFuncDialog dialog) {
        this.dialog = dialog;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DiaryShareBottomFuncDialog.java", DiaryShareBottomFuncDialog$ShareStationOneClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog$2", "android.view.View", "v",
                        "", "void"), 130);
    }

    @Override
    public void onClick(View v) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new StationOneClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(DiaryShareBottomFuncDialog$ShareStationOneClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.shareAvatar(1);
        // shareAvatar only starts a thread, so the record is posted without waiting for the image
        // load or the share. Both station buttons log the value 2.
        if (!listener.dialog.handled) {
            listener.dialog.logShare(2);
        }
    }
}

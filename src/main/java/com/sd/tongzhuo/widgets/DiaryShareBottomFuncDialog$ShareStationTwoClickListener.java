package com.sd.tongzhuo.widgets;

import android.view.View;

import c.m.a.a.a_2;
import c.o.a.s.StationTwoClosure;

import l.a.a.JoinPoint;
import l.a.b.b.Factory;

/**
 * Shares to station 2 with the avatar image and logs the share unless handled is set.
 */
public class DiaryShareBottomFuncDialog$ShareStationTwoClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final DiaryShareBottomFuncDialog dialog;

    static {
        initStaticParts();
    }

    public DiaryShareBottomFuncDialog$ShareStationTwoClickListener(DiaryShareBottomFuncDialog dialog) {
        this.dialog = dialog;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DiaryShareBottomFuncDialog.java", DiaryShareBottomFuncDialog$ShareStationTwoClickListener.class);
        // Static join-point metadata for the aspect wrapping this click.
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog$3", "android.view.View", "v",
                        "", "void"), 140);
    }

    @Override
    public void onClick(View v) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        a_2 aspect = a_2.b();
        Object[] args = {this, v, joinPoint};
        aspect.a(new StationTwoClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Logs station 2, the same value the station-one button logs.
     */
    public static final void onClickBody(DiaryShareBottomFuncDialog$ShareStationTwoClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.shareAvatar(2);
        if (!listener.dialog.handled) {
            listener.dialog.logShare(2);
        }
    }
}

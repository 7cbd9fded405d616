/*
 * Click handler that shares the diary link to Qzone: onClickBody calls shareToPlatform with
 * station 2 and the IUiListener that was set through setCallback. onClick sends the work through
 * ClickAspect.aroundClick with a join point built from the static part, the same pattern the
 * dialog's other buttons use.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.widgets.CallbackTwoClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiaryShareBottomFuncDialog$ShareCallbackTwoClickListener implements View.OnClickListener {
    /**
     * Built once in the static block; it must exist before any click creates a join point from it.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final DiaryShareBottomFuncDialog dialog;

    static {
        initStaticParts();
    }

    public DiaryShareBottomFuncDialog$ShareCallbackTwoClickListener(DiaryShareBottomFuncDialog dialog) {
        this.dialog = dialog;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DiaryShareBottomFuncDialog.java", DiaryShareBottomFuncDialog$ShareCallbackTwoClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog$5", "android.view.View", "v",
                        "", "void"), 156);
    }

    @Override
    public void onClick(View v) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new CallbackTwoClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(DiaryShareBottomFuncDialog$ShareCallbackTwoClickListener listener, View v, JoinPoint joinPoint) {
        DiaryShareBottomFuncDialog dialog = listener.dialog;
        // Station 2 makes shareToPlatform call ShareUtil.shareToQzone; no share record is logged
        // from this button.
        dialog.shareToPlatform(2, dialog.callback);
    }
}

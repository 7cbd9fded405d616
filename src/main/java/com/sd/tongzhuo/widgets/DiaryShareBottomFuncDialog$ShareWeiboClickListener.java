/*
 * Click handler that starts the Weibo share: onClickBody passes the WbShareHandler that was set
 * through setWeiboHandler to shareWeibo. onClick wraps this in an AspectJ join point and a
 * WeiboClosure that it hands to ClickAspect.aroundClick.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.widgets.WeiboClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiaryShareBottomFuncDialog$ShareWeiboClickListener implements View.OnClickListener {
    /**
     * Built once in the static block; it must exist before any click creates a join point from it.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final DiaryShareBottomFuncDialog dialog;

    static {
        initStaticParts();
    }

    public DiaryShareBottomFuncDialog$ShareWeiboClickListener(DiaryShareBottomFuncDialog dialog) {
        this.dialog = dialog;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DiaryShareBottomFuncDialog.java", DiaryShareBottomFuncDialog$ShareWeiboClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog$6", "android.view.View", "v",
                        "", "void"), 163);
    }

    @Override
    public void onClick(View v) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new WeiboClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(DiaryShareBottomFuncDialog$ShareWeiboClickListener listener, View v, JoinPoint joinPoint) {
        DiaryShareBottomFuncDialog dialog = listener.dialog;
        // No share record is logged from this button; the handler travels through WeiboShareTask
        // to WeiboShareUtil.
        dialog.shareWeibo(dialog.weiboHandler);
    }
}

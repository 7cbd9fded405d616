/*
 * Shows a confirmation dialog for deleting the current learning target. onClick does not do the
 * work itself: it packs this listener, the view and an AspectJ join point into a closure and hands
 * it to ClickAspect.aroundClick, while the static onClickBody holds the actual work. onClickBody
 * builds the dialog and sets DeleteConfirmCallback as its confirm action, which reaches the same
 * activity through the activity field.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;
import android.view.WindowManager;

import com.app.core.aspect.closure.ConfirmDeleteClickClosure;
import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.widgets.CommonConfirmDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConfirmDeleteListener implements View.OnClickListener {
    /**
     * Set once by the static initializer, so it already exists when onClick builds a join point
     * from it.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final SetLearnTargetActivity activity;

    static {
        initStaticPart();
    }

    public ConfirmDeleteListener(SetLearnTargetActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("SetLearnTargetActivity.java", ConfirmDeleteListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.SetLearnTargetActivity$3", "android.view.View",
                        "v", "", "void"), 96);
    }

    /**
     * 点击交给切面处理，由切面回调 onClickBody
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new ConfirmDeleteClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The width is set after show() to 80% of the display width, so a 1080 px display gives an 864
     * px dialog.
     */
    public static final void onClickBody(ConfirmDeleteListener listener, View v, JoinPoint joinPoint) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(listener.activity, R.style.commonDialog);
        dialog.setTitle("确定要删除吗？");
        dialog.setContent((CharSequence) "确定要删除当前学习目标吗？");
        dialog.setConfirmListener(new DeleteConfirmCallback(listener));
        dialog.show();
        android.view.Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = (int) ((listener.activity.getWindowManager().getDefaultDisplay().getWidth()) * 0.8);
        dialog.getWindow().setAttributes(attr);
    }
}

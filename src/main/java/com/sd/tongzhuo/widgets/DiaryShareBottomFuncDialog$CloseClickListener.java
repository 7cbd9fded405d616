/*
 * Click handler for the share cover that tells the dialog's DiaryShareListener to close. onClick
 * does not run the handling itself. It builds an AspectJ join point from the static part and
 * passes a CloseClosure to ClickAspect.aroundClick, and onClickBody holds the actual handling.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.widgets.CloseClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiaryShareBottomFuncDialog$CloseClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer below, and every click builds its join point from it, so
     * it has to be set before the first onClick.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final DiaryShareBottomFuncDialog dialog;

    static {
        initStaticParts();
    }

    public DiaryShareBottomFuncDialog$CloseClickListener(DiaryShareBottomFuncDialog dialog) {
        this.dialog = dialog;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DiaryShareBottomFuncDialog.java", DiaryShareBottomFuncDialog$CloseClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog$7", "android.view.View", "v",
                        "", "void"), 170);
    }

    @Override
    public void onClick(View v) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The args array holds the listener, the view and the join point, in the same order as
        // onClickBody's parameters.
        aspect.aroundClick(new CloseClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(DiaryShareBottomFuncDialog$CloseClickListener listener, View v, JoinPoint joinPoint) {
        // Does nothing when setListener was never called, and the dialog is not dismissed here;
        // only the host's onClose decides that.
        if (listener.dialog.listener != null) {
            listener.dialog.listener.onClose();
        }
    }
}

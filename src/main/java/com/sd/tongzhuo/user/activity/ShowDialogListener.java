/*
 * Opens the custom-target dialog when the first option is clicked. onClick builds an AspectJ join
 * point from the static part made in the static initializer. It wraps this listener, the view and
 * the join point in a closure for ClickAspect.aroundClick, and the static onClickBody holds the
 * work. onClickBody inflates the dialog layout, gives the dialog's confirm button a
 * DialogDismissListener holding this listener and the dialog, then shows the dialog and sizes it.
 */
package com.sd.tongzhuo.user.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.app.core.aspect.closure.ShowDialogClickClosure;
import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShowDialogListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final SetLearnTargetActivity activity;

    static {
        initStaticPart();
    }

    public ShowDialogListener(SetLearnTargetActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("SetLearnTargetActivity.java", ShowDialogListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.SetLearnTargetActivity$2", "android.view.View",
                        "v", "", "void"), 73);
    }

    /**
     * 点击交给切面处理，由切面回调 onClickBody
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new ShowDialogClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(ShowDialogListener listener, View v, JoinPoint joinPoint) {
        final Dialog dialog = new Dialog(listener.activity, R.style.commonDialog);
        View dialogView = LayoutInflater.from(listener.activity).inflate(R.layout.with_append_custom_target_dialog, null);
        // The dismiss listener needs the dialog so it can close it, and needs this listener so it
        // can reach the activity.
        dialogView.findViewById(R.id.confirmBtn).setOnClickListener(new DialogDismissListener(listener, dialog));
        dialog.setContentView(dialogView);
        dialog.show();
        // The width is applied after show() as 70% of the display width, so a 1080 px display
        // gives a 756 px dialog.
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.width = (int) ((listener.activity.getWindowManager().getDefaultDisplay().getWidth()) * 0.7);
        dialog.getWindow().setAttributes(attr);
    }
}

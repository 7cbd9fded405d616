/*
 * Confirms the background choice when the confirm view is tapped. Once the click aspect lets it
 * run, handleClick dismisses the dialog. If a listener is set, it walks the adapter's selection
 * map and reports each marked position that has a loaded bean through onBgConfirmed. Because
 * updateSelection keeps a single true entry, this normally sends one bean; when no beans have
 * loaded it sends none.
 */
package com.sd.tongzhuo.widgets;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.sd.tongzhuo.learntime.bean.LearnBgTextBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChooseLearnTimeBgDialog$ConfirmClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final ChooseLearnTimeBgDialog dialog;

    static {
        initJoinPoint();
    }

    public ChooseLearnTimeBgDialog$ConfirmClickListener(ChooseLearnTimeBgDialog dialog) {
        this.dialog = dialog;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("ChooseLearnTimeBgDialog.java", ChooseLearnTimeBgDialog$ConfirmClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.ChooseLearnTimeBgDialog$2", "android.view.View", "v", "",
                        "void"), 108);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The aspect decides whether handleClick runs for this click.
        aspect.aroundClick(new ConfirmBgClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(ChooseLearnTimeBgDialog$ConfirmClickListener clickListener, View v, JoinPoint joinPoint) {
        ChooseLearnTimeBgDialog dialog = clickListener.dialog;
        // The dialog's fields stay readable after dismiss, so the loop below still works.
        dialog.dismiss();
        if (dialog.listener != null) {
            // The SparseBooleanArray is read by index: keyAt gives the row position and valueAt
            // tells whether it is marked. Example: after updateSelection(2) the map holds one
            // pair, with index 0 mapping key 2 to true.
            for (int i = 0; i < dialog.adapter.selectedPositions.size(); i++) {
                if (dialog.adapter.selectedPositions.valueAt(i)) {
                    int position = dialog.adapter.selectedPositions.keyAt(i);

                    // The list may still be empty when the backgrounds have not loaded.
                    if (position < dialog.bgTexts.size()) {
                        LearnBgTextBean bgTextBean = dialog.bgTexts.get(position);

                        dialog.listener.onBgConfirmed(bgTextBean);
                    }
                }
            }
        }
    }
}

package com.sd.tongzhuo.widgets;

import android.view.View;

import com.sd.tongzhuo.learntime.bean.LearnBgTextBean;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Confirm button handler for ChooseLearnTimeBgDialog; reports the currently selected background.
 */
public class ChooseLearnTimeBgDialog$ConfirmClickListener implements View.OnClickListener {
    public static a_2.a_3 clickJoinPoint = null;
    public final ChooseLearnTimeBgDialog dialog;

    static {
        initJoinPoint();
    }

    public ChooseLearnTimeBgDialog$ConfirmClickListener(ChooseLearnTimeBgDialog dialog) {
        this.dialog = dialog;
    }

    public static void initJoinPoint() {
        b_2 factory = new b_2("ChooseLearnTimeBgDialog.java", ChooseLearnTimeBgDialog$ConfirmClickListener.class);
        clickJoinPoint = factory.a("method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.widgets.ChooseLearnTimeBgDialog$2", "android.view.View", "v", "",
                        "void"), 108);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // The aspect decides whether handleClick runs for this click.
        aspect.a(new ConfirmBgClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The dialog is dismissed even when no listener is set or nothing is selected.
     */
    public static final void handleClick(ChooseLearnTimeBgDialog$ConfirmClickListener clickListener, View v, a_2 joinPoint) {
        ChooseLearnTimeBgDialog dialog = clickListener.dialog;
        dialog.dismiss();
        if (dialog.listener != null) {
            // Since updateSelection keeps one entry, onBgConfirmed is called at most once.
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

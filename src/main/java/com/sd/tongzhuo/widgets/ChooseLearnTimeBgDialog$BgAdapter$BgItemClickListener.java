package com.sd.tongzhuo.widgets;

import android.view.View;

import com.sd.tongzhuo.learntime.bean.LearnBgTextBean;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Per-item click handler; holds the position and bean captured when the item was bound.
 */
public class ChooseLearnTimeBgDialog$BgAdapter$BgItemClickListener implements View.OnClickListener {
    public static a_2.a_3 clickJoinPoint = null;
    public final ChooseLearnTimeBgDialog.BgAdapter adapter;
    public final int position;
    public final LearnBgTextBean bean;

    static {
        initJoinPoint();
    }

    public ChooseLearnTimeBgDialog$BgAdapter$BgItemClickListener(ChooseLearnTimeBgDialog.BgAdapter adapter, int position, LearnBgTextBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    public static void initJoinPoint() {
        b_2 factory = new b_2("ChooseLearnTimeBgDialog.java", ChooseLearnTimeBgDialog$BgAdapter$BgItemClickListener.class);
        clickJoinPoint = factory.a("method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.widgets.ChooseLearnTimeBgDialog$BgAdapter$1", "android.view.View",
                        "v", "", "void"), 163);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // The aspect decides whether handleClick runs for this click.
        aspect.a(new BgItemClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(ChooseLearnTimeBgDialog$BgAdapter$BgItemClickListener clickListener, View v, a_2 joinPoint) {

        // A click on the already selected item does nothing, so onBgSelected never fires twice in
        // a row for the same item.
        if (clickListener.adapter.selectedPositions.get(clickListener.position)) {
            return;
        }

        // The selection changes before the listener is told, so the listener sees the new state if
        // it reads the adapter.
        clickListener.adapter.updateSelection(clickListener.position);

        if (clickListener.adapter.getOwner().listener != null) {
            clickListener.adapter.getOwner().listener.onBgSelected(clickListener.bean);
        }
    }
}

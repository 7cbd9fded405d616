package com.sd.tongzhuo.activities;

import android.view.View;

import app.core.base.aspect.SexClickClosure;

import c.c.a.k.c_2;

import java.util.ArrayList;
import java.util.List;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Shows a single-column picker for sex and saves the choice at once.
 */
public class SexClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public SexClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, view);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, view, joinPoint};
        aspect.a(new SexClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(SexClickListener listener, View view, a_2 joinPoint) {
        // The row order must stay 男 then 女, because the row index is stored directly as sex (0 or
        // 1).
        List<CharSequence> sexs = new ArrayList();
        sexs.add("\u7537");
        sexs.add("\u5973");
        // The preselected row is the index of the displayed text. Text that matches no row gives
        // -1.
        c_2 sexPickerView = new c.c.a.g.a_2(listener.activity, new SexPickerListener(listener, sexs)).d(sexs.indexOf(EditPersonInfoActivity.getSexView(listener.activity).getText().toString())).a();
        sexPickerView.a(sexs);
        sexPickerView.m();
    }

    public static void initJoinPoints() {
        b_2 factory = new b_2("EditPersonInfoActivity.java", SexClickListener.class);
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$4", "android.view.View", "view", "", "void"), 209);
    }

    public static a_2.a_3 clickJoinPoint;

    static {
        initJoinPoints();
    }
}

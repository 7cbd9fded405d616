package com.sd.tongzhuo.activities;

import android.view.View;

import app.core.base.aspect.IdentityClickClosure;

import c.c.a.k.c_2;

import java.util.ArrayList;
import java.util.List;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Shows a single-column picker for identity and saves the choice at once.
 */
public class IdentityClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public IdentityClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, view);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, view, joinPoint};
        aspect.a(new IdentityClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(IdentityClickListener listener, View view, a_2 joinPoint) {
        // The row order must match the index-to-flag switch in IdentityPickListener.
        List identities = new ArrayList();
        identities.add("\u4e2d\u5c0f\u5b66");
        identities.add("\u5927\u5b66\u751f");
        identities.add("\u4e0a\u73ed\u65cf");
        identities.add("\u81ea\u7531\u6d3e");
        // The preselected row is the index of the displayed text. Unknown text gives -1.
        c_2 pickerView = new c.c.a.g.a_2(listener.activity, new IdentityPickListener(listener, identities)).d(identities.indexOf(EditPersonInfoActivity.getIdentityView(listener.activity).getText().toString())).a();
        pickerView.a(identities);
        pickerView.m();
    }

    public static void initJoinPoints() {
        b_2 factory = new b_2("EditPersonInfoActivity.java", IdentityClickListener.class);
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$6", "android.view.View", "view", "", "void"), 267);
    }

    public static a_2.a_3 clickJoinPoint;

    static {
        initJoinPoints();
    }
}

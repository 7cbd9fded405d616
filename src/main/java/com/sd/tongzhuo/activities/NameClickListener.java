package com.sd.tongzhuo.activities;

import android.content.Intent;
import android.view.View;

import app.core.base.aspect.NameClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Opens ChangeNameActivity with the current name. The result comes back under request code 33.
 */
public class NameClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public NameClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The click goes through the aspect. onClickBody is the real handler.
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, view);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, view, joinPoint};
        aspect.a(new NameClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(NameClickListener listener, View view, a_2 joinPoint) {
        Intent intent = new Intent(listener.activity, ChangeNameActivity.class);
        // The name passed along is taken from the displayed text, not from the name field.
        intent.putExtra("name", EditPersonInfoActivity.getNameView(listener.activity).getText().toString());
        listener.activity.startActivityForResult(intent, 33);
    }

    public static void initJoinPoints() {
        b_2 factory = new b_2("EditPersonInfoActivity.java", NameClickListener.class);
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$3", "android.view.View", "view", "", "void"), 200);
    }

    public static a_2.a_3 clickJoinPoint;

    static {
        initJoinPoints();
    }
}

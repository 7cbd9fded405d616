package com.sd.tongzhuo.activities;

import android.content.Intent;
import android.view.View;

import app.core.base.aspect.SchoolClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Opens ChooseSchoolActivity. The result comes back under request code 34 and is saved there.
 */
public class SchoolClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public SchoolClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click goes through the aspect. onClickBody is the real handler.
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        aspect.a(new SchoolClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(SchoolClickListener listener, View v, a_2 joinPoint) {
        Intent intent = new Intent(listener.activity, ChooseSchoolActivity.class);
        // Request code 34 is matched in EditPersonInfoActivity.onActivityResult.
        listener.activity.startActivityForResult(intent, 34);
    }

    public static void initJoinPoints() {
        b_2 factory = new b_2("EditPersonInfoActivity.java", SchoolClickListener.class);
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$8", "android.view.View", "v", "", "void"), 347);
    }

    public static a_2.a_3 clickJoinPoint;

    static {
        initJoinPoints();
    }
}

package com.sd.tongzhuo.activities;

import android.graphics.Color;
import android.view.View;

import app.core.base.aspect.CityClickClosure;

import c.c.a.k.c_2;

import com.luck.picture.lib.R;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Opens a two-level picker for province and city, fed from the activity's cities and cityLists.
 */
public class CityClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public CityClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        aspect.a(new CityClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(CityClickListener listener, View v, a_2 joinPoint) {
        // The styling calls set an empty title along with colors and a text size of 20. The
        // variable name does not match its use: this is an options picker.
        c_2 timePickerView = new c.c.a.g.a_2(listener.activity, new CityPickListener(listener)).a("").a(listener.activity.getResources().getColor(R.color.divide)).e(listener.activity.getResources().getColor(R.color.gray_dd)).c(Color.BLACK).f(Color.BLACK).b(20).a();
        // If loadCities has not finished yet, both lists are empty.
        timePickerView.a(EditPersonInfoActivity.getCities(listener.activity), EditPersonInfoActivity.getCityLists(listener.activity));
        timePickerView.m();
    }

    public static void initJoinPoints() {
        b_2 factory = new b_2("EditPersonInfoActivity.java", CityClickListener.class);
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$7", "android.view.View", "v", "", "void"), 306);
    }

    public static a_2.a_3 clickJoinPoint;

    static {
        initJoinPoints();
    }
}

/*
 * Opens the add-school dialog from the empty-result view of ChooseSchoolActivity, prefilled with
 * the current search text. onClick wraps the click in a join point and a closure and hands them to
 * the click aspect, and handleAddSchoolClick does the work. A name submitted in the dialog goes to
 * AddSchoolDialogListener, which returns it to the activity's caller.
 */
package com.sd.tongzhuo.activities;

import android.view.View;

import common.app.core.aspect.AddSchoolClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.widgets.AddSchoolDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AddSchoolClickListener implements View.OnClickListener {
    /**
     * Set once in the static initializer at class load; onClick passes it to every join point it
     * creates.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final ChooseSchoolActivity activity;

    public AddSchoolClickListener(ChooseSchoolActivity activity) {
        this.activity = activity;
    }

    // The click is routed through the click aspect, which then runs handleAddSchoolClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new AddSchoolClickClosure(new Object[] {this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Reads searchInput, so initViews must have run first. The text is copied into the dialog when
     * the button is clicked, so later edits in the box do not reach the dialog.
     */
    public static final void handleAddSchoolClick(AddSchoolClickListener this_, View v, JoinPoint joinPoint) {
        AddSchoolDialog dialog = new AddSchoolDialog();
        dialog.setInitialName(this_.activity.searchInput.getText().toString());
        dialog.setCallback(new AddSchoolDialogListener(this_));
        // The tag names the dialog fragment in the activity's fragment manager.
        dialog.show(this_.activity.getSupportFragmentManager(), "AddSchoolDialog");
    }

    static {
        Factory factory = new Factory("ChooseSchoolActivity.java", AddSchoolClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.ChooseSchoolActivity$4", "android.view.View", "v", "", "void"),
                130);
    }
}

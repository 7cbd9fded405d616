/*
 * Shows a one-column options picker of four identity labels when the identity view is clicked,
 * after the click has passed through the shared click aspect. The same label list goes both to the
 * picker and to IdentityPickListener, which turns the chosen index into a server key and saves the
 * profile.
 */
package com.sd.tongzhuo.activities;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.click.aspect.core.ClickAspect;
import android.view.View;

import app.core.base.aspect.IdentityClickClosure;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IdentityClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public IdentityClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new IdentityClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(IdentityClickListener listener, View view, JoinPoint joinPoint) {
        // The order of these four labels must match the switch from index to key in
        // IdentityPickListener.
        List identities = new ArrayList();
        identities.add("\u4e2d\u5c0f\u5b66");
        identities.add("\u5927\u5b66\u751f");
        identities.add("\u4e0a\u73ed\u65cf");
        identities.add("\u81ea\u7531\u6d3e");
        // Preselects the label equal to the current text; when no label matches, indexOf gives -1.
        OptionsPickerView pickerView = new OptionsPickerBuilder(listener.activity, new IdentityPickListener(listener, identities)).setSelectOptions(identities.indexOf(EditPersonInfoActivity.getIdentityView(listener.activity).getText().toString())).build();
        pickerView.setPicker(identities);
        pickerView.show();
    }

    /**
     * Builds the static description of this onClick for the aspect. The static block calls it when
     * the class loads, so clickJoinPoint exists before the first click.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("EditPersonInfoActivity.java", IdentityClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$6", "android.view.View", "view", "", "void"), 267);
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }
}

/*
 * Shows a two-entry options picker for sex when the sex view is clicked, after the shared click
 * aspect has handled the click. SexPickerListener stores the picked index itself as sex. Entries 0
 * and 1 here must therefore keep the 0 and 1 meaning the activity uses when it loads and sends the
 * profile.
 */
package com.sd.tongzhuo.activities;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.click.aspect.core.ClickAspect;
import android.view.View;

import app.core.base.aspect.SexClickClosure;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SexClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public SexClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new SexClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(SexClickListener listener, View view, JoinPoint joinPoint) {
        // Entry order sets the stored value: index 0 becomes sex 0 and index 1 becomes sex 1.
        List<CharSequence> sexs = new ArrayList();
        sexs.add("\u7537");
        sexs.add("\u5973");
        // Preselects the entry equal to the current text; indexOf gives -1 when the text matches
        // neither entry.
        OptionsPickerView sexPickerView = new OptionsPickerBuilder(listener.activity, new SexPickerListener(listener, sexs)).setSelectOptions(sexs.indexOf(EditPersonInfoActivity.getSexView(listener.activity).getText().toString())).build();
        sexPickerView.setPicker(sexs);
        sexPickerView.show();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("EditPersonInfoActivity.java", SexClickListener.class);
        // Describes this onClick for the aspect; the static block runs this when the class loads,
        // so the join point exists before any click.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$4", "android.view.View", "view", "", "void"), 209);
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }
}

/*
 * Opens a two-column options picker when the city row is clicked, after the shared click aspect
 * has handled the click. The first column comes from the activity's cities and the second from the
 * matching entry of cityLists. loadCities fills both lists asynchronously, so a click before its
 * response arrives gives the picker empty lists. The chosen pair of indexes goes to
 * CityPickListener.
 */
package com.sd.tongzhuo.activities;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.click.aspect.core.ClickAspect;
import android.graphics.Color;
import android.view.View;

import app.core.base.aspect.CityClickClosure;

import com.bigkoo.pickerview.view.OptionsPickerView;

import com.luck.picture.lib.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CityClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public CityClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new CityClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(CityClickListener listener, View v, JoinPoint joinPoint) {
        // Only the look is set here: an empty title, black buttons, and the divider and center
        // text colors from resources.
        OptionsPickerView timePickerView = new OptionsPickerBuilder(listener.activity, new CityPickListener(listener)).setTitleText("").setDividerColor(listener.activity.getResources().getColor(R.color.divide)).setTextColorCenter(listener.activity.getResources().getColor(R.color.gray_dd)).setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK).setContentTextSize(20).build();
        // The lists line up by index: cityLists.get(i) holds the nested cities of cities.get(i),
        // so the second column follows the first.
        timePickerView.setPicker(EditPersonInfoActivity.getCities(listener.activity), EditPersonInfoActivity.getCityLists(listener.activity));
        timePickerView.show();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("EditPersonInfoActivity.java", CityClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$7", "android.view.View", "v", "", "void"), 306);
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }
}

/*
 * Handles a click on the location row by passing it through a click aspect, which then runs
 * onLocationClicked. That marks the location tab as selected and opens a two-level city picker
 * filled from the activity's lists. The user's choice is written back by CityPickerCallback.
 */
package com.sd.tongzhuo.activities;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.click.aspect.core.ClickAspect;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.view.OptionsPickerView;
import common.base.app.aspect.LocationClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LocationClickListener implements View.OnClickListener {

	/**
	 * Built once in the static block and reused for each click's join point.
	 */
	public static JoinPoint.StaticPart joinPointStaticPart = null;

	public final EnterLocationSchoolActivity activity;

	static {
		initJoinPointStaticPart();
	}

	public LocationClickListener(EnterLocationSchoolActivity activity) {
		this.activity = activity;
	}

	public static void initJoinPointStaticPart() {
		Factory factory = new Factory("EnterLocationSchoolActivity.java", LocationClickListener.class);
		joinPointStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.EnterLocationSchoolActivity$2",
						"android.view.View", "v", "", "void"), 123);
	}

	@Override
	public void onClick(View v) {
		// The click is handed to the click aspect, which runs onLocationClicked through the closure
		JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
		ClickAspect aspect = ClickAspect.aspectOf();
		Object[] closureArgs = {this, v, joinPoint};
		aspect.aroundClick(new LocationClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
	}

	/**
	 * selectedTab is set before the refresh so the backgrounds switch to the location row; a new
	 * picker is built on every click.
	 */
	public static final void onLocationClicked(LocationClickListener listener, View v, JoinPoint joinPoint) {
		listener.activity.selectedTab = 1;
		listener.activity.refreshTabBackgrounds();

		OptionsPickerBuilder pvCustomLocation = new OptionsPickerBuilder(listener.activity, new CityPickerCallback(listener));
		//城市选择器
		pvCustomLocation.setTitleText("");
		pvCustomLocation.setDividerColor(listener.activity.getResources().getColor(2131099683));
		pvCustomLocation.setTextColorCenter(listener.activity.getResources().getColor(2131099684));
		pvCustomLocation.setSubmitColor(Color.BLACK);
		pvCustomLocation.setCancelColor(Color.BLACK);
		pvCustomLocation.setContentTextSize(20);
		OptionsPickerView pvCustom = pvCustomLocation.build();
		// The lists are passed as they stand at click time, and both are empty until loadCities
		// succeeds.
		pvCustom.setPicker(listener.activity.cities, listener.activity.cityLists);//添加数据源
		pvCustom.show();
	}
}

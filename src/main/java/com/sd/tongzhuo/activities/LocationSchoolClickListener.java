/*
 * Routes a tap on the school tab of EnterLocationSchoolActivity through ClickAspect before acting.
 * onClick packs the listener, view and a join point into a SchoolClickClosure, and the aspect
 * either drops a repeat tap within its interval or proceeds to onSchoolClicked. The static part
 * that describes the clicked method is built once, when the class loads.
 */
package com.sd.tongzhuo.activities;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import common.base.app.aspect.SchoolClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LocationSchoolClickListener implements View.OnClickListener {

	/**
	 * Filled by the static initialiser and shared by every join point this listener makes.
	 */
	public static JoinPoint.StaticPart joinPointStaticPart = null;

	public final EnterLocationSchoolActivity activity;

	static {
		initJoinPointStaticPart();
	}

	public LocationSchoolClickListener(EnterLocationSchoolActivity activity) {
		this.activity = activity;
	}

	public static void initJoinPointStaticPart() {
		Factory factory = new Factory("EnterLocationSchoolActivity.java", LocationSchoolClickListener.class);
		joinPointStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.EnterLocationSchoolActivity$3",
						"android.view.View", "v", "", "void"), 167);
	}

	@Override
	public void onClick(View v) {
		// The click is handed to the click aspect, which runs onSchoolClicked through the closure
		JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
		ClickAspect aspect = ClickAspect.aspectOf();
		// The order listener, view, join point is the order in which the closure reads its state
		// back.
		Object[] closureArgs = {this, v, joinPoint};
		aspect.aroundClick(new SchoolClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Marks tab 2 and opens the school chooser; the request code 33 must match the one checked in
	 * onActivityResult, or the chosen school is never read.
	 */
	public static final void onSchoolClicked(LocationSchoolClickListener listener, View v, JoinPoint joinPoint) {
		// selectedTab is set before the refresh so the redraw highlights the school tab.
		listener.activity.selectedTab = 2;
		listener.activity.refreshTabBackgrounds();

		// Unlike the location tab, this screen does not refresh on return; the school text changes
		// only when RESULT_OK comes back with data.
		Intent intent = new Intent(listener.activity, ChooseSchoolActivity.class);
		listener.activity.startActivityForResult(intent, 33);
	}
}

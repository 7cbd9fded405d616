/*
 * Handles the submit button. The click passes through the click aspect, which runs
 * onSubmitClicked. That method checks the activity's city and school, calls saveLocation only when
 * both are set, and otherwise shows one shared message.
 */
package com.sd.tongzhuo.activities;

import com.click.aspect.core.ClickAspect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import common.base.app.aspect.SubmitClickClosure;

import com.sd.tongzhuo.MainApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SubmitClickListener implements View.OnClickListener {

	/**
	 * Created once in the static initializer; each click's join point uses it.
	 */
	public static JoinPoint.StaticPart joinPointStaticPart = null;

	public final EnterLocationSchoolActivity activity;

	static {
		initJoinPointStaticPart();
	}

	public SubmitClickListener(EnterLocationSchoolActivity activity) {
		this.activity = activity;
	}

	public static void initJoinPointStaticPart() {
		Factory factory = new Factory("EnterLocationSchoolActivity.java", SubmitClickListener.class);
		joinPointStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.EnterLocationSchoolActivity$5",
						"android.view.View", "v", "", "void"), 215);
	}

	@Override
	public void onClick(View v) {
		// The click is handed to the click aspect, which runs onSubmitClicked through the closure
		JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
		ClickAspect aspect = ClickAspect.aspectOf();
		Object[] closureArgs = {this, v, joinPoint};
		aspect.aroundClick(new SubmitClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
	}

	public static final void onSubmitClicked(SubmitClickListener listener, View v, JoinPoint joinPoint) {
		// TextUtils.isEmpty treats null and an empty string alike, so a field that was never
		// picked fails here; both checks show the same toast.
		if (TextUtils.isEmpty(listener.activity.city)) {
			Toast.makeText(MainApplication.getContext(), "请检查地区/学习", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(listener.activity.school)) {
			Toast.makeText(MainApplication.getContext(), "请检查地区/学习", Toast.LENGTH_LONG).show();
			return;
		}
		// saveLocation runs asynchronously and shows its own success and failure messages.
		listener.activity.saveLocation();
	}
}

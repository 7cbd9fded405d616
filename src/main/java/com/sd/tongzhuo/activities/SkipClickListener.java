/*
 * Handles the skip button. The click goes through the click aspect, which runs onSkipClicked. That
 * method records a skip flag in shared preferences and then leaves the screen: straight to the
 * main screen when a learn target is stored locally, or, when none is, after asking the server
 * through TargetCheckCallback.
 */
package com.sd.tongzhuo.activities;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.sd.tongzhuo.api.UserApi;
import common.base.app.aspect.SkipClickClosure;
import com.sd.tongzhuo.utils.ApiClient;

import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

public class SkipClickListener implements View.OnClickListener {

	/**
	 * Built once when the class loads and shared by every click.
	 */
	public static JoinPoint.StaticPart joinPointStaticPart = null;

	public final EnterLocationSchoolActivity activity;

	static {
		initJoinPointStaticPart();
	}

	public SkipClickListener(EnterLocationSchoolActivity activity) {
		this.activity = activity;
	}

	public static void initJoinPointStaticPart() {
		Factory factory = new Factory("EnterLocationSchoolActivity.java", SkipClickListener.class);
		joinPointStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.EnterLocationSchoolActivity$4",
						"android.view.View", "v", "", "void"), 177);
	}

	@Override
	public void onClick(View v) {
		// The click is handed to the click aspect, which runs onSkipClicked through the closure
		JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
		ClickAspect aspect = ClickAspect.aspectOf();
		Object[] closureArgs = {this, v, joinPoint};
		aspect.aroundClick(new SkipClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
	}

	public static final void onSkipClicked(SkipClickListener listener, View v, JoinPoint joinPoint) {
		SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();
		// The flag is written before any routing, so it stays set even when the profile fetch
		// fails and the user remains on this screen.
		preferences.edit().putBoolean("isSkipLS", true).apply();
		// A missing target reads as the empty default and takes the server branch.
		String target = preferences.getString("target", "");
		if (TextUtils.isEmpty(target)) {
			// The result is handled in TargetCheckCallback, which opens the target chooser when the
			// server reports no current target and the main screen when it reports one.
			Call<PersonalInfoResponse> call = ApiClient.getInstance().create(UserApi.class).getPersonalInfo();
			call.enqueue(new TargetCheckCallback(listener));
		} else {
			// Finishing removes this screen from the back stack, so pressing back does not return
			// to it.
			Intent intent = new Intent(listener.activity, MainActivity.class);
			listener.activity.startActivity(intent);
			listener.activity.finish();
		}
	}
}

/*
 * Save button listener for LearnShareActivity. onClick wraps the listener, the view and a fresh
 * join point in a SaveClickClosure and passes it to ClickAspect.aroundClick. The save work itself
 * sits in onClickBody. onClickBody reaches the activity only through its static helpers: it
 * captures the poster container when no bitmap is held, starts the permission-checked save, then
 * sets the saved-notice flag. The static block builds clickStaticPart before any click can use it.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

import com.app.common.aspect.SaveClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles the save button. Clicks pass through AspectManager.aroundOnClick before onClickBody
 * runs.
 */
public class ShareSaveClickListener implements View.OnClickListener {
	public static JoinPoint.StaticPart clickStaticPart = null;
	/**
	 * Kept for the listener's lifetime; onClickBody passes it to every LearnShareActivity helper
	 * it calls.
	 */
	public final LearnShareActivity activity;

	static {
		initStaticPart();
	}

	public ShareSaveClickListener(LearnShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Builds the join-point descriptor once per class, in the static initialiser.
	 */
	public static void initStaticPart() {
		// makeMethodSig takes, in order, modifiers, method name, declaring type, parameter types,
		// parameter names, exception types and return type.
		Factory factory;
		clickStaticPart = (factory = new Factory("LearnShareActivity.java", ShareSaveClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnShareActivity$3", "android.view.View", "v", "",
				"void"), 190);
	}

	// 点击先交给切面 AspectManager 处理，实际逻辑在 onClickBody 中
	@Override
	public void onClick(View v) {
		// A new join point per click binds this listener as both this and target, with the view as
		// its one argument.
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		ClickAspect aspectManager = ClickAspect.aspectOf();
		// Order listener, view, join point matches onClickBody's parameters.
		Object[] closureState = {this, v, joinPoint};
		aspectManager.aroundClick(new SaveClickClosure(closureState).linkClosureAndJoinPoint(69648));
	}

	/**
	 * The poster is captured only once; later clicks save the same bitmap even if the view
	 * changed.
	 */
	public static final void onClickBody(ShareSaveClickListener listener, View v, JoinPoint joinPoint) {
		LearnShareActivity activity = listener.activity;
		if (LearnShareActivity.getShareBitmap(activity) == null) {
			LearnShareActivity.captureViewOf(activity, LearnShareActivity.getPosterContainer(activity));
		}
		// The permission-checked save runs on every click, even when an earlier click already
		// saved.
		LearnShareActivity.triggerSaveWithPermission(activity);
		// Setting this after starting the save still works, because the handler reads the flag
		// later on the main thread, after this click returns.
		LearnShareActivity.setSavedNotice(activity, true);
	}
}

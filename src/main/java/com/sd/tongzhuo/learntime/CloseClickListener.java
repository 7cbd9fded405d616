/*
 * Closes the share screen. A click is wrapped in an AspectJ join point and handed to ClickAspect's
 * around-click advice through a CloseClickClosure, and the static onClickBody holds the work,
 * which is finishing the held LearnShareActivity.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

import com.app.common.aspect.CloseClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CloseClickListener implements View.OnClickListener {
	/**
	 * Built once in the static initializer and reused as the static part of the join point made on
	 * every click.
	 */
	public static JoinPoint.StaticPart clickStaticPart = null;
	public final LearnShareActivity activity;

	static {
		initStaticPart();
	}

	public CloseClickListener(LearnShareActivity activity) {
		this.activity = activity;
	}

	public static void initStaticPart() {
		Factory factory;
		clickStaticPart = (factory = new Factory("LearnShareActivity.java", CloseClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnShareActivity$9", "android.view.View", "v", "",
				"void"), 271);
	}

	// 点击先交给切面 AspectManager 处理，实际逻辑在 onClickBody 中
	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		ClickAspect aspectManager = ClickAspect.aspectOf();
		// Keeps the same order as onClickBody's parameters: listener, view, join point.
		Object[] closureState = {this, v, joinPoint};
		aspectManager.aroundClick(new CloseClickClosure(closureState).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Ignores the view and the join point; finishing the activity ends the whole share screen.
	 */
	public static final void onClickBody(CloseClickListener listener, View v, JoinPoint joinPoint) {
		listener.activity.finish();
	}
}

/*
 * Gives the poster section a click listener whose clicks are wrapped in an AspectJ join point and
 * passed to ClickAspect's around-click advice with a NoOpClickClosure; the body it pairs with is
 * empty.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

import com.app.common.aspect.NoOpClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NoOpClickListener implements View.OnClickListener {
	public static JoinPoint.StaticPart clickStaticPart = null;

	static {
		initStaticPart();
	}

	/**
	 * The activity argument is not stored, so this listener keeps no reference to the screen.
	 */
	public NoOpClickListener(LearnShareActivity activity) {
	}

	public static void initStaticPart() {
		Factory factory;
		clickStaticPart = (factory = new Factory("LearnShareActivity.java", NoOpClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnShareActivity$8", "android.view.View", "v", "",
				"void"), 265);
	}

	// 点击先交给切面 AspectManager 处理，实际逻辑在 onClickBody 中
	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		ClickAspect aspectManager = ClickAspect.aspectOf();
		// Keeps the same order as onClickBody's parameters: listener, view, join point.
		Object[] closureState = {this, v, joinPoint};
		aspectManager.aroundClick(new NoOpClickClosure(closureState).linkClosureAndJoinPoint(69648));
	}

	public static final void onClickBody(NoOpClickListener listener, View v, JoinPoint joinPoint) {
		// 仅拦截点击，不做任何处理
	}
}

/*
 * Shares the poster image through WeChatShareUtil with a final argument of 2. After the click
 * passes through ClickAspect's around-click advice via a ShareMomentsClickClosure, the body
 * captures the poster if needed, builds a JPEG thumbnail and hands both images on. Nothing is
 * saved to storage first.
 */
package com.sd.tongzhuo.learntime;

import com.sd.tongzhuo.utils.WeChatShareUtil;
import android.graphics.Bitmap;
import android.view.View;

import com.app.common.aspect.ShareMomentsClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.MainApplication;

import java.io.ByteArrayOutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareMomentsClickListener implements View.OnClickListener {
	public static JoinPoint.StaticPart clickStaticPart = null;
	public final LearnShareActivity activity;

	static {
		initStaticPart();
	}

	public ShareMomentsClickListener(LearnShareActivity activity) {
		this.activity = activity;
	}

	public static void initStaticPart() {
		Factory factory;
		clickStaticPart = (factory = new Factory("LearnShareActivity.java", ShareMomentsClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnShareActivity$5", "android.view.View", "v", "",
				"void"), 216);
	}

	// 点击先交给切面 AspectManager 处理，实际逻辑在 onClickBody 中
	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		ClickAspect aspectManager = ClickAspect.aspectOf();
		Object[] closureState = {this, v, joinPoint};
		aspectManager.aroundClick(new ShareMomentsClickClosure(closureState).linkClosureAndJoinPoint(69648));
	}

	public static final void onClickBody(ShareMomentsClickListener listener, View v, JoinPoint joinPoint) {
		LearnShareActivity activity = listener.activity;
		// The poster is captured only on the first share, and later clicks on any share button
		// reuse that bitmap, so the image stays as it was at that moment.
		if (LearnShareActivity.getShareBitmap(activity) == null) {
			LearnShareActivity.captureViewOf(activity, LearnShareActivity.getPosterContainer(activity));
		}
		// This is a fixed 100x100 thumbnail, sent JPEG-encoded rather than as raw pixels.
		Bitmap thumb = Bitmap.createScaledBitmap(LearnShareActivity.getShareBitmap(activity), 100, 100, true);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
		byte[] array = buffer.toByteArray();
		// Identical to the WeChat friend listener except that this passes 2 where that one passes
		// 1.
		WeChatShareUtil.shareImage(MainApplication.getContext(), LearnShareActivity.getShareBitmap(activity), array, 2);
	}
}

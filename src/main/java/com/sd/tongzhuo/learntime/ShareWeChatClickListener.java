/*
 * Shares the poster image through WeChatShareUtil with a final argument of 1. After the click
 * passes through ClickAspect's around-click advice via a ShareWeChatClickClosure, the body
 * captures the poster container if no bitmap exists yet. It then scales the bitmap into a
 * thumbnail, encodes that as JPEG bytes and passes both the full bitmap and the bytes on.
 */
package com.sd.tongzhuo.learntime;

import com.sd.tongzhuo.utils.WeChatShareUtil;
import android.graphics.Bitmap;
import android.view.View;

import com.app.common.aspect.ShareWeChatClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.MainApplication;

import java.io.ByteArrayOutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareWeChatClickListener implements View.OnClickListener {
	public static JoinPoint.StaticPart clickStaticPart = null;
	public final LearnShareActivity activity;

	static {
		initStaticPart();
	}

	public ShareWeChatClickListener(LearnShareActivity activity) {
		this.activity = activity;
	}

	public static void initStaticPart() {
		Factory factory;
		clickStaticPart = (factory = new Factory("LearnShareActivity.java", ShareWeChatClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnShareActivity$4", "android.view.View", "v", "",
				"void"), 201);
	}

	// 点击先交给切面 AspectManager 处理，实际逻辑在 onClickBody 中
	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		ClickAspect aspectManager = ClickAspect.aspectOf();
		Object[] closureState = {this, v, joinPoint};
		aspectManager.aroundClick(new ShareWeChatClickClosure(closureState).linkClosureAndJoinPoint(69648));
	}

	public static final void onClickBody(ShareWeChatClickListener listener, View v, JoinPoint joinPoint) {
		LearnShareActivity activity = listener.activity;
		// Unlike the QQ and Qzone listeners, this path saves no file and asks for no storage
		// permission; the in-memory bitmap is shared directly.
		if (LearnShareActivity.getShareBitmap(activity) == null) {
			LearnShareActivity.captureViewOf(activity, LearnShareActivity.getPosterContainer(activity));
		}
		// The thumbnail is a fixed 100x100 size whatever the poster's aspect ratio. With an
		// ARGB_8888 capture, the thumbnail is sent JPEG-encoded rather than as raw pixels.
		Bitmap thumb = Bitmap.createScaledBitmap(LearnShareActivity.getShareBitmap(activity), 100, 100, true);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
		// The byte array is built once and goes out only as the thumbnail; ByteArrayOutputStream
		// holds no system resource, so it is not closed.
		byte[] array = buffer.toByteArray();
		// The captured bitmap itself is shared at full size; only the thumbnail is shrunk.
		WeChatShareUtil.shareImage(MainApplication.getContext(), LearnShareActivity.getShareBitmap(activity), array, 1);
	}
}

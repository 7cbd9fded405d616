/*
 * Shares the poster to QQ from a saved file. After the click passes through ClickAspect's
 * around-click advice via a ShareQqClickClosure, the body either shares at once when a saved path
 * exists or marks a pending share and starts the save. ShareHandler finishes that share once the
 * save is done.
 */
package com.sd.tongzhuo.learntime;

import android.text.TextUtils;
import android.view.View;

import com.app.common.aspect.ShareQqClickClosure;
import com.sd.tongzhuo.utils.ShareUtil;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareQqClickListener implements View.OnClickListener {
	public static JoinPoint.StaticPart clickStaticPart = null;
	public final LearnShareActivity activity;

	static {
		initStaticPart();
	}

	public ShareQqClickListener(LearnShareActivity activity) {
		this.activity = activity;
	}

	public static void initStaticPart() {
		Factory factory;
		clickStaticPart = (factory = new Factory("LearnShareActivity.java", ShareQqClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnShareActivity$6", "android.view.View", "v", "",
				"void"), 231);
	}

	// 点击先交给切面 AspectManager 处理，实际逻辑在 onClickBody 中
	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		ClickAspect aspectManager = ClickAspect.aspectOf();
		Object[] closureState = {this, v, joinPoint};
		aspectManager.aroundClick(new ShareQqClickClosure(closureState).linkClosureAndJoinPoint(69648));
	}

	public static final void onClickBody(ShareQqClickListener listener, View v, JoinPoint joinPoint) {
		LearnShareActivity activity = listener.activity;
		// Capturing first matters here, because saveImageToAlbum writes nothing when no bitmap
		// exists.
		if (LearnShareActivity.getShareBitmap(activity) == null) {
			LearnShareActivity.captureViewOf(activity, LearnShareActivity.getPosterContainer(activity));
		}
		// An empty path means no save has finished yet; ShareUtil.shareToQQ is given a file path,
		// so the image has to be saved first.
		if (TextUtils.isEmpty(LearnShareActivity.getSavedImagePath(activity))) {
			// This is the flag ShareHandler checks before calling shareToQQ when the save message
			// arrives.
			LearnShareActivity.setPendingWeChat(activity, true);
			LearnShareActivity.triggerSaveWithPermission(activity);
		} else {
			ShareUtil.shareToQQ(activity, LearnShareActivity.getSavedImagePath(activity), LearnShareActivity.getShareListener(activity));
		}
	}
}

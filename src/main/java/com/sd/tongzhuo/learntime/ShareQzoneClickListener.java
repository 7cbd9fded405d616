package com.sd.tongzhuo.learntime;

import android.text.TextUtils;
import android.view.View;

import com.app.common.aspect.ShareQzoneClickClosure;
import com.sd.tongzhuo.utils.ShareUtil;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareQzoneClickListener implements View.OnClickListener {
	public static JoinPoint.StaticPart clickStaticPart = null;
	public final LearnShareActivity activity;

	static {
		initStaticPart();
	}

	public ShareQzoneClickListener(LearnShareActivity activity) {
		this.activity = activity;
	}

	public static void initStaticPart() {
		Factory factory;
		clickStaticPart = (factory = new Factory("LearnShareActivity.java", ShareQzoneClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnShareActivity$7", "android.view.View", "v", "",
				"void"), 247);
	}

	// 点击先交给切面 AspectManager 处理，实际逻辑在 onClickBody 中
	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		ClickAspect aspectManager = ClickAspect.aspectOf();
		Object[] closureState = {this, v, joinPoint};
		aspectManager.aroundClick(new ShareQzoneClickClosure(closureState).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Shares the poster to Qzone from a saved file. After the click passes through ClickAspect's
	 * around-click advice via a ShareQzoneClickClosure, the body captures the poster if needed. It
	 * then either shares the saved path at once or flags a pending share and starts the save for
	 * ShareHandler to finish.
	 */
	public static final void onClickBody(ShareQzoneClickListener listener, View v, JoinPoint joinPoint) {
		LearnShareActivity activity = listener.activity;
		// Capturing before the save matters, because saveImageToAlbum writes nothing when no
		// bitmap exists.
		if (LearnShareActivity.getShareBitmap(activity) == null) {
			LearnShareActivity.captureViewOf(activity, LearnShareActivity.getPosterContainer(activity));
		}
		if (TextUtils.isEmpty(LearnShareActivity.getSavedImagePath(activity))) {
			// ShareHandler answers this flag with shareToQzone, but only when pendingWeChat is not
			// also set at that moment.
			LearnShareActivity.setPendingMoments(activity, true);
			LearnShareActivity.triggerSaveWithPermission(activity);
		} else {
			// A path from an earlier save is reused, so later shares skip the permission check and
			// the progress dialog.
			ShareUtil.shareToQzone(activity, LearnShareActivity.getSavedImagePath(activity), LearnShareActivity.getShareListener(activity));
		}
	}
}

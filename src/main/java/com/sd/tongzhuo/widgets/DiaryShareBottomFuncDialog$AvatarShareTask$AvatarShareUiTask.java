/*
 * Runs on the UI thread once the share image has loaded, and passes a WeChat web-page share to
 * WeChatUtil.shareWeb with the fixed title, the parent task's description, link and station, and
 * the loaded bitmap as the picture.
 */
package com.sd.tongzhuo.widgets;

import com.sd.tongzhuo.utils.WeChatUtil;
import android.graphics.Bitmap;


public class DiaryShareBottomFuncDialog$AvatarShareTask$AvatarShareUiTask implements Runnable {

    public final DiaryShareBottomFuncDialog$AvatarShareTask task;
    public final Bitmap bitmap;

    public DiaryShareBottomFuncDialog$AvatarShareTask$AvatarShareUiTask(DiaryShareBottomFuncDialog$AvatarShareTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        String title = "寻找共同学习的伙伴";
        // Description, link and station are read from the parent task, so the background and UI
        // halves share one set of values.
        String description = task.description;
        String webpageUrl = task.webpageUrl;
        WeChatUtil.shareWeb(task.dialog.getActivity(), webpageUrl, title, description, bitmap, task.station);
    }
}

/*
 * Shares a web page link to WeChat and loads thumbnail bitmaps through the Fresco pipeline.
 * _getImage fetches and decodes an image asynchronously, then delivers a private copy, or null on
 * failure, to an ImageCallback on the UI thread. Callers then pass that bitmap to shareWeb as the
 * thumbnail. shareWeb stops with a toast when WeChat is not installed; otherwise it builds a
 * web-page message and sends it.
 */
package com.sd.tongzhuo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

public class WeChatUtil {

    /**
     * 分享到微信，分享到朋友圈
     *
     * @param flag       分享到哪个平台
     */
    public static void shareWeb(Context context, String webpageUrl, String title, String des, Bitmap image, int flag) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_LONG).show();
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = des;
        msg.setThumbImage(image);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A fresh random transaction id per request lets a later WeChat response be matched to it.
        req.transaction = UUID.randomUUID().toString();
        req.message = msg;
        // Only flag 1 targets a chat session; every other value posts to the Moments timeline.
        if (flag == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        iwxapi.sendReq(req);
    }

    public static void _getImage(Uri uri, ResizeOptions resizeOptions, final ImageCallback imageCallback) {
        BaseBitmapDataSubscriber dataSubscriber = new
                BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                        if (bitmap == null) {
                            imageCallback.invoke(null);
                            return;
                        }
                        // The pipeline's bitmap is released once this callback returns, so a
                        // mutable copy is handed on instead.
                        Bitmap thumbImage = bitmap.copy(bitmap.getConfig(), true); //拷贝一份缩略图
                        imageCallback.invoke(thumbImage);
                    }

                    @Override
                    protected void onFailureImpl(
                            DataSource<CloseableReference<CloseableImage>> dataSource) {
                        imageCallback.invoke(null);
                    }
                };
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resizing is applied only when options are given; otherwise the image is decoded at full
        // size.
        ImageRequest imageRequest = resizeOptions != null ?
                builder.setResizeOptions(resizeOptions).build() : builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().
                        fetchDecodedImage(imageRequest, null);
        // Callbacks run on the UI thread, so the callback may show toasts or touch views directly.
        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Receives the loaded bitmap, or null when decoding yielded nothing or the fetch failed.
     */
    public interface ImageCallback {
        void invoke(@Nullable Bitmap bitmap);
    }
}

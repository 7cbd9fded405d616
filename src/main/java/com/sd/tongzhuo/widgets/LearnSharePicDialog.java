/*
 * Full-screen dialog that asks the server for a share picture URL once its activity is created,
 * shows the picture with Glide, and lets the user save it to storage or share it through
 * WeChatShareUtil. Saving and sharing each download the image again on a new thread, then report
 * back to the thread that created the fragment through PicResultHandler with message 33 (saved) or
 * 34 (bitmap ready to share). Saving first checks write-storage permission; if it is missing, it
 * requests it and resumes in onRequestPermissionsResult. picUrl stays null until the request
 * succeeds, and both download paths do nothing while it is empty.
 */
package com.sd.tongzhuo.widgets;

import com.sd.tongzhuo.utils.ActivityUtil;
import com.sd.tongzhuo.utils.WeChatShareUtil;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.ShareUtil;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.learntime.bean.LearnSharePicResponse;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearnSharePicDialog extends DialogFragment {

    /**
     * Set only by a successful requestSharePic response and read by both download paths and the
     * share button, which all skip work while it is null or empty.
     */
    public String picUrl;
    public ImageView picView;
    /**
     * Static so the static PicResultHandler can dismiss it on message 33; it is shown on the main
     * thread before each save thread starts and replaced on every save.
     */
    public static ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_share_layout, container, false);
        picView = (ImageView) view.findViewById(R.id.iv_share_img);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new SharePicDismissClickListener(this));
        view.findViewById(R.id.tv_save).setOnClickListener(new SaveClickListener(this));
        view.findViewById(R.id.tv_share).setOnClickListener(new ShareClickListener(this));
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, for the no-title style and
        // Share_Dialog theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Share_Dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this point, so the full-screen size and transparent
        // background are applied here.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
        // The picture request runs each time the activity is created, so a recreated fragment
        // fetches the URL again.
        requestSharePic();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 33 matches the request code passed by savePicture; a grant restarts the same save
            // path, while a denial or an empty result from a cancelled request does nothing.
            case 33:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    progressDialog = ProgressDialog.show(getActivity(), "保存图片", "图片正在保存中，请稍等...", true);
                    new Thread(saveRunnable).start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always run on a new plain Thread, because downloadAndSave opens a network stream.
     */
    public Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            downloadAndSave();
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * messages from the worker threads are handled there.
     */
    public Handler handler = new PicResultHandler(this);

    //33：图片已保存；34：图片已下载，用于分享
    public static class PicResultHandler extends Handler {

        /**
         * Weak so that queued messages do not keep the fragment reachable.
         */
        public WeakReference<LearnSharePicDialog> dialogRef;

        public PicResultHandler(LearnSharePicDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            final LearnSharePicDialog dialog = dialogRef.get();
            switch (msg.what) {
                case 33:
                    progressDialog.dismiss();
                    Toast.makeText(MainApplication.getContext(), "已保存到系统相册", Toast.LENGTH_SHORT).show();
                    break;
                case 34:
                    // A null bitmap means the downloaded stream could not be decoded, and sharing
                    // is then skipped without feedback.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap == null) {
                        break;
                    }
                    // The 100x100 copy supplies JPEG-encoded thumbnail bytes, alongside the full
                    // bitmap.
                    Bitmap scaledBitap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                    final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    scaledBitap.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
                    byte[] bytes = buffer.toByteArray();
                    WeChatShareUtil.shareImage(MainApplication.getContext(), bitmap, bytes, 1);
                    break;
                default:
                    break;
            }
        }
    }

    public final void savePicture() {
        // Either starts saving at once when storage permission is already granted, or requests it
        // with code 33 so onRequestPermissionsResult continues the same path.
        int hasPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            progressDialog = ProgressDialog.show(getActivity(), "保存图片", "图片正在保存中，请稍等...", true);
            new Thread(saveRunnable).start();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 33);
        }
    }

    /**
     * Runs off the main thread. An empty picUrl skips the work entirely, and an IOException is
     * logged and the progress dialog is dismissed without sending message 33.
     */
    public final void downloadAndSave() {
        if (!TextUtils.isEmpty(picUrl)) {
            try {
                URL url = new URL(picUrl);
                InputStream in = url.openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // decodeStream returns null for data it cannot decode; throwing here sends that
                // case to the same dismissal path as a network error.
                if (bitmap == null) {
                    throw new IOException("Unable to decode picture");
                }
                //保存图片路径
                File file = new File(Environment.getExternalStorageDirectory().getPath());
                if (!file.exists()) {
                    file.mkdir();
                }
                // A random UUID name gives every save a new file, so saving the same picture twice
                // leaves two files.
                String filePath = UUID.randomUUID().toString() + ".png";
                String saveFilePath = MainApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + filePath;
                File fileCons = new File(saveFilePath);
                //图片保存bitmap到本地
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileCons));
                // PNG is lossless and ignores the quality argument.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                bos.close();
                //发送广播通知系统相册刷新
                Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                localIntent.setData(Uri.fromFile(fileCons));
                if (getActivity() != null) {
                    getActivity().sendBroadcast(localIntent);
                }
                Message message = handler.obtainMessage();
                message.what = 33;
                handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
                // Posting moves the dismissal from the worker thread onto the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        }

    }

    public Runnable shareRunnable = new Runnable() {
        @Override
        public void run() {
            downloadAndShare();
        }
    };

    /**
     * Unlike the save path, a null decode result is passed on in message 34 and filtered in the
     * handler, and an IOException is only logged since no progress dialog is showing.
     */
    public final void downloadAndShare() {
        if (!TextUtils.isEmpty(picUrl)) {
            try {
                URL url = new URL(picUrl);
                InputStream in = url.openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                Message message = handler.obtainMessage();
                message.what = 34;
                message.obj = bitmap;
                handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asynchronous Retrofit call; on Android its callbacks run on the main thread by default,
     * where picUrl and picView are updated.
     */
    public final void requestSharePic() {
        LearnApi api = ApiClient.getInstance().create(LearnApi.class);
        Call<LearnSharePicResponse> call = api.getSharePic();
        call.enqueue(new Callback<LearnSharePicResponse>() {
            @Override
            public void onResponse(Call<LearnSharePicResponse> call, Response<LearnSharePicResponse> response) {
                LearnSharePicResponse picResponse = response.body();
                // Only code 0 with non-empty data counts as success; Glide then loads the picture
                // if the activity is still usable, and the return skips the toast.
                if (picResponse != null && picResponse.getCode() == 0) {
                    picUrl = picResponse.getData();
                    if (!TextUtils.isEmpty(picUrl)) {
                        //加载分享图片
                        if (ActivityUtil.isAvailable(getActivity())) {
                            Glide.with(getActivity()).load(picUrl).into(picView);
                        }
                        return;
                    }
                }
                // A non-zero code or empty data shows the server's message, while a null body,
                // such as on an HTTP error, shows nothing.
                if (picResponse != null) {
                    Toast.makeText(MainApplication.getContext(), picResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LearnSharePicResponse> call, Throwable t) {
                // Network or conversion failures show a generic download-failed toast and leave
                // picUrl unset, so save and share do nothing.
                Toast.makeText(MainApplication.getContext(), "图片下载失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}

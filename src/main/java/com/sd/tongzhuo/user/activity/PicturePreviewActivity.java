/*
 * Shows the image named by the "url" Intent extra in a zoomable PhotoView and lets a long press
 * save it to the system gallery. A long press opens SavePicDialog, and its confirm calls
 * checkPermissionAndSave. That either shows a progress dialog and starts saveRunnable on a new
 * thread, or asks for storage permission and continues in onRequestPermissionsResult. The worker
 * downloads the image, inserts it into MediaStore and posts 33 on success or 34 on failure to
 * SaveResultHandler, which closes the dialog and shows a toast on the main thread. A plain click
 * goes to PicturePreviewCloseClickListener.
 */
package com.sd.tongzhuo.user.activity;

import com.sd.tongzhuo.utils.ActivityUtil;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.R;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.widgets.SavePicDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class PicturePreviewActivity extends BaseActivity {
    /**
     * Set from the Intent in initViews; saveRunnable reads it later on the worker thread.
     */
    public String imageUrl;
    public ProgressDialog progressDialog;

    /**
     * Reads imageUrl when it runs, not when it is created, so it sees the value set in initViews.
     */
    public Runnable saveRunnable = new Runnable(){
        @Override
        public void run() {
            saveImageToGallery(imageUrl);
        }
    };

    /**
     * 图片保存结果处理
     */
    public static class SaveResultHandler extends Handler {
        /**
         * A weak reference keeps pending messages from holding a finished activity; once it is
         * collected, messages are dropped.
         */
        public WeakReference<PicturePreviewActivity> activityRef;

        public SaveResultHandler(PicturePreviewActivity activity) {
            activityRef = new WeakReference<PicturePreviewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PicturePreviewActivity activity = activityRef.get();
            if (null == activity) return;

            // 33 and 34 are the success and failure codes that saveImageToGallery posts.
            if (msg.what == 33) {
                activity.progressDialog.dismiss();
                Toast.makeText(MainApplication.getContext(), "已保存到系统相册", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 34) {
                activity.progressDialog.dismiss();
                Toast.makeText(MainApplication.getContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Created without a Looper, so it binds to the thread that builds the activity, the main
     * thread, and handleMessage can touch the dialog and show toasts.
     */
    public Handler handler = new SaveResultHandler(this);

    // 供外部监听器调用的静态访问方法
    public static void requestSaveImage(PicturePreviewActivity activity) {
        activity.checkPermissionAndSave();
    }

    public static void superBackPressed(PicturePreviewActivity activity) {
        activity.superOnBackPressed();
    }

    public static String getImageUrl(PicturePreviewActivity activity) {
        return activity.imageUrl;
    }

    public static ProgressDialog getProgressDialog(PicturePreviewActivity activity) {
        return activity.progressDialog;
    }

    public static void saveImageFor(PicturePreviewActivity activity, String imageUrl) {
        activity.saveImageToGallery(imageUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picturepreview;
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initViews() {
        //获取启动Intent
        Intent intent = getIntent();
        // When this is true, a long press is still consumed by returning true, but no save dialog
        // appears.
        final boolean fromDiary = intent.getBooleanExtra("isFromDiary", false);
        imageUrl = intent.getStringExtra("url");
        //设置图片显示
        PhotoView imageView = (PhotoView) this.findViewById(R.id.picture);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //日志模块中点击图片不显示保存对话框
                if (fromDiary) {
                    return true;
                }
                //显示保存图片对话框
                SavePicDialog promptDialog = new SavePicDialog();
                promptDialog.setListener(new SavePicDialog.SavePicDialogCallback() {
                    @Override
                    public void onConfirm() {
                        checkPermissionAndSave();
                    }
                });
                promptDialog.show(getSupportFragmentManager(), "SavePicDialog");
                return true;
            }
        });
        //启动过渡动画
        ViewCompat.setTransitionName(imageView, "preview:photo:avatar");

        // The image loads only for a non-empty URL and when ActivityUtil.isAvailable accepts this
        // activity; otherwise the view stays empty.
        if (!TextUtils.isEmpty(imageUrl) && ActivityUtil.isAvailable(this))
            Glide.with(this).load(imageUrl).into(imageView);
        imageView.setOnClickListener(new PicturePreviewCloseClickListener(this));
    }

    public final void checkPermissionAndSave() {
        // If the permission is already granted, the save starts at once; otherwise request code 33
        // sends the result to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            progressDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true);
            new Thread(saveRunnable).start();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    33);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If the permission is denied or the result is empty, as on a cancelled request, nothing
        // is shown and no save starts.
        if (requestCode == 33) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)  {
                progressDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true);
                new Thread(saveRunnable).start();
            }
        }
    }

    /**
     * 保存图片到相册
     * @param imageUrl 图片地址
     */
    public final void saveImageToGallery(String imageUrl) {
        // An empty URL returns before any download.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        URL url = null;
        try {
            url = new URL(imageUrl);
            // Runs on the worker thread; network or IO failures are printed and reported to the
            // handler, which closes the progress dialog.
            InputStream inputStream = url.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            //获取文件名
            String fileName = UUID.randomUUID().toString() + ".jpg";
            //保存图片到系统相册
            String uriString =  MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, fileName, null);
            // insertImage returns null when the insert fails, which is reported as failure (34).
            if (uriString == null) {
                handler.sendEmptyMessage(34);
                return;
            }
            //扫描相册，显示保存的图片
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Turns the content URI into a file path so the scan broadcast can name a file; if the
            // path is null, the broadcast is skipped but success is still reported.
            String filePath = getImagePath(Uri.parse(uriString), this);
            if (filePath != null) {
                File file = new File(filePath);
                Uri uri = Uri.fromFile(file);
                mediaScanIntent.setData(uri);
                sendBroadcast(mediaScanIntent);
            }
            //保存成功通知
            Message message = handler.obtainMessage();
            message.what = 33;
            handler.sendMessage(message);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(34);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(34);
        }
    }

    /**
     * 获取图片路径
     * @param uri 图片Uri
     * @param context 上下文
     * @return 图片文件路径
     */
    public final String getImagePath(Uri uri, Context context) {
        // Reads the DATA column from the first row of the query for the inserted image's URI.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
        StatusBarUtil.setDarkMode(this);
    }

    /**
     * Gives the static superBackPressed access to the inherited Activity back handling.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}

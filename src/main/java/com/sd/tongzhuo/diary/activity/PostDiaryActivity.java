/*
 * Screen for writing and posting a diary entry. A forwarded entry is sent as text through
 * publishText. A normal entry goes uploadAndPublish (compress on an IO thread), then uploadImages
 * and uploadImage (multipart upload), then submitDiary with the URLs the server returns.
 * initViews7 fills the screen from intent extras or from a draft kept in shared preferences, and
 * confirmExit saves or clears that draft when the user goes back. imagePaths and selectedMedia are
 * filled in the same order, and the progressDialog field is shared along the upload chain and
 * dismissed where that chain ends.
 */
package com.sd.tongzhuo.diary.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.DiaryApi;
import com.sd.tongzhuo.diary.adapter.ImageAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.GridSpacingDecoration;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.diary.bean.PostDiaryResponse;
import com.sd.tongzhuo.diary.bean.SaveDiaryBean;
import com.sd.tongzhuo.live.bean.UploadImgResponse;
import com.sd.tongzhuo.user.activity.PicturePreviewActivity;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CommonConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布日记
 */
public class PostDiaryActivity extends BaseActivity {
    /**
     * Found by R.id.top_layout. The keyboard listener moves it vertically, and onPause puts its
     * translation back to 0.
     */
    public View bottomBar;
    public ImageView addPhotoButton;
    public TextView topicView;

    public RecyclerView imageRecycler;
    public ImageAdapter imageAdapter;
    /**
     * Local file paths shown in the grid. The adapter is given this same list object, so picker
     * results clear and refill it in place rather than replace it. Only the draft restore replaces
     * it, and that happens before the adapter is built.
     */
    public List<String> imagePaths;

    public EditText contentEdit;
    public String topicName;
    /**
     * -1 means no topic. Both publish paths send topicId only when it is not -1 and topicName is
     * non-empty, so a stale id without a name is never sent.
     */
    public int topicId = -1;
    public ProgressDialog progressDialog;

    /**
     * Filled on the main thread after compression finishes, then read by uploadImages to build the
     * multipart body.
     */
    public List<File> compressedFiles;
    /**
     * Passed to the picker as the preselection so earlier choices stay ticked. Every path that
     * fills it also fills imagePaths in the same order, which lets an adapter index address both
     * lists.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * 判断是否是转发日志
     */
    public boolean isForward;
    /**
     * Read from the intent only when isForward is true, and sent unchanged by publishText.
     */
    public int forwardId = -1;
    //转发的布局
    public View forwardLayout;

    /**
     * 默认底部位置和键盘弹出时底部位置
     */
    public int normalBottom, keyboardBottom;

    /**
     * 是否从学习模块发布日记,由学习模块展示的图片地址
     */
    public boolean isFromLearn;

    /**
     * 监听键盘弹起，调整底部布局位置
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        // Keyboard detection: if the visible window frame is shorter than the screen by more than
        // a third, the keyboard counts as shown. Example: screen 1920 and visible frame 0..1000
        // gives a difference of 920, which is more than 640, so it is shown.
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int heightDiff = ScreenUtils.getScreenHeight(this) - (rect.bottom - rect.top);
        boolean show = heightDiff > ScreenUtils.getScreenHeight(this) / 3;

        if (show) {
            // Each bottom edge is captured only the first time its state is seen and then reused.
            // Later layouts therefore do not move the reference points.
            if (keyboardBottom == 0) {
                keyboardBottom = rect.bottom;
            }
            // Moves the bar by the difference between the two bottom edges. Example:
            // keyboardBottom 1000 and normalBottom 1920 moves it up by 920. This needs a
            // keyboard-hidden layout to have run first, because until then normalBottom is still
            // 0.
            bottomBar.animate().translationY(keyboardBottom - normalBottom)
                    .setDuration(0).start();
        } else {
            if (normalBottom == 0) {
                normalBottom = rect.bottom;
            }
            bottomBar.animate().translationY(0).start();
        }
    };
    /**
     * Observer of the first child of the content frame, kept so the keyboard listener stays
     * attached to the same tree.
     */
    public ViewTreeObserver layoutObserver;


    @Override
    public int getLayoutId() {
        return R.layout.activity_post_diary_copy2;
    }


    @Override
    public void initViews() {
        // Must run before the listener is added, because the listener reads bottomBar, which
        // initViews7 assigns.
        initViews7();

        //添加布局变化监听器,调整底部布局
        layoutObserver = ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0).getViewTreeObserver();
        // A dead ViewTreeObserver throws if a listener is added, so the add is guarded.
        if (layoutObserver.isAlive()) {
            layoutObserver.addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void initStatusBar() {
        // White status bar with light mode, so the status bar icons are drawn dark on it.
        StatusBarUtil.setColor(this, getResources().getColor(com.luck.picture.lib.R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. confirmExit decides whether to leave at once or
        // to ask about keeping a draft.
        confirmExit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the bar when the screen pauses, because the keyboard listener may not run again
        // before the screen is shown next.
        bottomBar.animate().translationY(0).start();
    }

    /**
     * 使用第三方图片选择器来选择图片，一次最多9张，
     */
    public final void openGallery2() {
        // Multi-select of up to 9 images (GIFs allowed, camera shortcut shown), with no crop and
        // no picker-side compression, because compression happens later in uploadAndPublish. The
        // result comes back through onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(PostDiaryActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .selectionMedia(selectedMedia)
                .selectionMode(PictureConfig.MULTIPLE)
                .compress(false)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .rotateEnabled(false)
                .withAspectRatio(1, 1)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);


    }

    /**
     * 发布转发日记
     */
    public final void publishText() {
        // An empty text stops here, before any dialog is shown, so there is nothing to dismiss.
        String diaryContent = contentEdit.getText().toString();
        if (TextUtils.isEmpty(diaryContent)) {
            Toast.makeText(getApplicationContext(), "日记内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // Stored in the field so both callbacks below can dismiss it.
        progressDialog = ProgressDialog.show(this, "", "发布中...");
        JSONObject obj = new JSONObject();
        try {
            obj.put("content", diaryContent);
            obj.put("forwardId", forwardId);
            // The JSON body has content and forwardId, plus topicId only when a named topic is
            // set.
            if (topicId != -1 && !TextUtils.isEmpty(topicName)) {
                obj.put("topicId", topicId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = obj.toString();
        // Sent as a JSON body. A JSONException only skips the rest of the puts; the partly filled
        // object is still sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonString);
        ApiClient.getInstance().create(DiaryApi.class)
                .postForwardDiary(body)
                .enqueue(new Callback<PostDiaryResponse>() {
                    @Override
                    public void onResponse(Call<PostDiaryResponse> call,
                                  Response<PostDiaryResponse> response) {
                        progressDialog.dismiss();
                        PostDiaryResponse diaryResponse = response.body();
                        // Only a non-null body with code 0 counts as success. Success also tells
                        // listeners to refresh and closes the screen.
                        if (diaryResponse != null && diaryResponse.getCode() == 0) {
                            Toast.makeText(getApplicationContext(), "发布成功！", Toast.LENGTH_LONG).show();
                            postRefreshEvent();
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "发布失败！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PostDiaryResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "发布失败！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 18 is the request code used by both topic click listeners when they start
        // ChooseDiaryTopicActivity.
        if (requestCode == 18) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                topicName = data.getStringExtra("topic");
                // The topic is shown as #name#. If the extra is missing, topicId falls back to -1
                // and the topic is not sent.
                topicId = data.getIntExtra("topicId", -1);

                topicView.setText("#" + topicName + "#");
                topicView.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> tmpList = PictureSelector.obtainMultipleResult(data);
            // An empty result returns early, so the previous selection and grid stay as they were.
            if (tmpList == null || tmpList.size() == 0) {
                return;
            }
            // The new result replaces the old one rather than adding to it, because the picker was
            // opened with the old selection already ticked.
            selectedMedia.clear();
            selectedMedia.addAll(tmpList);

            // Rebuilds the paths in the same order as selectedMedia, then refreshes the adapter,
            // which holds this same list.
            imagePaths.clear();
            for (LocalMedia localMedia : selectedMedia) {
                imagePaths.add(localMedia.getPath());
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理图片逻辑：1. 先压缩图片，生成缓存文件
     * 2. 上传图片
     * 3. 根据上传返回的图片地址，提交日记信息
     */
    public final void uploadAndPublish() {
        // Shown before the chain starts. Every later failure branch and submitDiary's response
        // dismiss it.
        progressDialog = ProgressDialog.show(this, "", "发布中...");

        // just emits the current list when subscribed. observeOn moves the compression in map onto
        // an IO thread, and the second observeOn brings the result back to the main thread.
        Observable.just(imagePaths)
                .observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<String> imagePaths) throws Exception {
                        Luban.Builder compressBuilder = Luban.with(PostDiaryActivity.this);
                        // Luban skips files at or under 100 KB, and setFocusAlpha(false) turns off
                        // its alpha-channel handling. get() compresses synchronously, which is why
                        // it runs on the IO thread.
                        compressBuilder.ignoreBy(100);
                        compressBuilder.setFocusAlpha(false);
                        compressBuilder.load(imagePaths);
                        List<File> tmpFiles = compressBuilder.get();
                        // A null result becomes an empty list, so the consumer and uploadImages
                        // always get a list.
                        if (tmpFiles == null) {
                            tmpFiles = new ArrayList<>();
                        }
                        return tmpFiles;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(@NonNull List<File> files) {
                        for (File f : files) {
                            // A file whose path is one of the picked paths is the user's own image
                            // returned unchanged. It is skipped so the original is never
                            // overwritten; only files Luban wrote are re-encoded.
                            if (imagePaths.contains(f.getAbsolutePath())) {
                                continue;
                            }
                            // Same path and file, so the compressed copy is re-encoded in place at
                            // JPEG quality 20.
                            compressToFile(f.getAbsolutePath(), f);
                        }

                        // Replaced rather than appended, so a second submit after a failure does
                        // not upload images twice.
                        compressedFiles.clear();
                        compressedFiles.addAll(files);

                        uploadImages();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "发布失败！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 上传图片到服务器
     */
    public final void uploadImages() {
        // With no images, the entry is posted straight away, with an empty imgUrls array.
        if (compressedFiles.size() > 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (File file : compressedFiles) {
                RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
                // Every image goes under the form field "files" with a timestamp filename and an
                // image/jpg type.
                builder.addFormDataPart("files", System.currentTimeMillis() + ".jpg", body);
            }
            uploadImage(builder.build());
        } else {
            submitDiary(null);
        }
    }

    /**
     * 发布日记时确认是否退出。当日记为空则直接退出，否则提示用户
     */
    public final void confirmExit() {
        // Leaves without asking only when there is no topic name, no text and no image.
        String diaryContent = contentEdit.getText().toString();
        if (TextUtils.isEmpty(topicName) && TextUtils.isEmpty(diaryContent)
                && imagePaths.size() <= 0) {
            finish();
        } else {
            CommonConfirmDialog confirmDialog = new CommonConfirmDialog(this);
            confirmDialog.setContent("将此次编辑保留？");
            confirmDialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // Confirm saves topic, text and local image paths as Gson JSON under
                    // "post_diary31", the key initViews7 reads back next time.
                    SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();
                    SaveDiaryBean saveDiaryBean = new SaveDiaryBean();
                    saveDiaryBean.setTopicId(topicId);
                    saveDiaryBean.setTopic(topicName);
                    saveDiaryBean.setContent(diaryContent);
                    saveDiaryBean.setImgs(imagePaths);
                    Gson gson = new Gson();
                    String json = gson.toJson(saveDiaryBean);
                    preferences.edit().putString("post_diary31", json).apply();
                    finish();
                }
            });
            confirmDialog.setCancelListener(new CommonConfirmDialog.CancelDialogListener() {
                @Override
                public void onCancel() {
                    // Cancel deletes any saved draft under the same key, so the next visit starts
                    // empty.
                    SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();
                    preferences.edit().remove("post_diary31").apply();
                    finish();
                }
            });
            // The width is changed after show(), once the dialog window is set up, to 80% of the
            // display width: a 1080 px display gives 864.
            confirmDialog.show();

            //修改dialog宽度
            Window dialogWindow = confirmDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
            dialogWindow.setAttributes(p);
        }
    }

    /**
     * 发布日记之后，发送通知事件
     */
    public final void postRefreshEvent() {
        // Sent on the default EventBus after a successful post. 0 is the value both publish paths
        // use.
        EventBus.getDefault().post(new MessageEvent(0));
    }

    /**
     * Used by the draft restore in initViews7 to drop saved paths whose files no longer exist.
     */
    public final boolean isFileExists(String url) {
        File file = new File(url);
        return file.exists();
    }

    /**
     * Code 0 with a non-empty URL list goes on to submitDiary. Code 14001 shows the server's
     * message. Any other code, or code 0 with no URLs, closes the progress dialog with a failure
     * message.
     */
    public final void uploadImage(RequestBody body) {
        ApiClient.getInstance().create(DiaryApi.class)
                .uploadImages(body).enqueue(new Callback<UploadImgResponse>() {
            @Override
            public void onResponse(Call<UploadImgResponse> call,
                          Response<UploadImgResponse> response) {
                // A null body, for example on an HTTP error status, is handled like any other
                // upload failure.
                UploadImgResponse imgResponse = response.body();
                if (imgResponse != null) {
                    if (imgResponse.getCode() == 0) {//上传图片成功
                        // This local list holds the server URLs of the uploaded images and hides
                        // the field of the same name, which holds local paths.
                        List<String> imagePaths = imgResponse.getData();
                        if (imagePaths != null && imagePaths.size() > 0) {
                            submitDiary(imagePaths);
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(),
                                    "图片上传失败，请稍后重试！", Toast.LENGTH_LONG).show();
                        }
                    } else if (imgResponse.getCode() == 14001) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),
                                imgResponse.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),
                                "图片上传失败，请稍后重试！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(),
                            "图片上传失败，请稍后重试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UploadImgResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "图片上传失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 提交日记信息，如果日记内容为空，则不提交
     *
     * @param imagePaths 图片地址集合
     */
    public final void submitDiary(List<String> imagePaths) {
        // Checked again here because the image upload can finish after the text was cleared. In
        // that case the dialog is closed and nothing is posted.
        String diaryContent = contentEdit.getText().toString();
        if (TextUtils.isEmpty(diaryContent)) {
            Toast.makeText(getApplicationContext(), "日记内容不能为空", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
            return;
        }
        // Normally already shown by uploadAndPublish. This only covers a direct call with no
        // dialog open.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", "发布中...");
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("content", diaryContent);

            // imgUrls is always present in the body, as an empty array when there are no images.
            // Example body: {"content":"hi","imgUrls":["u1"],"topicId":7}.
            JSONArray imageArray = new JSONArray();
            if (imagePaths != null && imagePaths.size() > 0) {
                for (String name : imagePaths) {
                    imageArray.put(name);
                }
            }
            obj.put("imgUrls", imageArray);
            // Same topic rule as publishText: the id is sent only with a non-empty name.
            if (topicId != -1 && !TextUtils.isEmpty(topicName)) {
                obj.put("topicId", topicId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = obj.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonString);
        ApiClient.getInstance().create(DiaryApi.class)
                .postDiary(body)
                .enqueue(new Callback<PostDiaryResponse>() {
                    @Override
                    public void onResponse(Call<PostDiaryResponse> call,
                                  Response<PostDiaryResponse> response) {
                        // Dismissed before checking the code, so every response branch ends with
                        // the dialog closed.
                        progressDialog.dismiss();
                        PostDiaryResponse diaryResponse = response.body();
                        if (diaryResponse != null) {
                            // Success refreshes listeners and closes the screen. For any non-null
                            // code other than 0 and 13002, only the dialog is closed and the
                            // screen stays as it is.
                            if (diaryResponse.getCode() == 0) {
                                Toast.makeText(getApplicationContext(), "发布成功！",
                                        Toast.LENGTH_LONG).show();
                                postRefreshEvent();
                                finish();
                            } else if (diaryResponse.getCode() == 13002) {
                                // For 13002 the server's message is shown in a confirm dialog
                                // whose button only closes it, so the user can edit and try again.
                                CommonConfirmDialog confirmDialog = new CommonConfirmDialog(
                                        PostDiaryActivity.this);
                                confirmDialog.setContent(diaryResponse.getMessage());
                                confirmDialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        confirmDialog.dismiss();
                                    }
                                });
                                confirmDialog.show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "发布失败！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PostDiaryResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),
                                "发布失败！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Decodes the whole image into a bitmap and encodes it as JPEG at quality 20 in memory before
     * opening the output stream. That order matters because FileOutputStream truncates the file,
     * which here is the same file being read.
     */
    public final void compressToFile(String path, File file) {
        FileOutputStream outputStream = null;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
        try {
            outputStream = new FileOutputStream(file);
            byte[] data = bos.toByteArray();
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化各种控件和变量
     */
    public final void initViews7() {
        Intent intent = getIntent();
        // Forward mode hides image picking, so a forwarded entry is text only and goes through
        // publishText.
        isForward = intent.getBooleanExtra("isForward", false);
        bottomBar = findViewById(R.id.top_layout);
        forwardLayout = findViewById(R.id.forward_diary_layout);
        addPhotoButton = (ImageView) findViewById(R.id.diary_add_photo);
        imageRecycler = (RecyclerView) findViewById(R.id.image_recycler);
        imagePaths = new ArrayList<>();
        compressedFiles = new ArrayList<>();
        if (isForward) {
            forwardLayout.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);

            // -1 if the extra is missing. The forwarded text, author name and avatar are shown
            // only for display.
            forwardId = intent.getIntExtra("forwardId", -1);
            String forwardContent = intent.getStringExtra("forwardContent");
            TextView forwardTextView = (TextView) findViewById(R.id.forwardContent);
            forwardTextView.setText(forwardContent);
            String username = intent.getStringExtra("forwardUsername");
            TextView nameTextView = (TextView) findViewById(R.id.forward_diary_user);
            // Formats the forward_diary_user string resource with the forwarded author's name.
            nameTextView.setText(String.format(getString(R.string.forward_diary_user), username));
            String avatarImg = intent.getStringExtra("forwardImg");
            ImageView avatarView = (ImageView) findViewById(R.id.forwardIcon);
            Glide.with(this).load(avatarImg).into(avatarView);
        } else {
            forwardLayout.setVisibility(View.GONE);
            addPhotoButton.setVisibility(View.VISIBLE);
            imageRecycler.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.backView).setOnClickListener(new PostDiaryBackClickListener(this));

        /**
         * 根据输入的日志内容来判断是否能够提交，能够提交时按钮文字是黑色，否则是灰色
         */
        TextView submitView = (TextView) findViewById(R.id.btn_submit);
        // The submit button starts grey and not clickable. The text watcher, the learn-module path
        // or draft restore turn it on once there is text.
        submitView.setBackgroundResource(R.drawable.rounded_button_gray);
        submitView.setTextColor(Color.parseColor("#33000000"));
        submitView.setOnClickListener(new SubmitClickListener(this));
        // After the listener, which would make the button clickable again.
        submitView.setClickable(false);
        contentEdit = (EditText) findViewById(R.id.diary_edit);
        // Posted with a 100 ms delay so focus and the keyboard request run after the current
        // setup, not during it.
        contentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentEdit.requestFocus();
                //调用系统输入法
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(contentEdit, 0);
                }
            }
        }, 100);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables submit. Whitespace counts as text here, while the
                // publish paths check again with TextUtils.isEmpty.
                if (s.length() > 0) {
                    submitView.setClickable(true);
                    submitView.setBackgroundResource(R.drawable.rounded_button_orange);
                    submitView.setTextColor(Color.BLACK);
                } else {
                    submitView.setClickable(false);
                    submitView.setBackgroundResource(R.drawable.rounded_button_gray);
                    submitView.setTextColor(Color.parseColor("#33000000"));
                }
            }
        });

        //将之前保存的日记文本内容和图片显示
        topicView = (TextView) findViewById(R.id.topic_view);
        // Tapping the topic label opens the topic picker, the same as the topicPick view does.
        topicView.setOnClickListener(new TopicPickClickListener(this));

        isFromLearn = intent.getBooleanExtra("isFromLearn", false);
        // The extra key read here is "isFromTime". It decides which of the two preset topics is
        // used.
        boolean isFromTimer = intent.getBooleanExtra("isFromTime", false);
        if (isFromLearn) {
            //由学习模块界面跳转过来需要有默认的图片和主题
            String picPath = intent.getStringExtra("picPath");
            // A single preset image is added to both lists so the picker preselects it and the
            // grid shows it.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(picPath);
            selectedMedia.add(localMedia);
            imagePaths.add(picPath);
            //有默认的主题
            String diaryContent = intent.getStringExtra("diaryContent");
            contentEdit.setText(diaryContent);
            // Each flag value gives a fixed topic name and server topic id pair; both are set
            // together so the send rule in the publish paths holds.
            if (isFromTimer) {
                topicName = "学习打卡";
                topicId = 495;
            } else {
                topicName = "连麦计时";
                topicId = 2074;
            }
            topicView.setText("#" + topicName + "#");
            topicView.setTextColor(getResources().getColor(R.color.diary_topic_icon));
            topicView.setVisibility(View.VISIBLE);

            // Text comes from the intent here, so submit is enabled directly instead of waiting
            // for the text watcher.
            submitView.setClickable(true);
            submitView.setBackgroundResource(R.drawable.rounded_button_orange);
            submitView.setTextColor(Color.BLACK);
        } else {
            // With no saved draft the default is "", which Gson turns into a null bean, so nothing
            // is restored.
            String draftDiaryContent = SharedPreUtil.getInstance().getPreferences()
                    .getString("post_diary31", "");
            Gson gson = new Gson();
            SaveDiaryBean bean = gson.fromJson(draftDiaryContent,
                    new TypeToken<SaveDiaryBean>() {
                    }.getType());
            if (bean != null) {
                String content = bean.getContent();
                contentEdit.setText(content);
                if (!TextUtils.isEmpty(content)) {
                    submitView.setClickable(true);
                    submitView.setBackgroundResource(R.drawable.rounded_button_orange);
                    submitView.setTextColor(Color.BLACK);
                }
                // The topic id and name are restored together. The label is shown only if the name
                // is non-empty.
                topicId = bean.getTopicId();
                topicName = bean.getTopic();
                if (!TextUtils.isEmpty(topicName)) {
                    topicView.setText("#" + topicName + "#");
                    topicView.setTextColor(getResources().getColor(R.color.diary_topic_icon));
                    topicView.setVisibility(View.VISIBLE);
                }
                // Replaces the list made at the top of the method. It may be null if the saved
                // draft had no image list.
                imagePaths = bean.getImgs();
                if (imagePaths != null) {
                    Iterator<String> iterator = imagePaths.iterator();
                    String imageUrl = null;
                    // Saved paths whose files have since been deleted are removed. Each path that
                    // is kept also gets a LocalMedia entry in the same order, so the picker
                    // preselects it.
                    while (iterator.hasNext()) {
                        imageUrl = iterator.next();
                        if (isFileExists(imageUrl)) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(imageUrl);
                            selectedMedia.add(localMedia);
                        } else {
                            iterator.remove();
                        }
                    }

                }
            }
        }
        // Both the add-photo button and the topicPick view send clicks through listener classes,
        // which pass the action back to this activity.
        addPhotoButton.setOnClickListener(new GalleryClickListener(this));
        findViewById(R.id.topicPick).setOnClickListener(new TopicSelectClickListener(this));
        //显示要发布的图片
        imageAdapter = new ImageAdapter(imagePaths, this);
        // The adapter's own add cell opens the same picker as the add-photo button.
        imageAdapter.setOnAddListener(new ImageAdapter.OnAddListener() {
            @Override
            public void onAdd() {
                openGallery2();
            }
        });
        // A removal drops the same index from selectedMedia, which depends on it matching
        // imagePaths in order. A tap opens a preview of the path at that position.
        imageAdapter.setOnItemListener(new ImageAdapter.OnItemListener() {
            @Override
            public void onItemRemove(int index) {
                //当前选中的图片移除
                selectedMedia.remove(index);
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(PostDiaryActivity.this, PicturePreviewActivity.class);
                intent.putExtra("isFromDiary", true);
                intent.putExtra("url", imagePaths.get(position));
                startActivity(intent);
            }
        });
        // Three-column vertical grid with 10 dp spacing between cells.
        int spanCount = 3; // 3 columns
        int spacing = DensityUtil.dp2px(this, 10);
        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(spanCount, spacing, 1, false);
        imageRecycler.addItemDecoration(spacingDecoration);
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount, 1, false);
        imageRecycler.setLayoutManager(layoutManager);
        imageRecycler.setAdapter(imageAdapter);
    }



}

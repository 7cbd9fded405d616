/*
 * Shows a paged list of diaries for the group whose id comes from the fragment arguments, and lets
 * the user save a diary image to the device gallery. initView reads the arguments and builds the
 * list, loadData requests page 1 and replaces the list, and reaching the end of the list requests
 * the page held in the page field and appends it. Saving goes from a confirm dialog through a
 * storage permission check to a worker thread that downloads and inserts the image, then back
 * through SaveHandler, which closes the progress dialog. The imageUrl and progressDialog fields
 * carry state between these steps.
 */
package com.sd.tongzhuo.group.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sd.tongzhuo.api.GroupApi;
import com.sd.tongzhuo.diary.adapter.DiaryAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.diary.activity.DiaryDetailActivity;
import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.diary.bean.DiaryListData;
import com.sd.tongzhuo.diary.bean.DiaryListResponse;
import com.sd.tongzhuo.fragments.BaseFragment;
import com.sd.tongzhuo.widgets.SavePicDialog;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscussGroupMemDiaryFragment extends BaseFragment {

    /**
     * The same list instance is handed to DiaryAdapter and is only cleared and refilled in place,
     * so notifyDataSetChanged is enough for the adapter to show new rows.
     */
    private List<DiaryBean> diaries;
    private String groupId;
    private DiaryAdapter adapter;
    private SwipeRecyclerView recyclerView;
    /**
     * Next page to request, starting at 1; loadDiaries sets it to the page just loaded and then
     * increments it once rows arrive.
     */
    private int page = 1;
    /**
     * Row count reported by the server, compared with 10 times page to decide whether more pages
     * remain.
     */
    private int total;
    /**
     * Set when the save dialog is confirmed and read by saveRunnable on the worker thread, so a
     * save downloads the url confirmed last.
     */
    private String imageUrl;
    private ProgressDialog progressDialog;


    /**
     * The group id travels in the arguments bundle under the key that initViews reads back.
     */
    public static DiscussGroupMemDiaryFragment newInstance(String groupId) {
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        DiscussGroupMemDiaryFragment fragment = new DiscussGroupMemDiaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuss_group_mem_diary_fragment;
    }

    @Override
    public void initView(View view) {
        // Must run first, because setupRecyclerView uses the recycler view found here and gives
        // the diaries list to the adapter.
        initViews(view);
        setupRecyclerView();
    }

    @Override
    public void loadData() {
        // Page 1 with clear set, so earlier rows are replaced rather than appended.
        loadDiaries(1, true);
    }


    @Override
    public void unregisterEvents() {

    }


    private void initViews(View view) {
        groupId = getArguments().getString("groupId");
        recyclerView = view.findViewById(R.id.rv);
        diaries = new ArrayList<>();
    }

    private void setupRecyclerView() {

        int itemPadding = DensityUtil.dp2px(getContext(), 10.0F);

        //创建分割线Decoration
        SpaceItemDecoration dividerDecoration = new SpaceItemDecoration(itemPadding, DividerItemDecoration.VERTICAL, false);
        dividerDecoration.setColor(Color.parseColor("#F9F9F9"));
        recyclerView.addItemDecoration(dividerDecoration);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //Item点击事件
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes straight into diaries, the list the adapter shows.
                if (diaries != null && diaries.size() > 0) {
                    Intent intent = new Intent(getActivity(), DiaryDetailActivity.class);
                    intent.putExtra("diaryId", diaries.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        adapter = new DiaryAdapter(getActivity(), diaries);
        adapter.setOnImageSaveListener(new DiaryAdapter.OnImageSaveListener() {
            @Override
            public void onSaveImage(String url, FragmentActivity activity) {
                SavePicDialog savePicDialog = new SavePicDialog();
                savePicDialog.setListener(new SavePicDialog.SavePicDialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Kept in a field because the save may run only after the permission
                        // prompt, and saveRunnable takes no argument.
                        imageUrl = url;
                        checkPermissionAndSave();
                    }
                });
                savePicDialog.show(activity.getSupportFragmentManager(), "SavePicDialog");
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        // Starts in the has-more state so that reaching the end triggers onLoadMore; loadDiaries
        // switches it off once the server total is reached.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page already points at the next page not yet loaded, so this call appends.
                loadDiaries(page, false);
            }
        });
    }


    private void checkPermissionAndSave() {

        boolean hasStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;


        if (hasStoragePermission) {
            progressDialog = ProgressDialog.show(getActivity(), "保存图片", "图片正在保存中，请稍等...", true);
            new Thread(saveRunnable).start();
        } else {

            // Request code 33 is matched in onRequestPermissionsResult, which starts the same save
            // once permission is granted; a denial starts nothing.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 33);
        }
    }

    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            downloadAndSaveImage(imageUrl);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since a single permission was requested.
        if (requestCode == 33 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            progressDialog = ProgressDialog.show(getActivity(), "保存图片", "图片正在保存中，请稍等...", true);
            new Thread(saveRunnable).start();
        }
    }


    /**
     * Holds the fragment only through a weak reference, so a pending message does not keep the
     * fragment in memory. The no-argument Handler constructor binds it to the looper of the thread
     * that creates the fragment, so the worker thread's result is handled on that thread.
     */
    private static class SaveHandler extends Handler {
        private WeakReference<DiscussGroupMemDiaryFragment> fragmentRef;

        public SaveHandler(DiscussGroupMemDiaryFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            //获取Fragment对象的引用
            DiscussGroupMemDiaryFragment fragment = fragmentRef.get();
            // 33 is the message sent by downloadAndSaveImage once the image is in the gallery;
            // any other message ends the save without it.
            fragment.progressDialog.dismiss();
            if (msg.what == 33) {
                Toast.makeText(MainApplication.getContext(), "已保存到系统相册", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Built while the fragment is constructed, so it exists before any save thread can post to it.
     */
    private Handler handler = new SaveHandler(this);

    private void downloadAndSaveImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                URL url1 = new URL(url);
                // A blocking network read, which is why this method runs on its own thread.
                InputStream inputStream = url1.openStream();
                Bitmap image = BitmapFactory.decodeStream(inputStream);

                inputStream.close();

                // A random UUID title keeps repeated saves of the same url from sharing a name.
                String description = UUID.randomUUID().toString() + ".jpg";
                Context context = MainApplication.getContext();
                // insertImage returns the new content uri as a string, or null when the insert
                // fails; that null decides between messages 33 and 34 below.
                String insertUriStr = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, description, null);
                if (insertUriStr != null) {
                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // Turns the content uri into a file path so the media scanner broadcast can be
                    // given a file uri.
                    String path = getRealPathFromUri(Uri.parse(insertUriStr), context);
                    intentBc.setData(Uri.fromFile(new File(path)));
                    context.sendBroadcast(intentBc);
                }
                // The handler dismisses the progress dialog for every result; only 33 reports
                // a saved image.
                Message message = handler.obtainMessage();
                message.what = insertUriStr != null ? 33 : 34;
                handler.sendMessage(message);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Malformed urls and read failures also send 34, so the handler still dismisses
                // the dialog.
                handler.sendEmptyMessage(34);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(34);
            }

        }
    }

    /**
     * Queries the DATA column for the given content uri and returns the value in the first row,
     * which holds the stored image's file path.
     */
    public String getRealPathFromUri(Uri uri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String realPath = cursor.getString(column_index);
        cursor.close();

        return realPath;
    }

    private void loadDiaries(final Integer newPage, final boolean clear) {
        // Asks for 10 rows per page; the same 10 is used below when comparing against total.
        ApiClient.getInstance().create(GroupApi.class).getMemberDiaries(groupId, newPage, 10).enqueue(new Callback<DiaryListResponse>() {
            @Override
            public void onResponse(Call<DiaryListResponse> call, Response<DiaryListResponse> response) {
                DiaryListResponse diaryListResponse = response.body();
                // A null body or a non-zero code is handled like a failed request through
                // onLoadFinished.
                if (diaryListResponse != null && diaryListResponse.getCode() == 0) {
                    DiaryListData data = diaryListResponse.getData();
                    if (data != null) {
                        total = data.getTotal();
                        // A total of 10 or fewer fits on the first page, so load-more is switched
                        // off; for example, a total of 7 ends paging after page 1.
                        if (10 >= total) {
                            recyclerView.loadMoreFinish(false, false);
                        }
                        // Recorded before the rows are added so that the hasMore checks below use
                        // the page just loaded.
                        page = newPage;
                        List<DiaryBean> rows = data.getRows();
                        if (rows != null) {
                            if (clear) {
                                diaries.clear();
                                diaries.addAll(rows);
                            } else {
                                diaries.addAll(rows);
                                if (rows.size() > 0) {
                                    // hasMore compares the rows requested so far with total: with
                                    // a total of 25, page 2 gives 20 < 25 and paging continues,
                                    // while page 3 gives 30 < 25, which is false, so it stops.
                                    recyclerView.loadMoreFinish(false, 10 * page < total);
                                } else {
                                    // An empty page is reported to the footer as an empty result.
                                    recyclerView.loadMoreFinish(true, 10 * page < total);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Moves page to the next page to request; when rows is null this step
                            // is skipped and page stays at newPage.
                            page++;
                        } else {
                            onLoadFinished(clear);
                        }
                    } else {
                        onLoadFinished(clear);
                    }
                } else {
                    onLoadFinished(clear);
                }
            }

            @Override
            public void onFailure(Call<DiaryListResponse> call, Throwable t) {
                onLoadFinished(clear);
            }
        });
    }

    /**
     * Only a load-more failure is shown, as an error in the list footer; a failed first load
     * leaves the list as it was.
     */
    private void onLoadFinished(boolean clear) {
        if (!clear) {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }

}

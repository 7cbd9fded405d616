/*
 * Shows a paged feed of diary entries in a pull-to-refresh list that loads more pages
 * automatically, and opens a login screen, an advert page or a diary detail screen when an item is
 * tapped. requestDiaries fills the shared diaries list, which the adapter renders. A refresh
 * replaces the list and a load-more appends to it, with load-more requests carrying the creation
 * time of the first entry. Saving an image goes from the adapter's callback to pendingImageUrl,
 * then to a background download into the media store, with the result posted back through
 * SaveResultHandler. initView binds a socket service and hands its client to the adapter, and
 * unregisterEvents undoes both the EventBus registration and that binding.
 */
package com.sd.tongzhuo.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sd.tongzhuo.api.DiaryApi;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.diary.adapter.DiaryAdapter;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.live.socket.SocketClient;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.LoginUtils;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.AddSaltAdActivity;
import com.sd.tongzhuo.activities.LoginActivity;
import com.sd.tongzhuo.diary.activity.DiaryDetailActivity;
import com.sd.tongzhuo.diary.activity.PostDiaryActivity;
import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.diary.bean.DiaryListData;
import com.sd.tongzhuo.diary.bean.DiaryListResponse;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.live.service.GlobalSocketService;
import com.sd.tongzhuo.widgets.MyLoadMoreView;
import com.sd.tongzhuo.widgets.SavePicDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnCircleDiaryFragment extends BaseFragment {

    public SwipeRecyclerView recyclerView;
    public DiaryAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the view. It is created in bindViews and stays null until
     * initView runs.
     */
    public List<DiaryBean> diaries;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Next page number to request. After each successful response it is set to the server's
     * pageNumber plus one, so a response for pageNumber 1 leaves it at 2.
     */
    public int page = 1;
    /**
     * Total entry count reported by the server; it is only compared with the page size of 10 after
     * a refresh.
     */
    public int total;
    public ImageView postButton;
    /**
     * Stays null until the service connection callback fills it in.
     */
    public SocketClient socketClient;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_circle_diary;
    }

    // 后台加载数据
    @Override
    public void loadData() {
        Log.e("learn_circle", "diary数据加载！");
        // Requests page 1 as a refresh with no anchor entry. The page field is not reset here; the
        // response overwrites it.
        requestDiaries(1, true, null);
    }

    @Override
    public void unregisterEvents() {
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
        // Unbinds the same connection object that bindSocketService registered, so this must only
        // run after initView has bound it.
        getContext().unbindService(serviceConnection);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering the same subscriber twice, which EventBus rejects with an
        // exception, if onCreate runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events with fromScreen 0 reload the feed. The scroll to the top happens right away,
        // before the new data arrives.
        if (event.getFromScreen() == 0) {
            loadData();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void initView(View view) {
        // bindViews must run first because it creates the diaries list that setupViews passes to
        // the adapter.
        bindViews(view);
        setupViews();
        bindSocketService();
    }

    public final void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        postButton = view.findViewById(R.id.iv_post_button);
        diaries = new ArrayList<>();
    }

    public final void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A logged-out user is sent to login whatever item was tapped.
                if (!LoginUtils.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else if (diaries != null && diaries.size() > 0) {
                    // The tapped position is used directly as an index into diaries, so the
                    // adapter must show the list without extra leading rows.
                    DiaryBean bean = diaries.get(position);
                    if ("advert".equals(bean.getType())) {
                        // The click is reported only when the advert config state is 1; the advert
                        // page opens either way.
                        if(MainActivity.advertConfig.getState() == 1) {
                            reportAdvertClick(bean.getAdvertType());
                        }
                        Intent intent = new Intent(getActivity(), AddSaltAdActivity.class);
                        intent.putExtra("url", bean.getAdvertUrl());
                        intent.putExtra("title", bean.getDiaryH5Title());
                        startActivity(intent);
                    } else {
                        // 如果不是广告
                        Intent intent = new Intent(getActivity(), DiaryDetailActivity.class);
                        intent.putExtra("diaryId", bean.getId());
                        startActivity(intent);
                    }

                }
            }
        });
        adapter = new DiaryAdapter(getActivity(), diaries);
        adapter.setOnImageSaveListener(new DiaryAdapter.OnImageSaveListener() {
            @Override
            public void onSaveImage(final String imageUrl, FragmentActivity fragmentActivity) {
                SavePicDialog dialog = new SavePicDialog();
                dialog.setListener(new SavePicDialog.SavePicDialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Kept in a field because saveRunnable reads it, and because the
                        // permission-result path starts the save later without the dialog.
                        pendingImageUrl = imageUrl;
                        savePicture();
                    }
                });
                dialog.show(fragmentActivity.getSupportFragmentManager(), "SavePicDialog");
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the footer to "not empty, more available" so that load-more can fire
                // again after an earlier page reached the end.
                recyclerView.loadMoreFinish(false, true);
                page = 1;
                requestDiaries(page, true, null);
            }
        });
        recyclerView.setAutoLoadMore(true);
        MyLoadMoreView loadMoreView = new MyLoadMoreView(getActivity());
        loadMoreView.setLoadErrRetryListener(new MyLoadMoreView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry repeats the failed load-more with the current page and the same
                // first-entry anchor.
                requestDiaries(page, false, diaries.get(0));
            }
        });
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        // Initial footer state: the list is not treated as empty and more data is assumed.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is anchored on diaries.get(0); with an empty list the footer is
                // finished instead, and the next refresh resets it.
                if (diaries.isEmpty()) {
                    recyclerView.loadMoreFinish(true, false);
                    return;
                }
                // Sends the first entry's creation time along with the page number, so each
                // load-more query is tied to the current head of the list.
                requestDiaries(page, false, diaries.get(0));
            }
        });

        postButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(getActivity(), PostDiaryActivity.class);
                startActivity(intent);
            }
        });


    }

    public final void bindSocketService() {
        Intent intent = new Intent(getActivity(), GlobalSocketService.class);
        // BIND_AUTO_CREATE starts the service if needed. The socket client arrives later and
        // asynchronously through serviceConnection.
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 保存图片
     */
    public final void savePicture() {
        // With the permission already granted, it shows an indeterminate progress dialog and
        // downloads on a new thread, because network I/O is not allowed on the main thread.
        // Otherwise it asks for the permission, and onRequestPermissionsResult continues the save.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            progressDialog = ProgressDialog.show(getActivity(), "保存图片", "图片正在保存中，请稍等...", true);
            new Thread(saveRunnable).start();
        } else {
            // 先要获取权限
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 33);
        }
    }

    // 申请权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 33:
                // If the user denies the permission or the request is cancelled (empty results),
                // nothing is saved and no message is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    progressDialog = ProgressDialog.show(getActivity(), "保存图片", "图片正在保存中，请稍等...", true);
                    new Thread(saveRunnable).start();
                }
                break;
        }
    }

    public String pendingImageUrl; // 将要保存到图片的url
    public ProgressDialog progressDialog;
    // 使用handler更新用户界面
    public Handler handler = new SaveResultHandler(this);

    // 保存的线程
    public Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the background thread started by savePicture or by the permission callback.
            saveImageToAlbum(pendingImageUrl);
        }
    };

    /**
     * 执行下载图片操作
     */
    public final void saveImageToAlbum(String pendingImageUrl) {
        // A null or empty URL returns without downloading anything.
        if (!TextUtils.isEmpty(pendingImageUrl)) {
            try {
                URL url = new URL(pendingImageUrl);
                InputStream input = url.openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();
                // 将bitmap存入数据库
                String title = UUID.randomUUID().toString() + ".jpg";
                String savedBitmapUri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, title, null);
                // A null URI means the media store insert failed, and 0x22 is the failure code
                // that SaveResultHandler handles.
                if (savedBitmapUri == null) {
                    handler.sendEmptyMessage(0x22);
                    return;
                }
                // 广播一个媒体扫描intent，保存完图片 马上用图库查看
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // Turns the content URI into a file path through the DATA column, because the scan
                // broadcast is built with a file URI.
                String realPath = getPathFromUri(Uri.parse(savedBitmapUri), getActivity());
                scanIntent.setData(Uri.fromFile(new File(realPath)));
                getActivity().sendBroadcast(scanIntent);
                Message message = handler.obtainMessage();
                // 0x21 is the success code that SaveResultHandler matches.
                message.what = 0x21;
                handler.sendMessage(message);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0x22);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0x22);
            }
        }
    }

    /**
     * Runs on the handler's looper. Both codes dismiss the progress dialog; 0x21 shows a saved
     * toast and 0x22 a failure toast. Toasts use the application context, so they do not depend on
     * the fragment's activity.
     */
    public static class SaveResultHandler extends Handler {
        public WeakReference<LearnCircleDiaryFragment> fragmentRef;

        public SaveResultHandler(LearnCircleDiaryFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LearnCircleDiaryFragment fragment = fragmentRef.get();
            switch (msg.what) {
                case 0x21:
                    fragment.progressDialog.dismiss();
                    Toast.makeText(MainApplication.getContext(), "已保存到系统相册", Toast.LENGTH_SHORT).show();
                    break;
                case 0x22:
                    fragment.progressDialog.dismiss();
                    Toast.makeText(MainApplication.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    public final String getPathFromUri(Uri uri, Context context) {
        Cursor cursor;
        // Queries only the DATA column and reads it from the first row of the result.
        cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * 加载网络初始化
     */
    public final void requestDiaries(Integer page, final boolean isRefresh, final DiaryBean firstDiary) {
        // The page size is fixed at 10. A refresh passes a null anchor, so no creation time is
        // sent.
        ApiClient.getInstance().create(DiaryApi.class)
                .getDiaryList(page, 10, firstDiary == null ? null : firstDiary.getCreateTime())
                .enqueue(new Callback<DiaryListResponse>() {
                    @Override
                    public void onResponse(Call<DiaryListResponse> call, Response<DiaryListResponse> response) {
                        DiaryListResponse re = response.body();
                        // A missing body or any non-zero code is handled the same way as a network
                        // failure.
                        if (re == null || re.getCode() != 0) {
                            finishLoad(isRefresh);
                            return;
                        }
                        DiaryListData data = re.getData();
                        if (data == null) {
                            finishLoad(isRefresh);
                            return;
                        }
                        total = data.getTotal();
                        // Takes the page number from the server. The increment at the end of this
                        // callback then points page at the following page.
                        LearnCircleDiaryFragment.this.page = data.getPageNumber();
                        List<DiaryBean> beans = data.getRows();
                        if (beans == null) {
                            finishLoad(isRefresh);
                            return;
                        }
                        if (isRefresh) {
                            diaries.clear();
                            diaries.addAll(beans);
                            refreshLayout.setRefreshing(false);
                            if (diaries.size() > 0) {
                                DiaryBean headDiary = diaries.get(0);
                                // The spacing decoration is added only while none exists, so its
                                // advert flag is decided by the head entry of the first non-empty
                                // refresh and is not changed later.
                                if (headDiary != null && recyclerView.getItemDecorationCount() == 0) {
                                    int itemSpaceHeight = DensityUtil.dp2px(getContext(), 10);
                                    SpaceItemDecoration space = new SpaceItemDecoration(itemSpaceHeight, 1, "advert".equals(headDiary.getType()));
                                    space.setColor(Color.parseColor("#F9F9F9"));
                                    recyclerView.addItemDecoration(space);
                                }

                            }
                            // With total ≤ 10 every entry fits in the first page, so the footer is
                            // closed as "no more". For example, total 7 ends loading, while total
                            // 25 leaves the footer in the "more" state set by onRefresh or setup.
                            if (10 >= total)
                                recyclerView.loadMoreFinish(false, false); // 禁止显示加载中效果
                        } else {
                            // 不是刷新加载
                            diaries.addAll(beans);
                            // A non-empty page keeps load-more enabled, and an empty page marks
                            // the end of the feed.
                            if (beans.size() > 0) {
                                recyclerView.loadMoreFinish(false, true);
                            } else {
                                recyclerView.loadMoreFinish(true, false);
                            }
                        }
                        adapter.notifyDataSetChanged(); // 数据刷新
                        // Runs after every successful response, including an empty load-more page.
                        LearnCircleDiaryFragment.this.page++;
                    }

                    @Override
                    public void onFailure(Call<DiaryListResponse> call, Throwable t) {
                        finishLoad(isRefresh);
                    }
                });
    }

    /**
     * A failed refresh just stops the spinner. A failed load-more shows the footer error, whose
     * retry calls requestDiaries again.
     */
    public final void finishLoad(boolean isRefresh) {
        // 请求失败
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败，点击重试");
        }
    }

    // 反馈广告点击量给服务器
    public final void reportAdvertClick(String productName){
        // If a put throws, the exception is only printed and the partly built object is still
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("modular", "advert");
            jsonObject.put("pointSite", "diary");
            jsonObject.put("function", productName);
            jsonObject.put("operationType", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        // The report is sent and forgotten; both callbacks ignore the outcome.
        ApiClient.getInstance().create(UserApi.class)
                .reportEvent(requestBody).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });


    }

    /**
     * Casts the binder to GlobalSocketService.LocalBinder, so the service must hand back that
     * binder type. The adapter gets the client only if setupViews has already created it. A
     * disconnect is only logged, and socketClient keeps its last value.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("LearnDiaryFragment", "服务与活动成功绑定");
            GlobalSocketService.LocalBinder binder = (GlobalSocketService.LocalBinder) service;
            GlobalSocketService globalSocketService = binder.getService();
            socketClient = globalSocketService.socket;
            if (adapter != null) {
                adapter.setSocketClient(socketClient);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("LearnDiaryFragment", "服务与活动绑定断开");
        }
    };

}

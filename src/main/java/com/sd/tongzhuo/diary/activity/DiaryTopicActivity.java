/*
 * Topic page that shows a header (name, counts, follow state), a paged diary list, and a
 * save-to-gallery action for diary images. initViews reads the user and topic ids, wires the list,
 * refresh, load-more, app-bar and click listeners, then starts the topic-detail request and the
 * first page request. Network replies arrive through Retrofit callbacks and update shared fields
 * (pageNum, total, isAttention, topicName) along with the views. Image saving runs on a worker
 * thread that reads the imageUrl field and reports back through MyHandler, which closes the
 * progress dialog and shows a toast.
 */
package com.sd.tongzhuo.diary.activity;

import retrofit2.Call;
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.DiaryApi;
import com.sd.tongzhuo.diary.adapter.DiaryAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;

import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.bean.CommentResponse;
import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.diary.bean.DiaryListData;
import com.sd.tongzhuo.diary.bean.DiaryListResponse;
import com.sd.tongzhuo.diary.bean.TopicDetailData;
import com.sd.tongzhuo.diary.bean.TopicDetailResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.SavePicDialog;
import com.umeng.umcrash.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryTopicActivity extends BaseActivity {

    /**
     * Read from preferences, with -1 when no value is stored. It is sent in the topic-detail and
     * follow requests.
     */
    public long userId;
    /**
     * Taken from the launching intent, with -1 if the extra is absent. All three requests use it.
     */
    public int topicId;
    public TextView titleView;
    public TextView statsView;
    public ImageView addImage;
    public TextView followButton;
    /**
     * Set from the topic-detail reply and flipped after each successful follow request.
     * FollowClickListener reads it through isFollowing to choose between following directly and
     * showing the unfollow confirmation.
     */
    public boolean isAttention;
    public AppBarLayout appBarLayout;
    public SwipeRecyclerView recyclerView;
    /**
     * Backs the adapter. A refresh clears and refills it, load-more appends to it, and each
     * successful reply then calls notifyDataSetChanged.
     */
    public List<DiaryBean> diaries;
    public DiaryAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Rows per request. It is also compared with total to decide when load-more stops.
     */
    private int pageSize = 10;
    /**
     * Next page to request. Each successful reply overwrites it with the server's page number and
     * then adds one, so a refresh that returns page 1 leaves it at 2.
     */
    public int pageNum = 1;
    public int total;

    /**
     * Null until the first offset callback, so that first callback always enters one of the three
     * branches and sets a state.
     */
    public AppBarState appBarState;
    public TextView collapsedTitleView;
    public String topicName;

    public ProgressDialog progressDialog;
    /**
     * Holds the chosen image URL between the dialog confirmation and the worker thread's run. It
     * also keeps the URL across the permission request.
     */
    public String imageUrl;
    /**
     * Message codes the download thread sends to handler; MyHandler ignores any other code.
     */
    private static final int SAVE_MESSAGE = 0x21;
    private static final int SAVE_FAILED_MESSAGE = 0x22;

    /**
     * A Handler built without a Looper argument binds to the looper of the thread creating the
     * activity, so the download thread's messages are handled there.
     */
    public Handler handler = new MyHandler(this);

    /**
     * Keeps only a weak reference, so queued messages do not keep the activity reachable.
     */
    public static class MyHandler extends Handler {
        public WeakReference<DiaryTopicActivity> activityWeakReference;

        public MyHandler(DiaryTopicActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DiaryTopicActivity mainActivity = activityWeakReference.get();
            switch (msg.what) {
                case SAVE_MESSAGE:
                    mainActivity.progressDialog.dismiss();
                    Toast.makeText(MainApplication.getContext(), "已保存到系统相册", Toast.LENGTH_SHORT).show();
                    break;
                case SAVE_FAILED_MESSAGE:
                    mainActivity.progressDialog.dismiss();
                    Toast.makeText(MainApplication.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558447;
    }

    @Override
    public void initViews() {
        userId = SharedPreUtil.getInstance().getPreferences()
                .getLong("pOCXx_uid", -1L);
        Intent intent = getIntent();
        topicId = intent.getIntExtra("topicId", -1);

        recyclerView = findViewById(R.id.diary_recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        diaries = new ArrayList<>();

        titleView = findViewById(R.id.title);
        statsView = findViewById(R.id.stats);
        collapsedTitleView = findViewById(R.id.collapsed_title);

        // A gap of 10dp is converted to pixels and drawn in the given colour between list items.
        int itemDecorationSpace =  DensityUtil.dp2px(this, 10.0F);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(itemDecorationSpace,
                1, false);
        itemDecoration.setColor(Color.parseColor("#F9F9F9"));
        recyclerView.addItemDecoration(itemDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Guards clicks that arrive while the list is still empty, for example before the
                // first page loads.
                if (diaries == null || diaries.size() <= 0) {
                    return;
                }
                Intent intent = new Intent(DiaryTopicActivity.this, DiaryDetailActivity.class);
                intent.putExtra("diaryId", diaries.get(position).getId());
                startActivity(intent);
            }
        });
        adapter = new DiaryAdapter(this, diaries);
        // A save request from a diary image shows SavePicDialog. Only on confirm is the URL stored
        // and the permission check started.
        adapter.setOnImageSaveListener(new DiaryAdapter.OnImageSaveListener() {
            @Override
            public void onSaveImage(final String imageUrl, FragmentActivity activity) {
                SavePicDialog dialog = new SavePicDialog();
                dialog.setListener(new SavePicDialog.SavePicDialogCallback() {
                    @Override
                    public void onConfirm() {
                        DiaryTopicActivity.this.imageUrl = imageUrl;
                        checkPermissionAndSave();
                    }
                });
                dialog.show(activity.getSupportFragmentManager(), "SavePicDialog");
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-arms load-more (marked not empty, more available) before reloading, so a list
                // that earlier reached its end can page again after the refresh.
                recyclerView.loadMoreFinish(false, true);
                // Page 1 is requested with isRefresh true, so the reply replaces the list instead
                // of appending to it.
                pageNum = 1;
                loadDiaryPage(pageNum, true);
            }
        });

        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        // The initial state says more data exists, so scrolling to the end triggers onLoadMore.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the field pageNum, which the previous successful reply advanced to the next
                // page.
                loadDiaryPage(pageNum, false);
            }
        });

        appBarLayout = findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Three states, each acted on only when it changes. An offset from 0 to 10 counts
                // as expanded: the bar title is cleared and refresh is enabled. An offset within
                // 10px of the full scroll range counts as collapsed: the title shows "#" plus the
                // topic name and refresh is disabled. For example, with a range of 300, an offset
                // of -295 gives 295 ≥ 290, which is collapsed, while -150 is intermediate. The
                // intermediate state clears the title and leaves the refresh enabled flag as it
                // was.
                if (verticalOffset >= 0 && verticalOffset <= 10) {
                    if (appBarState != AppBarState.EXPANDED) {
                        appBarState = AppBarState.EXPANDED;
                        collapsedTitleView.setText("");
                        refreshLayout.setEnabled(true);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - 10) {
                    if (appBarState != AppBarState.COLLAPSED) {
                        collapsedTitleView.setText("#" + topicName);
                        appBarState = AppBarState.COLLAPSED;
                        refreshLayout.setEnabled(false);
                    }
                } else if (appBarState != AppBarState.INTERNEDIATE) {
                    if (appBarState == AppBarState.COLLAPSED) {
                    }
                    collapsedTitleView.setText("");
                    appBarState = AppBarState.INTERNEDIATE;
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));

        addImage = findViewById(R.id.add);
        followButton = findViewById(R.id.follow);
        // The listener goes on the follow_button container, while followButton is the text view
        // whose label and colour change.
        findViewById(R.id.follow_button).setOnClickListener(new FollowClickListener(this));

        // Both requests are enqueued at once and their callbacks may arrive in either order. The
        // diary page is loaded as a refresh.
        loadTopicDetail();
        loadDiaryPage(1, true);
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void releaseResources() {
    }

    /**
     * Posts {id, userId} as a JSON body. On code 0 with data, it fills the title, the stats line
     * (diary count, then attention count, through a format string resource) and the follow UI. A
     * non-zero code changes nothing, while null data or a network failure shows a toast.
     */
    public final void loadTopicDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", topicId);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        DiaryApi api = ApiClient.getInstance().create(DiaryApi.class);
        Call<TopicDetailResponse> call = api.getTopicDetail(body);
        call.enqueue(new Callback<TopicDetailResponse>() {
            @Override
            public void onResponse(Call<TopicDetailResponse> call, Response<TopicDetailResponse> response) {
                TopicDetailResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    TopicDetailData data = body.getData();
                    if (data != null) {
                        topicName = data.getTopic();
                        titleView.setText("#" + topicName);
                        statsView.setText(String.format(
                                DiaryTopicActivity.this.getString(2131820756),
                                data.getDiaryCount(), data.getAttentionCount()));
                        // The follow state also decides the add image: it is hidden while
                        // following and shown otherwise.
                        isAttention = data.isAttention();
                        if (isAttention) {
                            addImage.setVisibility(View.GONE);
                            followButton.setText("已关注");
                            followButton.setTextColor(Color.parseColor("#D7D7D7"));
                        } else {
                            addImage.setVisibility(View.VISIBLE);
                            followButton.setText("关注");
                            followButton.setTextColor(Color.parseColor("#CB8E00"));
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "获取话题信息失败", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<TopicDetailResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "获取话题信息失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * With write-storage permission already granted, the progress dialog opens and the download
     * thread starts at once. Otherwise permission is requested with code 33 and
     * onRequestPermissionsResult resumes the same steps.
     */
    public final void checkPermissionAndSave() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            progressDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true);
            Thread thread = new Thread(runnable);
            thread.start();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 33);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 33 pairs with the request in checkPermissionAndSave. If permission is denied,
        // nothing is shown and imageUrl keeps its value.
        if (requestCode == 33) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                progressDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true);
                Thread thread = new Thread(runnable);
                thread.start();
            }
        }
    }

    /**
     * One shared Runnable. It reads imageUrl when the thread runs rather than when it was created.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            downloadAndSaveImage(imageUrl);
        }
    };

    /**
     * Runs on a worker thread; it blocks on the network. On an IO or URL error, or when the gallery
     * insert fails, the failure message closes the progress dialog.
     */
    public final void downloadAndSaveImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The download and bitmap decode both block this worker thread.
            URL u = new URL(url);
            InputStream is = u.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();

            // A random UUID name means repeated saves of the same image get distinct gallery
            // titles.
            String imgName = UUID.randomUUID() + ".jpg";
            // insertImage returns the new item's content URI as a string, or null when the insert
            // fails, and the null case is reported as a failure.
            String imgUrl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, imgName, null);
            if (imgUrl == null) {
                handler.sendEmptyMessage(SAVE_FAILED_MESSAGE);
                return;
            }

            // The content URI is resolved to a file path so the media scanner broadcast can point
            // at the saved file.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            String imgPath = getFilePathFromUri(Uri.parse(imgUrl), this);
            intent.setData(Uri.fromFile(new File(imgPath)));
            sendBroadcast(intent);

            Message msg = handler.obtainMessage();
            msg.what = SAVE_MESSAGE;
            handler.sendMessage(msg);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(SAVE_FAILED_MESSAGE);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(SAVE_FAILED_MESSAGE);
        }
    }

    /**
     * Queries only the DATA column for the given URI and returns that column from the first row.
     * The cursor is closed before returning.
     */
    public final String getFilePathFromUri(Uri uri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        int targetIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(targetIndex);
        cursor.close();
        return path;
    }

    /**
     * Posts {id, userId, attention}. On code 0 it sets the button and add image for the requested
     * state and shows a toast. Any other code or a network failure only shows an error toast,
     * leaving isAttention unchanged.
     */
    public final void followTopic(final boolean isAttention) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", topicId);
            jsonObject.put("userId", userId);
            jsonObject.put("attention", isAttention);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        DiaryApi api = ApiClient.getInstance().create(DiaryApi.class);
        Call<CommentResponse> call = api.setTopicAttention(body);
        call.enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                CommentResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    if (isAttention) {
                        addImage.setVisibility(View.GONE);
                        followButton.setText("已关注");
                        followButton.setTextColor(Color.parseColor("#D7D7D7"));
                        Toast.makeText(getApplicationContext(), "关注成功", Toast.LENGTH_LONG).show();
                    } else {
                        addImage.setVisibility(View.VISIBLE);
                        followButton.setText("关注");
                        followButton.setTextColor(Color.parseColor("#CB8E00"));
                        Toast.makeText(getApplicationContext(), "取消关注成功", Toast.LENGTH_LONG).show();
                    }
                    // Callers pass the opposite of the current field (true when not following,
                    // false from the unfollow dialog), so toggling leaves the field equal to the
                    // requested state. For example, following, then confirming unfollow, calls
                    // followTopic(false), and on success the field becomes false.
                    DiaryTopicActivity.this.isAttention = !DiaryTopicActivity.this.isAttention;
                } else {
                    Toast.makeText(getApplicationContext(), "请求失败，请稍后重试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "请求失败，请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requests one page of the topic's diaries. On success it stores total, takes the page number
     * from the reply, replaces or appends the rows, updates the load-more footer, notifies the
     * adapter and advances pageNum. Every failure path, whether a bad code, null data, null rows
     * or a network error, goes to finishRefreshOrShowError.
     */
    public final void loadDiaryPage(final Integer pageNum, final boolean isRefresh) {
        DiaryApi api = ApiClient.getInstance().create(DiaryApi.class);
        Call<DiaryListResponse> call = api.getTopicDiaries(topicId, pageNum, pageSize);
        call.enqueue(new Callback<DiaryListResponse>() {
            @Override
            public void onResponse(Call<DiaryListResponse> call, Response<DiaryListResponse> response) {
                DiaryListResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    DiaryListData data = body.getData();
                    if (data != null) {
                        total = data.getTotal();
                        DiaryTopicActivity.this.pageNum = data.getPageNumber();
                        List<DiaryBean> rows = data.getRows();
                        if (rows != null) {
                            if (isRefresh) {
                                diaries.clear();
                                diaries.addAll(rows);
                                refreshLayout.setRefreshing(false);
                                // On refresh, paging stops when the first page already covers
                                // everything. For example, a total of 8 with a page size of 10
                                // means no more pages.
                                if (pageSize >= total) {
                                    recyclerView.loadMoreFinish(false, false);
                                }
                            } else {
                                diaries.addAll(rows);
                                int loadCount = rows.size();
                                if (loadCount > 0) {
                                    // For example, with a total of 25: page 2 with 10 rows gives
                                    // 20 < 25, so more pages remain. Page 3 with 5 rows gives 30 ≥
                                    // 25, so loading ends, and pageNum becomes 4.
                                    boolean isDataCompleted = DiaryTopicActivity.this.pageNum * pageSize >= total;
                                    recyclerView.loadMoreFinish(false, !isDataCompleted);
                                } else {
                                    // An empty page marks the footer as having no data, while
                                    // hasMore still follows the page-times-size comparison.
                                    boolean hasMore = DiaryTopicActivity.this.pageNum * pageSize < total;
                                    recyclerView.loadMoreFinish(true, hasMore);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Advances past the page just applied, so the next onLoadMore asks for
                            // the following page.
                            DiaryTopicActivity.this.pageNum++;
                        } else {
                            finishRefreshOrShowError(isRefresh);
                        }
                    } else {
                        finishRefreshOrShowError(isRefresh);
                    }
                } else {
                    finishRefreshOrShowError(isRefresh);
                }
            }

            @Override
            public void onFailure(Call<DiaryListResponse> call, Throwable t) {
                finishRefreshOrShowError(isRefresh);
            }
        });
    }

    /**
     * A failed refresh only stops the spinner and keeps the current rows. A failed load-more shows
     * the footer error with code -1.
     */
    public final void finishRefreshOrShowError(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }

    /**
     * Static entry points used by FollowClickListener and FollowCancelListener to read the follow
     * state and start a follow change.
     */
    public static boolean isFollowing(DiaryTopicActivity activity) {
        return activity.isAttention;
    }

    public static void requestFollowChange(DiaryTopicActivity activity, boolean attention) {
        activity.followTopic(attention);
    }

    /**
     * App-bar scroll states used to avoid repeating title and refresh updates. INTERNEDIATE covers
     * any offset between the two ends.
     */
    public enum AppBarState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }
}

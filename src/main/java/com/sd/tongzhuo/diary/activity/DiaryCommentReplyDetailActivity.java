/*
 * Shows one diary comment with its paged replies: a header view holds the comment, its author and
 * its like state, and a SwipeRecyclerView below lists the replies ten per page. initViews sets up
 * the list, pull-to-refresh and load-more, starts the first load, and then binds
 * GlobalSocketService so the adapter gets its socket client. loadReplies is the only fetch path,
 * and it shares pageNumber, totalCount, replyCount and the comments list with the refresh and
 * load-more listeners. It also rebinds the header on each successful page. Likes, replies and the
 * close and avatar taps update the screen locally and post JSON bodies through DiaryApi.
 */
package com.sd.tongzhuo.diary.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

import com.sd.tongzhuo.api.DiaryApi;
import com.app.core.diary.adapter.DiaryReplyAdapter;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.live.socket.SocketClient;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration2;
import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.bean.CommentBean;
import com.sd.tongzhuo.diary.bean.CommentResponse;
import com.sd.tongzhuo.diary.bean.DiaryReplyDetailResponse;
import com.sd.tongzhuo.diary.bean.DiaryReplyRows;
import com.sd.tongzhuo.diary.bean.InnerDiaryReplyBean;
import com.sd.tongzhuo.live.service.GlobalSocketService;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
import com.sd.tongzhuo.widgets.DiaryListCommentDialog;
import com.sd.tongzhuo.widgets.ExpandableTextViewLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复详情
 */
public class DiaryCommentReplyDetailActivity extends BaseActivity {

    public CustomBaseHeader header;
    public SwipeRecyclerView recyclerView;
    /**
     * Next page to request. loadReplies sets it from the server's page number and then adds one,
     * so after page 1 arrives it holds 2.
     */
    public int pageNumber = 1;
    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is notified; it
     * is never replaced.
     */
    public List<CommentBean> comments;
    public DiaryReplyAdapter adapter;
    public View headerView;
    /**
     * Comment whose replies are shown, read from the "commentId" intent extra; -1 when the extra
     * is absent.
     */
    public int commentId;
    /**
     * Total reply count from the latest page response. It is compared with 10 * pageNumber to
     * decide whether more pages exist.
     */
    public int totalCount;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Current user's id from shared preferences, or -1 when none is stored. It is sent with every
     * reply fetch, like and reply.
     */
    public long userId;
    /**
     * Reply count last reported by the server. The title shows this value, or this value plus one
     * after a locally added reply.
     */
    public int replyCount;

    /**
     * Socket client taken from the bound service; null until onServiceConnected runs.
     */
    public SocketClient serviceHandler;

    @Override
    public void initViews() {
        // Views and the first load are set up before the bind, so adapter already exists when the
        // connection callback checks it.
        initViews4();

        bindSocketService();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void initViews4() {
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);

        commentId = getIntent().getIntExtra("commentId", -1);
        header = findViewById(R.id.header);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        // The header is inflated without a parent, so explicit full-width, wrap-content params are
        // set before it is added as the list header. bindHeader fills its child views later.
        headerView = getLayoutInflater().inflate(R.layout.header_comment_reply_detail, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        recyclerView.addHeaderView(headerView);

        // An empty 30dp footer leaves space below the last reply.
        View footView = new View(DiaryCommentReplyDetailActivity.this);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(DiaryCommentReplyDetailActivity.this, 30)));
        recyclerView.addFooterView(footView);

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets load-more to "has data, has more" before reloading page 1, so a list that
                // had reached its end can page again after a refresh.
                recyclerView.loadMoreFinish(false, true);
                pageNumber = 1;
                loadReplies(commentId, pageNumber, true);
            }
        });

        int space = DensityUtil.dp2px(this, 30);
        SpaceItemDecoration2 spaceItemDecoration = new SpaceItemDecoration2(space, 1, false);
        recyclerView.addItemDecoration(spaceItemDecoration);
        comments = new ArrayList<>();
        adapter = new DiaryReplyAdapter(comments, this);
        // Sets the title to replyCount + 1 when the adapter reports an added reply, without
        // changing replyCount itself; e.g. with replyCount 4 the title reads "5条回复".
        adapter.setHeaderUpdateListener(new DiaryReplyAdapter.HeaderUpdateListener() {
            @Override
            public void onReplyAdded() {
                header.setHeaderTitle(replyCount + 1 + "条回复");
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        // Arms load-more as having data and more pages before any response arrives.
        recyclerView.loadMoreFinish(false, true);

        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests pageNumber, which the last successful response has already advanced to
                // the following page.
                loadReplies(commentId, pageNumber, false);
            }
        });
        // The initial load requests page 1 in refresh mode, so it replaces the list and ends the
        // pull spinner like a manual refresh.
        loadReplies(commentId, 1, true);
    }

    public final void bindSocketService() {
        Intent intent = new Intent(this, GlobalSocketService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. releaseResources unbinds with
        // this same connection object.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("CommentReplyDetailAct", "服务与活动成功绑定");
            // Casts the binder to the service's LocalBinder, so this only works for a
            // GlobalSocketService running in the same process.
            serviceHandler = ((GlobalSocketService.LocalBinder) service).getService().socket;
            if (adapter != null) {
                adapter.setSocketClient(serviceHandler);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("CommentReplyDetailAct", "服务与活动绑定断开");
        }
    };

    /**
     * Fetches one page of ten replies for commentId. When refresh is true it replaces the list and
     * stops the pull spinner; when false it appends and updates load-more state. Every failing
     * path ends in finishLoading with the same flag.
     */
    public final void loadReplies(int commentId, int page, boolean refresh) {
        ApiClient.getInstance().create(DiaryApi.class).getCommentReplyDetail(commentId, userId, page, 10).enqueue(new Callback<DiaryReplyDetailResponse>() {
            @Override
            public void onResponse(Call<DiaryReplyDetailResponse> call, Response<DiaryReplyDetailResponse> response) {
                DiaryReplyDetailResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    DiaryReplyRows replyRows = body.getData();
                    if (replyRows != null) {
                        // replyCount and the title come from each page response, including
                        // load-more pages, so a later page overwrites any locally bumped title.
                        replyCount = replyRows.getCommentReplyCount();

                        // 修改标题
                        header.setHeaderTitle(replyCount + "条回复");

                        // 修改header内容
                        bindHeader(replyRows);

                        InnerDiaryReplyBean innerDiaryReplyBean = replyRows.getInnerDiaryReplyListPage();
                        if (innerDiaryReplyBean != null) {
                            totalCount = innerDiaryReplyBean.getTotal();
                            // The server's page number is used instead of the requested one; the
                            // ++pageNumber below then points at the page after it.
                            pageNumber = innerDiaryReplyBean.getPageNumber();
                            List<CommentBean> data = innerDiaryReplyBean.getRows();
                            if (data != null) {
                                if (refresh) {
                                    comments.clear();
                                    comments.addAll(data);
                                    refreshLayout.setRefreshing(false);
                                    // With ten or fewer replies in total, page 1 already holds
                                    // them all, so load-more is closed; e.g. a total of 7 sets
                                    // hasMore to false.
                                    if (10 >= totalCount) {
                                        recyclerView.loadMoreFinish(false, false);
                                    }
                                } else {
                                    comments.addAll(data);
                                    if (data.size() > 0) {
                                        // More pages remain while 10 * pageNumber < totalCount.
                                        // With a total of 25, after page 2 the check is 20 < 25,
                                        // so loading continues; after page 3 it is 30 < 25, so
                                        // load-more stops. An empty page is reported with
                                        // dataEmpty true.
                                        recyclerView.loadMoreFinish(false, 10 * pageNumber < totalCount);
                                    } else {
                                        recyclerView.loadMoreFinish(true, 10 * pageNumber < totalCount);
                                    }
                                }
                                // A full-list notify covers both the replace case and the append
                                // case.
                                adapter.notifyDataSetChanged();
                                ++pageNumber;
                            } else {
                                // A null row list ends the spinner or load-more like a failure, as
                                // do a non-zero code, a null body and a missing data or page.
                                finishLoading(refresh);
                            }
                        } else {
                            finishLoading(refresh);
                        }
                    } else {
                        finishLoading(refresh);
                    }
                } else {
                    finishLoading(refresh);
                }
            }

            @Override
            public void onFailure(Call<DiaryReplyDetailResponse> call, Throwable throwable) {
                finishLoading(refresh);
            }
        });
    }

    /**
     * Ends whichever indicator the request used: the pull spinner when refreshing, or a load-more
     * error reading "请求失败" for page loads.
     */
    public final void finishLoading(boolean refresh) {
        if (refresh) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }

    /**
     * Fills the header from the reply rows and attaches its listeners. It runs on every successful
     * page, so the listeners are replaced each time and the like handler works on the latest rows
     * object.
     */
    public final void bindHeader(final DiaryReplyRows rows) {
        final ExpandableTextViewLayout textViewLayout = headerView.findViewById(R.id.diary_body);
        ImageView avatarView = headerView.findViewById(R.id.user_avatar);
        TextView nameView = headerView.findViewById(R.id.user_name);
        TextView identityView = headerView.findViewById(R.id.user_identity);
        final TextView zanCountText = headerView.findViewById(R.id.support_count);
        final ImageView zanIcon = headerView.findViewById(R.id.support_icon);

        textViewLayout.setText(rows.getCommentContent());
        Glide.with(this).load(rows.getUserAvatarUrl()).into(avatarView);
        avatarView.setOnClickListener(new UserAvatarClickListener(this, rows));
        nameView.setText(rows.getUserName() + "（" + rows.getUserCurrentLearnTargetName() + "）");
        identityView.setText(rows.getIdentityName());

        Integer zanCount = rows.getZanCommentCount();
        // A null or zero count shows an empty label instead of "0".
        if (zanCount != null && zanCount > 0) {
            zanCountText.setText(String.valueOf(zanCount));
        } else {
            zanCountText.setText("");
        }

        boolean isSupport = rows.isZan();
        zanIcon.setImageResource(isSupport ? R.mipmap.ic_support_2 : R.mipmap.ic_support_1);
        zanCountText.setTextColor(getResources().getColor(isSupport ? R.color.main_red : R.color.dark_gray_1));
        // Toggles the like immediately: the icon, colour, count and the rows' isZan flag change at
        // once, and then the request is sent. A failed request only shows a toast from likeComment
        // or cancelLike.
        zanIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Integer count = rows.getZanCommentCount();
                if (count == null) {
                    count = 0;
                }
                boolean isSupport = rows.isZan();
                Integer realCount;
                if (isSupport) {
                    // cancel like
                    zanIcon.setImageResource(R.mipmap.ic_support_1);
                    zanCountText.setTextColor(getResources().getColor(R.color.dark_gray_1));
                    // A null count from the server is treated as zero. It assumes the
                    // count and the isZan flag agree.
                    realCount = count - 1;

                    // Like and unlike send the same body: targetId is this comment, zanUserId is
                    // the current user and zanedUserId is its author. Only the endpoint called
                    // decides the action.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("targetId", rows.getId());
                        jsonObject.put("zanUserId", userId);
                        jsonObject.put("zanedUserId", rows.getUserId());
                        jsonObject.put("type", 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String str = jsonObject.toString();
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
                    cancelLike(body);
                } else {
                    // like comment
                    zanIcon.setImageResource(R.mipmap.ic_support_2);
                    zanCountText.setTextColor(getResources().getColor(R.color.main_red));
                    // e.g. an unliked comment with count 3 becomes 4 and shows the liked icon.
                    realCount = count + 1;

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("targetId", rows.getId());
                        jsonObject.put("zanUserId", userId);
                        jsonObject.put("zanedUserId", rows.getUserId());
                        jsonObject.put("type", 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String str = jsonObject.toString();
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
                    likeComment(body);
                }
                // Stores the new state in rows so the next tap toggles the other way. For example,
                // liked with count 1, a tap sets isZan false and count 0, and the label goes
                // blank.
                rows.setZan(!isSupport);
                rows.setZanCommentCount(realCount);

                if (realCount > 0) {
                    zanCountText.setText(String.valueOf(realCount));
                } else {
                    zanCountText.setText("");
                }
            }
        });

        View closeIcon = headerView.findViewById(R.id.close_icon);
        // The close, avatar and reply listeners all go through ClickAspect before acting.
        closeIcon.setOnClickListener(new CloseClickListener(this));

        // The reply button is looked up in the activity layout, not in headerView.
        findViewById(R.id.reply_comment).setOnClickListener(new ReplyClickListener(this, rows));
    }

    /**
     * Posts a reply body built by ReplySubmitListener. Code 0 closes the dialog and puts the
     * returned comment at the top of the list. Code 13002 shows the server's message and leaves
     * the dialog open, and any other code does nothing. A null body or a network failure shows a
     * retry toast.
     */
    public final void sendComment(RequestBody body, final DiaryListCommentDialog dialog) {
        ApiClient.getInstance().create(DiaryApi.class).comment(body).enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                CommentResponse body1 = response.body();
                if (body1 != null) {
                    if (body1.getCode() == 0) {
                        dialog.dismiss();
                        CommentBean commentBean = body1.getData();

                        if (commentBean != null) {
                            // Inserting at index 0 with notifyItemInserted updates only the new
                            // row instead of rebinding the whole list.
                            comments.add(0, commentBean);
                            adapter.notifyItemInserted(0);
                            // 修改标题
                            header.setHeaderTitle(replyCount + 1 + "条回复");
                        }
                    } else if (body1.getCode() == 13002) {
                        Toast.makeText(getApplicationContext(), body1.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "发送失败，请稍后重试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "发送失败，请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only reports failure. Success has no visible effect because the like handler has already
     * updated the header.
     */
    public final void likeComment(RequestBody body) {
        ApiClient.getInstance().create(DiaryApi.class).zan(body).enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                CommentResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                } else {
                    Toast.makeText(getApplicationContext(), "点赞失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "点赞失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Mirrors likeComment for the unlike endpoint: a toast on failure, nothing on success.
     */
    public final void cancelLike(RequestBody body) {
        ApiClient.getInstance().create(DiaryApi.class).cancelZan(body).enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                CommentResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                } else {
                    Toast.makeText(getApplicationContext(), "取消点赞失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "取消点赞失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void releaseResources() {
        // Unbinds the connection that bindSocketService bound.
        unbindService(serviceConnection);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diary_reply_detail;
    }
}

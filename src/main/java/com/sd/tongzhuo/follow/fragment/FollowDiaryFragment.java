/*
 * Shows the current user's feed of diaries from followed users, fetched ten at a time with
 * pull-to-refresh and automatic load-more. When the first page comes back empty, it switches to a
 * list of recommended users. loadDiaries and loadRecommends run Retrofit callbacks that update the
 * shared lists diaries and recommends and then notify DiaryAdapter or the inner RecommendAdapter.
 * Recommendation pages are drawn at random without repeats from randomPages (1 to 10), which is
 * refilled each time an empty feed is found. Recommendation rows can follow a user or, for live
 * users, check status and open AgoraActivity, while a confirmed image save downloads on a worker
 * thread and reports back through a weak-reference Handler.
 */
package com.sd.tongzhuo.follow.fragment;

import com.bumptech.glide.Glide;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.DiaryService;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.diary.adapter.DiaryAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.diary.activity.DiaryDetailActivity;
import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.diary.bean.DiaryListData;
import com.sd.tongzhuo.diary.bean.DiaryListResponse;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.follow.bean.RecommendBean;
import com.sd.tongzhuo.follow.bean.RecommendResponse;
import com.sd.tongzhuo.fragments.BaseFragment;
import com.sd.tongzhuo.live.AgoraActivity;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.live.bean.UserLiveStatusData;
import com.sd.tongzhuo.live.bean.UserLiveStatusResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.SavePicDialog;
import com.sd.tongzhuo.widgets.SpreadWaveView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowDiaryFragment extends BaseFragment {
    private SwipeRefreshLayout refreshLayout;

    private SwipeRecyclerView diaryRecyclerView;

    private SwipeRecyclerView recommendRecyclerView;

    /**
     * Total diary count from the last successful response; it decides whether load-more stays
     * enabled.
     */
    private int totalCount;
    /**
     * The next page to request. After each successful response it is set from the server's page
     * number and then incremented, so a response for page 2 leaves it at 3.
     */
    private int pageNumber = 1;

    private List<DiaryBean> diaries;
    private List<RecommendBean> recommends;

    /**
     * Recommendation pages not yet requested since the last reset; each load removes one, so the
     * same page is not fetched twice within one empty-feed cycle.
     */
    private List<Integer> randomPages;

    /**
     * Package-visible so that the click listeners can pass the current user's id to room and
     * follow requests; it is -1 when no id is stored.
     */
    long userId;

    private RecommendAdapter recommendAdapter;

    private DiaryAdapter diaryAdapter;

    /**
     * 记录滑动事件，是否滑动结束
     */
    private boolean scrolled;
    /**
     * Shared by both lists' scroll listeners, so a new drag on either list removes any
     * delayedLoader still pending.
     */
    private Handler scrollHandler = new Handler();
    /**
     * 滑动结束后，发送事件的延时任务
     */
    private Runnable delayedLoader = new Runnable() {
        @Override
        public void run() {
            // Posts event 16 once scrolling has stopped for 1500 ms, then clears scrolled so the
            // next drag posts event 15 again.
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(16));
            scrolled = false;

        }
    };

    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_diary;
    }

    @Override
    public void initView(View rootView) {
        // The stored id under this key as it stands, or -1 if the key is missing; later follow and
        // room requests send this value.
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);

        emptyView = rootView.findViewById(R.id.layout_empty);
        // The recommendation list sits inside the empty view, so it is only visible when the feed
        // has no diaries.
        recommendRecyclerView = emptyView.findViewById(R.id.recommend_list);
        randomPages = new ArrayList<>();
        View header = getLayoutInflater().inflate(R.layout.header_follow_recommend,null);
        // The header is inflated without a parent, so explicit layout params are needed to make it
        // full width.
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recommendRecyclerView.addHeaderView(header);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false);
        recommendRecyclerView.setLayoutManager(layoutManager);
        // 设置间隔
        int spacing = DensityUtil.dp2px(getActivity(), 1);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(spacing, 1, false);
        itemDecoration.setColor(Color.parseColor("#EDEDED"));
        recommendRecyclerView.addItemDecoration(itemDecoration);

        recommendAdapter = new RecommendAdapter();
        recommends = new ArrayList<>();
        recommendRecyclerView.setAdapter(recommendAdapter);
        recommendRecyclerView.setAutoLoadMore(true);
        recommendRecyclerView.useDefaultLoadMore();
        // Starts with load-more idle but still able to load (data not empty, more available).
        recommendRecyclerView.loadMoreFinish(false, true);
        recommendRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once all ten pages have been drawn, further load-more calls do nothing and the
                // footer keeps the state the last response gave it.
                if (randomPages.size() <= 0)
                    return;

                Random random =new Random();
                // Picks a random remaining page and removes it; for example, with [3, 7, 9] left
                // and index 1, page 7 is loaded and [3, 9] remain.
                int index = random.nextInt(randomPages.size());
                int page = randomPages.get(index);
                randomPages.remove(index);
                loadRecommends(page, false);
            }
        });

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more on both lists before refetching, because an earlier
                // response may have marked them as having no more data.
                diaryRecyclerView.loadMoreFinish(false, true);
                recommendRecyclerView.loadMoreFinish(false, true);
                // Paging restarts from page 1, and refresh true makes loadDiaries replace the list
                // instead of appending to it.
                pageNumber = 1;
                loadDiaries(pageNumber, true);
            }
        });

        diaryRecyclerView = rootView.findViewById(R.id.diary_list);
        diaries = new ArrayList<>();

        // 设置间隔
        int diaryItemSpace = DensityUtil.dp2px(getContext(), 10);
        SpaceItemDecoration diaryItemDecoration = new SpaceItemDecoration(diaryItemSpace, 1, false);
        diaryItemDecoration.setColor(Color.parseColor("#F9F9F9"));
        diaryRecyclerView.addItemDecoration(diaryItemDecoration);

        LinearLayoutManager diaryLayoutManager=new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false);
        diaryRecyclerView.setLayoutManager(diaryLayoutManager);

        diaryRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // item click
                if (diaries != null && diaries.size() > 0) {
                    Intent intent = new Intent(getActivity(), DiaryDetailActivity.class);
                    // position is used as a direct index into diaries; the guard only skips clicks
                    // while the list is empty.
                    intent.putExtra("diaryId", diaries.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        // The first state change away from idle posts event 15 and cancels any pending
        // delayedLoader. Returning to idle after a scroll schedules delayedLoader after 1500 ms,
        // so a drag that resumes within that time suppresses event 16.
        diaryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrolled) {
                        scrollHandler.postDelayed(delayedLoader, 1500);
                    }
                } else {
                    if (!scrolled) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(15));
                    }
                    scrolled = true;
                    scrollHandler.removeCallbacks(delayedLoader);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // Same handling as the diary list, using the same scrolled flag and delayedLoader, so
        // scrolling either list counts toward one scroll session.
        recommendRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrolled) {
                        scrollHandler.postDelayed(delayedLoader, 1500);
                    }
                } else {
                    if (!scrolled) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(15));
                    }
                    scrolled = true;
                    scrollHandler.removeCallbacks(delayedLoader);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        diaryAdapter = new DiaryAdapter(getActivity(), diaries);
        // Save flow: the confirmation dialog stores the url in picUrl, which savePicRunnable later
        // reads on its worker thread.
        diaryAdapter.setOnImageSaveListener(new DiaryAdapter.OnImageSaveListener() {
            @Override
            public void onSaveImage(String url, FragmentActivity activity) {
                SavePicDialog dialog = new SavePicDialog();
                dialog.setListener(new SavePicDialog.SavePicDialogCallback() {
                    @Override
                    public void onConfirm() {
                        //　这里复制给要保存的图片引用
                        picUrl = url;
                        // savePicture checks the storage permission first; if permission must be
                        // requested, picUrl stays set for the retry in onRequestPermissionsResult.
                        savePicture();
                    }
                });
                dialog.show(activity.getSupportFragmentManager(), "SavePicDialog");
            }
        });
        diaryRecyclerView.setAdapter(diaryAdapter);
        diaryRecyclerView.setAutoLoadMore(true);
        diaryRecyclerView.useDefaultLoadMore();
        diaryRecyclerView.loadMoreFinish(false, true);
        diaryRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNumber already points at the next page, because each successful response
                // increments it.
                loadDiaries(pageNumber, false);
            }
        });

    }

    /**
     * Ends a pending request as failed: a refresh only stops the spinner, while a load-more shows
     * the error footer with code -1.
     */
    public final void finishRefresh(boolean refresh) {
        if (refresh) {
            refreshLayout.setRefreshing(false);
        } else {
            diaryRecyclerView.loadMoreError(-1, "请求失败");
        }
    }

    /**
     * Refills the pool with pages 1 to 10 in order; randomness comes later from the index pick. It
     * does nothing before initView has created the list.
     */
    private void resetRandomPages() {
        if (randomPages != null) {
            randomPages.clear();
            for (int i = 1; i <= 10; i++) {
                randomPages.add(i);
            }
        }
    }

    @Override
    public void unregisterEvents() {

    }

    @Override
    public void loadData() {
        // The first load is treated as a refresh, so the list is replaced and the empty-feed check
        // runs.
        loadDiaries(1, true);
    }

    /**
     * Fetches one page of ten followed diaries. With refresh true it replaces diaries and may
     * switch to the recommendation view; with false it appends and updates the load-more footer.
     * Every failure path goes through finishRefresh.
     */
    private void loadDiaries(Integer pageNumber, final boolean refresh) {
        ApiClient.getInstance().create(DiaryService.class)
                .getFollowDiaries(pageNumber, 10)
                .enqueue(new Callback<DiaryListResponse>() {
                    @Override
                    public void onResponse(Call<DiaryListResponse> call, Response<DiaryListResponse> result) {
                        DiaryListResponse response = result.body();

                        // A null body or a nonzero code ends the refresh or load-more as failed.
                        if (response == null || response.getCode() != 0) {
                            finishRefresh(refresh);
                            return;
                        }

                        DiaryListData data = response.getData();
                        // Missing data, like missing rows below, counts as a failed request.
                        if (data == null) {
                            finishRefresh(refresh);
                            return;
                        }
                        totalCount = data.getTotal();
                        // With ten or fewer diaries in total, one page holds them all, so
                        // load-more is turned off right away.
                        if (10 >= totalCount) {
                            diaryRecyclerView.loadMoreFinish(false, false);
                        }

                        // Uses the server's page number rather than the requested one; it is
                        // incremented after the list is updated.
                        FollowDiaryFragment.this.pageNumber = data.getPageNumber();
                        List<DiaryBean> rows = data.getRows();

                        if (rows == null) {
                            finishRefresh(refresh);
                            return ;
                        }

                        if (refresh) {
                            diaries.clear();
                            diaries.addAll(rows);

                            refreshLayout.setRefreshing(false);

                            // An empty first page shows the recommendation view and loads a random
                            // page of recommendations as a refresh.
                            if (diaries.size() == 0) {
                                diaryRecyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                resetRandomPages();

                                Random random =new Random();
                                // randomPages was just refilled with ten pages, so nextInt always
                                // gets a positive bound here.
                                int index = random.nextInt(randomPages.size());
                                int page = randomPages.get(index);
                                randomPages.remove(index);
                                loadRecommends(page, true);
                            } else {
                                diaryRecyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            diaries.addAll(rows);
                            if (rows.size() > 0) {
                                // More pages remain while pageNumber * 10 is below the total; for
                                // example, page 2 with a total of 25 gives 20 < 25, so load-more
                                // stays on, but page 3 gives 30 and stops it.
                                diaryRecyclerView.loadMoreFinish(false, (FollowDiaryFragment.this.pageNumber * 10) < totalCount);
                            } else {
                                // An empty page is reported to the footer as empty data, with the
                                // same more-pages test.
                                diaryRecyclerView.loadMoreFinish(true, (FollowDiaryFragment.this.pageNumber * 10) < totalCount);
                            }
                        }
                        diaryAdapter.notifyDataSetChanged();
                        // Advances only after a successful response; failures leave pageNumber
                        // unchanged, so the next load-more retries the same page.
                        FollowDiaryFragment.this.pageNumber++;
                    }

                    @Override
                    public void onFailure(Call<DiaryListResponse> call, Throwable t) {
                        finishRefresh(refresh);
                    }
                });
    }

    /**
     * Fetches ten recommended users for the given page. A null body, null data or a network
     * failure is ignored, leaving the list and footer as they were.
     */
    private void loadRecommends(int page, final boolean refresh) {
        ApiClient.getInstance().create(DiaryService.class)
                .getRecommendUsers(page, 10)
                .enqueue(new Callback<RecommendResponse>() {
                    @Override
                    public void onResponse(Call<RecommendResponse> call, Response<RecommendResponse> response) {
                        RecommendResponse response_ = response.body();
                        if (response_ == null)
                            return;

                        List<RecommendBean> dataList = response_.getData();
                        if (dataList == null)
                            return;

                        // A refresh replaces the list and leaves the footer alone, while a
                        // load-more appends and updates the footer.
                        if (refresh) {
                            recommends.clear();
                            recommends.addAll(dataList);
                        } else {
                            recommends.addAll(dataList);
                            if (dataList.size() > 0) {
                                // Recommendation loading stops once 100 users are held, which
                                // equals ten pages of ten.
                                recommendRecyclerView.loadMoreFinish(false, recommends.size() < 100);
                            } else {
                                recommendRecyclerView.loadMoreFinish(true, recommends.size() < 100);
                            }
                        }

                        recommendAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<RecommendResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * Binds recommends to rows. It reads the fragment's list directly, so every change to
     * recommends must be followed by a notify call.
     */
    public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
        @NonNull
        @Override
        public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = getLayoutInflater().inflate(R.layout.item_follow_recommend,viewGroup, false);
            return new RecommendViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecommendViewHolder recommendViewHolder, int i) {
            final RecommendBean item_ = recommends.get(i);
            Glide.with(getActivity()).load(item_.getAvatarUrl()).into(recommendViewHolder.avatar);

            int status = item_.getStatus();
            // A new listener is created on each bind, so it carries this row's current bean and
            // status rather than those of a recycled row.
            recommendViewHolder.avatar.setOnClickListener(new AvatarClickListener(this, status, item_));

            if (status == 3) {
                // 在线状态
                recommendViewHolder.wave.setVisibility(View.VISIBLE);
                recommendViewHolder.waveContainer.setVisibility(View.VISIBLE);
                // 头像增加黑边
                recommendViewHolder.avatar.setBorderWidth(1);
                recommendViewHolder.avatar.setBorderColor(Color.BLACK);
                // 设置波纹
                recommendViewHolder.wave.setInitRadius(DensityUtil.dp2px(getActivity(), 60) / 2f);
                recommendViewHolder.wave.setWaveRadius(DensityUtil.dp2px(getActivity(), 70) / 2f);
                recommendViewHolder.wave.setDuration(1000);
                recommendViewHolder.wave.startWave();

                // 头像增加跳动
                ObjectAnimator objectAnimator = startPulseAnimation(recommendViewHolder.avatar, 0.9f, 1f, 1000);
                // The animator is stored on the itemView tag so that a later rebind for an offline
                // user, or onViewRecycled, can stop it.
                recommendViewHolder.itemView.setTag(objectAnimator);
            } else {
                recommendViewHolder.wave.setVisibility(View.GONE);
                recommendViewHolder.waveContainer.setVisibility(View.GONE);
                recommendViewHolder.avatar.setBorderWidth(0);

                // A recycled holder may still carry the pulse from a previous online user; it is
                // stopped here so this row does not keep pulsing.
                Object tag = recommendViewHolder.itemView.getTag();
                if (tag instanceof ObjectAnimator) {
                    ObjectAnimator anim = (ObjectAnimator) tag;
                    // 停止跳动动画
                    anim.setDuration(0);
                    anim.end();
                    anim.cancel();
                }
                recommendViewHolder.avatar.clearAnimation();
            }

            recommendViewHolder.nameText.setText(item_.getName() + "(" + item_.getCurrentLearnTargetName() + ")");

            int sexResourceId = R.drawable.female;
            // Sex 0 uses the male icon; every other value uses the female icon.
            if (item_.getSex() == 0)
                sexResourceId = R.drawable.male;

            recommendViewHolder.sexIcon.setImageResource(sexResourceId);
            recommendViewHolder.vipIcon.setVisibility(item_.getVipStatus() == 1 ? View.VISIBLE : View.GONE);
            recommendViewHolder.ageText.setText(String.valueOf(item_.getAge()));

            // Follow state 1 shows the followed label on the unclickable background, and
            // FollowClickListener also ignores taps in that state.
            if (item_.getFollowState() == 1) {
                recommendViewHolder.followButton.setText("已关注");
                recommendViewHolder.followButton.setBackgroundResource(R.drawable.bg_follow_btn_unclickable);
            } else {
                recommendViewHolder.followButton.setText("加关注");
                recommendViewHolder.followButton.setBackgroundResource(R.drawable.btn_follow);
            }

            recommendViewHolder.followButton.setOnClickListener(new FollowClickListener(this, item_, recommendViewHolder));
        }

        @Override
        public void onViewRecycled(@NonNull RecommendViewHolder holder) {
            super.onViewRecycled(holder);
            Object tag = holder.itemView.getTag();
            if (tag instanceof ObjectAnimator) {
                ObjectAnimator anim = (ObjectAnimator) tag;
                // 停止跳动动画
                anim.setDuration(0);
                anim.end();
                anim.cancel();
                holder.avatar.clearAnimation();
            }
        }

        @Override
        public int getItemCount() {
            return recommends.size();
        }

        /**
         * Gives the click listeners access to the fragment for navigation, userId and network
         * calls.
         */
        FollowDiaryFragment getFragment() {
            return FollowDiaryFragment.this;
        }

        public class RecommendViewHolder extends RecyclerView.ViewHolder {
            CircleImageView avatar;
            SpreadWaveView wave;
            View waveContainer;
            ImageView vipIcon;
            TextView nameText;
            ImageView sexIcon;
            TextView ageText;
            TextView followButton;
            public RecommendViewHolder(@NonNull View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.avatar);
                wave = itemView.findViewById(R.id.wave);
                waveContainer = itemView.findViewById(R.id.wave_container);
                vipIcon = itemView.findViewById(R.id.vip_icon);
                nameText = itemView.findViewById(R.id.name);
                sexIcon = itemView.findViewById(R.id.sex_icon);
                ageText = itemView.findViewById(R.id.age);
                followButton = itemView.findViewById(R.id.follow_btn);
            }
        }
    }

    /**
     * Second step of joining a room. For a user who is in no room, it checks the target room and
     * opens it with roomState 0, but only if the user is still outside the room and the room's
     * valid state is not 0.
     */
    private void joinRoom(final Integer roomId, final Long userId) {
        ApiClient.getInstance().create(LiveService.class)
                .getUserLiveStatus(roomId, userId)
                .enqueue(new Callback<UserLiveStatusResponse>() {
                    @Override
                    public void onResponse(Call<UserLiveStatusResponse> call, Response<UserLiveStatusResponse> result) {
                        UserLiveStatusResponse response = result.body();

                        if (response == null || response.getCode() != 0) {
                            Toast.makeText(MainApplication.getContext(), "加入房间失败！", Toast.LENGTH_LONG).show();
                            return;
                        }

                        UserLiveStatusData data = response.getData();
                        if (data == null) {
                            return;
                        }

                        // Any nonzero in-room state stops here without a message.
                        if (data.getInRoomState() != 0) {
                            return;
                        }

                        // A valid state of 0 shows the room-closed toast and opens nothing.
                        if (data.getRoomValidState() == 0) {
                            Toast.makeText(MainApplication.getContext(), "该房间已关闭！", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // 加入房间
                        enterAgoraRoom(roomId, userId, 0, 2);
                    }

                    @Override
                    public void onFailure(Call<UserLiveStatusResponse> call, Throwable throwable) {
                        Toast.makeText(MainApplication.getContext(), "加入房间失败！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * First step of joining from an avatar tap: it requests the user's current live status with no
     * room id. A user not in a room goes on to joinRoom, a user in a different room gets a
     * warning, and a user already in this room reopens it with roomState 1.
     */
    void checkAndJoinRoom(final Integer roomId, final Long userId) {
        ApiClient.getInstance().create(LiveService.class)
                .getUserLiveStatus(null,userId)
                .enqueue(new Callback<UserLiveStatusResponse>() {
                    @Override
                    public void onResponse(Call<UserLiveStatusResponse> call, Response<UserLiveStatusResponse> result) {
                        UserLiveStatusResponse response = result.body();

                        if (response == null || response.getCode() != 0) {
                            Toast.makeText(MainApplication.getContext(), "加入房间失败！", Toast.LENGTH_LONG).show();
                            return;
                        }

                        UserLiveStatusData data = response.getData();

                        if (data == null)
                            return;

                        if (data.getInRoomState() == 0) {
                            // 加入网络房间
                            joinRoom(roomId, userId);
                        } else if (data.getRoomId().intValue() != roomId.intValue()) {
                            Toast.makeText(MainApplication.getContext(), "您当前正在连麦房间中！", Toast.LENGTH_LONG).show();
                        } else {
                            // 加入Agora房间
                            enterAgoraRoom(roomId, userId, 1, 2);
                        }
                    }

                    @Override
                    public void onFailure(Call<UserLiveStatusResponse> call, Throwable throwable) {
                        Toast.makeText(MainApplication.getContext(), "加入房间失败！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Opens AgoraActivity with the room, the user, roomState (0 from joinRoom, 1 when already
     * inside), a fromList flag and C_Role; both callers pass role 2.
     */
    private void enterAgoraRoom(int roomId, long userId, int roomState, int role) {
        Intent intent = new Intent(getActivity(), AgoraActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("userId", userId);
        intent.putExtra("roomState", roomState);
        intent.putExtra("fromList", true);
        intent.putExtra("C_Role", role);

        startActivity(intent);
    }

    /**
     * Sends a follow request. On code 0 it updates the row's button and marks the bean as
     * followed; any other outcome only shows a failure toast.
     */
    void followUser(long userId, long friendId, final RecommendAdapter.RecommendViewHolder viewHolder, final RecommendBean item_) {
        ApiClient.getInstance().create(LiveService.class).follow(userId, friendId)
                .enqueue(new Callback<LiveResponse>() {
                    @Override
                    public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                        LiveResponse response_ = response.body();

                        if (response_ == null) {
                            Toast.makeText(MainApplication.getContext(), "关注失败", Toast.LENGTH_LONG).show();
                        } else {
                            if (response_.getCode() != 0) {
                                Toast.makeText(MainApplication.getContext(), "关注失败", Toast.LENGTH_LONG).show();
                                return;
                            }

                            Toast.makeText(MainApplication.getContext(), "关注成功", Toast.LENGTH_LONG).show();
                            viewHolder.followButton.setText("已关注");
                            viewHolder.followButton.setBackgroundResource(R.drawable.bg_follow_btn_unclickable);

                            // Changing the bean keeps the followed state across rebinds, because
                            // onBindViewHolder reads getFollowState again each time.
                            item_.setFollowState(1);
                        }
                    }

                    @Override
                    public void onFailure(Call<LiveResponse> call, Throwable throwable) {
                        Toast.makeText(MainApplication.getContext(), "关注失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Shown while an image saves; it is assigned before the worker thread starts and dismissed by
     * saveHandler.
     */
    private ProgressDialog savingDialog;

    /**
     * Main-thread handler for save results that holds the fragment through a weak reference.
     * Message 33 reports success and 34 reports failure, and both dismiss savingDialog.
     */
    private static class WeakFragmentHandler extends Handler {
        private WeakReference<FollowDiaryFragment> fragmentRef;

        WeakFragmentHandler(FollowDiaryFragment fragment_)
        {
            fragmentRef = new WeakReference<>(fragment_);
        }

        @Override
        public void handleMessage(Message msg_) {
            FollowDiaryFragment fragment = fragmentRef.get();
            switch (msg_.what) {
                case 33:
                    fragment.savingDialog.dismiss();
                    Toast.makeText(MainApplication.getContext(), "已保存到系统相册", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 34:
                    fragment.savingDialog.dismiss();
                    Toast.makeText(MainApplication.getContext(), "保存失败", Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Constructed with the looper of the thread that creates the fragment, so saveImage can report
     * to that thread from the worker.
     */
    private Handler saveHandler = new WeakFragmentHandler(this);
    /**
     * Reads picUrl at the moment it runs, so it saves whatever url was set just before
     * savePicture.
     */
    private Runnable savePicRunnable = new Runnable() {
        @Override
        public void run() {
            saveImage(picUrl);
        }
    };

    /**
     * Starts the save only when storage write permission is held; otherwise it requests the
     * permission with code 33, and onRequestPermissionsResult starts the same dialog and thread
     * once it is granted.
     */
    private void savePicture() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            savingDialog = ProgressDialog.show(getActivity(), "保存图片", "图片正在保存中，请稍等...",
                    true);
            new Thread(savePicRunnable).start();
        } else {
            // 不具有获取权限，需要进行权限申请
            requestPermissions(
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    33);
        }
    }

    private String picUrl;
    /**
     * 保存图片并刷新相册
     */
    private void saveImage(String url) {
        // A null or empty url returns with no message sent to saveHandler.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // 1. 解析图片
            InputStream ins = new URL(url).openStream();
            Bitmap mBitmap = BitmapFactory.decodeStream(ins);
            ins.close();
            FragmentActivity activity = getActivity();
            // Reports failure if the stream did not decode to a bitmap or the fragment is no
            // longer attached to an activity.
            if (mBitmap == null || activity == null) {
                saveHandler.sendEmptyMessage(34);
                return;
            }

            // 2. 保存图片
            // 创建再系统目录上的路径名称
            // 文件名，它的生成策略是：随机生成
            String fileName = UUID.randomUUID().toString() + ".jpg";
            // insertImage returns null on failure, and in that case the save is reported as
            // failed.
            String imageUrl = MediaStore.Images.Media.insertImage(activity
                    .getContentResolver(), mBitmap, fileName, null);
            if (imageUrl == null) {
                saveHandler.sendEmptyMessage(34);
                return;
            }

            // 3. 发送广播通知系统图片更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Turns the inserted content uri into a file path for the media scanner broadcast.
            String imgPath = getPathFromUri(Uri.parse(imageUrl), activity);
            intent.setData(Uri.fromFile(new File(imgPath)));
            activity.sendBroadcast(intent);

            // 4. 发送消息给handler
            Message msg = saveHandler.obtainMessage();
            msg.what = 33;
            // Success is reported only after the insert and broadcast, on the handler's thread,
            // where the dialog can be dismissed.
            saveHandler.sendMessage(msg);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Malformed urls and read failures are both reported as failure 34.
            saveHandler.sendEmptyMessage(34);
        } catch (IOException e) {
            e.printStackTrace();
            saveHandler.sendEmptyMessage(34);
        }
    }
    /**
     * Queries the uri for the DATA column and returns its value from the first row.
     */
    private String getPathFromUri(Uri uri, Context ctx) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = ctx.getContentResolver().query(uri,
                filePathColumn, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        cursor.close();

        return path;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request made by savePicture uses code 33; if that request is denied,
        // nothing happens.
        if (requestCode == 33) {
            // 请求SD卡写的权限是请求码是33
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savingDialog = ProgressDialog.show(getActivity(), "保存图片", "图片正在保存中，请稍等...",
                        true);
                new Thread(savePicRunnable).start();
            }
        }
    }

    /**
     * 开启一个无限呼吸灯一样的动画
     * @param view View可控制对象
     * @param min 开始最小尺寸
     * @param pulseDuration 动画时间
     */
    private ObjectAnimator startPulseAnimation(final View view, float min, float max, long pulseDuration) {
        // Scale runs min, 1, min over each cycle; with min 0.9 and 1000 ms, the avatar reaches
        // full size at 500 ms and returns to 0.9 at 1000 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, min),
                Keyframe.ofFloat(.5f, 1f),
                Keyframe.ofFloat(1f, min));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, min),
                Keyframe.ofFloat(.5f, 1f),
                Keyframe.ofFloat(1f, min));
        ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(view,scaleX,scaleY);
        pulseAnimator.setDuration(pulseDuration);
        // Repeats forever, so callers must keep the returned animator in order to stop it.
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.start();

        return pulseAnimator;
    }
}

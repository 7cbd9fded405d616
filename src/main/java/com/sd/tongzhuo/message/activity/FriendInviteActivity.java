/*
 * Shows a paged list of friend applications for the locally stored user, with pull-to-refresh and
 * automatic load-more on a SwipeRecyclerView. Both gestures go through requestFriendPage, which
 * posts a JSON body asking for a 10-row page and then either replaces the list (refresh) or
 * appends to it. After a successful response, the field pageNumber holds the next page to ask for,
 * and total holds the server's row count used to decide whether more pages exist. Failures and
 * missing data go to finishLoading, which stops the active indicator.
 */
package com.sd.tongzhuo.message.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.ApiService;
import com.sd.tongzhuo.message.adapter.FriendAdapter;
import com.sd.tongzhuo.utils.ApiClient;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.message.bean.MessageApplyFriendBean;
import com.sd.tongzhuo.message.bean.MessageApplyFriendData;
import com.sd.tongzhuo.message.bean.MessageApplyFriendResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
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

public class FriendInviteActivity extends BaseActivity {
    public SwipeRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public List<MessageApplyFriendBean> friends;
    public FriendAdapter adapter;

    public long userId;
    /**
     * This is the next page to request. When a page arrives it is set to the requested page and
     * then incremented, so load-more asks for page 2 after the first refresh.
     */
    public int pageNumber = 1;
    public int total;

    @Override
    public void initViews() {
        this.initView();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_invite;
    }

    public final void initView() {
        userId = SharedPreUtil.getInstance().getPreferences()
                .getLong("pOCXx_uid", -1);
        CustomBaseHeader header = this.findViewById(R.id.base_header);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        recyclerView = findViewById(R.id.frined_invite_recycler_view);
        refreshLayout = findViewById(R.id.friend_swipe_refresh_layout);

        friends = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FriendAdapter(this, friends);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the load-more footer to a has-more state before page 1 is reloaded, since
                // the previous list may have ended it.
                recyclerView.loadMoreFinish(false, true);
                FriendInviteActivity.this.requestFriendPage(1, true);
            }
        });

        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                FriendInviteActivity.this.requestFriendPage(pageNumber, false);
            }
        });

        // The initial load is treated as a refresh, so the list is replaced rather than appended
        // to.
        this.requestFriendPage(1, true);
    }

    /**
     * The parameter shadows the field, so the field is written through FriendInviteActivity.this.
     * The page size of 10 must match the 10 used in the has-more checks in the callback.
     */
    public final void requestFriendPage(Integer pageNumber, boolean refresh) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("pageSize", 10);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        apiService.getFriendApplyList(body).enqueue(new Callback<MessageApplyFriendResponse>() {
            @Override
            public void onResponse(Call<MessageApplyFriendResponse> call,
                                   Response<MessageApplyFriendResponse> response) {
                MessageApplyFriendResponse responseBody = response.body();
                if (responseBody != null && responseBody.getCode() == 0) {
                    MessageApplyFriendData data = responseBody.getData();
                    if (data != null) {
                        total = data.getTotal();
                        // With a total of 25: the page 1 refresh leaves load-more open, since 10 <
                        // 25, and the next page becomes 2. Page 2 gives 20 < 25, so more remain
                        // and the next page is 3. Page 3 gives 30 >= 25, so load-more ends.
                        FriendInviteActivity.this.pageNumber = pageNumber;
                        List<MessageApplyFriendBean> list = data.getRows();
                        if (list != null) {
                            if (refresh) {
                                friends.clear();
                                friends.addAll(list);
                                refreshLayout.setRefreshing(false);
                                // After a refresh, load-more is closed only when the first page
                                // already covers total. Otherwise the state set in onRefresh
                                // stays.
                                if (10 >= total) {
                                    recyclerView.loadMoreFinish(false, false);
                                }
                            } else {
                                friends.addAll(list);
                                if (list.size() > 0) {
                                    recyclerView.loadMoreFinish(false, pageNumber * 10 >= total ? false : true);
                                } else {
                                    // An empty page reports empty data, while has-more is still
                                    // computed from pageNumber times 10 against total.
                                    recyclerView.loadMoreFinish(true, pageNumber * 10 < total ? true : false);
                                }
                            }
                            adapter.notifyDataSetChanged();

                            FriendInviteActivity.this.pageNumber++;
                        } else {
                            FriendInviteActivity.this.finishLoading(refresh);
                        }
                    } else {
                        FriendInviteActivity.this.finishLoading(refresh);
                    }
                } else {
                    FriendInviteActivity.this.finishLoading(refresh);
                }
            }

            @Override
            public void onFailure(Call<MessageApplyFriendResponse> call, Throwable t) {
                FriendInviteActivity.this.finishLoading(refresh);
            }
        });
    }

    /**
     * A failed refresh only stops the spinner. A failed load-more shows the error text on the
     * footer with code -1. In both cases pageNumber is left unchanged, so the next load-more asks
     * for the same page again.
     */
    public final void finishLoading(boolean refresh) {
        if (refresh) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }
}

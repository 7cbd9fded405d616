/*
 * Shows the signed-in user's friends as a paged list that can be refreshed with a swipe.
 * initViews31 sets up the empty-state view, the header, the dividers, item clicks and the refresh
 * and load-more listeners, then requests page 1. loadFriends posts the page number, page size and
 * user id as JSON through Retrofit. The callback either replaces the list (refresh) or adds to its
 * end (load more), and each failure path goes to finishLoading, which stops the spinner or the
 * footer. pageNumber is shared state: it holds the next page to request and only moves forward
 * after a page arrives with rows.
 */
package com.sd.tongzhuo.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import com.sd.tongzhuo.api.DiaryService;
import com.app.common.user.adapter.FriendListAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;
import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.follow.bean.FriendBean;
import com.sd.tongzhuo.follow.bean.FriendData;
import com.sd.tongzhuo.follow.bean.FriendResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的道友页面
 */
public class MyFriendsActivity extends BaseActivity {

    public SwipeRecyclerView recyclerView;
    public List<FriendBean> friends;
    public FriendListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Next page to request. It starts at 1, goes back to 1 on refresh, and is incremented only
     * after a page loads with rows.
     */
    public int pageNumber = 1;
    /**
     * Total count the server sent with the last page. A refresh compares it with 10 to decide
     * whether to switch off load-more.
     */
    public int total;
    /**
     * Current user's id, read from shared preferences, or -1 if none is stored. It is sent with
     * each request and given to the adapter.
     */
    public long userId;
    /**
     * Shown in place of the list when a refresh returns no friends.
     */
    public View emptyView;

    @Override
    public int getLayoutId() {
        return 2131558488;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        initViews31();
    }

    /**
     * 初始化状态栏
     */
    @Override
    public void initStatusBar() {
        //设置状态栏的颜色 设置为白色
        StatusBarUtil.setColor(MyFriendsActivity.this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(MyFriendsActivity.this);
    }


    public final void initViews31() {

        emptyView = findViewById(2131362332);
        ImageView ivEmpty = (ImageView) emptyView.findViewById(2131362265);
        ivEmpty.setImageResource(2131689706);
        TextView txtEmpty = (TextView) emptyView.findViewById(com.umeng.umcrash.R.id.text);
        txtEmpty.setText("可惜您还没有道友");

        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1L); //我自己的id

        CustomBaseHeader header = findViewById(2131362235);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        recyclerView = findViewById(2131362190);
        friends = new ArrayList<>();

        refreshLayout = findViewById(2131362191);

        //设置分割线
        int space = DensityUtil.dp2px(this, 1.0F);
        SpaceItemDecoration decoration = new SpaceItemDecoration(space, 1, false);
        decoration.setColor(Color.parseColor("#EDEDED"));

        recyclerView.addItemDecoration(decoration);

        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                Intent intent = new Intent(MyFriendsActivity.this,PersonalInfoActivity.class);
                // adapterPosition indexes friends directly, so the adapter must show exactly this
                // list in this order.
                intent.putExtra("userId",friends.get(adapterPosition).getFriendsUserId());
                startActivity(intent);
            }
        });

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new FriendListAdapter(this, friends);
        adapter.setUserId(userId);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sets the footer back to "not empty, has more" before refreshing, so paging can
                // start again if an earlier load had switched it off.
                recyclerView.loadMoreFinish(false, true);
                pageNumber = 1;
                loadFriends(pageNumber, true);
            }
        });


        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();

        // Starts in the "not empty, has more" state, so scrolling to the end calls onLoadMore.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNumber already points past the last loaded page, because each successful
                // load increments it.
                loadFriends(pageNumber, false);
            }
        });


        // The first load counts as a refresh, so it clears the list and picks between the list and
        // the empty view.
        loadFriends(pageNumber, true);
    }

    public final void loadFriends(final Integer pageNum, final boolean forRefresh) {

        JSONObject object = new JSONObject();
        try {
            object.put("pageNumber", pageNum);
            // The page size is fixed at 15 per request.
            object.put("pageSize", 15);
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);


        ApiClient.getInstance().create(DiaryService.class).getFriendList(body).enqueue(new Callback<FriendResponse>() {
            @Override
            public void onResponse(Call<FriendResponse> call, Response<FriendResponse> response) {
                // Retrofit returns a null body for a non-2xx response, so that case goes to
                // finishLoading along with a non-zero code.
                FriendResponse friendResponse = response.body();
                if (friendResponse != null && friendResponse.getCode() == 0) {
                    FriendData data = friendResponse.getData();
                    if (data != null) {
                        total = data.getTotal();
                        // Stores the page that was requested before the increment below. For
                        // example, a load-more of page 3 sets 3 here, then 4 once the rows are
                        // added.
                        pageNumber = pageNum;
                        List<FriendBean> rows = data.getRows();
                        if (rows != null) {
                            // A refresh replaces the list and toggles the empty view; a load-more
                            // adds to the end of the list.
                            if (forRefresh) {
                                friends.clear();
                                friends.addAll(rows);
                                refreshLayout.setRefreshing(false);
                                if (friends.size() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                }

                                if (10 >= total) {
                                    //总数不超过10条时不需要加载更多
                                    recyclerView.loadMoreFinish(false, false);
                                }

                            } else {
                                friends.addAll(rows);
                                // An empty page marks the end: dataEmpty true with hasMore false
                                // stops further load-more calls.
                                if (rows.size() > 0) {
                                    recyclerView.loadMoreFinish(false, true);
                                } else {
                                    recyclerView.loadMoreFinish(true, false);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            pageNumber++; //成功了再自增
                        } else {
                            finishLoading(forRefresh);
                        }
                    } else {
                        finishLoading(forRefresh);
                    }
                } else {
                    finishLoading(forRefresh);
                }

            }

            @Override
            public void onFailure(Call<FriendResponse> call, Throwable t) {
                finishLoading(forRefresh);
            }
        });
    }


    /**
     * A non-zero code or an empty body from the server also ends here, so the refresh spinner or
     * load-more footer is stopped in that case.
     */
    public final void finishLoading(boolean forRefresh) {
        if (forRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            // Puts the load-more footer into its error state with the failure text, passing -1 as
            // the error code.
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }
}

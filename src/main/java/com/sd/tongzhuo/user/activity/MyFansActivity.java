/*
 * Shows a paged, pull-to-refresh list of fans. initView wires the views and issues the first
 * request, and loadFans posts a JSON page request whose callback fills the shared fans list. The
 * refresh listener, the load-more listener and the callback all share the fans list, pageNumber
 * and total. After each successful response, pageNumber holds the next page to ask for. A refresh
 * clears and refills the list and chooses between the list and the empty view, while a load-more
 * appends. Any failed or incomplete response goes to handleResult, which only updates the refresh
 * or load-more indicator.
 */
package com.sd.tongzhuo.user.activity;

import retrofit2.Call;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.UserApi;
import app.core.base.user.adapter.FansAdapter;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.user.bean.FansBean;
import com.sd.tongzhuo.user.bean.FansData;
import com.sd.tongzhuo.user.bean.FansResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 我的粉丝
 */

public class MyFansActivity extends BaseActivity {
    public SwipeRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public List<FansBean> fans;
    /**
     * Next page to request. Each successful callback sets it to the page just loaded and then
     * increments it, so after page 1 succeeds it holds 2.
     */
    public int pageNumber = 1;
    /**
     * Row count reported by the server, compared with pageNumber*10 to decide whether the footer
     * should offer more pages.
     */
    public int total;
    public FansAdapter adapter;
    public View emptyView;
    public long userId;

    @Override
    public void initViews() {
        initView();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void initView() {
        // Read once per initView call. It is -1 when nothing is stored under that key, and it is
        // sent as userId with every page request.
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        //空页面
        emptyView = findViewById(com.sd.tongzhuo.R.id.empty_layout);
        ImageView emptyImage = emptyView.findViewById(com.sd.tongzhuo.R.id.image);
        emptyImage.setImageResource(com.sd.tongzhuo.R.drawable.image_unpublishedactivity);
        TextView emptyText = emptyView.findViewById(com.umeng.umcrash.R.id.text);
        emptyText.setText("哎呀，您还没有粉丝哦");

        //自定义bar
        CustomBaseHeader header = findViewById(com.sd.tongzhuo.R.id.header);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                //此页面没有此功能
            }
        });

        // The adapter and the click handler use this same list instance, so the callback mutates
        // it in place rather than replacing it.
        fans = new ArrayList<FansBean>();
        // recycler view
        recyclerView = findViewById(com.sd.tongzhuo.R.id.fans_recycler_view);
        refreshLayout = findViewById(com.sd.tongzhuo.R.id.fans_refresh_layout);

        int dividerHeightDp = 1;//分隔线高度
        SpaceItemDecoration divider = new SpaceItemDecoration(
                DensityUtil.dp2px(MyFansActivity.this, dividerHeightDp),
                1, false);
        divider.setColor(Color.parseColor("#EDEDED"));
        recyclerView.addItemDecoration(divider);
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyFansActivity.this, PersonalInfoActivity.class);
                // position indexes fans directly, which lines up with the rows shown because the
                // adapter renders this same list.
                intent.putExtra("userId", fans.get(position).getFansUserId());
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FansAdapter(MyFansActivity.this, fans);
        recyclerView.setAdapter(adapter);

        //设置SwipeRefreshView 下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the footer so load-more can fire again after an earlier page marked the
                // data as finished, then restarts paging from page 1.
                recyclerView.loadMoreFinish(false, true);
                pageNumber = 1;
                loadFans(pageNumber, true);
            }
        });
        // 开启到底自动加载更多
        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        // The footer starts out as having more data until a response says otherwise.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests whatever page the last successful response left in pageNumber, one past
                // the page it loaded.
                loadFans(pageNumber, false);
            }
        });

        loadFans(1, true);
    }

    /**
     * 根据加载或者刷新，显示对应状态信息
     */
    public final void handleResult(boolean refresh) {
        // A failed refresh keeps the current list and only stops the spinner. A failed load-more
        // puts the footer into its error state with code -1.
        if (refresh) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }

    /**
     * 加载粉丝用户
     */
    public final void loadFans(final Integer pageNum, final boolean refresh) {
        //请求参数
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNumber", pageNum);
            jsonObject.put("pageSize", 15);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = jsonObject.toString();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonString);
        ApiClient.getInstance().create(UserApi.class)
                .getFansList(body)
                .enqueue(new Callback<FansResponse>() {
                    @Override
                    public void onResponse(Call<FansResponse> call, Response<FansResponse> response) {
                        FansResponse body = response.body();
                        // Code 0 is the only accepted result. A null body, any other code, null
                        // data or null rows all end in handleResult.
                        if (body != null && body.getCode() == 0) {
                            FansData data = body.getData();
                            if (data != null) {
                                // total and pageNumber are assigned before rows is checked, so a
                                // response with null rows still changes both.
                                total = data.getTotal();
                                pageNumber = pageNum;
                                List<FansBean> rows = data.getRows();
                                if (rows != null) {
                                    if (refresh) {
                                        // Refresh replaces the list instead of appending. Only
                                        // this path switches between the list and the empty view,
                                        // so an empty result shows the placeholder.
                                        fans.clear();
                                        fans.addAll(rows);
                                        refreshLayout.setRefreshing(false);

                                        if (fans.size() == 0) {
                                            recyclerView.setVisibility(View.GONE);
                                            emptyView.setVisibility(View.VISIBLE);
                                        } else {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            emptyView.setVisibility(View.GONE);
                                        }
                                        // With a total of 10 or fewer, the footer is closed as
                                        // having no more data right after the first page.
                                        if (10 >= total) {
                                            recyclerView.loadMoreFinish(false, false);
                                        }
                                    } else {
                                        fans.addAll(rows);
                                        if (rows.size() > 0) {
                                            // Example: after page 3 with a total of 25, 3*10 = 30
                                            // >= 25, so hasMore is false. With a total of 40 it
                                            // stays true.
                                            recyclerView.loadMoreFinish(false, (pageNumber * 10 >= total ? false : true));
                                        } else {
                                            // An empty page marks the data as empty and keeps
                                            // hasMore true only while pageNumber*10 is still below
                                            // total.
                                            recyclerView.loadMoreFinish(true, (pageNumber * 10 < total ? true : false));
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    // This line is reached only after rows were applied, so a
                                    // failed load-more leaves pageNumber unchanged and the next
                                    // attempt asks for the same page.
                                    pageNumber++;
                                } else {
                                    handleResult(refresh);
                                }
                            } else {
                                handleResult(refresh);
                            }
                        } else {
                            handleResult(refresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<FansResponse> call, Throwable t) {
                        handleResult(refresh);
                    }
                });
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public int getLayoutId() {
        return com.sd.tongzhuo.R.layout.activity_my_fans;
    }

}

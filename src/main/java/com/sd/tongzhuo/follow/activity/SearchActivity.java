/*
 * Provides a screen that searches users by keyword, pages the results into a swipe recycler view
 * and sends friend requests from each row. initView wires the back and search buttons, the input
 * watcher, the list with its adapter, and automatic load-more. A search tap calls searchUsers(1,
 * true); the load-more listener calls searchUsers(page, false). Results collect in personalInfos,
 * which the adapter reads directly, and after a response with rows, page holds the next page to
 * fetch. keyword and userId are shared with the click listeners and the adapter, and load-more
 * failures are reported through onLoadResult.
 */
package com.sd.tongzhuo.follow.activity;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.sd.tongzhuo.api.DiaryService;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.follow.bean.SearchData;
import com.sd.tongzhuo.follow.bean.SearchResponse;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;
import com.sd.tongzhuo.user.bean.PersonalInfo;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity  extends BaseActivity {

    public EditText searchInput;
    public String keyword;
    /**
     * Current user id read from shared preferences, -1 when none is stored; sent as the sender of
     * friend requests.
     */
    public long userId;

    public SwipeRecyclerView recyclerView;
    public SearchResultAdapter adapter;
    /**
     * Backing list for the adapter: replaced on a refresh with rows, appended on load-more, and
     * cleared when the input is emptied.
     */
    public List<PersonalInfo> personalInfos;

    public View emptyView;
    /**
     * Next page number to request. It starts at 1 and searchUsers advances it after each page that
     * returns rows.
     */
    public int page=1;
    /**
     * Match count reported by the server, compared with page times 40 to decide whether more pages
     * remain.
     */
    public int total;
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

        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid",-1);

        findViewById(R.id.header_back_bt).setOnClickListener(new SearchActivity$BackClickListener(this));

        searchInput = findViewById(R.id.search_input);
        searchInput.requestFocus();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input empties the shown results, but keyword keeps the last
                // searched text until the next search.
                if(s.length() == 0){
                    personalInfos.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        emptyView = findViewById(R.id.empty_layout);
        ((ImageView)emptyView.findViewById(R.id.image)).setImageResource(R.mipmap.img_empty_search);
        ((TextView)emptyView.findViewById(R.id.text)).setText("暂无搜索结果");

        personalInfos = new ArrayList<>();
        recyclerView = (SwipeRecyclerView)findViewById(R.id.recycler_view);

        int width = DensityUtil.dp2px(this,1);
        SpaceItemDecoration decoration=new SpaceItemDecoration(width,1,false);
        decoration.setColor(Color.parseColor("#EDEDED"));
        recyclerView.addItemDecoration(decoration);

        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SearchActivity.this, PersonalInfoActivity.class);
                // position indexes personalInfos directly, so the list must stay in step with what
                // the adapter shows.
                intent.putExtra("userId", personalInfos.get(position).getId());
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchResultAdapter();
        recyclerView.setAdapter(adapter);

        findViewById(R.id.search_button).setOnClickListener(new SearchActivity$SearchClickListener(this));

        //加载更多是自动的，到了底部自动加载，否则是手动的
        recyclerView.setAutoLoadMore(true);//当到了底部的时候自动加载
        recyclerView.useDefaultLoadMore();
        // Before any search, loading is left enabled with a non-empty state.
        recyclerView.loadMoreFinish(false,true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the page field, which the last response with rows already advanced, so this
                // fetches the following page for the current keyword.
                searchUsers(page, false);
            }
        });
    }

    /**
     * Fetches one page of 40 users matching keyword and merges it into the list: isRefresh true
     * replaces the list and toggles the empty view, false appends. Example with total 100:
     * refreshing page 1 gives 40 < 100, so loading stays on and page becomes 2. Page 2 gives 80 <
     * 100 and page becomes 3. Page 3 gives 120 < 100, which is false, so load-more ends.
     */
    public final void searchUsers(Integer page, boolean isRefresh) {
        ApiClient.getInstance().create(DiaryService.class).searchUser(keyword, page, 40).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                SearchResponse httpResponse = response.body();
                // A non-zero code or a null body shows "搜索失败", as a transport failure does.
                if(httpResponse != null && httpResponse.getCode() == 0){
                    SearchData data = httpResponse.getData();
                    if(data != null){
                        total = data.getTotal();
                        // Records the page just fetched; the increment below runs only when rows
                        // are present.
                        SearchActivity.this.page = page;
                        List<PersonalInfo> results = data.getRows();
                        if(results != null){
                            if(isRefresh){
                                // An empty refresh hides the list and shows the empty view;
                                // personalInfos is not touched on that path.
                                if(results.size() > 0){
                                    recyclerView.scrollToPosition(0);
                                    personalInfos.clear();
                                    personalInfos.addAll(results);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }

                                //判断是否已经全部加载完成，已经加载完就不需要再上拉加载更多
                                recyclerView.loadMoreFinish(false, 40 < total);
                            } else {//加载更多
                                personalInfos.addAll(results);
                                if(results.size() > 0){
                                    recyclerView.loadMoreFinish(false,40*page<total?true:false);
                                } else {
                                    // An empty page passes true as the first argument, while
                                    // whether more remain is still worked out from page and total.
                                    recyclerView.loadMoreFinish(true, 40*page<total?true:false);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Advances to the next page only after the rows have been applied.
                            SearchActivity.this.page++;
                        } else {
                            // Null rows or null data are handled like a failed request, which only
                            // affects the footer during load-more.
                            onLoadResult(isRefresh);
                        }

                    } else {
                        onLoadResult(isRefresh);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "搜索失败" ,Toast.LENGTH_LONG).show();
                    onLoadResult(isRefresh);
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "搜索失败" ,Toast.LENGTH_LONG).show();
                onLoadResult(isRefresh);
            }
        });
    }

    /**
     * Only load-more failures reach the footer, as loadMoreError with code -1. A failed refresh
     * leaves the list and footer unchanged, apart from any toast the caller shows.
     */
    public final void onLoadResult(boolean isRefresh) {
        if(!isRefresh) {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }

    /**
     *  添加好友
     * @param senderId  发送人
     * @param receiverId  接收人
     */
    public final void sendFriendRequest(long senderId, long receiverId, SearchResultAdapter.ViewHolder viewHolder) {
        // Calls addFriend with the current user as sender, an empty string and the constant 3. The
        // body is read as an untyped Gson LinkedTreeMap rather than a bean.
        ApiClient.getInstance().create(LiveService.class).addFriend(senderId, receiverId, "", 3).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                LinkedTreeMap jsons = (LinkedTreeMap) response.body();
                if (jsons != null) {
                    String code = jsons.get("code").toString();
                    // Gson parses untyped JSON numbers as Double, so a code of 0 prints as "0.0".
                    // Any other code leaves the button unchanged and shows no message.
                    if (code.equals("0.0")) {
                        // Restyles only the holder passed in. The row's PersonalInfo keeps its old
                        // status, so a later rebind shows that status again.
                        viewHolder.getActionButton().setText("已发送");
                        viewHolder.getActionButton().setTextColor(Color.parseColor("#A2A2A2"));
                        viewHolder.getActionButton().setBackgroundResource(R.drawable.icon_search_sended);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "添加道友失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "添加道友失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }


    /**
     *
     * 搜索结果适配器
     */
    public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_result_item,parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PersonalInfo info = personalInfos.get(position);
            Glide.with(SearchActivity.this).load(info.getAvatarUrl()).into(holder.getAvatar());

            String userName = info.getName();
            String currentLearnTargetName = info.getCurrentLearnTargetName();
            if(TextUtils.isEmpty(currentLearnTargetName)){
                currentLearnTargetName = "";
            }

            // An empty learn target still leaves the parentheses, as in "Alice()".
            String content = userName+"("+currentLearnTargetName+")";
            SpannableString userNameWithLearnTarget = new SpannableString(content);
            int fromIndex = 0;
            // Only the first match of keyword inside the name is colored; the learn target part is
            // not searched. Example: name "Alice" with keyword "li" gives start 1 and colors
            // characters 1 to 3.
            int start = userName.indexOf(keyword, fromIndex);
            if(start >=0) {
                userNameWithLearnTarget.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorMain)), start, start+keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            holder.getNameView().setText(userNameWithLearnTarget);
            holder.getIdentityView().setText(info.getIdentityName());

            int isFriend = info.getIsFriend();//0 未申请,1 已是道友,2 已申请
            if(isFriend == 0){
                holder.getActionButton().setText("添加");
                holder.getActionButton().setTextColor(getResources().getColor(R.color.aliWangWangHead));
                holder.getActionButton().setBackgroundResource(R.drawable.icon_search_addfriend);
            } else if(isFriend == 1){
                holder.getActionButton().setText("已是道友");
                holder.getActionButton().setTextColor(Color.parseColor("#A2A2A2"));
                holder.getActionButton().setBackgroundResource(R.drawable.icon_search_friended);
            } else if(isFriend == 2){
                holder.getActionButton().setText("已发送");
                holder.getActionButton().setTextColor(Color.parseColor("#A2A2A2"));
                holder.getActionButton().setBackgroundResource(R.drawable.icon_search_sended);
            } else {
                // Unknown statuses hide the button, but the listener below is still attached.
                holder.getActionButton().setVisibility(View.INVISIBLE);
            }

            // A new listener on each bind means the captured info and holder belong to the row
            // just bound, even when holders are recycled.
            holder.getActionButton().setOnClickListener(new SearchActivity$SearchResultAdapter$ActionClickListener(this, isFriend, info, holder));
        }

        @Override
        public int getItemCount() {
            return personalInfos.size();
        }

        /**
         * Lets the separate click listener class reach the enclosing activity to call
         * sendFriendRequest.
         */
        public SearchActivity getActivity() {
            return SearchActivity.this;
        }

        /**
         * Caches the row's avatar, name, identity and action views; identityView is looked up
         * under the degree_view id.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            public ImageView avatar;

            public TextView nameView;
            public TextView identityView;

            public TextView actionButton;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                actionButton = itemView.findViewById(R.id.action_button);
                nameView = itemView.findViewById(R.id.name_view);
                identityView = itemView.findViewById(R.id.degree_view);
                avatar = itemView.findViewById(R.id.view_avatar);
            }

            public TextView getActionButton() {
                return actionButton;
            }

            public ImageView getAvatar() {
                return avatar;
            }

            public TextView getNameView() {
                return nameView;
            }

            public TextView getIdentityView() {
                return identityView;
            }
        }

    }
}

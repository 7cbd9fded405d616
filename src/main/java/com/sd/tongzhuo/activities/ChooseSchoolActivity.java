/*
 * Lets the user pick a school from a paged, searchable list fetched through UserApi.searchSchools,
 * and returns the chosen name to the caller as the "school" extra with RESULT_OK. initViews wires
 * the search box, pull-to-refresh, load-more and item clicks, and each of these goes through
 * loadSchools. The loadSchools callback updates the shared schools list, total and page, then
 * refreshes SchoolAdapter. After each page is applied, page holds the next page to request, and
 * keyword holds the last searched text, which refresh and load-more reuse. When a refresh returns
 * no rows, the empty view offers to add a school by hand.
 */
package com.sd.tongzhuo.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.user.bean.SchoolData;
import com.sd.tongzhuo.user.bean.SchoolResponse;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseSchoolActivity extends BaseActivity {
    public SwipeRecyclerView recyclerView;

    public SwipeRefreshLayout refreshLayout;
    public EditText searchInput;
    public View emptyView;

    /**
     * Backing list for SchoolAdapter. It is replaced on refresh, appended to on load-more, and
     * read by position on item clicks.
     */
    public List<String> schools;
    /**
     * Total matches reported by the last response that carried data; together with page and the
     * page size of 50 it decides whether more can load.
     */
    public int total;
    /**
     * Next page to request; starts at 1.
     */
    public int page = 1;

    public SchoolAdapter adapter;

    /**
     * Last searched text. It is null until a search runs and is set to an empty string when the
     * box is cleared after a search.
     */
    public String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_school;
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        searchInput = findViewById(R.id.etSearch);
        // Accepts only digits, Latin letters, '|' and CJK characters
        InputFilter inputFilter =
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    Pattern pattern = Pattern.compile("[0-9a-zA-Z|\u4e00-\u9fa5]+");
                    Matcher matcher = pattern.matcher(source.toString());
                    // The whole inserted chunk must match, so pasting "ab c" drops all of it, not
                    // only the space. Deletions arrive with an empty source, which also fails the
                    // match, but returning an empty string for them changes nothing. Returning
                    // null keeps the input as typed.
                    if (!matcher.matches()) {
                        return "";
                    }
                    return null;
                }
            };
        // The pattern filter runs first, then the 18-character length cap.
        searchInput.setFilters(
                new InputFilter[] { inputFilter, new InputFilter.LengthFilter(18)});
        searchInput.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the box after a search reloads the unfiltered first page. The
                    // keyword check stops this when nothing was searched, and resetting keyword to
                    // an empty string stops it from firing again and keeps later refresh and
                    // load-more unfiltered.
                    if (s.length() == 0 && !TextUtils.isEmpty(keyword)) {
                        // Re-arms load-more (not empty, more to come) before the new first page
                        // arrives.
                        recyclerView.loadMoreFinish(false, true);
                        loadSchools(null, 1, true);
                        keyword = "";
                    }
                }
            });

        emptyView = findViewById(R.id.ll_empty_view);
        TextView addSchoolView = emptyView.findViewById(R.id.tvSubmit);
        addSchoolView.setOnClickListener(new AddSchoolClickListener(this));

        refreshLayout = findViewById(R.id.pull);
        schools = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        // A 1dp divider converted to pixels for the current screen density.
        int dividerHeight = DensityUtil.dp2px(this, 1.0F);
        SpaceItemDecoration decoration = new SpaceItemDecoration(dividerHeight, LinearLayout.VERTICAL,
                false);
        decoration.setColor(Color.parseColor("#EDEDED"));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setOnItemClickListener(
            new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes schools directly, so the list must match what the adapter
                    // shows; calling notifyDataSetChanged after every change keeps the two
                    // aligned.
                    String schoolName = schools.get(position);
                    Intent data = new Intent();
                    data.putExtra("school", schoolName);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            });
        LinearLayoutManager layoutManager =
            new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SchoolAdapter();
        recyclerView.setAdapter(adapter);

        findViewById(R.id.tvSearch).setOnClickListener(new SearchClickListener(this));

        refreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    recyclerView.loadMoreFinish(false, true);
                    // A pull restarts from page 1 but keeps the current keyword, so the search
                    // filter survives a refresh.
                    page = 1;
                    loadSchools(keyword, page, true);
                }
            });

        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        // Load-more starts armed; the first refresh response disarms it if total fits in one page.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(
            new SwipeRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Uses page as advanced by the last applied response, so after the first page
                    // loads this requests page 2.
                    loadSchools(keyword, page, false);
                }
            });
        // Initial load: first page with no keyword.
        loadSchools(null, 1, true);
    }

    @Override
    public void releaseResources() {}

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(com.luck.picture.lib.R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Requests one page of 50 names. The page parameter shadows the field, so the field is reached
     * as ChooseSchoolActivity.this.page. A refresh replaces the list and shows either the list or
     * the empty view; otherwise the rows are appended and load-more is told whether more remain. A
     * null body, a non-zero code or null data changes no field before handleLoadError runs.
     */
    public final void loadSchools(String keyword, final Integer page, final boolean isRefresh) {
        ApiClient.getInstance().create(UserApi.class)
                .searchSchools(keyword, page, 50)
                .enqueue(
                        new Callback<SchoolResponse>() {
                            @Override
                            public void onResponse(
                                    @NonNull Call<SchoolResponse> call,
                                    @NonNull Response<SchoolResponse> response) {
                                SchoolResponse body = response.body();
                                if (body == null || body.getCode() != 0) {
                                    handleLoadError(isRefresh);
                                    return;
                                }
                                SchoolData schoolData = body.getData();
                                if (schoolData == null) {
                                    handleLoadError(isRefresh);
                                    return;
                                }
                                total = schoolData.getTotal();
                                // Stores the page just loaded, so the increment at the end turns
                                // it into the next page to ask for.
                                ChooseSchoolActivity.this.page = page;
                                List<String> rows = schoolData.getRows();
                                if (rows == null) {
                                    handleLoadError(isRefresh);
                                    return;
                                }
                                if (isRefresh) {
                                    schools.clear();
                                    schools.addAll(rows);
                                    refreshLayout.setRefreshing(false);
                                    // Disarms load-more when every match fits in the first page,
                                    // e.g. total 30 is at most 50.
                                    if (50 >= total) recyclerView.loadMoreFinish(false, false);
                                    if (rows.size() > 0) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    schools.addAll(rows);
                                    if (rows.size() > 0) {
                                        // Example: page 2 with total 120 gives 100 < 120, so more
                                        // remain; with total 100 load-more stops.
                                        recyclerView.loadMoreFinish(
                                                false, ChooseSchoolActivity.this.page * 50 < total
                                        );
                                    } else {
                                        // An empty page is reported as empty data, with the same
                                        // remaining-pages check.
                                        recyclerView.loadMoreFinish(
                                                true, ChooseSchoolActivity.this.page * 50 < total
                                        );
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // Advances only after a page is applied; failures return earlier,
                                // so the next load-more asks for the same page again.
                                ChooseSchoolActivity.this.page++;
                            }

                            @Override
                            public void onFailure(@NonNull Call<SchoolResponse> call, @NonNull Throwable t) {
                                handleLoadError(isRefresh);
                            }
                        });
    }

    /**
     * A failed refresh only stops the spinner and keeps the current list; a failed load-more shows
     * the error text in the load-more footer with code -1.
     */
    public final void handleLoadError(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }

    /**
     * Inner class, so it reads the activity's schools list directly; each row shows one name in
     * tvName.
     */
    public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.SchoolViewHolder> {
        @Override
        public void onBindViewHolder(@NonNull SchoolViewHolder holder, int position) {
            String data = schools.get(position);
            holder.nameView.setText(data);
        }

        @Override
        public int getItemCount() {
            return schools.size();
        }

        @NonNull
        @Override
        public SchoolViewHolder onCreateViewHolder(
                @NonNull ViewGroup parent, int viewType) {
            View view =
                    LayoutInflater.from(ChooseSchoolActivity.this)
                            .inflate(R.layout.item_choose_school, parent, false);
            return new SchoolViewHolder(view);
        }

        public class SchoolViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public SchoolViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tvName);
            }
        }
    }
}

/*
 * Screen where the user names a learning target, either typed or picked from a server-supplied
 * recommendation list, and saves it. Setup fetches recommendations into the shared targets list,
 * which the inner adapter renders in a wrapping flex layout. Tapping an item marks it as the
 * single selection and copies its name into the input. The header's right text acts as the save
 * button and is enabled only while the input is non-empty. Saving posts the user id and name,
 * stores the name locally on success and restarts into the main screen.
 */
package com.sd.tongzhuo.user.activity;

import com.jaeger.library.StatusBarUtil;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.user.bean.LoginResponse;
import com.sd.tongzhuo.user.bean.TargetBean;
import com.sd.tongzhuo.user.bean.TargetData;
import com.sd.tongzhuo.user.bean.TargetResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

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
 * description: 创建学习目标界面
 */
public class CreateLearnTargetActivity extends BaseActivity {

    public RecyclerView recyclerView;
    /**
     * Read by saveTarget and overwritten by TargetClickListener when a recommendation is tapped.
     */
    public EditText targetNameInput;
    /**
     * Filled by loadTargets and read by the adapter by position; the adapter keeps no list of its
     * own.
     */
    public List<TargetBean> targets;
    public RecommendTargetAdapter adapter;

    @Override
    public void initStatusBar() {
        // A white bar with alpha 0 gets no translucent overlay, and light mode switches the status
        // icons to dark so they stay visible on white.
        StatusBarUtil.setColor(this, getResources().getColor(com.luck.picture.lib.R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_learn_target;
    }

    @Override
    public void initViews() {
        // 初始化页面视图
        setupViews();
    }

    @Override
    public void releaseResources() {
    }

    public final void setupViews() {
        CustomBaseHeader header = findViewById(R.id.header);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // The header's right text view doubles as the save button; its colour and clickability are
        // always changed together.
        TextView tvRight = header.getTvRight();
        // 默认不可点击
        tvRight.setTextColor(Color.parseColor("#9C9C9C"));
        // Set after the listener, which would make the view clickable again.
        tvRight.setOnClickListener(new SaveClickListener(this));
        tvRight.setClickable(false);

        // 目标名称输入框
        targetNameInput = findViewById(R.id.et_target_name);
        targetNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables saving, including text made only of spaces; clearing
                // the field greys the button out again.
                if (s.toString().length() > 0) {
                    tvRight.setTextColor(Color.BLACK);
                    tvRight.setClickable(true);
                } else {
                    tvRight.setTextColor(Color.parseColor("#9C9C9C"));
                    tvRight.setClickable(false);
                }
            }
        });

        recyclerView = findViewById(R.id.rv_recommend_target);

        targets = new ArrayList<>();
        // Items flow left to right and wrap onto new rows, so recommendations of different widths
        // pack like tags.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RecommendTargetAdapter();
        recyclerView.setAdapter(adapter);

        // The adapter is attached before the request, so the asynchronous callback only has to
        // refill targets and notify.
        loadTargets();
    }

    public final void loadTargets() {
        // Requests recommendations with argument 1; Retrofit on Android delivers these callbacks
        // on the main thread, so views and the list can be touched directly.
        ApiClient.getInstance().create(UserApi.class).getTargets(1).enqueue(new Callback<TargetResponse>() {
            @Override
            public void onResponse(Call<TargetResponse> call, Response<TargetResponse> response) {
                TargetResponse targetResponse = response.body();
                if (targetResponse != null && targetResponse.getCode() == 0) {
                    final List<TargetData> data = targetResponse.getData();
                    // An empty or missing data list leaves the current items on screen and shows
                    // no error.
                    if (data != null && data.size() > 0) {
                        targets.clear();
                        for (TargetData target : data) {
                            // Each group carries its own sub-list, and all of them are flattened
                            // in order. For example, groups of 3 and 2 items give 5 chips.
                            targets.addAll(target.getTargetVOList());
                        }
                        // 更新
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Reached both for a null body, which Retrofit returns for a non-2xx status,
                    // and for a non-zero result code.
                    Toast.makeText(getApplicationContext(), "获取目标列表失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TargetResponse> call, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "获取目标列表失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 保存目标
     */
    public final void saveTarget() {
        // Whatever the input holds, whether typed or copied from a chip, is sent untrimmed.
        String targetName = targetNameInput.getText().toString();
        // 本地保存的设置
        final SharedPreferences sharedPreferences = SharedPreUtil.getInstance().getPreferences();
        // Falls back to -1 when no uid has been stored, and that value is sent as it is.
        long uid = sharedPreferences.getLong("pOCXx_uid", -1);
        // 表单提交
        JSONObject target = new JSONObject();
        try {
            target.put("userId", uid);
            target.put("targetName", targetName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = target.toString();
        // Sent as a raw JSON body shaped like {"userId":42,"targetName":"..."}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient.getInstance().create(UserApi.class).saveTarget(body).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse remote = response.body();
                if (remote != null && remote.getCode() == 0) {
                    // The name is stored under "target" by re-reading the input when the response
                    // arrives, so edits made while the request was in flight are what gets stored.
                    sharedPreferences.edit().putString("target", targetNameInput.getText().toString()).apply();

                    // 跳到主页面MainActivity
                    Intent intent = new Intent(CreateLearnTargetActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK discards this screen and everything beneath it, so
                    // pressing back from the main screen does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "保存目标失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "保存目标失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Renders targets by position and tracks which item is selected. Selection is keyed by
     * position, so after a reload it refers to whichever item now sits there.
     */
    public class RecommendTargetAdapter extends RecyclerView.Adapter<RecommendTargetAdapter.TargetViewHolder> {

        // Activity中的学习目标适配器内部的选择状态
        // key: 列表position，value: Boolean
        public SparseBooleanArray selectedPositions = new SparseBooleanArray();

        @Override
        public int getItemCount() {
            return targets.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TargetViewHolder viewHolder, final int i) {
            final TargetBean bean = targets.get(i);
            viewHolder.titleView.setText(bean.getTargetName());
            // 设置点击事件
            viewHolder.itemView.setOnClickListener(new TargetClickListener(this, CreateLearnTargetActivity.this, i, bean));
            // SparseBooleanArray.get returns false for absent keys, so only the selected position
            // is highlighted. Both branches set a background because a recycled view keeps the one
            // it had before.
            if (selectedPositions.get(i)) {
                viewHolder.titleView.setBackgroundResource(R.drawable.selected_target_item_bg);
            } else {
                viewHolder.titleView.setBackgroundResource(R.drawable.target_item_bg);
            }
        }

        @NonNull
        @Override
        public TargetViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(CreateLearnTargetActivity.this);
            View itemView = inflater.inflate(R.layout.recommend_target_item, viewGroup, false);
            return new TargetViewHolder(itemView);
        }

        /**
         * Clearing first keeps at most one selected entry. notifyDataSetChanged then rebinds every
         * item, so the previous highlight is removed too.
         */
        public final void selectPosition(int i) {
            // 选中当前位置上的节点，取消其他选中
            selectedPositions.clear();
            selectedPositions.put(i, true);
            notifyDataSetChanged();
        }

        public class TargetViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public TargetViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_target);
            }
        }
    }
}

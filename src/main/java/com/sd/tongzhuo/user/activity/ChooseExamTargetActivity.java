/*
 * Lets the user pick a study target from a list on the server and saves it. initViews sets up a
 * wrapping flexbox grid and calls loadTargets, which flattens the returned groups into the shared
 * targets list. An item click from the adapter opens a confirm dialog. Confirming calls
 * saveTarget, which posts the stored user id and the target id as JSON. On success it caches the
 * target name in preferences and starts MainActivity in a cleared task.
 */
package com.sd.tongzhuo.user.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.user.adapter.TargetAdapter;
import com.sd.tongzhuo.utils.ApiClient;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.luck.picture.lib.R;
import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.user.bean.LoginResponse;
import com.sd.tongzhuo.user.bean.TargetBean;
import com.sd.tongzhuo.user.bean.TargetData;
import com.sd.tongzhuo.user.bean.TargetResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CommonConfirmDialog;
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

public class ChooseExamTargetActivity extends BaseActivity {
    public List<TargetBean> targets;
    public TargetAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return 2131558434;
    }

    @Override
    public void initViews() {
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
        targets = new ArrayList<>();
        recyclerView = findViewById(2131362119);
        // Items flow left to right and wrap onto new rows. Overriding canScrollVertically to
        // return true lets the list scroll through those rows.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TargetAdapter(targets, this);
        adapter.setOnItemClickListener(new TargetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the flattened list built by loadTargets, so group header
                // entries are counted too.
                showConfirmDialog(targets.get(position));
            }
        });

        recyclerView.setAdapter(adapter);
        loadTargets();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void loadTargets() {
        ApiClient.getInstance().create(UserApi.class)
                .getTargets(0)
                .enqueue(new Callback<TargetResponse>() {
                    @Override
                    public void onResponse(Call<TargetResponse> call, Response<TargetResponse> response) {
                        TargetResponse targetResponse = response.body();
                        if (targetResponse != null && targetResponse.getCode() == 0) {
                            List<TargetData> dataList = targetResponse.getData();
                            // A missing or empty list leaves the current entries in place and
                            // shows no toast.
                            if (dataList != null && dataList.size() > 0) {
                                // Clearing first keeps a reload from adding duplicate entries.
                                targets.clear();
                                // Each group gets a header entry followed by its targets
                                for (TargetData t : dataList) {
                                    // Built from the group name with the flag true. For two groups
                                    // holding 3 and 2 targets, the list becomes header, 3 targets,
                                    // header, 2 targets: 7 entries.
                                    TargetBean bean = new TargetBean(t.getTargetName(), true);
                                    targets.add(bean);
                                    targets.addAll(t.getTargetVOList());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Shown for a missing body or a non-zero code. Transport errors reach
                            // onFailure, which shows the same message.
                            Toast.makeText(getApplicationContext(), "获取目标列表失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<TargetResponse> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "获取目标列表失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    public final void showConfirmDialog(final TargetBean target) {
        CommonConfirmDialog confirmDialog = new CommonConfirmDialog(this, 2131886286);
        // The message reads "your study target is confirmed as" followed by the target name.
        confirmDialog.setContent("你的学习目标确认是" + target.getTargetName());
        confirmDialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                saveTarget(target);
            }
        });
        confirmDialog.show();

        // Applied after show(). The width is 0.8 of the display width, truncated by the int cast,
        // e.g. 1080 pixels gives 864.
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = confirmDialog.getWindow().getAttributes();
        p.width = (int)(d.getWidth() * 0.8);
        confirmDialog.getWindow().setAttributes(p);
    }

    public final void saveTarget(final TargetBean target) {
        final SharedPreferences sharedPreferences = SharedPreUtil.getInstance().getPreferences();
        // -1 is sent as userId when no id is stored.
        long uid = sharedPreferences.getLong("pOCXx_uid", -1L);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("targetId", target.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        // Sends the JSON text, e.g. {"userId":5,"targetId":12}, with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().create(UserApi.class)
                .updateTarget(body)
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        LoginResponse loginResponse = response.body();
                        if (loginResponse != null && loginResponse.getCode() == 0) {
                            // The name is cached under "target" only after the server accepts the
                            // change.
                            sharedPreferences.edit().putString("target", target.getTargetName()).apply();
                            Intent intent = new Intent(ChooseExamTargetActivity.this, MainActivity.class);
                            // CLEAR_TASK together with NEW_TASK clears the existing task, so
                            // MainActivity becomes its root and back does not return to these
                            // chooser screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "保存目标失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "保存目标失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void releaseResources() {

    }
}

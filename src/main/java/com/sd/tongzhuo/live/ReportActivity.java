/*
 * Builds a report from the extras the caller supplies plus a reason picked in a radio group and
 * optional text, posts it as JSON to the live service, and closes on success. The tap handler
 * turns the checked button into a reason number and refuses to submit without one; submit then
 * copies every identifying extra into the body whatever the report type, leaving the unused ones
 * at their defaults.
 */
package com.sd.tongzhuo.live;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports a diary (type 2, with its diaryId) or a user (type 3, with complainedUserId): the
 * reporter picks a reason (1 to 4, as the live room's report sheet numbers them) and may add
 * words.
 */
public class ReportActivity extends BaseActivity {

    /**
     * Order matters: a button's position here plus one is the reason number sent, so reordering
     * this array changes what each reason means to the server.
     */
    private static final int[] REASON_IDS = {R.id.fandong, R.id.seqing, R.id.renshen, R.id.guanggao};

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initStatusBar() {
        // Colors the status bar white with alpha 0 and switches to dark icons so they stay visible
        // on it.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initViews() {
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
        final RadioGroup reasons = findViewById(R.id.rg_reason);
        final EditText contentView = findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Stays 0 when nothing is checked (the group then reports -1) or the checked id is
                // not in the array; with the third button checked, i = 2 gives reason 3.
                int reason = 0;
                for (int i = 0; i < REASON_IDS.length; i++) {
                    if (reasons.getCheckedRadioButtonId() == REASON_IDS[i]) {
                        reason = i + 1;
                    }
                }
                if (reason == 0) {
                    Toast.makeText(ReportActivity.this, "请选择举报原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text may be empty; only the reason is required.
                submit(reason, contentView.getText().toString());
            }
        });
    }

    public final void submit(int reason, String content) {
        Intent intent = getIntent();
        JSONObject json = new JSONObject();
        try {
            // Missing extras fall back to -1 for the reporter and 0 for the rest, and all of them
            // are sent, so a user report still carries diaryId 0.
            json.put("userId", intent.getLongExtra("userId", -1));
            json.put("type", intent.getIntExtra("type", 0));
            json.put("complainedObjType", intent.getIntExtra("complainedObjType", 0));
            json.put("complainedUserId", intent.getLongExtra("complainedUserId", 0));
            json.put("diaryId", intent.getIntExtra("diaryId", 0));
            json.put("reason", reason);
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        ApiClient.getInstance().create(LiveService.class).report(body).enqueue(new Callback<LiveResponse>() {
            @Override
            public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                // Success needs both a body and code 0; anything else, including an HTTP error
                // with a null body, keeps the screen open with a retry prompt.
                if (response.body() != null && response.body().getCode() == 0) {
                    Toast.makeText(ReportActivity.this, "举报成功！", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(ReportActivity.this, "举报失败，请稍后重试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable t) {
                Toast.makeText(ReportActivity.this, "举报失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
    }
}

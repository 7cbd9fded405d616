/*
 * Screen where the user picks between two learning-target options and can delete the current
 * target. bindViews attaches the header back action and one click listener to each option. Those
 * listeners open dialogs, and their dialog actions write targetType and call updateOptionViews,
 * which repaints the option backgrounds. Deleting sends the stored user id to the server; on
 * success it clears the saved target and opens ChooseLearnTargetActivity.
 */
package com.sd.tongzhuo.user.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.user.bean.LoginResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SetLearnTargetActivity extends BaseActivity {

    /**
     * Selection written by the dialog listeners: 1 paints the first option as chosen, and any
     * other value paints the second.
     */
    public int targetType;
    /**
     * Value last painted by updateOptionViews. Both fields start at 0 and the listeners only write
     * 1 or 2, so the first selection always repaints.
     */
    public int appliedTargetType;

    public LinearLayout firstOption;
    public LinearLayout secondOption;

    @Override
    public void initViews() {
        bindViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_learn_target;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void releaseResources() {
    }

    /**
     * Must run before any click, because updateOptionViews uses both option fields; initViews
     * calls it.
     */
    public final void bindViews() {
        CustomBaseHeader mHeader = findViewById(R.id.mHeader);
        mHeader.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        firstOption = findViewById(R.id.firstOption);
        firstOption.setOnClickListener(new ShowDialogListener(this));

        secondOption = findViewById(R.id.secondOption);
        secondOption.setOnClickListener(new ConfirmDeleteListener(this));
    }

    /**
     * 选中项变化时切换两个选项的背景
     */
    public final void updateOptionViews() {
        // Skips the repaint when the selection is unchanged, so closing the first option's dialog
        // twice repaints only once.
        if (targetType == appliedTargetType) {
            return;
        }
        if (targetType == 1) {
            firstOption.setBackgroundResource(R.drawable.rounded_rect_white_conner_24dp);
            secondOption.setBackgroundResource(R.drawable.rounded_rect_gray_background);
        } else {
            firstOption.setBackgroundResource(R.drawable.rounded_rect_gray_background);
            secondOption.setBackgroundResource(R.drawable.rounded_rect_white_conner_24dp);
        }
        appliedTargetType = targetType;
    }

    public final void requestDeleteTarget() {
        SharedPreferences mPreferences = SharedPreUtil.getInstance().getPreferences();
        // Falls back to -1 when no id is stored, and that -1 is still sent in the request.
        final long userId = mPreferences.getLong("pOCXx_uid", -1);
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String jsonString = object.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        ApiClient.getInstance().create(UserApi.class)
                .deleteLearnTarget(body)
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        // Retrofit gives a null body for unsuccessful HTTP responses, and that
                        // case falls to the failure toast below.
                        LoginResponse result = response.body();
                        if (result != null) {
                            // Code 0 means success and 11013 gets its own message; any other code
                            // shows nothing.
                            if (result.getCode() == 0) {
                                Toast.makeText(getApplicationContext(), "删除目标成功", Toast.LENGTH_LONG).show();
                                // The stored "target" entry is removed before
                                // ChooseLearnTargetActivity is started with isFromDelete true, and
                                // this activity is not finished here.
                                mPreferences
                                    .edit()
                                    .remove("target")
                                    .apply();
                                Intent intent = new Intent(SetLearnTargetActivity.this, ChooseLearnTargetActivity.class);
                                intent.putExtra("isFromDelete", true);
                                startActivity(intent);
                            } else if (result.getCode() == 11013) {
                                Toast.makeText(getApplicationContext(), "正在学习中不能删除目标，请结束学习后再试", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "删除目标失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // Network or conversion failures end here and show the same message as a
                        // null body.
                        Toast.makeText(getApplicationContext(), "删除目标失败", Toast.LENGTH_LONG).show();
                    }
                });
    }
}

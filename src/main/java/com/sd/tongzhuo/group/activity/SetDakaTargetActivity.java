/*
 * Screen for setting up a new check-in group. The user fills in a name and description through
 * InputDakaGroupActivity, picks a daily learning duration and an allowed run of missed days
 * through dialogs, and taps the header's right text to create the group. The listener classes in
 * this package read and write the activity's fields through the static accessors below.
 * createGroup posts the request with a progress dialog showing, and on success opens
 * DakaGroupMemActivity with the new group's id and closes this screen.
 */
package com.sd.tongzhuo.group.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.GroupApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.group.bean.DakaGroupDetailResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetDakaTargetActivity extends BaseActivity {
    /**
     * Both goal values start at 1 and change only through the dialog listeners, so they are sent
     * as 1 if the user never opens the dialogs.
     */
    private int undoRemainDays = 1;
    private int learningDuration = 1;
    /**
     * Read from preferences in setupViews, and -1 when no id is stored.
     */
    private long userId;
    private TextView nameView;
    private TextView descView;
    private TextView hoursView;
    private TextView undoDaysView;

    /**
     * These static accessors let the separate listener classes reach private state, taking the
     * activity as an explicit argument.
     */
    public static TextView getNameView(SetDakaTargetActivity activity) {
        return activity.nameView;
    }

    public static TextView getDescView(SetDakaTargetActivity activity) {
        return activity.descView;
    }

    public static long getUserId(SetDakaTargetActivity activity) {
        return activity.userId;
    }

    public static int getLearningDuration(SetDakaTargetActivity activity) {
        return activity.learningDuration;
    }

    public static int getUndoRemainDays(SetDakaTargetActivity activity) {
        return activity.undoRemainDays;
    }

    public static TextView getHoursView(SetDakaTargetActivity activity) {
        return activity.hoursView;
    }

    public static TextView getUndoDaysView(SetDakaTargetActivity activity) {
        return activity.undoDaysView;
    }

    /**
     * Returns the value it stored, which the callers shown here ignore.
     */
    public static int setLearningDuration(SetDakaTargetActivity activity, int value) {
        activity.learningDuration = value;
        return value;
    }

    public static int setUndoRemainDays(SetDakaTargetActivity activity, int value) {
        activity.undoRemainDays = value;
        return value;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled returns are ignored, so the views keep their current text.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                // 32 and 33 are the request codes used by OpenNameInputListener and
                // OpenDescInputListener respectively.
                case 32:
                    if(data != null){
                        String name = data.getStringExtra("name");
                        nameView.setText(name);
                    }
                    break;
                case 33:
                    if(data != null){
                        String des = data.getStringExtra("des");
                        descView.setText(des);
                    }
                    break;
            }
        }
    }

    @Override
    public void initViews() {
        setupViews();
    }

    public final void setupViews() {
        // Runs during view setup, before CreateGroupClickListener can read userId on a tap.
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        CustomBaseHeader header = findViewById(R.id.header_id);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
            @Override
            public void onRightClick() {
            }
        });

        nameView = findViewById(R.id.tv_group_content);
        nameView.setOnClickListener(new OpenNameInputListener(this));

        descView = findViewById(R.id.tv_group_des);
        descView.setOnClickListener(new OpenDescInputListener(this));

        // The header's right-hand text is the create button.
        TextView tvRight = header.getTvRight();
        tvRight.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvRight.setOnClickListener(new CreateGroupClickListener(this));
        hoursView = findViewById(R.id.tv_learn_duration);
        undoDaysView = findViewById(R.id.tv_undo_days);
        hoursView.setOnClickListener(new LearningDurationClickListener(this));
        undoDaysView.setOnClickListener(new UndoRemainDaysClickListener(this));
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_daka_target;
    }

    /**
     * Static bridge so that CreateGroupClickListener can start the request.
     */
    public static void createGroup(SetDakaTargetActivity activity, RequestBody requestBody) {
        activity.createGroup(requestBody);
    }

    /**
     * Held in a field so the asynchronous callbacks can dismiss it when the call ends, whether it
     * succeeds or fails.
     */
    private ProgressDialog progressDialog;
    public final void createGroup(RequestBody requestBody) {
        progressDialog = ProgressDialog.show(this, "", "请稍候...");
        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread, so the views and toasts can be used directly.
        ApiClient.getInstance().create(GroupApi.class)
                .createDakaGroup(requestBody)
                .enqueue(new Callback<DakaGroupDetailResponse>() {
                    @Override
                    public void onResponse(Call<DakaGroupDetailResponse> call, Response<DakaGroupDetailResponse> response) {
                        progressDialog.dismiss();
                        DakaGroupDetailResponse body = response.body();
                        // A body with code 0 counts as success. A null body, as with a non-2xx
                        // HTTP reply, or any other code shows the failure toast.
                        if(body != null && body.getCode() == 0){
                            String groupId = body.getData().getGroupInfoVO().getGroupId();

                            Intent intent = new Intent(SetDakaTargetActivity.this, DakaGroupMemActivity.class);

                            intent.putExtra("groupId", groupId);
                            startActivity(intent);

                            // Finishing removes the setup form, so going back from the group page
                            // does not return to it.
                            finish();

                        }else{
                            Toast.makeText(getApplicationContext(),"创建失败",Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<DakaGroupDetailResponse> call, Throwable t) {
                        // Network or conversion failures take this path, and the dialog is
                        // dismissed before the toast.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"创建失败",Toast.LENGTH_LONG).show();
                    }
                });

    }

    @Override
    public void releaseResources() {

    }
}

/*
 * Handles the group-info response requested by DakaGroupMemActivity.loadGroupInfo. On code 0 with
 * data, it stores the GroupInfo in the activity, shows the group name as the title and records
 * whether the user is the builder. If the group is marked eliminated, it also shows a dialog whose
 * confirm button closes both the dialog and the activity through DismissDialogListener. A null
 * body, a non-zero code, missing data or a failed call each show the same failure toast.
 */
package com.sd.tongzhuo.group.activity;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.group.bean.GroupInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 加载群信息的回调
 */
public class GroupInfoCallback implements Callback<GroupInfoResponse> {

    public final DakaGroupMemActivity activity;

    public GroupInfoCallback(DakaGroupMemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
        GroupInfoResponse body = response.body();
        if (body != null && body.getCode() == 0) {
            // Stored even when data is null; the check below then chooses between filling the
            // screen and the toast.
            DakaGroupMemActivity.setGroupInfo(this.activity, body.getData());
            if (DakaGroupMemActivity.getGroupInfo(activity) != null) {
                DakaGroupMemActivity.getTitleView(this.activity)
                        .setText(DakaGroupMemActivity.getGroupInfo(this.activity).getGroupName());
                DakaGroupMemActivity.setBuilder(this.activity,
                        DakaGroupMemActivity.getGroupInfo(activity).isCheckBuilder());
                if (DakaGroupMemActivity.getGroupInfo(activity).isEliminate()) {
                    final Dialog dialog = new Dialog(activity, R.style.custom_dialog);
                    View contentView = this.activity.getLayoutInflater().inflate(R.layout.dialog_remove_group_tip, null);
                    contentView.findViewById(R.id.remove_dialog_confirm_btn)
                            .setOnClickListener(new DismissDialogListener(this, dialog));
                    dialog.setContentView(contentView);
                    dialog.show();
                    // The width is applied after show(); for example, a 1080px wide display gives
                    // 1080 × 0.7 = 756px.
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    // 宽度占据屏幕的70%
                    double d = this.activity.getWindowManager().getDefaultDisplay().getWidth();
                    Double.isNaN(d);
                    attributes.width = (int) (d * 0.7);
                    dialog.getWindow().setAttributes(attributes);
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "获取群系信息失败", Toast.LENGTH_LONG).show();
            }
        } else {
            // 获取群信息失败
            Toast.makeText(activity.getApplicationContext(), "获取群系信息失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<GroupInfoResponse> call, Throwable t) {
        // 获取群信息失败
        Toast.makeText(activity.getApplicationContext(), "获取群系信息失败", Toast.LENGTH_LONG).show();
    }
}

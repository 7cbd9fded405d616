/*
 * Shows a bottom sheet where the user picks one of four report categories against another user in
 * a room. The caller fills the room, user and complained-user IDs through the setters before
 * showing it. Each category button sends those three IDs and a fixed type code through the LiveAPI
 * report call. The reply closes the sheet and shows a success or failure toast. Once the activity
 * exists, the window is stretched to full width and pinned to the bottom.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.LiveAPI;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.utils.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportDialog extends DialogFragment {

    /**
     * All three IDs start at 0 and nothing checks them, so a button pressed before the setters run
     * sends zeros.
     */
    private int roomId;
    private int userId;
    private int complainedUserId;

    /**
     * The fields are read when a button is clicked, not when the view is built, so values set
     * after showing still take effect.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setComplainedUserId(int complainedUserId) {
        this.complainedUserId = complainedUserId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs here and
        // not in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoDialogTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_report, container, false);

        //关闭
        v.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportDialog.this.dismiss();
            }
        });

        //反动
        v.findViewById(R.id.fandong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button passes its own fixed code, 1 to 4 in the order the buttons are wired
                // below, along with the current field values.
                reportRequest(roomId, userId, 1, complainedUserId);
            }
        });

        //色情
        v.findViewById(R.id.seqing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportRequest(roomId, userId, 2, complainedUserId);
            }
        });

        //人身
        v.findViewById(R.id.renshen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportRequest(roomId, userId, 3, complainedUserId);
            }
        });

        //广告
        v.findViewById(R.id.guanggao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportRequest(roomId, userId, 4, complainedUserId);
            }
        });

        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the default dialog; the view returned by onCreateView becomes its content.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() and its window exist only after onCreateDialog, so the size and gravity are
        // set here; MATCH_PARENT by WRAP_CONTENT gives a full-width strip as tall as the layout.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * The type code is sent as given: 1 to 4, matching the four buttons in onCreateView. The
     * dialog is dismissed whatever the outcome, and the toast needs no attached screen, as the user
     * may close the sheet before the answer.
     */
    private void reportRequest(int roomId, int userId, int type, int complainedUserId) {
        // A new LiveAPI proxy is built from the shared client on each click, and enqueue delivers
        // the callbacks on the main thread, where the toasts are shown.
        ApiClient.getInstance().create(LiveAPI.class).reportUser(roomId, userId, type, complainedUserId).enqueue(new Callback<LiveResponse>() {
            @Override
            public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                dismiss();
                LiveResponse liveResponse = response.body();
                // Only a non-null body with code 0 counts as success; a null body, as on a non-2xx
                // status, takes the failure branch.
                if (null != liveResponse && liveResponse.getCode() == 0) {
                    Toast.makeText(MainApplication.getContext(), "举报成功！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainApplication.getContext(), "举报失败，请稍后重试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable t) {
                // Network and conversion errors end here and show the same message as a rejected
                // report.
                dismiss();
                Toast.makeText(MainApplication.getContext(), "举报失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
    }
}

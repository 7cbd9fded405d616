/*
 * Collects a room name and study content from two fields and a seat count from a dialog, checks
 * that both texts are non-empty, posts them as one JSON body to the live service, and on a good
 * reply replaces itself with the room screen in the owner role. The seat count lives in micNum,
 * which the dialog writes and createRoom reads, so the last choice made before tapping create is
 * the one sent.
 */
package com.sd.tongzhuo.live;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.live.bean.UserLiveStatusResponse;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.widgets.ChooseMicNumDialog;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a live room: its name, the owner's study content and the number of seats (2 to 4). The
 * "avatarUrl" extra is the owner's picture, which becomes the room's, and "id" the owner. The new
 * room opens with the owner on its first seat.
 */
public class CreateRoomActivity extends BaseActivity {

    /**
     * Kept as the dialog's item text and parsed only when the request is built; "4" is both the
     * first value shown and what is sent if the dialog is never opened.
     */
    public String micNum = "4";

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_room;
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
        Glide.with(this).load(getIntent().getStringExtra("avatarUrl")).into((ImageView) findViewById(R.id.room_avatar));
        final TextView micNumView = findViewById(R.id.mic_num);
        micNumView.setText(micNum);
        micNumView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                ChooseMicNumDialog dialog = new ChooseMicNumDialog(CreateRoomActivity.this, R.style.NoDialogTitle);
                // The dialog opens on the current choice, so reopening it after picking 2 starts
                // at 2.
                dialog.setInitSelectItem(micNum);
                dialog.setListener(new ChooseMicNumDialog.ConfirmClickListener() {
                    @Override
                    public void getSelectedItem(String selectedItem) {
                        // The field and the label change together, keeping what is shown equal to
                        // what createRoom will send.
                        micNum = selectedItem;
                        micNumView.setText(selectedItem);
                    }
                });
                dialog.show();
            }
        });
        findViewById(R.id.btn_create).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Both inputs are read at tap time and passed as typed, without trimming.
                createRoom(((EditText) findViewById(R.id.room_name_input)).getText().toString(),
                        ((EditText) findViewById(R.id.study_content_input)).getText().toString());
            }
        });
    }

    public final void createRoom(String roomName, String studyContent) {
        // Each check shows its own prompt and stops before any request, so at most one prompt
        // appears per tap, the name checked first.
        if (TextUtils.isEmpty(roomName)) {
            Toast.makeText(MainApplication.getContext(), "请输入房间名称！", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(studyContent)) {
            Toast.makeText(MainApplication.getContext(), "请输入本次学习内容！", Toast.LENGTH_LONG).show();
            return;
        }
        // -1 is sent as the owner if the caller left out the id extra, and the same value is
        // passed on to the room screen.
        final long userId = getIntent().getLongExtra("id", -1);
        JSONObject json = new JSONObject();
        // A failing put is only logged; the body is still sent with the fields put before it.
        try {
            json.put("ownerUserId", userId);
            json.put("roomName", roomName);
            json.put("studyContent", studyContent);
            // For the default "4" this puts the number 4, not the string.
            json.put("roomPublisherMax", Integer.parseInt(micNum));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        ApiClient.getInstance().create(LiveService.class).createRoom(body).enqueue(new Callback<UserLiveStatusResponse>() {
            @Override
            public void onResponse(Call<UserLiveStatusResponse> call, Response<UserLiveStatusResponse> response) {
                UserLiveStatusResponse bean = response.body();
                // A null body, as Retrofit gives for a non-2xx status, gets the generic retry
                // prompt; a body with a non-zero code or no data shows the server's own message.
                if (bean == null || bean.getCode() != 0 || bean.getData() == null) {
                    Toast.makeText(MainApplication.getContext(), bean == null ? "创建失败，请稍后重试！" : bean.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(CreateRoomActivity.this, AgoraActivity.class);
                // The room id goes in as an int extra, so it has to be read back with getIntExtra.
                intent.putExtra("roomId", bean.getData().getRoomId().intValue());
                intent.putExtra("userId", userId);
                // These extras are the same for every room made here; only roomId and userId vary.
                intent.putExtra("roomState", 1);
                intent.putExtra("fromList", false);
                intent.putExtra("C_Role", AgoraActivity.ROLE_ROOM_OWNER);
                startActivity(intent);
                // Finishing after the start removes this form from the back stack, so backing out
                // of the room does not return to it.
                finish();
            }

            @Override
            public void onFailure(Call<UserLiveStatusResponse> call, Throwable t) {
                // Network or parsing failures get the same prompt as a null body, and the form
                // stays filled so the user can tap again.
                Toast.makeText(MainApplication.getContext(), "创建失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
    }
}

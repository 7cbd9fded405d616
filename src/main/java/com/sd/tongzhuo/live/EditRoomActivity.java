/*
 * Screen where a live room's name and study content are edited. initViews reads the user id from
 * preferences and the channel id from the intent, attaches the back and submit listeners, then
 * fetches the room to fill both fields and record its VIP-only flag. Submitting checks that both
 * fields are non-empty and posts JSON with the channel id, user id, both texts and the recorded
 * flag. A reply with code 0 returns RESULT_OK with the room name and closes the screen. Saving
 * before the fetch answers sends onlyVipApply as false, its default.
 */
package com.sd.tongzhuo.live;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.utils.ApiClient;
import com.jaeger.library.StatusBarUtil;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.live.bean.Data;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class : 编辑房间
 */
public class EditRoomActivity extends BaseActivity
{

    /**
     * Both inputs are looked up in initViews and stay null before it runs; saveRoom reads them,
     * and loadRoomInfo writes them.
     */
    public EditText roomNameInput;
    public EditText studyContentInput;
    /**
     * -1 when no id is stored under the preference key; sent as ownerUserId and passed to
     * getRoomInfo.
     */
    public long userId;
    /**
     * -1 when the intent has no "channel" extra; the same value selects the room to load and is
     * sent as "id" on update.
     */
    public int channelId;

    @Override
    public void initStatusBar()
    {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // Light mode gives dark status bar icons, which stay visible against the white bar set
        // above.
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.live_activity_edit_room;
    }

    @Override
    public void initViews()
    {
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1L);
        channelId = getIntent().getIntExtra("channel", -1);
        roomNameInput = findViewById(R.id.roomNameInput);
        studyContentInput = findViewById(R.id.studyContentInput);

        // Each listener holds this activity so its click handler can reach it later.
        findViewById(R.id.tv_header_nav_back).setOnClickListener(new BackClickListener(this));

        findViewById(R.id.tv_header_submit).setOnClickListener(new SubmitClickListener(this));

        // Called after both inputs are found, because the response callback writes into them.
        loadRoomInfo();
    }

    public final void saveRoom()
    {

        String roomName = roomNameInput.getText().toString();
        // TextUtils.isEmpty is true only for null or length zero, so a name of spaces, such as "
        // ", passes this check.
        if (TextUtils.isEmpty(roomName))
        {
            Toast.makeText(MainApplication.getContext(), "请输入房间名称！", Toast.LENGTH_LONG).show();
            return;
        }

        String studyContent = studyContentInput.getText().toString();
        if (TextUtils.isEmpty(studyContent))
        {
            Toast.makeText(MainApplication.getContext(), "请输入本次学习内容！", Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject json = new JSONObject();
        try
        {
            json.put("id", channelId);
            json.put("ownerUserId", userId);
            json.put("roomName", roomName);
            json.put("studyContent", studyContent);
            // The flag is sent as 1 or 0, matching loadRoomInfo, which treats only 1 as true.
            json.put("onlyVipApply", onlyVipApply ? 1 : 0);
        }
        catch (JSONException e)
        {
            // If a put throws, the stack trace is printed and the request still goes out with
            // whatever keys were added before it.
            e.printStackTrace();
        }
        String jsonStr = json.toString();

        // The UTF-8 charset covers the Chinese room names and study content in the body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        // enqueue runs the update asynchronously; saveRoom returns at once, and the result arrives
        // only in these callbacks.
        ApiClient.getInstance().create(LiveService.class).updateRoom(body).enqueue(new Callback<LiveResponse>()
        {
            @Override
            public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response)
            {
                // Retrofit gives a null body for a non-2xx HTTP reply, so that case takes the
                // "修改失败" branch.
                LiveResponse body = response.body();
                if (body != null)
                {
                    if (body.getCode() == 0)
                    {
                        Toast.makeText(MainApplication.getContext(), "修改成功", Toast.LENGTH_LONG).show();
                        Intent data = new Intent();
                        // Reads the field again when the reply arrives, so the name returned is
                        // whatever the input holds then, not only the text that was sent.
                        data.putExtra("name", roomNameInput.getText().toString());
                        // RESULT_OK with a "name" extra lets the caller show the new room name.
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                    else
                    {
                        // Any nonzero code shows the server's own message and keeps the screen
                        // open so the user can retry.
                        Toast.makeText(MainApplication.getContext(), body.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
                else
                {
                    Toast.makeText(MainApplication.getContext(), "修改失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable throwable)
            {
                Toast.makeText(MainApplication.getContext(), "修改失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Stays false until loadRoomInfo gets a room with the flag equal to 1.
     */
    public boolean onlyVipApply;

    public final void loadRoomInfo()
    {
        ApiClient.getInstance().create(LiveService.class).getRoomInfo(channelId, userId).enqueue(new Callback<LiveResponse>()
        {
            @Override
            public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response)
            {
                LiveResponse body = response.body();
                // The toast covers a null body or a nonzero code; a body with code 0 and null data
                // changes nothing and shows no message.
                if (body != null && body.getCode() == 0)
                {
                    Data data = body.getData();
                    if (data != null)
                    {
                        // Replaces any text typed before the response arrived.
                        roomNameInput.setText(data.getRoomName());
                        studyContentInput.setText(data.getOwnerStudyContent());
                        // The VIP-only flag is kept so that a save sends its current value
                        onlyVipApply = data.getOnlyVipApply() == 1;
                    }
                }
                else
                {
                    Toast.makeText(MainApplication.getContext(), "获取房间信息失败，请稍后重试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable throwable)
            {
                Toast.makeText(MainApplication.getContext(), "获取房间信息失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void releaseResources()
    {

    }

    /**
     * Static entry point used by SubmitClickListener.submitRoom; it runs the checks and the update
     * request in saveRoom.
     */
    public static void submitFrom(EditRoomActivity activity)
    {
        activity.saveRoom();
    }

    /**
     * Static accessor for the room name input; it returns null if initViews has not run.
     */
    public static EditText getRoomNameInput(EditRoomActivity activity)
    {
        return activity.roomNameInput;
    }

    /**
     * Static accessor for the study content input; it returns null if initViews has not run.
     */
    public static EditText getStudyContentInput(EditRoomActivity activity)
    {
        return activity.studyContentInput;
    }
}

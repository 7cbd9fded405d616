/*
 * Lets the user edit one text attribute of a group (name, description, notice, or their own
 * nickname in it), chosen by the "type" extra, with "groupId" and the current "content" also taken
 * from the launching intent. setupViews shapes the single input field for that type, setting the
 * title, hint, line count, length cap and live counter. The header's right button runs
 * EditSubmitListener, which packs groupId, the stored user id and the text into a JSON body.
 * Nickname edits go to submitNickName and every other type goes to submitGroupInfo. Both show a
 * progress dialog; on a zero response code they toast success, post a MessageEvent and close.
 */
package com.sd.tongzhuo.group.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.GroupApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.group.bean.GroupInfoResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditGroupInfoActivity extends BaseActivity {

    private EditText contentInput;
    //修改类型，1=名称，2=简介，3=公告，4=昵称
    private int type;
    private String groupId;
    /**
     * Read once in setupViews from shared preferences; it is -1 when no id is stored and is sent
     * as that string.
     */
    private long userId;
    private View nameLayout;
    private View descLayout;
    private TextView tipText,countText;
    /**
     * Shared by both submit methods: each call replaces it with a new dialog, and only that
     * request's callback dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_group_info;
    }

    @Override
    public void initViews() {
        setupViews();
    }

    @Override
    public void releaseResources() {

    }

    private void setupViews() {
        CustomBaseHeader header = (CustomBaseHeader) findViewById(R.id.header);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1L);

        TextView tvRight = header.getTvRight();
        tvRight.setTextColor(getResources().getColor(R.color.colorPrimary));
        // The listener keeps a reference to this activity and reads its fields at click time, so
        // what is sent is the box's text at that moment.
        tvRight.setOnClickListener(new EditSubmitListener(this));

        contentInput = (EditText) findViewById(R.id.content_input);
        tipText = (TextView) findViewById(R.id.nickname_tip_text);
        descLayout = findViewById(R.id.limit_layout);
        countText = (TextView) findViewById(R.id.count_text);
        nameLayout = findViewById(R.id.name_layout);

        Intent i = getIntent();
        // Defaults to -1 when the extra is missing, which matches no case below and leaves the
        // layout as inflated; a later submit then takes the group-info path with only groupId and
        // userId.
        type = i.getIntExtra("type", -1);
        groupId = i.getStringExtra("groupId");
        String content = i.getStringExtra("content");

        switch (type) {
            case 1:
                //名称
                nameLayout.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.GONE);
                descLayout.setVisibility(View.VISIBLE);
                contentInput.setMaxLines(1);
                header.setHeaderTitle("编辑小组名称");
                contentInput.setHint("请输入小组名称");
                // Filters also act on setText, so an incoming name longer than 10 characters is
                // cut to 10.
                contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                contentInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs after every edit, so three characters in the box show "3/10".
                        String content = s.toString();
                        countText.setText(content.length()+"/10");
                    }
                });
                // Set after the watcher is attached so the counter already reflects the initial
                // content rather than staying blank.
                contentInput.setText(content);
                break;
            case 2:
                header.setHeaderTitle("编辑小组简介");
                nameLayout.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
                descLayout.setVisibility(View.VISIBLE);

                contentInput.setMinLines(4);
                contentInput.setHint("群主很懒，什么都没有写哦！");
                // Description and notice both cap input at 500 characters and count against 500.
                contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                contentInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String content = s.toString();
                        countText.setText(content.length()+"/500");
                    }
                });
                contentInput.setText(content);
                break;
            // Same setup as case 2 apart from the header title.
            case 3:
                nameLayout.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
                descLayout.setVisibility(View.VISIBLE);
                header.setHeaderTitle("编辑小组公告");

                contentInput.setMinLines(4);
                contentInput.setHint("群主很懒，什么都没有写哦！");
                contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                contentInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String content = s.toString();
                        countText.setText(content.length()+"/500");
                    }
                });
                contentInput.setText(content);
                break;
            case 4:
                nameLayout.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.VISIBLE);
                // Nickname mode hides the counter area and adds no filter or watcher, showing the
                // tip text instead.
                descLayout.setVisibility(View.GONE);
                contentInput.setMaxLines(1);
                header.setHeaderTitle("编辑群昵称");
                contentInput.setHint("请输入昵称");
                contentInput.setText(content);
                break;
        }

    }

    /**
     * Sends the prepared body asynchronously; on Android, Retrofit runs these callbacks on the
     * main thread, so the dialog and toasts are touched directly.
     */
    private void submitGroupInfo(RequestBody json){
        progressDialog = ProgressDialog.show(this,"","请稍候...");
        ApiClient.getInstance().create(GroupApi.class).updateGroupInfo(json)
                .enqueue(new Callback<GroupInfoResponse>() {
                    @Override
                    public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                        progressDialog.dismiss();
                        GroupInfoResponse infoResponse = response.body();
                        // A missing body, as with a non-2xx HTTP status, or any non-zero code
                        // counts as failure and keeps the screen open for another try.
                        if (infoResponse!=null&&infoResponse.getCode() == 0){
                            Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_LONG).show();
                            // Broadcasts the change on the default EventBus before the activity
                            // finishes.
                            EventBus.getDefault().post(new MessageEvent(3));
                            finish();
                        }else {
                            Toast.makeText(getApplicationContext(),"修改失败",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GroupInfoResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"修改失败",Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Same flow as submitGroupInfo, but through the nickname endpoint.
     */
    private void submitNickName(RequestBody json){
        progressDialog = ProgressDialog.show(this,"","请稍候...");
        ApiClient.getInstance().create(GroupApi.class).updateGroupNickName(json)
                .enqueue(new Callback<GroupInfoResponse>() {
                    @Override
                    public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                        progressDialog.dismiss();
                        GroupInfoResponse infoResponse = response.body();
                        if (infoResponse!=null&&infoResponse.getCode() == 0){
                            Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_LONG).show();
                            EventBus.getDefault().post(new MessageEvent(3));
                            finish();
                        }else {
                            Toast.makeText(getApplicationContext(),"修改失败",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GroupInfoResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"修改失败",Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Static nested class holding an explicit activity reference; being nested, it can read the
     * activity's private fields directly.
     */
    private static class EditSubmitListener implements View.OnClickListener{

        private final EditGroupInfoActivity activity;

        EditSubmitListener(EditGroupInfoActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            String content = activity.contentInput.getText().toString();
            // Empty text never reaches the server, but whitespace-only text is not empty to
            // TextUtils and is sent.
            if (TextUtils.isEmpty(content)){
                Toast.makeText(activity.getApplicationContext(),"请先输入内容",Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("groupId",activity.groupId);
                // The id is sent as a string, "-1" if none was stored.
                jsonObject.put("userId",String.valueOf(activity.userId));
                if (activity.type == 1){
                    jsonObject.put("groupName",content);
                }else if (activity.type == 2){
                    jsonObject.put("groupDesc",content);
                }else if (activity.type == 3){
                    jsonObject.put("groupNotice",content);
                }else if (activity.type == 4){
                    // Nickname edits build and send their own body, then return so they skip the
                    // shared group-info submission at the end.
                    jsonObject.put("groupNickName",content);
                    String json = jsonObject.toString();
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    activity.submitNickName(body);
                    return;
                }
            } catch (JSONException e) {
                // A failed put is only printed; control still reaches the group-info submission
                // below with whatever keys were added.
                e.printStackTrace();
            }
            String json = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            activity.submitGroupInfo(body);
        }
    }
}

/*
 * Handles the create button on the target-setting screen. It reads the name and description text
 * and rejects a name that still equals the prompt text. It then builds a JSON body with a
 * groupInfoVO part (builder id, type 2, name, description) and a groupGoalVO part (the picked
 * learning duration and day limit). The body is passed to SetDakaTargetActivity.createGroup, which
 * sends it and handles the reply.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建群
 */
class CreateGroupClickListener implements View.OnClickListener{

    private final SetDakaTargetActivity activity;

    CreateGroupClickListener(SetDakaTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String groupName = SetDakaTargetActivity.getNameView(activity).getText().toString();
        String groupDes = SetDakaTargetActivity.getDescView(activity).getText().toString();
        // The name view shows this prompt until a name comes back from InputDakaGroupActivity, so
        // equality means no name was entered, and the method stops before any request is built.
        if("输入群名称".equals(groupName)){
            Toast.makeText(activity.getApplicationContext(),"群名称不能为空",Toast.LENGTH_LONG).show();
            return;
        }

        // An unedited description is sent as an empty string rather than as the prompt text.
        if("输入群简介".equals(groupDes)){
            groupDes = "";//空字符串
        }
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject infoVO = new JSONObject();
            // The user id is sent as a string, and it is -1 when no id was stored in preferences.
            infoVO.put("builderId",String.valueOf(SetDakaTargetActivity.getUserId(activity)));
            infoVO.put("type",2);
            infoVO.put("groupName",groupName);
            infoVO.put("groupDesc",groupDes);

            dataJson.put("groupInfoVO",infoVO);
            JSONObject goalJson = new JSONObject();
            goalJson.put("learningDuration",SetDakaTargetActivity.getLearningDuration(activity));
            goalJson.put("undoRemainDays",SetDakaTargetActivity.getUndoRemainDays(activity));
            dataJson.put("groupGoalVO",goalJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString= dataJson.toString();
        RequestBody requestBody  = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        SetDakaTargetActivity.createGroup(activity,requestBody);

    }
}

/*
 * Sends a request to join the shown group when the invite view is clicked. onClick wraps the click
 * in an InviteClickClosure with a join point made from the static part, and routes it through
 * ClickAspect's aroundClick. sendJoinRequest takes the same listener, view and join point and
 * builds the JSON body. It passes that body to the activity, which makes the network call and
 * handles the result.
 */
package com.sd.tongzhuo.group.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.sd.tongzhuo.group.activity.InviteClickClosure;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import org.json.JSONException;
import org.json.JSONObject;

public class DakaGroupGuestActivity$InviteClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart staticPart = null;
    public final DakaGroupGuestActivity activity;

    public static void initStaticPart() {
        Factory factory = new Factory("DakaGroupGuestActivity.java", DakaGroupGuestActivity$InviteClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.group.activity.DakaGroupGuestActivity$5", "android.view.View", "MediaType", "", "void"), 233);
    }

    static {
        initStaticPart();
    }

    public DakaGroupGuestActivity$InviteClickListener(DakaGroupGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect.aspectOf().aroundClick(new InviteClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body example: userId 42 and groupId "g1" give a JSON object carrying userId "42" and groupId
     * "g1". userId is turned into a string, while groupId goes as stored. The body is sent with
     * the JSON UTF-8 media type.
     */
    public static final void sendJoinRequest(DakaGroupGuestActivity$InviteClickListener listener, View view, JoinPoint joinPoint) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", String.valueOf(listener.activity.userId));
            json.put("groupId", listener.activity.groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.activity.sendJoinRequest(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()));
    }
}

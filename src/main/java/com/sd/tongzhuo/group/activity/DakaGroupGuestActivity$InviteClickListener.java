package com.sd.tongzhuo.group.activity;

import android.view.View;

import c.o.a.j.a.InviteClickClosure;

import j.b0;
import j.v;

import l.a.a.a_2;
import l.a.b.b.b_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Join button listener. onClick wraps the click into an InviteClickClosure, and the request body
 * is built in sendJoinRequest.
 */
public class DakaGroupGuestActivity$InviteClickListener implements View.OnClickListener {
    public static a_2.a_3 staticPart = null;
    public final DakaGroupGuestActivity activity;

    public static void initStaticPart() {
        b_2 factory = new b_2("DakaGroupGuestActivity.java", DakaGroupGuestActivity$InviteClickListener.class);
        // Built once when the class loads and reused for every click.
        staticPart = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.group.activity.DakaGroupGuestActivity$5", "android.view.View", "v", "", "void"), 233);
    }

    static {
        initStaticPart();
    }

    public DakaGroupGuestActivity$InviteClickListener(DakaGroupGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        a_2 joinPoint = b_2.a(staticPart, this, this, view);
        c.m.a.a.a_2.b().a(new InviteClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * userId is sent as a string. A null groupId makes put drop the key, so the body would carry
     * only userId.
     */
    public static final void sendJoinRequest(DakaGroupGuestActivity$InviteClickListener listener, View view, a_2 joinPoint) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", String.valueOf(listener.activity.userId));
            json.put("groupId", listener.activity.groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a UTF-8 JSON body. The activity shows the progress dialog and handles the
        // response.
        listener.activity.sendJoinRequest(b0.a(v.b("application/json; charset=utf-8"), json.toString()));
    }
}

/*
 * Implements the WebSocket client for the service, reaching the service and the user id through
 * its SocketConnectTask. Every frame other than pong is parsed and acknowledged with its ackId. A
 * type 401 frame clears the stored token and user id and posts an EventBus event, and any other
 * frame is rebroadcast unchanged to the chat receiver. Open sends message 18 to the service
 * handler, while close and error upload a log line and send 17.
 */
package com.sd.tongzhuo.live.service;

import android.content.Intent;
import android.content.SharedPreferences;

import com.sd.tongzhuo.live.socket.SocketClient;
import com.sd.tongzhuo.utils.LogUtil;

import com.google.gson.GsonBuilder;

import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.live.bean.SocketMessage;
import com.sd.tongzhuo.utils.SharedPreUtil;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ServerHandshake;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMessageSocket extends SocketClient {
    public final SocketConnectTask task;

    public LiveMessageSocket(SocketConnectTask task,URI serverUri) {
        super(serverUri);
        this.task=task;
    }
    @Override
    public void onOpen(ServerHandshake handshake) {
        LogUtil.log("LiveMessageSocket", "onOpen");
        task.service.serviceHandler.sendEmptyMessage(18);
    }

    @Override
    public void onMessage(String text) {
        super.onMessage(text);
        if ("pong".equals(text)) return;
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        builder.disableHtmlEscaping();
        SocketMessage data=builder.create().fromJson(text,SocketMessage.class);
        //回复ackId
        JSONObject obj = new JSONObject();
        // The ack goes out on the service's current socket field, not on this client, and only
        // while that field is set and open.
        Long ackId=data.getAckId();
        try {
            obj.put("ackId", ackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebSocket socket=task.service.socket;
        if (socket != null && socket.isOpen()) {
            task.service.socket.send(obj.toString());
        }
        if("401".equals(data.getType())){
            //收到401时清除token和uid
            SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();
            preferences.edit().remove("token").apply();
            preferences.edit().remove("pOCXx_uid").apply();
            EventBus.getDefault().post(new MessageEvent(8));

        }else{
            Intent intent = new Intent();
            intent.setAction("com.sd.tongzhuo.live.chatreceiver");
            intent.setPackage(task.service.getPackageName());
            intent.putExtra("message", text);
            task.service.sendBroadcast(intent);
        }
    }

    @Override
    public void onClose(int i, String s, boolean b) {
        LogUtil.log("LiveMessageSocket", "onClose");
        task.service.sendLogToServer("用户id为："+task.userId+"。socket连接关闭：code"+i+"原因："+s);
        // Posting to serviceHandler moves the reconnect logic off this socket thread and onto the
        // service's handler thread.
        task.service.serviceHandler.sendEmptyMessage(17);
    }

    @Override
    public void onError(Exception e) {
        LogUtil.log("LiveMessageSocket", "onError");
        task.service.sendLogToServer("用户id为："+task.userId+"。socket连接出错："+e.toString());
        task.service.serviceHandler.sendEmptyMessage(17);
    }
}

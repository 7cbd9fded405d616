/*
 * WebSocket client whose callbacks only write log entries, so it does no handling of its own.
 * LiveSocketService creates it as an anonymous subclass that overrides onMessage to broadcast each
 * message and calls super so the logging still happens.
 */
package com.sd.tongzhuo.live.socket;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class LiveMessageSocket extends WebSocketClient {

    public LiveMessageSocket(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
    //    Socket已经连接时的操作
        Log.e("LiveMessageSocket", "onOpen");
    }

    @Override
    public void onMessage(String message) {
        // 监听 Socket 接收到的消息。
        Log.e("LiveMessageSocket", "onMessage");
        // The raw payload is logged under its own tag, separate from the event entry above.
        Log.e("onMessage", message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        //当Socket连接关闭时的操作
        Log.e("LiveMessageSocket", "onClose");
    }

    @Override
    public void onError(Exception ex) {
        //当连接出错时的操作
        Log.e("LiveMessageSocket", "onError");
    }

}

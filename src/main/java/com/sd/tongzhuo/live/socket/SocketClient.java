/*
 * Logs each WebSocket life event and every text message under one tag and does nothing else, so a
 * subclass has to override onMessage to act on what arrives.
 */
package com.sd.tongzhuo.live.socket;

import com.sd.tongzhuo.utils.LogUtil;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The app's socket to the message server; the global socket service's client extends it.
 */
public class SocketClient extends WebSocketClient {

    public SocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        LogUtil.log("SocketClient", "open");
    }

    @Override
    public void onMessage(String message) {
        LogUtil.log("SocketClient", message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // remote tells whether the server side closed the connection; it is not logged.
        LogUtil.log("SocketClient", "closed " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        LogUtil.log("SocketClient", String.valueOf(ex));
    }
}

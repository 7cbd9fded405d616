/*
 * Runs on connectSocket's worker thread: it stores a new LiveMessageSocket in service.socket
 * before connecting, then waits in connectBlocking for the handshake.
 */
package com.sd.tongzhuo.live.service;

import java.net.URI;

public class SocketConnectTask implements Runnable {

    public final GlobalSocketService service;
    public final URI uri;
    public final long userId;

    public SocketConnectTask(GlobalSocketService service, URI uri, long userId) {
        this.service = service;
        this.uri = uri;
        this.userId = userId;
    }

    @Override
    public void run() {
        service.socket = new LiveMessageSocket(this, this.uri);
        try {
            service.socket.connectBlocking();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
    }
}

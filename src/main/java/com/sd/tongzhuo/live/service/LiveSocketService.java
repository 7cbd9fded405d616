/*
 * Keeps a live-room WebSocket connection running in the background and turns every text frame it
 * receives into a broadcast limited to this app's package. A start command creates the socket if
 * none exists, connects it on a worker thread, and schedules a repeating heartbeat on the
 * main-thread Handler. Each heartbeat run does one of three things: it creates the socket if the
 * reference is null, reconnects it if it is closed, or otherwise sends a WebSocket ping plus an
 * HTTP heartbeat for the current channel and user. Bound components get the service instance
 * through the binder and call setChannel. Destruction stops the heartbeat and then closes and
 * clears the socket.
 */
package com.sd.tongzhuo.live.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.live.bean.LiveSocketResponse;
import com.sd.tongzhuo.live.socket.LiveMessageSocket;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.SharedPreUtil;

import java.net.URI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveSocketService extends Service {

    /**
     * 10 × 3000 = 30000 ms, so the heartbeat runs about every thirty seconds.
     */
    private static final  long HEART_BEAT_RATE = 10 * 3000;
    /**
     * Shared by the heartbeat, reconnectWs, closeConnect and any bound client; it is null before
     * initSocket and after closeConnect.
     */
    public LiveMessageSocket liveMessageSocket;

    private JWebSocketClientBinder mBinder = new JWebSocketClientBinder();
    private Handler mHandler = new Handler();
    /**
     * Channel id sent with the HTTP heartbeat; it stays 0 until a bound client calls setChannel.
     */
    private int channel;

    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("LiveSocketService", "心跳包检测websocket连接状态");
            // The stored id is a long that defaults to -1 and is narrowed to int here, so a
            // missing id is sent as -1.
            int userId = (int) SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
            if(liveMessageSocket != null){
                if (liveMessageSocket.isClosed()) {
                    reconnectWs();
                }else {
                    liveMessageSocket.sendPing();
                    sendHttpHeartBeat(channel, userId);
                }
            }else{
                initSocket();
            }
            // The runnable posts itself again on every run, including after reconnectWs or
            // initSocket, which keeps the 30-second cycle going.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };


    public LiveSocketService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Returned from onBind so a bound component can reach this exact instance, for example to call
     * setChannel.
     */
    public class JWebSocketClientBinder extends Binder {
        public LiveSocketService getService() {
            return LiveSocketService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check stops a repeated start command from replacing a socket that already
        // exists.
        if(liveMessageSocket == null){
            initSocket();
        }
        //启动心跳
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        return START_STICKY;
    }

    private void initSocket() {
        int userId = (int) SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        // For example, user id 42 gives "<host>?userId=42&connectType=app", and a missing id gives
        // userId=-1.
        URI uri = URI.create(ApiClient.host(this, R.string.live_socket_host) + "?userId=" + userId + "&connectType=app");
        liveMessageSocket = new LiveMessageSocket(uri) {
            @Override
            public void onMessage(String message) {
                // Calling super keeps the base class's logging before the message is forwarded.
                super.onMessage(message);
                Intent intent = new Intent();
                intent.setAction("com.sd.tongzhuo.live.chatreceiver");
                // Setting the package restricts delivery to receivers inside this app that listen
                // for this action.
                intent.setPackage(LiveSocketService.this.getPackageName());
                intent.putExtra("message", message);
                sendBroadcast(intent);
            }
        };
        // connectBlocking waits for the handshake, so it runs on its own thread to keep the main
        // thread free.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //connectBlocking多出一个等待操作，会先连接再发送，否则未连接发送会报错
                    liveMessageSocket.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The heartbeat is removed first so that a pending run cannot recreate the socket after it
        // is closed.
        mHandler.removeCallbacks(heartBeatRunnable);
        closeConnect();
    }

    /**
     * 断开连接
     */
    private void closeConnect() {
        try {
            if (null != liveMessageSocket) {
                liveMessageSocket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reference is cleared even if close throws, so a later start command builds a
            // fresh socket.
            liveMessageSocket = null;
        }
    }

    /**
     * Fire-and-forget: the response and any failure are only logged and never change the socket
     * state.
     */
    private void sendHttpHeartBeat(int channelId, int userId){
        ApiClient.getInstance()
                .create(LiveService.class)
                .sendHeartBeat(channelId, userId)
                .enqueue(new Callback<LiveSocketResponse>() {
                    @Override
                    public void onResponse(Call<LiveSocketResponse> call, Response<LiveSocketResponse> response) {
                        Log.e("sendHttpHeartBeat", "onResponse");
                    }

                    @Override
                    public void onFailure(Call<LiveSocketResponse> call, Throwable t) {
                        Log.e("sendHttpHeartBeat", "onFailure");

                    }
                });
    }




    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.e("LiveSocketService", "开启重连");
                    // This reuses the same client object and blocks until the reconnect attempt
                    // ends, which is why it runs off the main thread.
                    liveMessageSocket.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}

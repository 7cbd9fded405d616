/*
 * Runs a sticky foreground service that keeps one WebSocket to the socket host open and recovers
 * it in three ways. A watchdog every 30 seconds sends a status frame over an open socket, or calls
 * connectSocket when there is no socket. Close and error events from LiveMessageSocket arrive on
 * serviceHandler as message 17 and schedule a delayed reconnect with a growing delay, and an open
 * event arrives as 18 and resets the retry state. Network changes reported through NetworkManager
 * also schedule a reconnect. Separately, once startHttpHeartbeat is called, an HTTP heartbeat for
 * roomId runs every 30 seconds, and the socket field is shared with LiveMessageSocket and
 * SocketConnectTask on other threads.
 */
package com.sd.tongzhuo.live.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.sd.tongzhuo.api.LiveService;
import app.shared.base.api.LogService;
import com.sd.tongzhuo.live.socket.SocketClient;
import com.sd.tongzhuo.networklib.NetType;
import app.shared.base.network.NetworkManager;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.LogUtil;
import com.sd.tongzhuo.utils.ServiceUtil;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.group.bean.BaseStringResponse;
import com.sd.tongzhuo.live.bean.LiveSocketResponse;
import com.sd.tongzhuo.networklib.NetWorkMonitor;
import com.sd.tongzhuo.utils.SharedPreUtil;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.lang.ref.WeakReference;
import java.net.URI;

import org.java_websocket.enums.ReadyState;
import org.java_websocket.exceptions.WebsocketNotConnectedException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalSocketService extends Service{

    /**
     * Returned from onBind so bound clients can call getService and reach public methods such as
     * setRoomId and startHttpHeartbeat directly.
     */
    public LocalBinder binder = new LocalBinder();
    //socket连接
    public SocketClient socket;
    /**
     * Turns reconnect signals posted from socket callback threads into calls on the thread that
     * created the service, and holds the service only weakly.
     */
    public Handler serviceHandler = new ServiceHandler(this);
    //socket 重连相关
    public Handler heartbeatHandler = new Handler();
    /**
     * Posted first by onCreate, then reposts itself every 30 seconds until onDestroy removes it. A
     * socket that exists but is not open is left alone here; its recovery runs through
     * onClose/onError and scheduleReconnect.
     */
    public Runnable socketCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.log("LiveSocketService", "心跳包检测websocket连接状态");
            //检测是否连接
            if (socket != null) {
                if (socket.isOpen() && socket.getReadyState().equals(ReadyState.OPEN)) {
                    //已经连接成功
                    try {
                        // The connection can drop between the isOpen check and send, so the
                        // not-connected exception is dropped and the next round tries again.
                        sendStatusMessage();
                    }catch (WebsocketNotConnectedException e){

                    }
                }
            } else {
                connectSocket();
            }
            //进行下一轮检测
            heartbeatHandler.postDelayed(this, 30 * 1000);
        }
    };
    //http 心跳相关
    public Handler httpHeartbeatHandler = new Handler();
    /**
     * Zero until setRoomId is called; the heartbeat task reads it on every run, so a change takes
     * effect on the next tick.
     */
    public int roomId;
    /**
     * Re-reads the user id on each run, so a logout between ticks sends -1.
     */
    public Runnable httpHeartbeatTask = new Runnable() {
        @Override
        public void run() {
            SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();
            long userId = preferences.getLong("pOCXx_uid", -1);
            sendHttpHeartBeat(roomId, userId);
            //进行下一轮检测
            httpHeartbeatHandler.postDelayed(this, 30 * 1000);
        }
    };



    /**
     * Counts attempts since the last successful open; it sets the backoff in scheduleReconnect and
     * returns to 0 through resetReconnect or a lost network.
     */
    public int reconnectCount = 0;
    //重连基础最小延时
    public long reconnectBaseDelay = 2 * 1000;
    //重连基础最大延时
    public long reconnectMaxDelay = 30 * 1000;
    public Handler reconnectHandler = new Handler();
    /**
     * A client that never connected gets connectBlocking, and a closed or closing one gets
     * reconnectBlocking. An open or still-connecting client is left untouched. Both calls wait for
     * the handshake to finish or fail before returning.
     */
    public Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            try {
                LogUtil.log("LiveSocketService", "开启重连");
                //是否已经没有了实例
                if (socket == null) return;
                //检测状态是否可以连接
                if (socket.getReadyState() == ReadyState.NOT_YET_CONNECTED) {
                    try {
                        // Failures are dropped here; a failed handshake is expected to show up
                        // through the client's onError/onClose, which request the next attempt.
                        socket.connectBlocking();
                    } catch (Exception e) {

                    }
                } else if (socket.getReadyState() == ReadyState.CLOSED ||
                        socket.getReadyState() == ReadyState.CLOSING) {
                    // reconnectBlocking reuses the same client object, so socket keeps pointing at
                    // the same LiveMessageSocket.
                    socket.reconnectBlocking();
                }
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }
    };

    public class LocalBinder extends Binder {
        public GlobalSocketService getService() {
            return GlobalSocketService.this;
        }
    }
    /**
     * Each start request connects only when there is no socket. START_STICKY asks the system to
     * recreate the service after it is killed, which runs onCreate and this method again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (socket == null) {
            connectSocket();
        }
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    public void setRoomId(int roomId){
        this.roomId=roomId;
    }
    /**
     * On Android O and later, a low-importance channel has to exist before the notification can be
     * posted. startForeground must run soon after startForegroundService, so it is done here in
     * both branches.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        NetworkManager.getInstance().register(this);
        NetworkManager.getInstance().init();
        // The first watchdog check comes 30 seconds after creation; the immediate connect comes
        // from onStartCommand.
        heartbeatHandler.postDelayed(socketCheckTask, 30 * 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建notification渠道
            String channelId = "socket_service";
            String channelName = "同桌";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            manager.createNotificationChannel(channel);
            //启动前台服务
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setAutoCancel(false)
                    .setSmallIcon(2131689572)
                    .setContentText("同桌正在运行中")
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .build();
            startForeground(1, notification);
        } else {
            // Create the persistent notification
            Notification.Builder builder = new Notification.Builder(this)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(2131689572)
                    .setContentTitle("同桌正在运行中");
            startForeground(1, builder.build());
        }
    }

    /**
     * All three timers are removed before the socket closes, so none can reopen a connection. The
     * close later fires onClose, whose message 17 reaches scheduleReconnect, finds socket null and
     * returns.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkManager.getInstance().unregister(this);
        heartbeatHandler.removeCallbacks(socketCheckTask);
        httpHeartbeatHandler.removeCallbacks(httpHeartbeatTask);
        reconnectHandler.removeCallbacks(reconnectTask);
        //简单的关闭socket连接
        stopSocket();
    }
    /**
     * Any state other than NONE schedules a reconnect, which does nothing unless a socket exists
     * and is not open.
     */
    @NetWorkMonitor(monitorFilter = { NetType.GPRS, NetType.NONE,NetType.WIFI})
    public void onNetWorkStateChange(NetType state) {
        LogUtil.log("LiveSocketService", "监听到网络变化");
        //重连操作
        if (!state.name().equals("NONE")) {
            scheduleReconnect();
        }
    }
    /**
     * socket is cleared in finally even if close throws, so the next connectSocket builds a fresh
     * client.
     */
    public final void stopSocket(){
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            socket=null;
        }

    }
    //建立socket连接
    public final synchronized  void connectSocket() {
        // Together with synchronized, this keeps a single client while socket is set.
        if (socket != null) return;
        SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();
        // A missing user id reads as -1 and still goes into the query string.
        long userId = preferences.getLong("pOCXx_uid", -1);
        String token = preferences.getString("token", "");
        URI uri = null;
        String host = ApiClient.host(this, R.string.socket_host);
        // With a token, its first seven characters are dropped before it is appended; for example,
        // a stored value "abcdefgXYZ" adds token=XYZ.
        if (TextUtils.isEmpty(token)) {
            uri = URI.create(host + "?userId=" + userId+  "&connectType=app");
        } else {
            uri = URI.create(host + "?userId=" + userId +
                    "&connectType=app&token=" + (token != null ? token.substring(7) : ""));
        }
        // Connecting blocks, so it runs on its own thread, and SocketConnectTask assigns socket
        // there.
        new Thread(new SocketConnectTask(this, uri, userId)).start();
    }
    //返回当前网络连接状态
    public final boolean isNetworkAvailable() {
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo info = conn.getActiveNetworkInfo();
            // The network counts as available only if there is an active network that passes both
            // connected checks; a null manager or no active network gives false.
            return (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED);
        }
        return false;
    }
    //进行socket重连
    public final void scheduleReconnect() {
        //网络不可用
        if (!isNetworkAvailable()) {
            // Resetting here restarts the backoff from 2 seconds once the network returns.
            reconnectCount = 0;
            LogUtil.log("LiveSocketService", "重连失败网络不可用");
            return;
        }
        //没有实例或已经在连接状态
        if (socket == null || socket.isOpen()) return;
        //计算重连延时
        reconnectCount++;
        // Attempts 1 to 3 wait 2000 ms, and after that the wait is 2000 × (count − 2). So attempt
        // 4 waits 4000, 5 waits 6000 and 17 waits 30000, while 18 would give 32000 and is capped
        // at 30000.
        long delay = reconnectBaseDelay;
        if (reconnectCount > 3) {
            delay = reconnectBaseDelay * (reconnectCount - 2);
            if (delay > reconnectMaxDelay) {
                delay = reconnectMaxDelay;
            }
        }
        LogUtil.log("LiveSocketService", "准备开始第" + reconnectCount + "次重连,重连间隔:" + delay);
        //执行重连
        reconnectHandler.removeCallbacks(reconnectTask);
        reconnectHandler.postDelayed(reconnectTask, delay);
    }
    /**
     * Sends a type 800 frame whose message is 1 or 0 from MainApplication.isStatusActive(), and
     * skips it when no socket is open.
     */
    public final void sendStatusMessage() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", 800);
            obj.put("message", MainApplication.isStatusActive()?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (socket != null && socket.isOpen()) {
            socket.send(obj.toString());
        }
    }
    /**
     * The first request goes out 30 seconds after this call. Two calls without stopHttpHeartbeat
     * post two chains, and a single stopHttpHeartbeat removes both.
     */
    public void startHttpHeartbeat() {
        httpHeartbeatHandler.postDelayed(httpHeartbeatTask, 30 * 1000);
    }
    public void stopHttpHeartbeat() {
        httpHeartbeatHandler.removeCallbacks(httpHeartbeatTask);
    }
    /**
     * On Android O and later, startForegroundService is the allowed way to start from the
     * background, and onCreate then calls startForeground.
     */
    public static void startSocketService(Context c){
        if (!ServiceUtil.isServiceRunning(c, GlobalSocketService.class)) {
            Intent intent = new Intent(c, GlobalSocketService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                c.startForegroundService(intent);
            } else {
                c.startService(intent);
            }
        }
    }
    /**
     * Message 17 schedules a reconnect and 18 resets it; any other message is ignored.
     */
    public static class ServiceHandler extends Handler {

        public WeakReference<GlobalSocketService> serviceRef;

        public ServiceHandler(GlobalSocketService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            GlobalSocketService service = serviceRef.get();
            // The service may already be gone when a late socket callback's message is handled.
            if(service==null)return;
            switch (msg.what) {
                case 17:
                    service.scheduleReconnect();
                    break;
                case 18:
                    service.resetReconnect();
                    break;
            }
        }
    }
    /**
     * Posts the text as the msg field of a JSON body, asynchronously. Both the response and a
     * failure are ignored, so logging never affects the connection logic.
     */
    public final void sendLogToServer(String log){
        JSONObject obj = new JSONObject();
        try {
            obj.put("msg", log);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json=obj.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        ApiClient.getInstance().create(LogService.class).uploadLog(body).enqueue(new Callback<BaseStringResponse>() {
            @Override
            public void onResponse(Call<BaseStringResponse> call, Response<BaseStringResponse> response) {

            }

            @Override
            public void onFailure(Call<BaseStringResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Runs after a successful open. Cancelling the pending task keeps an open socket from being
     * reconnected by an attempt queued earlier.
     */
    public final void resetReconnect() {
        reconnectCount = 0;
        reconnectHandler.removeCallbacks(reconnectTask);
    }
    /**
     * 向服务端发起请求判断是否在房间内
     */
    public final void sendHttpHeartBeat(int roomId, long uid) {
        // Retrofit on Android delivers these callbacks on the main thread.
        ApiClient
                .getInstance().create(LiveService.class)
                .sendHeartBeat(roomId, uid)
                .enqueue(new Callback<LiveSocketResponse>() {
                    @Override
                    public void onResponse(Call<LiveSocketResponse> call, Response<LiveSocketResponse> response) {
                        LogUtil.log("sendHttpHeartBeat", "onResponse");
                        LiveSocketResponse resp = response.body();
                        // An HTTP error gives a null body and is ignored, as is any code other
                        // than 0.
                        if (resp != null && resp.getCode() == 0) {
                            // An in-room state of 0 becomes a type 314 payload, sent on the same
                            // chat broadcast that LiveMessageSocket uses, so receivers treat it
                            // like a server push. setPackage keeps the broadcast inside this app.
                            if (resp.getData().getInRoomState() == 0) {
                                //当前不在房间内
                                Intent intent = new Intent();
                                intent.setAction("com.sd.tongzhuo.live.chatreceiver");
                                intent.setPackage(GlobalSocketService.this.getPackageName());
                                intent.putExtra("message", "{\"connectType\":\"app\",\"message\":\"由于网络原因，您已离开房间！\",\"type\":\"314\"}");
                                GlobalSocketService.this.sendBroadcast(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LiveSocketResponse> call, Throwable t) {
                        LogUtil.log("sendHttpHeartBeat", "onFailure");
                    }
                });
    }
}

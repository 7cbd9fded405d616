/*
 * Keeps a joined live room running outside its activity as a draggable overlay window. Audience
 * members see the room avatar with a close button; other roles see the local camera preview drawn
 * by the shared RTC engine. onCreate builds the window parameters and registers the chat broadcast
 * receiver, which onDestroy unregisters. Each onStartCommand reads the channel, role, avatar and
 * float flag, then rebuilds the overlay. Tapping the overlay stops the service and reopens
 * AgoraActivity. The close button or certain socket broadcasts call exitRoomRequest, which tears
 * everything down only after the server reports success.
 */
package com.sd.tongzhuo.live.service;

import com.sd.tongzhuo.utils.DensityUtil;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.LiveAPI;
import com.sd.tongzhuo.live.AgoraActivity;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.live.bean.SocketMessage;
import com.sd.tongzhuo.live.model.EngineConfig;
import com.sd.tongzhuo.live.model.WorkerThread;
import com.sd.tongzhuo.live.socket.LiveMessageSocket;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CommonConfirmDialog;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FloatLiveService extends Service {
    private WindowManager windowManager;
    /**
     * Built once in onCreate and moved by the drag listener, so an overlay rebuilt by a later
     * start in the same service keeps its last position.
     */
    private WindowManager.LayoutParams layoutParams;
    private LinearLayout container;
    //是否开启悬浮窗
    private boolean isFloat;
    /**
     * Set to -1 when the intent has no role extra; -1 is not ROLE_AUDIENCE, so it gets the video
     * layout.
     */
    private int backUserRole;

    private static final int ROLE_ROOM_OWNER = 0;//房主
    private static final int ROLE_BROADCAST = 1;//广播者
    private static final int ROLE_AUDIENCE = 2;//听众

    private String channel;
    private String roomAvatarUrl;

    private FloatLiveMessageReceiver floatLiveMessageReceiver;
    public static final String CHAT_RECEIVER_ACTION = "com.sd.tongzhuo.live.chatreceiver";
    /** Held by this app alone (signature level), so no other app can send the chat action to its receivers. */
    public static final String CHAT_RECEIVER_PERMISSION = "com.sd.tongzhuo.permission.CHAT_RECEIVER";

    /**
     * Null until a bound client calls setLiveMessageSocket; exitRoomRequest then skips the socket
     * notice.
     */
    private LiveMessageSocket liveMessageSocket;

    /**
     * True from onCreate to onDestroy; static so other code can check it without binding.
     */
    public static boolean isStarted = false;

    public void setLiveMessageSocket(LiveMessageSocket liveMessageSocket) {
        this.liveMessageSocket = liveMessageSocket;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isStarted = true;

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        // From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26){
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable, so key input stays with the app below; not touch-modal, so touches
        // outside the small window pass through.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // A fixed 102x130 dp box, converted to pixels, placed at the left edge 150 dp from the
        // top.
        layoutParams.width = DensityUtil.dp2px(getApplicationContext(),102);
        layoutParams.height = DensityUtil.dp2px(getApplicationContext(),130);

        layoutParams.x = 0;
        layoutParams.y = DensityUtil.dp2px(getApplicationContext(),150);

        doRegisterReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isFloat = intent.getBooleanExtra("float", false);
        channel = intent.getStringExtra("channel");
        backUserRole = intent.getIntExtra("userRole", -1);
        roomAvatarUrl = intent.getStringExtra("avatar");
        // A repeated start would otherwise add a second window; the old one is removed before the
        // rebuild.
        if (container != null) {
            windowManager.removeView(container);
            container = null;
        }
        showFloatingWindow();
        // If the process is killed, the last intent is delivered again, so the extras needed to
        // rebuild the overlay are still present.
        return START_REDELIVER_INTENT;
    }

    private void doRegisterReceiver() {
        floatLiveMessageReceiver = new FloatLiveMessageReceiver();
        IntentFilter filter = new IntentFilter(CHAT_RECEIVER_ACTION);
        registerReceiver(floatLiveMessageReceiver, filter, CHAT_RECEIVER_PERMISSION, null);
    }

    private void doUnRegisterReceiver() {
        unregisterReceiver(floatLiveMessageReceiver);
    }

    private void exitRoomRequest() {
        JSONObject jsonObject = new JSONObject();
        // A missing uid falls back to -1; the stored long is cast to int.
        int userId = (int) SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);

        try {
            // channel must be numeric; a JSONException is only printed, and the request is still
            // sent.
            jsonObject.put("roomId", Integer.parseInt(channel));
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = jsonObject.toString();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonStr);

        // Asynchronous Retrofit call; on Android the callbacks run on the main thread, so Toast
        // and stopService are allowed there.
        ApiClient.getInstance().create(LiveAPI.class).exitRoom(body).enqueue(new Callback<LiveResponse>() {
            @Override
            public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                LiveResponse liveResponse = response.body();

                // Only a non-null body with code 0 counts as success; otherwise a toast is shown
                // and the overlay stays.
                if (liveResponse != null && liveResponse.getCode() == 0) {//请求成功
                    if (liveMessageSocket != null && liveMessageSocket.isOpen()) {//通知socket服务器
                        sendSocketMessage(302, Integer.parseInt(channel), userId);
                    }

                    WorkerThread wt = ((MainApplication) getApplication()).getWorkerThread();
                    // Leaves whichever channel the engine config currently records.
                    wt.leaveChannel(wt.getEngineConfig().mChannel);

                    if (backUserRole != ROLE_AUDIENCE) {
                        // Roles other than audience had a local preview rendered, so it is turned
                        // off here.
                        wt.preview(false, null, 0);
                    }

                    Intent intent = new Intent(FloatLiveService.this, LiveSocketService.class);
                    stopService(intent);//关闭socket

                    // Stopping triggers onDestroy, which removes the overlay and unregisters the
                    // receiver.
                    stopSelf();

                }else{
                    Toast.makeText(getApplicationContext(), "退出房间失败，请稍后重试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "退出房间失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * The caller must ensure liveMessageSocket is non-null; exitRoomRequest checks that it is open
     * first.
     */
    private void sendSocketMessage(int requestType, int roomId, int userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("connectType", "app");
            jsonObject.put("type", requestType);
            jsonObject.put("fromUserId", userId);
            jsonObject.put("toId", roomId);//这里是房间id
        } catch (JSONException e) {
            e.printStackTrace();
        }

        liveMessageSocket.send(jsonObject.toString());
    }

    /**
     * Bound clients use this to reach the running instance, for example to call
     * setLiveMessageSocket.
     */
    public class MyBinder extends Binder {
        public FloatLiveService getService() {
            return FloatLiveService.this;
        }
    }

    //触屏监听
    private class FloatingOnTouchListener implements View.OnTouchListener {
        /**
         * x and y hold the last raw pointer position; mStartX and mStartY hold the window position
         * at touch-down.
         */
        private int x;
        private int y;

        private int mStartX, mStartY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();

                    mStartX = layoutParams.x;
                    mStartY = layoutParams.y;

                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    // The delta is measured against the previous event, not against touch-down. A
                    // pointer at raw (100,200) that moves to (110,195) shifts the window by
                    // +10,-5, then becomes the new reference.
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;

                    // 更新悬浮球控件位置
                    windowManager.updateViewLayout(v, layoutParams);

                    break;

                case MotionEvent.ACTION_UP:
                    int endX = layoutParams.x;
                    int endY = layoutParams.y;

                    // 移动超过阈值视为拖动，否则视为点击
                    if (Math.abs(mStartX - endX) > 4 || Math.abs(mStartY - endY) > 4) {
                        break;
                    }
                    // Triggers the container's click listener, which reopens the live page.
                    v.performClick();
                    return false;
                default:
                    break;
            }

            // Consuming ACTION_DOWN is what makes the later MOVE and UP events arrive at this
            // listener.
            return true;
        }
    }

    public void showFloatingWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);

        if (backUserRole == ROLE_AUDIENCE) {
            container = (LinearLayout) inflater.inflate(R.layout.layout_float_live_au, null);

            container.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Built from the application context, which has no activity window, so the
                    // dialog needs an overlay window type to be shown from a service.
                    CommonConfirmDialog dialog = new CommonConfirmDialog(getApplicationContext(), R.style.NoDialogTitle);
                    dialog.setTitle("确定退出房间？");

                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    }else{//适配android8.0
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }

                    dialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            exitRoomRequest();
                        }
                    });

                    dialog.show();

                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    // The width is set after show(), to 80% of the display width; a 1080 px
                    // display gives 864 px.
                    layoutParams.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.8);

                    dialog.getWindow().setAttributes(layoutParams);
                }
            });

            ImageView imageView = (ImageView) container.findViewById(R.id.roomAvatar);
            Glide.with(getApplicationContext()).load(roomAvatarUrl).into(imageView);
        } else {
            container = (LinearLayout) inflater.inflate(R.layout.layout_float_live_container, null);

            // A new render view is bound to the local video stream, using the uid from the engine
            // config.
            SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());

            RtcEngine engine = ((MainApplication) getApplication()).getWorkerThread().getRtcEngine();
            EngineConfig config = ((MainApplication) getApplication()).getWorkerThread().getEngineConfig();
            engine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN,  config.mUid));
            // Orders this surface above other surfaces in the window, so the preview is not hidden
            // behind them.
            surface.setZOrderMediaOverlay(true);

            //去除现在viewgroup
            stripSurfaceView(surface);

            // Index 0 puts the video ahead of the layout's own children.
            container.addView(surface, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转回直播页面
                // When the app is in the background, up to 20 running tasks are scanned, and the
                // first one whose top activity belongs to this package is brought to the front.
                if (!MainApplication.isForeground()) {
                    //获取ActivityManager
                    ActivityManager mAm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    //获得当前运行的task
                    List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(20);
                    for (ActivityManager.RunningTaskInfo rti : taskList) {
                        //找到当前应用的task，并启动task的栈顶activity，达到程序切换到前台
                        if (rti.topActivity.getPackageName().equals(getPackageName())) {
                            mAm.moveTaskToFront(rti.id, 1);
                            break;
                        }
                    }
                }

                Intent intent = new Intent(FloatLiveService.this, AgoraActivity.class);
                // A service has no activity task, so starting an activity from it requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("float", isFloat);
                intent.putExtra("channel", channel);

                // Stopping first lets onDestroy remove the overlay while AgoraActivity takes over
                // the room.
                stopSelf();

                startActivity(intent);
            }
        });

        container.setOnTouchListener(new FloatingOnTouchListener());

        // Adds the overlay using the shared parameters, so any drag offset already applied is
        // kept.
        windowManager.addView(container, layoutParams);
    }

    /**
     * Assumes any existing parent is a LinearLayout, because of the cast; a view with no parent is
     * left as is.
     */
    private void stripSurfaceView(SurfaceView view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            LinearLayout group = (LinearLayout) parent;
            group.removeView(view);
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns the same service instance.
        return new MyBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStarted = false;

        doUnRegisterReceiver();
        // container can be null if onStartCommand never ran after onCreate.
        if (container != null) {
            windowManager.removeView(container);
        }
    }

    //直播消息广播接收者
    class FloatLiveMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a JSON string in the "message" extra; its type field is a string parsed as
            // an int, and unmatched types are ignored.
            String jsonData = intent.getStringExtra("message");
            Gson gson = new Gson();
            SocketMessage socketMessage;

            socketMessage = gson.fromJson(jsonData, SocketMessage.class);

            switch (Integer.parseInt(socketMessage.getType())) {
                case 313://服务器返回的消息类型
                    // Only the user whose id matches the stored uid shows the toast and exits;
                    // other listeners ignore the message.
                    long userId = socketMessage.getExtras().getUserId();

                    int uid = (int) SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
                    if (userId == uid) {
                        Toast.makeText(getApplicationContext(), "你被房主踢出房间", Toast.LENGTH_LONG).show();
                        exitRoomRequest();
                    }
                    break;
                case 314://服务器返回的消息类型
                    // The room-owner role returns early; every other role exits the room and shows
                    // a toast.
                    if (backUserRole == ROLE_ROOM_OWNER) return;//房主不处理

                    exitRoomRequest();

                    Toast.makeText(getApplicationContext(), "房主已经关闭房间", Toast.LENGTH_LONG).show();
                    break;
                // Shows the message text sent by the server, then exits the room.
                case 315:
                    Toast.makeText(getApplicationContext(), socketMessage.getMessage(), Toast.LENGTH_LONG).show();
                    exitRoomRequest();
                    break;
            }
        }
    }

}

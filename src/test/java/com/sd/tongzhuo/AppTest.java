package com.sd.tongzhuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sd.tongzhuo.live.service.GlobalSocketService;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubserver.Db;
import stubserver.StubServer;

/**
 * Base of the app's tests: each test gets a fresh backend stand-in on a free port, and the app's
 * host settings point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected Context app;
    protected GlobalSocketService socketService;

    @Before
    public void startBackend() throws Exception {
        server = new StubServer();
        String url = server.start(0);
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("hosts", Context.MODE_PRIVATE).edit()
                .putString("api_host", url).putString("status_host", url).putString("docs_host", url)
                .putString("socket_host", server.socketUrl() + "chat")
                .putString("live_socket_host", server.socketUrl() + "live").commit();
        // the app's socket service, as a bound screen gets it; it runs only once started (startSocket)
        socketService = Robolectric.buildService(GlobalSocketService.class).get();
        shadowOf((Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GlobalSocketService.class), socketService.onBind(null));
    }

    @After
    public void stopBackend() {
        // the socket must not reconnect into a later test's backend, which may get its port
        socketService.onDestroy();
        server.stop();
    }

    /** Another user's app on a socket of the stand-in (its path and query given), keeping what it receives. */
    protected WebSocketClient peerSocket(String pathAndQuery, final List<String> received) throws Exception {
        WebSocketClient socket = new WebSocketClient(new URI(server.socketUrl() + pathAndQuery)) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
                received.add(message);
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception ex) {
            }
        };
        socket.connectBlocking();
        return socket;
    }

    /** Another user's call to the backend, as their app would make it. */
    protected String as(Db.User user, String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", "Bearer " + server.db.newToken(user))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Two WeChat shares sent since the given count: one to a chat, one to the moments, each with its picture. */
    protected void assertSharedToWeChat(int sent) {
        waitUntil(() -> WXAPIFactory.sentRequests.size() == sent + 2);
        int scenes = 0;
        for (int i = sent; i < sent + 2; i++) {
            SendMessageToWX.Req share = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(i);
            scenes |= 1 << share.scene;
            assertTrue(share.message.thumbData.length > 0);
        }
        assertEquals(3, scenes);
    }

    /** A view of the dialog fragment that shows under the given tag. */
    protected View dialogView(FragmentActivity activity, String tag, int id) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    protected void befriend(Db.User a, Db.User b) {
        Db.FriendLink link = new Db.FriendLink();
        link.from = a.id;
        link.to = b.id;
        link.accepted = true;
        server.db.friendLinks.add(link);
    }

    /** A group of the type (1 discussion, 2 check-in) that its builder is in. */
    protected Db.Group group(Db.User builder, int type, String name) {
        Db.Group group = new Db.Group();
        group.groupId = "g" + server.db.nextId++;
        group.type = type;
        group.groupName = name;
        group.builderId = builder.id;
        group.learningDuration = 2;
        group.undoRemainDays = 1;
        Db.Member member = new Db.Member();
        member.userId = builder.id;
        member.groupNickName = builder.name;
        group.members.add(member);
        server.db.groups.add(group);
        return group;
    }

    /** A learn content of the user: model 1 counts up, 2 counts down the minutes. */
    protected Db.LearnContent content(Db.User user, String words, int model, int minutes) {
        Db.LearnContent content = new Db.LearnContent();
        content.id = server.db.nextId++;
        content.userId = user.id;
        content.content = words;
        content.model = model;
        content.minutes = minutes;
        server.db.learnContents.add(content);
        return content;
    }

    protected Db.User named(String openId, String name) {
        Db.User user = server.db.userOfOpenId(openId);
        user.name = name;
        return user;
    }

    protected SharedPreferences prefs() {
        return SharedPreUtil.getInstance().getPreferences();
    }

    /** Starts the app's socket service, as the system does when a screen starts it, and waits for its socket. */
    protected void startSocket() {
        socketService.onCreate();
        socketService.onStartCommand(null, 0, 0);
        waitUntil(() -> socketService.socket != null && socketService.socket.isOpen());
    }

    /** Signs a user of the stand-in in on this device, as a finished sign-in leaves it. */
    protected Db.User signIn(String openId) {
        Db.User user;
        String token;
        synchronized (server.db) {
            user = server.db.userOfOpenId(openId);
            token = server.db.newToken(user);
        }
        prefs().edit().putString("token", "Bearer " + token).putLong("pOCXx_uid", user.id).commit();
        return user;
    }

    /** A user of the stand-in whose profile is complete. */
    protected Db.User signInComplete(String openId) {
        Db.User user = signIn(openId);
        user.name = "user" + user.id;
        user.birthday = "2000-01-01";
        user.identity = "college_student";
        user.city = "深圳市";
        user.school = "深圳大学";
        user.currentLearnTargetName = "考研数学一";
        return user;
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** A user's tap on a view that shows: passes the click aspect's guard against repeated clicks first. */
    protected void tap(View view) {
        if (!view.isShown()) {
            fail("not shown: " + view);
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put on the view's middle and lifted: unlike tap, a view that is not clickable ignores it. */
    protected void touch(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The view, laid out where a user sees its middle, the point a tap lands on, on the screen. */
    protected <T extends View> T onScreen(T view) {
        Rect seen = new Rect();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue("not on the screen: " + view, view.isShown() && view.getGlobalVisibleRect(seen)
                && seen.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2));
        return view;
    }

    /** A user's finger put on the middle of the view's visible part and moved by dy pixels (up when negative), then held and lifted. */
    protected void drag(View view, int dy) {
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        View root = view.getRootView();
        float x = seen.exactCenterX();
        float y = seen.exactCenterY();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the caller started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Activity caller) {
        Intent intent = shadowOf(caller).peekNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result the screen left with back to the caller that started it for a result. */
    protected void returnTo(Activity caller, Activity screen) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Lets the given time pass on the main looper, then gives the stand-in a moment to answer. */
    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    /** Lays a list out on a screen-wide, tall page, so its rows exist to be tapped. */
    protected void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
    }

    protected void idle() {
        ShadowLooper.idleMainLooper();
    }
}

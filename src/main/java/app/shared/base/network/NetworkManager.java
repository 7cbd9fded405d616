/*
 * Keeps one shared list of observer objects and, once init has run, reacts to every system
 * connectivity broadcast. On each broadcast it classifies the connection and walks each observer's
 * public methods. It calls those whose annotation filter lists the new type. Observers can be
 * added or removed at any time under the instance lock.
 */
package app.shared.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.networklib.NetType;
import com.sd.tongzhuo.networklib.NetWorkMonitor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tells its registered objects of connection changes: each method annotated with
 * {@link NetWorkMonitor} whose filter holds the new connection type is called with it.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    private final List<Object> observers = new ArrayList<>();
    private BroadcastReceiver receiver;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object observer) {
        // The contains check uses equals, so an observer registered twice is still notified only
        // once per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregister(Object observer) {
        observers.remove(observer);
    }

    /** Starts listening to the system's connection changes (once). */
    public synchronized void init() {
        // Guards repeat calls so the application context gets only one receiver.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifyChange(typeOf(context));
            }
        };
        // Registering on the application context keeps the receiver independent of any single
        // Activity's lifetime.
        MainApplication.getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static NetType typeOf(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service, no active network, or a network that is not connected all map to
        // NONE.
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Every connected network other than Wi-Fi, for example mobile or ethernet, is reported as
        // GPRS.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.GPRS;
    }

    public void notifyChange(NetType type) {
        List<Object> targets;
        synchronized (this) {
            // The copy is taken under the lock so that observers may register or unregister during
            // callbacks without breaking the loop.
            targets = new ArrayList<>(observers);
        }
        for (Object target : targets) {
            for (Method method : target.getClass().getMethods()) {
                NetWorkMonitor monitor = method.getAnnotation(NetWorkMonitor.class);
                // For example, a method whose filter lists only WIFI is skipped when the type is
                // NONE.
                if (monitor == null || !Arrays.asList(monitor.monitorFilter()).contains(type)) {
                    continue;
                }
                try {
                    // The method must be public and accept a single NetType. An exception it
                    // throws arrives wrapped and is rethrown as IllegalStateException, so the
                    // remaining observers are then not called.
                    method.invoke(target, type);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}

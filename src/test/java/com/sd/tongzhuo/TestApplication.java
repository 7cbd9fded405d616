package com.sd.tongzhuo;

import com.sd.tongzhuo.utils.SharedPreUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app under Robolectric, which starts each test in a new application but keeps the classes
 * loaded: the singletons of the last test's process are dropped, as a new process would have none,
 * and the native library folder that a device always sets (Fresco's loader reads it) is set.
 * Everything else is MainApplication's own.
 */
public class TestApplication extends MainApplication {

    static {
        // as on a device, Retrofit then hands its answers to the main thread
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        reset(SharedPreUtil.class, "sharedPreUtil");
        reset(EventBus.class, "defaultInstance");
        super.onCreate();
    }

    private static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

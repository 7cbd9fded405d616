/*
 * Prepares a fresh application for each test. It clears two static singletons by reflection before
 * MainApplication.onCreate runs, then initialises Fresco with a configuration that uses Java
 * buffer memory and decodes through BitmapFactory.
 */
package com.sd.tongzhuo;

import android.graphics.BitmapFactory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.sd.tongzhuo.utils.SharedPreUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app under Robolectric, which starts each test in a new application but keeps the classes
 * loaded: the singletons of the last test's process are dropped, as a new process would have none,
 * and the native library folder that a device always sets (Fresco's loader reads it) is set. Fresco keeps
 * its pictures' bytes in Java buffers and decodes them plainly, as the JVM has none of its native memory
 * and Robolectric's bitmaps do not reuse the pooled bitmap that its decoder hands them.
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
        // Clearing happens before super.onCreate, so the app builds new instances instead of
        // reusing those left over from the previous test.
        reset(SharedPreUtil.class, "sharedPreUtil");
        reset(EventBus.class, "defaultInstance");
        super.onCreate();
        // Because this runs after super.onCreate, it is the configuration Fresco is initialised
        // with here. The decoder ignores length and options, and wraps the BitmapFactory result
        // with the given quality and rotation 0.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder((encoded, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(encoded.getInputStream()), SimpleBitmapReleaser.getInstance(), quality, 0))
                .build());
    }

    /**
     * Sets a static field to null. getDeclaredField only looks at the named class itself, not
     * superclasses, so the field must be declared there. Any reflection failure becomes
     * IllegalStateException, which aborts the application's start.
     */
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

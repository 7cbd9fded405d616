package com.sd.tongzhuo;

/**
 * The app under Robolectric: Robolectric leaves the application's native library folder unset,
 * which a device always sets and Fresco's loader reads; everything else is MainApplication's own.
 */
public class TestApplication extends MainApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        super.onCreate();
    }
}

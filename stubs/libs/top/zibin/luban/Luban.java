/*
 * Stand-in for Luban (top.zibin:Luban), which no registry serves: pictures larger than ignoreBy KB
 * are scaled down to at most 1280 px on their long side and saved as JPEG in the cache; smaller
 * ones are handed back as they are.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreByKb = 100;
        private boolean focusAlpha;

        Builder(Context context) {
            this.context = context;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreByKb = kb;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder load(List<String> paths) {
            this.paths.addAll(paths);
            return this;
        }

        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                File source = new File(path);
                if (source.length() <= ignoreByKb * 1024L) {
                    files.add(source);
                    continue;
                }
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bounds);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // This only halves the sample size until the long side fits 1280 px, so a 4000 px
                // long side gives inSampleSize 4. The library picks its sample size from the
                // aspect ratio and also rotates JPEGs by their EXIF orientation, which this stub
                // skips.
                while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
                    options.inSampleSize *= 2;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) {
                    throw new IOException("not a picture: " + path);
                }
                File target = new File(context.getCacheDir(), "luban_" + System.nanoTime() + (focusAlpha ? ".png" : ".jpg"));
                try (FileOutputStream out = new FileOutputStream(target)) {
                    bitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, out);
                }
                files.add(target);
            }
            return files;
        }
    }
}

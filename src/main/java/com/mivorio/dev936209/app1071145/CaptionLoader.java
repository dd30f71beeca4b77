/*
 * Decodes asset photos into drawables and keeps recent ones in memory, with one loader per
 * application context. A call to loadDrawable first reads the size-bounded cache. On a miss it
 * queues the decode on a single worker thread, and the result travels back to the main thread,
 * where it is cached and handed to the callback. The cache is touched only from the calling thread
 * and the main thread, while the worker only reads assets. The bitmap format is fixed once, when
 * the loader is built.
 */
package com.mivorio.dev936209.app1071145;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads the app's asset photos, one loader for the app: a photo in the memory cache comes back at
 * once; any other is decoded off the main thread and handed to its callback on the main thread.
 * Photos decode in the format that the app's image module, GlideConfiguration, chooses.
 */
public class CaptionLoader {
    private static CaptionLoader instance;
    private final Context context;
    private final Bitmap.Config config;
    private final Executor decoder = Executors.newSingleThreadExecutor();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Bounded in bytes to an eighth of the heap limit, the same unit that sizeOf reports. With a
     * 256 MB limit the cache holds 32 MB, which is about eight 1000×1000 ARGB_8888 bitmaps of
     * 4,000,000 bytes each, and the least recently used photos drop out first.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String path, BitmapDrawable drawable) {
            return drawable.getBitmap().getByteCount();
        }
    };

    public static synchronized CaptionLoader getInstance(Context context) {
        // A loader built for another application context is replaced, so assets are read through
        // the current application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CaptionLoader(context.getApplicationContext());
        }
        return instance;
    }

    private CaptionLoader(Context context) {
        this.context = context;
        f_2 builder = new f_2();
        new GlideConfiguration().a(builder);
        // PREFER_ARGB_8888 gives 4 bytes per pixel; every other format falls to RGB_565 at 2.
        config = builder.g == DecodeFormat.PREFER_ARGB_8888 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
    }

    /** The cached drawable, or null while the photo is decoded for the callback. */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (drawable != null) {
                            // Only a successful decode is cached, so a photo that failed is tried
                            // again on its next request, while the callback still receives null.
                            cache.put(assetPath, drawable);
                        }
                        callback.imageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            Log.e("CaptionLoader", "cannot read " + assetPath, e);
            return null;
        }
    }
}

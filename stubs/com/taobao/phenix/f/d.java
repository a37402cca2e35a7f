// Stand-in for the Phenix image library's obfuscated entry (h() the singleton; a(context) binds
// the app, a() answers it; t() builds; r() the byte-buffer pool holder; a(url) a request). Images
// are fetched on a small pool: http(s) addresses over HttpURLConnection, "res://<id>" from
// resources, file paths and file:// from disk; decoded with BitmapFactory (scaled down to a
// requested size), run through the request's processors and kept in a memory LruCache.
package com.taobao.phenix.f;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d {
    private static final d INSTANCE = new d();

    public static class BytesPool {
        public final int maxBytes;

        BytesPool(int maxBytes) {
            this.maxBytes = maxBytes;
        }
    }

    public static class PoolHolder {
        private final BytesPool pool = new BytesPool(1024 * 1024);

        public BytesPool a() {
            return pool;
        }
    }

    private volatile Context context;
    private volatile boolean built;
    private final PoolHolder poolHolder = new PoolHolder();
    final ExecutorService executor = Executors.newFixedThreadPool(3);
    final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static d h() {
        return INSTANCE;
    }

    public d a(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        return this;
    }

    public Context a() {
        return context;
    }

    public void t() {
        built = true;
    }

    public void clearMemory() {
        memory.evictAll();
    }

    public boolean isBuilt() {
        return built;
    }

    public PoolHolder r() {
        return poolHolder;
    }

    public e a(String url) {
        return new e(this, url);
    }
}

// Stand-in for the Phenix image library's obfuscated request: a(n, listener) the "not in memory"
// listener, b(listener) the success listener, a(listener) the failure listener, a(processors),
// a(view, width, height) the size limit, b() starts it (see d for how images are loaded).
// Listeners are called on the main thread.
package com.taobao.phenix.f;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.taobao.phenix.a.c_2;
import com.taobao.phenix.f.a.a_2;
import com.taobao.phenix.f.a.b_2;
import com.taobao.phenix.f.a.g;
import com.taobao.phenix.f.a.h;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

public class e {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final d phenix;
    private final String url;
    private b_2<g> missListener;
    private b_2<h> successListener;
    private b_2<a_2> failListener;
    private c_2[] processors = new c_2[0];
    private int maxWidth;
    private int maxHeight;

    e(d phenix, String url) {
        this.phenix = phenix;
        this.url = com.taobao.phenix.request.d.a(url);
    }

    public e a(int flags, b_2<g> listener) { missListener = listener; return this; }
    public e b(b_2<h> listener) { successListener = listener; return this; }
    public e a(b_2<a_2> listener) { failListener = listener; return this; }
    public e a(c_2[] list) { processors = list == null ? new c_2[0] : list; return this; }
    public e a(View view, int width, int height) { maxWidth = width; maxHeight = height; return this; }

    private String cacheKey() {
        StringBuilder key = new StringBuilder(String.valueOf(com.taobao.phenix.request.d.b(url)));
        for (c_2 p : processors) {
            key.append('|').append(p.id());
        }
        if (maxWidth > 0) {
            key.append('|').append(maxWidth).append('x').append(maxHeight);
        }
        return key.toString();
    }

    public Future<?> b() {
        final String key = cacheKey();
        Bitmap cached = phenix.memory.get(key);
        if (cached != null) {
            deliver(cached, null);
            return null;
        }
        if (missListener != null) {
            final b_2<g> l = missListener;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    l.a(new g(url));
                }
            });
        }
        return phenix.executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = load();
                    for (c_2 p : processors) {
                        bitmap = p.a(bitmap);
                    }
                    phenix.memory.put(key, bitmap);
                    deliver(bitmap, null);
                } catch (Exception | OutOfMemoryError ex) {
                    deliver(null, ex);
                }
            }
        });
    }

    private Bitmap load() throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("no address");
        }
        Context context = phenix.a();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (url.startsWith(com.taobao.phenix.request.d.RES_SCHEME)) {
            if (context == null) {
                throw new IOException("no context for " + url);
            }
            int id = Integer.parseInt(url.substring(com.taobao.phenix.request.d.RES_SCHEME.length()));
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), id, opts);
            if (b == null) throw new IOException("not a bitmap resource: " + url);
            return b;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream()) {
                Bitmap b = decode(in);
                if (b == null) throw new IOException("not an image: " + url);
                return b;
            } finally {
                conn.disconnect();
            }
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        Bitmap b = BitmapFactory.decodeFile(path, opts);
        if (b == null) throw new IOException("not an image file: " + url);
        return b;
    }

    private Bitmap decode(InputStream in) throws IOException {
        Bitmap b = BitmapFactory.decodeStream(in);
        if (b != null && maxWidth > 0 && maxHeight > 0 && (b.getWidth() > maxWidth || b.getHeight() > maxHeight)) {
            float scale = Math.min((float) maxWidth / b.getWidth(), (float) maxHeight / b.getHeight());
            b = Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * scale)), Math.max(1, Math.round(b.getHeight() * scale)), true);
        }
        return b;
    }

    private void deliver(final Bitmap bitmap, final Throwable error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    if (successListener != null) {
                        Context c = phenix.a();
                        successListener.a(new h(url, new BitmapDrawable(c == null ? null : c.getResources(), bitmap), false));
                    }
                } else if (failListener != null) {
                    failListener.a(new a_2(url, error));
                }
            }
        });
    }
}

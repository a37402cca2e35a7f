// Stand-in for the danmaku library's view: items scroll right to left over their duration on the
// lines of the view, drawn by the context's renderer. Obfuscated controls (by their callers):
// a(parser, context) prepares (then the callback's a()), a(boolean) the drawing cache switch,
// O_() starts, N_() pauses, c() resumes, d() releases, i() tells whether it is prepared, a(item)
// adds an item, c(boolean) clears the screen. The timeline runs only while started and not paused.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.a.c_2;
import master.flame.danmaku.a.f;
import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanmakuView extends View implements f {
    private final List<d> shown = new ArrayList<>();
    private final master.flame.danmaku.danmaku.model.f timer = new master.flame.danmaku.danmaku.model.f();
    private DanmakuContext config;
    private c_2.a_2 callback;
    private boolean prepared;
    private boolean running;
    private boolean drawingCache;
    private long resumedAt;
    private long timeAtResume;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View getView() {
        return this;
    }

    public DanmakuContext getConfig() {
        return config;
    }

    public void setCallback(c_2.a_2 cb) {
        callback = cb;
    }

    public void a(a_2 parser, DanmakuContext context) {
        config = context;
        if (parser != null && parser.parse() != null) {
            for (d item : parser.parse().items()) {
                a(item);
            }
        }
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a();
                }
            }
        });
    }

    /**
     * Only stored, since nothing in this stub reads it, while the library's view switches its
     * drawing cache with it.
     */
    public void a(boolean enableCache) {
        drawingCache = enableCache;
    }

    public boolean i() {
        return prepared;
    }

    public long getCurrentTime() {
        return running ? timeAtResume + SystemClock.uptimeMillis() - resumedAt : timeAtResume;
    }

    public void O_() {
        timeAtResume = 0;
        resume();
    }

    public void N_() {
        timeAtResume = getCurrentTime();
        running = false;
    }

    public void c() {
        resume();
    }

    private void resume() {
        resumedAt = SystemClock.uptimeMillis();
        running = true;
        invalidate();
    }

    public void d() {
        running = false;
        prepared = false;
        shown.clear();
        invalidate();
    }

    public void c(boolean clearAll) {
        shown.clear();
        invalidate();
    }

    @Override
    public void a(d item) {
        if (config == null) {
            return;
        }
        if (item.getTime() == 0) {
            item.d(getCurrentTime());
        }
        item.a(config.c());
        shown.add(item);
        if (config.proxy() != null) {
            config.proxy().a(item, false);
        }
        if (callback != null) {
            callback.a_(item);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null) {
            return;
        }
        long now = getCurrentTime();
        timer.a = now;
        TextPaint paint = config.c().paint();
        float lineHeight = 0;
        for (d item : shown) {
            lineHeight = Math.max(lineHeight, item.A + config.margin);
        }
        int lines = lineHeight <= 0 ? 1 : Math.max(1, (int) (getHeight() / lineHeight));
        float[] lineFreeAt = new float[lines];
        for (Iterator<d> it = shown.iterator(); it.hasNext(); ) {
            d item = it.next();
            long duration = item.B == null ? config.t.k : item.B.value();
            float distance = getWidth() + item.z;
            float left = getWidth() - distance * (now - item.getTime()) / Math.max(1, duration);
            item.right = left + item.z;
            if (item.right < 0) {
                it.remove();
                if (config.proxy() != null) {
                    config.proxy().a(item);
                }
                continue;
            }
            if (item.track < 0) {
                item.track = 0;
                for (int l = 0; l < lines; l++) {
                    if (lineFreeAt[l] <= left) {
                        item.track = l;
                        break;
                    }
                }
            }
            int track = Math.min(item.track, lines - 1);
            lineFreeAt[track] = Math.max(lineFreeAt[track], item.right);
            config.renderer().draw(item, canvas, left, track * lineHeight, paint);
        }
        if (callback != null) {
            callback.a(timer);
            if (shown.isEmpty()) {
                callback.b();
            }
        }
        if (running && !shown.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}

// Stand-in for the danmaku library's settings (obfuscated setters, by their caller): a() makes
// one; h(merge duplicates), c(float) the scroll speed factor, c(int) the most items on screen,
// b(float) the text scale, a(Map) the most lines per type, c(Map) overlap per type,
// a(renderer, proxy) the renderer and its proxy, a(int) the margin between lines. t is the item
// factory (t.k the scroll duration, t.a(type, context) a new item); l the speed factor; c() the
// displayer that measures items.
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.d;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public static class Factory {
        public long k = master.flame.danmaku.danmaku.model.android.d.e;

        public d a(int type, DanmakuContext context) {
            d item = new d();
            item.B = new master.flame.danmaku.danmaku.model.g(k);
            item.B.a(context.l);
            return item;
        }
    }

    public class Displayer {
        private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        public void measure(d item) {
            renderer.a(item, paint, false);
        }

        public TextPaint paint() {
            return paint;
        }
    }

    public final Factory t = new Factory();
    public float l = 1f;
    public boolean duplicateMerging;
    public int maxOnScreen = Integer.MAX_VALUE;
    public float textScale = 1f;
    public int margin;
    public final Map<Integer, Integer> maxLines = new HashMap<>();
    public final Map<Integer, Boolean> overlapping = new HashMap<>();
    j renderer = new j();
    b_2.a_2 proxy;
    private final Displayer displayer = new Displayer();

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    public DanmakuContext h(boolean merge) { duplicateMerging = merge; return this; }
    public DanmakuContext c(float speedFactor) { l = speedFactor; return this; }
    public DanmakuContext c(int maxVisible) { maxOnScreen = maxVisible; return this; }
    public DanmakuContext b(float scale) { textScale = scale; return this; }
    public DanmakuContext a(Map<Integer, Integer> lines) { maxLines.clear(); if (lines != null) maxLines.putAll(lines); return this; }
    public DanmakuContext c(Map<Integer, Boolean> overlap) { overlapping.clear(); if (overlap != null) overlapping.putAll(overlap); return this; }
    public DanmakuContext a(j r, b_2.a_2 p) { renderer = r == null ? new j() : r; proxy = p; return this; }
    public DanmakuContext a(int lineMargin) { margin = lineMargin; return this; }
    public Displayer c() { return displayer; }
    public j renderer() { return renderer; }
    public b_2.a_2 proxy() { return proxy; }
}

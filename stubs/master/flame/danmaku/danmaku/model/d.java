// Stand-in for the danmaku library's obfuscated item (one scrolling comment). Fields by their
// caller's letters: m the text, p the tag, q the text colour, v the text size, x the padding,
// y the underline colour, z / A the measured width / height, B the duration, I whether it comes
// live. d(time) sets its start on the timeline; a(displayer) measures and answers its width;
// k() the distance its left edge starts at (minus its width); m() its right edge now.
package master.flame.danmaku.danmaku.model;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class d {
    public CharSequence m = "";
    public Object p;
    public int q = 0xFFFFFFFF;
    public float v = 24f;
    public int x;
    public int y;
    public float z;
    public float A;
    public g B;
    public boolean I;

    long time;
    public float right;
    public int track = -1;

    public void a(Object tag) {
        p = tag;
    }

    public void d(long t) {
        time = t;
    }

    public long getTime() {
        return time;
    }

    /** Measures the item with the context's displayer and answers its width. */
    public float a(DanmakuContext.Displayer displayer) {
        displayer.measure(this);
        return z;
    }

    public float k() {
        return -z;
    }

    public float m() {
        return right;
    }
}

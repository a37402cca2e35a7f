package cn.elravo.svg;

import android.graphics.Shader;

/**
 * SvgElement of the generated icons that use the short names: p_2 flags, g width, h height,
 * s minimum SDK, j colors, k shadows, l shaders; a() prepares and a(Object...) draws. The helpers
 * below are the SvgElement helpers under their short names.
 */
public abstract class e extends SvgElement {
    public int p_2;
    public int g;
    public int h;
    public int s;
    public int[] j;
    public q[] k;
    public Shader[] l;

    /** Draws: args[0] is the Canvas, args[1] the Looper. */
    public abstract void a(Object... args);

    /** Prepares shaders and shadows for the current scale. */
    protected void a() {
    }

    @Override
    public final void draw(Object... objs) {
        a(objs);
    }

    @Override
    protected final void prepare() {
        a();
    }

    @Override
    public int getWidth() {
        return g;
    }

    @Override
    public int getHeight() {
        return h;
    }

    @Override
    public int[] getColors() {
        return j;
    }

    @Override
    public ShadowParams[] getPoints() {
        return k;
    }

    @Override
    public Shader[] getShaders() {
        return l;
    }

    @Override
    public int getFlags() {
        return p_2;
    }

    @Override
    public boolean isSdkSupported() {
        return s == 0 || s == -1 ? s == 0 : android.os.Build.VERSION.SDK_INT >= s;
    }

    protected q a(float x, float y, float stdDeviation, int color) {
        return new q(x * this.scaleX, y * this.scaleX, stdDeviation * this.scaleY, color);
    }
}

package cn.elravo.svg;

/**
 * ShadowParams under the short name used by the generated elements (e).
 */
public class q extends ShadowParams {
    // radius, dx, dy and color under their short names
    public final float a;
    public final float b;
    public final float c;
    public final int d;

    public q(float radius, float dx, float dy, int color) {
        super(radius, dx, dy, color);
        this.a = radius;
        this.b = dx;
        this.c = dy;
        this.d = color;
    }
}

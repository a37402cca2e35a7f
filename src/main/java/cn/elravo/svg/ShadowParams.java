package cn.elravo.svg;

/**
 * Shadow layer values for Paint.setShadowLayer: blur radius, offset and color.
 */
public class ShadowParams {
    public float radius;
    public float dx;
    public float dy;
    public int color;

    public ShadowParams(float radius, float dx, float dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }
}

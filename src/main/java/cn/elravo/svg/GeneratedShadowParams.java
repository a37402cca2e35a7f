package cn.elravo.svg;

/**
 * ShadowParams made by the generated elements (e), keeping final copies of the values given.
 */
public class GeneratedShadowParams extends ShadowParams {
    // radius, dx, dy and color as given to the constructor
    public final float shadowRadius;
    public final float shadowDx;
    public final float shadowDy;
    public final int shadowColor;

    public GeneratedShadowParams(float radius, float dx, float dy, int color) {
        super(radius, dx, dy, color);
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
    }
}

package cn.elravo.svg;

/**
 * ShadowParams under the short name used by the generated elements (e).
 */
public class q extends ShadowParams {
    public q(float radius, float dx, float dy, int color) {
        super(radius, dx, dy, color);
    }
}

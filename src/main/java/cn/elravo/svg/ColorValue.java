package cn.elravo.svg;

/**
 * Shadow style of an SvgNode (see SvgNode.createShapeStyle): radius, offset and color.
 */
public class ColorValue extends ShadowParams {
    public ColorValue(float radius, float dx, float dy, int color) {
        super(radius, dx, dy, color);
    }
}

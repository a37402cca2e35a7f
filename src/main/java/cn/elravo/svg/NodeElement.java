package cn.elravo.svg;

import android.graphics.MaskFilter;
import android.graphics.Rect;
import android.graphics.Shader;

/**
 * Lets an SvgNode (the generated icons) be drawn as an SvgElement by SvgDrawable: sizes, colors,
 * shaders and flags are the node's, and each draw hands the current scale to the node.
 */
public class NodeElement extends SvgElement {
    final SvgNode node;
    final int resId;

    NodeElement(SvgNode node, int resId) {
        this.node = node;
        this.resId = resId;
    }

    /** Null for a null node. */
    public static NodeElement wrap(SvgNode node) {
        return wrap(node, 0);
    }

    static NodeElement wrap(SvgNode node, int resId) {
        return node == null ? null : new NodeElement(node, resId);
    }

    public final SvgNode getNode() {
        return node;
    }

    @Override
    public int getWidth() {
        return node.getWidth();
    }

    @Override
    public int getHeight() {
        return node.getHeight();
    }

    @Override
    public int[] getColors() {
        return node.getColors();
    }

    @Override
    public Shader[] getShaders() {
        return node.getShaders();
    }

    @Override
    public MaskFilter[] getMaskFilters() {
        return node.getMaskFilters();
    }

    @Override
    public ShadowParams[] getPoints() {
        return node.gradientStops;
    }

    @Override
    public int getFlags() {
        return node.getAlpha();
    }

    @Override
    public boolean isSdkSupported() {
        return node.isSdkSupported();
    }

    @Override
    public boolean hitTest(Rect bounds) {
        return node.isVisibleIn(bounds);
    }

    @Override
    protected void prepare() {
        node.scaleX = scaleX;
        node.scaleY = scaleY;
        node.onPrepare();
    }

    @Override
    public void layout(Rect bound, float x, float y) {
        node.scaleX = x;
        node.scaleY = y;
        node.onBoundsChanged(bound, x, y);
    }

    @Override
    public void draw(Object... objs) {
        node.scaleX = scaleX;
        node.scaleY = scaleY;
        node.onChange(objs);
    }

    /** A fresh node for the same id, so color changes stay on one drawable. */
    @Override
    public SvgElement resolveElement(int id) {
        SvgNode fresh = SvgRegistry.buildNode(id != 0 ? id : resId);
        return fresh != null ? new NodeElement(fresh, id) : this;
    }

    @Override
    public void releaseBitmaps() {
        node.recycleBitmaps();
    }

    @Override
    public void releaseBitmapsForced(boolean recycle) {
        node.releaseBitmaps(recycle);
    }
}

package cn.elravo.svg.node;

import cn.elravo.svg.SvgNode;

/**
 * Hold empty to avoid null pointers
 *
 */
public final class EmptyNode extends SvgNode {
    /**
     * Fully transparent and one pixel square, so drawing it shows nothing and dividing by its size
     * never divides by zero.
     */
    public EmptyNode() {
        alpha = 0x00;
        width = 1;
        height = 1;
    }
}

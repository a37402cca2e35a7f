package cn.elravo.svg.element;

import android.graphics.Rect;

import cn.elravo.svg.path.PathSegment;

/**
 * Base type of the children of an SvgGroup or PathGroup (paths, texts, bitmaps).
 */
public interface BaseElement extends PathSegment, Element {
    @Override
    default void updateLayout(Rect rect, float scaleX, float scaleY) {
        layout(rect, scaleX, scaleY);
    }
}

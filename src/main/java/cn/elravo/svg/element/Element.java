package cn.elravo.svg.element;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Base type of svg elements.
 */
public interface Element {
    /**
     * Draws this element onto the canvas.
     */
    void draw(Canvas canvas);

    /**
     * Recomputes positions for the given rect and scale; must run before draw and getBounds give
     * current values.
     */
    void updateLayout(Rect rect, float scaleX, float scaleY);

    /**
     * Bounds after the last layout; may be null before it.
     */
    RectF getBounds();
}

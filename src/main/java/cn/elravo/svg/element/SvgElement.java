/*
 * Common contract for drawable SVG parts: layout against a scope and scale, draw, reset, and
 * report bounds and name.
 */
package cn.elravo.svg.element;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public interface SvgElement {
    void draw(Canvas canvas);
    void layout(Rect scope,float scaleX,float scaleY);
    void reset();
    RectF getBounds();
    String getName();
}

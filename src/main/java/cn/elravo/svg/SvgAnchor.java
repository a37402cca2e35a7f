package cn.elravo.svg;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Defines positioning anchors for SVG element placement.
 * Specifies bounds and alignment offsets for scaling and layout.
 */
public class SvgAnchor {

    private float xOffset;
    private float yOffset;
    private float leftScale;
    private float topScale;
    private float rightScale;
    private float bottomScale;

    public SvgAnchor(float xOffset, float yOffset, float leftScale, float topScale, float rightScale, float bottomScale) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.leftScale = leftScale;
        this.topScale = topScale;
        this.rightScale = rightScale;
        this.bottomScale = bottomScale;
    }

    /** Compute the left position given bounds and scale factor. */
    public float computeLeft(Rect bounds, float scaleX) {
        if (bounds == null) {
            return 0.0f;
        }
        float width = bounds.width();
        // Example: width 100, xOffset 20, scaleX 2 and leftScale 0.5 give (100 - 40) * 0.5 = 30.
        return (width - xOffset * scaleX) * leftScale;
    }

    /** Compute the top position given bounds and scale factor. */
    public float computeTop(Rect bounds, float scaleY) {
        if (bounds == null) {
            return 0.0f;
        }
        // The vertical edges use bounds.width() as well, not height, so top and bottom follow the
        // horizontal size.
        float width = bounds.width();
        return (width - yOffset * scaleY) * topScale;
    }

    /** Compute the right position given bounds and scale factor. */
    public float computeRight(Rect bounds, float scaleX) {
        if (bounds == null) {
            return 0.0f;
        }
        float width = bounds.width();
        return (width - xOffset * scaleX) * rightScale;
    }

    /** Compute the bottom position given bounds and scale factor. */
    public float computeBottom(Rect bounds, float scaleY) {
        if (bounds == null) {
            return 0.0f;
        }
        float width = bounds.width();
        return (width - yOffset * scaleY) * bottomScale;
    }

    /** Compute all four bounds (left, top, right, bottom) and write them to the output rect. */
    public void computeBounds(Rect target, float scale, RectF output) {
        // The same scale is used on both axes. A null target makes all four edges 0.
        if (output != null) {
            output.left = computeLeft(target, scale);
            output.top = computeTop(target, scale);
            output.right = computeRight(target, scale);
            output.bottom = computeBottom(target, scale);
        }
    }
}

/*
 * Turns a frame's width minus a scaled padding into an offset by multiplying with a gravity factor
 * per edge; a null frame yields 0.
 */
package cn.elravo.svg;

import android.graphics.Rect;

/**
 * 根据区域宽度计算偏移
 */
public final class OffsetCalculator {
    private float paddingLeft;
    private float paddingTop;
    private float gravityLeft;
    private float gravityTop;
    private float gravityRight;
    private float gravityBottom;

    public final float computeLeft(Rect frame, float scale) {
        // With width 100, paddingLeft 10, scale 2 and gravityLeft 0.5: (100 - 20) * 0.5 = 40.
        return frame == null ? 0 : (frame.width() - paddingLeft * scale) * gravityLeft;
    }

    public final float computeTop(Rect frame, float scale) {
        return frame == null ? 0 : (frame.width() - paddingTop * scale) * gravityTop;
    }

    public final float computeRight(Rect frame, float scale) {
        return frame == null ? 0 : (frame.width() - paddingLeft * scale) * gravityRight;
    }

    public final float computeBottom(Rect frame, float scale) {
        return frame == null ? 0 : (frame.width() - paddingTop * scale) * gravityBottom;
    }

}

package cn.elravo.svg;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import cn.elravo.svg.element.Element;

/**
 * PathGroup of the generated icons, which fill in iconFlags (read as the alpha), iconWidth,
 * iconHeight and elementSlots; the helpers below are the PathGroup/SvgNode helpers under their short names.
 */
public abstract class GeneratedPathGroup extends PathGroup {
    public int iconFlags;
    public int iconWidth;
    public int iconHeight;
    public cn.elravo.svg.c.PathGroupElement[] elementSlots;

    @Override
    public int getWidth() {
        return iconWidth;
    }

    @Override
    public int getHeight() {
        return iconHeight;
    }

    @Override
    public int getAlpha() {
        return iconFlags;
    }

    /** addPath into the slots given by elementSlots. */
    public final void addPathToSlots(String name, Path path, Matrix matrix, Paint paint, OffsetCalculator oc, int mode) {
        if (children == null && elementSlots != null) {
            children = new Element[elementSlots.length];
        }
        addPath(name, path, matrix, paint, oc, mode);
    }

    public final void a(Paint paint, float strokeWidth) {
        applyStrokeWidth(paint, strokeWidth);
    }

    public final void a(Path path, float x, float y) {
        moveTo(path, x, y);
    }

    public final void b(Path path, float x, float y) {
        lineTo(path, x, y);
    }

    public final void a(Path path, float x1, float y1, float x2, float y2, float x3, float y3) {
        cubicTo(path, x1, y1, x2, y2, x3, y3);
    }
}

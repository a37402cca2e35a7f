package cn.elravo.svg;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import cn.elravo.svg.element.Element;

/**
 * PathGroup of the generated icons that use the short names: j flags (alpha), a width, b height,
 * n the element slots; the helpers below are the PathGroup/SvgNode helpers under their short names.
 */
public abstract class p extends PathGroup {
    public int j;
    public int a;
    public int b;
    public cn.elravo.svg.c.c[] n;

    @Override
    public int getWidth() {
        return a;
    }

    @Override
    public int getHeight() {
        return b;
    }

    @Override
    public int getAlpha() {
        return j;
    }

    /** addPath into the slots given by n. */
    public final void a(String name, Path path, Matrix matrix, Paint paint, OffsetCalculator oc, int mode) {
        if (children == null && n != null) {
            children = new Element[n.length];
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

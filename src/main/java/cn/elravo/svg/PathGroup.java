package cn.elravo.svg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.text.TextUtils;

import cn.elravo.svg.element.BitmapElement;
import cn.elravo.svg.element.Element;
import cn.elravo.svg.element.PathElement;
import cn.elravo.svg.element.TextElement;

/**
 * A node whose drawing is a flat array of elements, addressed by the name or label each element
 * carries; its setters change only the first matching element of the right type.
 */
public class PathGroup extends SvgNode {
    public Element[] children;
    private Rect bounds2;

    @Override
    public final void onChange(Object... objects) {
        // The first argument must be the Canvas to draw on; any other type throws
        // ClassCastException.
        Canvas canvas = (Canvas) objects[0];
        if (children != null) {
            for (Element element : children) {
                if (element != null) element.draw(canvas);
            }
        }
    }

    @Override
    public final Element[] getCommands() {
        return children;
    }

    public final void addPath(String name, Path path, Matrix matrix, Paint paint, OffsetCalculator oc, int mode) {
        // Replaces only slot 0 of an existing array; with a null or empty array the call has no
        // effect. The matrix, calculator and mode arguments are not used, and mode is always
        // stored as 0.
        if (children != null && children.length > 0) {
            PathElement newPath = new PathElement();
            newPath.name = name;
            newPath.path = path;
            newPath.paint = paint;
            newPath.margin = null;
            newPath.order = 0;
            // The length is measured once here; later progress trims take their segments from this
            // measure.
            newPath.measure = new PathMeasure(newPath.path, false);
            newPath.length = newPath.measure.getLength();
            children[0] = newPath;
        }
    }

    @Override
    public final void onBoundsChanged(Rect bounds, float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        // The incoming rect is passed to scaleRect together with this node's own bounds, if it has
        // any, before the children see it.
        if (this.bounds != null) {
            scaleRect(bounds, this.bounds, scaleX, scaleY);
        }
        // Kept so that later bitmap setters can re-lay out a single element without a new bounds
        // pass.
        bounds2 = bounds;
        // Throws if children is null, unlike onChange, which tolerates it; null slots are skipped.
        for (Element child : children) {
            if (child != null) child.updateLayout(bounds2, this.scaleX, this.scaleY);
        }
    }

    public final void setBitmap(String name, Bitmap bitmap, int scaleType) {
        for (Element element : children) {
            if (!(element instanceof BitmapElement)) continue;
            BitmapElement be = (BitmapElement) element;
            // A null name never matches, so the call changes nothing.
            if (name == null || be.source == null || !name.equals(be.source.base64Data)) continue;
            be.source.bitmap = bitmap;
            // Layout is recomputed only when the scale type changes; otherwise the new bitmap is
            // drawn within the existing layout.
            if (be.scaleType != scaleType) {
                be.scaleType = scaleType;
                be.updateLayout(bounds2, scaleX, scaleY);
            }
            break;
        }
    }

    public final void setBitmapWithColor(String name, Bitmap bitmap, int scaleType, int color) {
        for (Element element : children) {
            if (!(element instanceof BitmapElement)) continue;
            BitmapElement be = (BitmapElement) element;
            if (name == null || be.source == null || !name.equals(be.source.base64Data)) continue;
            be.source.bitmap = bitmap;
            // A fresh paint is built on every call, so earlier paint settings on the layer are
            // dropped and only the colour survives.
            be.setEffect(color);
            // A layout pass is expected to cover the layer as well; the layer-only update is used
            // when the scale type is unchanged.
            if (be.scaleType != scaleType) {
                be.scaleType = scaleType;
                be.updateLayout(bounds2, scaleX, scaleY);
            } else {
                be.layoutDecorator(bounds2, scaleX, scaleY);
            }
            break;
        }
    }

    public final void setBitmapWithGroup(String name, Bitmap bitmap, int scaleType, SvgNode group) {
        for (Element element : children) {
            if (!(element instanceof BitmapElement)) continue;
            BitmapElement be = (BitmapElement) element;
            if (name == null || be.source == null || !name.equals(be.source.base64Data)) continue;
            be.source.bitmap = bitmap;
            // The group replaces any earlier layer shape, while the layer object itself is reused
            // if it already exists.
            be.setEffect(NodeElement.wrap(group));
            if (be.scaleType != scaleType) {
                be.scaleType = scaleType;
                be.updateLayout(bounds2, scaleX, scaleY);
            } else {
                be.layoutDecorator(bounds2, scaleX, scaleY);
            }
            break;
        }
    }

    /**
     * Modifies the text of a label element identified by {@code name}.
     *
     * @param name The label of the target TextElement.
     * @param text The new text to display.
     */
    public final void setText(String name, String text) {
        for (Element element : children) {
            if (!(element instanceof TextElement)) continue;
            TextElement te = (TextElement) element;
            if (name == null || !name.equals(te.name)) continue;
            // An end of -1 and no ellipsize are passed, which places no end limit on the text.
            te.setText(text, 0, -1, 0, null);
            break;
        }
    }

    /**
     * Modifies the text of a label element identified by {@code name}.
     *
     * @param name The label of the target TextElement.
     * @param text The new text to display.
     */
    public final void setTextAt(String name, String text, int startingFrom) {
        for (Element element : children) {
            if (!(element instanceof TextElement)) continue;
            TextElement te = (TextElement) element;
            if (name == null || !name.equals(te.name)) continue;
            te.setText(text, startingFrom, -1, 0, null);
            break;
        }
    }

    /**
     * Modifies the text of a label element identified by {@code name}, truncating it at the end.
     *
     * @param name The label of the target TextElement.
     * @param text The new text to display.
     */
    public final void setTextRange(String name, String text, int startingFrom, int endingAt) {
        for (Element element : children) {
            if (!(element instanceof TextElement)) continue;
            TextElement te = (TextElement) element;
            if (name == null || !name.equals(te.name)) continue;
            // Uses spacing 0 and always ellipsizes at the end.
            te.setText(text, startingFrom, endingAt, 0, TextUtils.TruncateAt.END);
            break;
        }
    }

    /**
     * Modifies the text of a label element identified by {@code name} and sets some display properties.
     *
     * @param name      The label of the target TextElement.
     * @param text      The new text to display.
     * @param ellipsize If the text overflows - how to ellipsize the text
     */
    public final void setTextStyled(String name, String text, int startAt, int endAt, float spacing, TextUtils.TruncateAt ellipsize) {
        for (Element element : children) {
            if (!(element instanceof TextElement)) continue;
            TextElement te = (TextElement) element;
            if (name == null || !name.equals(te.name)) continue;
            te.setText(text, startAt, endAt, spacing, ellipsize);
            break;
        }
    }

    /**
     * Sets the progress of a path element identified by {@code name} and trims its
     * drawn path to that fraction of the path length.
     *
     * @param name    The name of the target PathElement.
     * @param percent The new progress.
     */
    public final void setPathProgress(String name, float percent) {
        for (Element element : children) {
            if (!(element instanceof PathElement)) continue;
            PathElement te = (PathElement) element;
            if (name == null || !name.equals(te.name)) continue;
            // Progress is stored even when no trimmed path exists, so it holds a value the element
            // can use later; the element trims its drawn path from its measure and matrix.
            te.setProgress(percent);
            break;
        }
    }
}

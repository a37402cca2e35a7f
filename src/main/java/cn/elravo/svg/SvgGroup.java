/*
 * Holds a fixed-size array of child elements, filled slot by slot through the add methods, and
 * acts as one element toward its parent. Drawing passes the canvas to each non-null child in array
 * order, so a later index paints over an earlier one. Layout stores the scales and the passed rect
 * and then lays out every child with them. The set methods find the first child of the matching
 * kind whose name matches and update it in place, reusing the rect and scales from the last
 * layout, so they are meant to run after layout.
 */
package cn.elravo.svg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.elravo.svg.element.BaseElement;
import cn.elravo.svg.element.BitmapElement;
import cn.elravo.svg.element.PathElement;
import cn.elravo.svg.element.TextElement;
import cn.elravo.svg.element.WrappedTextElement;

/**
 * Container for grouping and managing child SVG elements.
 * Handles layout propagation and dynamic property updates to children.
 */
public class SvgGroup extends SvgElement {

    protected BaseElement[] children;
    private Rect bounds2;

    @Override
    public void draw(Object... args) {
        // The first vararg must be the Canvas; callers pass it as args[0].
        Canvas canvas = (Canvas) args[0];
        if (children != null) {
            for (BaseElement child : children) {
                if (child != null) {
                    child.draw(canvas);
                }
            }
        }
    }

    @Override
    public BaseElement[] getPathSegments() {
        // Returns the live array itself, so changes made through it show up in this group.
        return children;
    }

    protected void addPath(String source, Path path, Matrix matrix, Paint paint,
                           SvgAnchor margin, int index) {
        // Slots at or beyond the array length are dropped silently, and an unset array leaves the
        // group unchanged.
        if (children != null && index < children.length) {
            if (path != null && matrix != null) {
                // The path is transformed in place before it is measured, so the stored length is
                // the transformed length: a 10-unit line under a matrix scaling by 2 measures 20.
                path.transform(matrix);
            }
            PathElement pathElement = new PathElement();
            pathElement.name = source;
            pathElement.path = path;
            pathElement.paint = paint;
            pathElement.margin = margin;
            pathElement.order = index;
            // The false flag measures the path as open, so no closing segment is added to the
            // length.
            pathElement.measure = new PathMeasure(path, false);
            pathElement.length = pathElement.measure.getLength();
            children[index] = pathElement;
        }
    }

    protected void addTextPath(String text, float width, float height, Matrix matrix,
                               Paint paint, Path path, SvgAnchor margin, int index) {
        if (children != null && index < children.length) {
            BitmapElement bitmapElement = new BitmapElement();
            // The holder starts at size zero and then takes the given width and height.
            bitmapElement.source = new SvgBitmapHolder(text, 0.0f, 0.0f);
            bitmapElement.source.width = width;
            bitmapElement.source.height = height;
            bitmapElement.paint = paint;
            // A null matrix becomes an identity matrix, so the element always has a base transform
            // to build on.
            bitmapElement.baseMatrix = matrix == null ? new Matrix() : matrix;
            bitmapElement.clipPath = path;
            bitmapElement.margin = margin;
            children[index] = bitmapElement;
        }
    }

    protected void addTextSpan(SvgBitmapHolder holder, Matrix matrix, Paint paint, Path path,
                               SvgAnchor margin, int index) {
        if (children != null && index < children.length) {
            BitmapElement bitmapElement = new BitmapElement();
            bitmapElement.source = holder;
            // Unlike addTextPath, the caller's holder is kept as given and the element is marked
            // to keep its bitmap.
            bitmapElement.retainBitmap = true;
            bitmapElement.paint = paint;
            bitmapElement.baseMatrix = matrix == null ? new Matrix() : matrix;
            bitmapElement.clipPath = path;
            bitmapElement.margin = margin;
            children[index] = bitmapElement;
        }
    }

    protected void addTextBox(String name, Paint paint, RectF rect, SvgAnchor margin, int index) {
        if (children != null && index < children.length) {
            WrappedTextElement wrappedText = new WrappedTextElement();
            wrappedText.name = name;
            wrappedText.paint = paint;
            // The text size is copied only when a paint is given; otherwise it keeps its default.
            if (paint != null) {
                wrappedText.textSize = paint.getTextSize();
            }
            wrappedText.box = rect;
            wrappedText.margin = margin;
            children[index] = wrappedText;
        }
    }

    protected void addStyledText(String name, String text, Paint paint, float x, float y,
                                 SvgAnchor margin, int index) {
        if (children != null && index < children.length) {
            TextElement textElement = new TextElement();
            textElement.name = name;
            textElement.text = text;
            textElement.paint = paint;
            if (paint != null) {
                textElement.size = paint.getTextSize();
            }
            textElement.x = x;
            textElement.baseline = y;
            textElement.margin = margin;
            children[index] = textElement;
        }
    }

    @Override
    public void layout(Rect bounds, float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        if (this.bounds != null) {
            // The group's own bounds are scaled from the passed rect only when they were set; the
            // passed rect is still what the children get.
            scaleRect(bounds, this.bounds, scaleX, scaleY);
        }
        // This rect and the scales are kept so later set calls can lay out a single child again
        // without a fresh layout pass.
        this.bounds2 = bounds;
        updateChildren();
    }

    private void updateChildren() {
        // The array is read without a null check, so children must be allocated before layout
        // runs.
        for (BaseElement child : children) {
            if (child != null) {
                child.layout(bounds2, scaleX, scaleY);
            }
        }
    }

    // Dynamic update methods

    public void setBitmap(String name, Bitmap bitmap, int scale) {
        for (BaseElement child : children) {
            if (child instanceof BitmapElement) {
                BitmapElement bmp = (BitmapElement) child;
                // Bitmap children are matched by the holder's base64Data, not by an element name,
                // and the search stops at the first match.
                if (name != null && bmp.source != null && name.equals(bmp.source.base64Data)) {
                    bmp.source.bitmap = bitmap;
                    // A full layout of the child runs only when the scale type changes; an equal
                    // scale type only swaps the bitmap.
                    if (bmp.scaleType != scale) {
                        bmp.scaleType = scale;
                        bmp.layout(bounds2, scaleX, scaleY);
                    }
                    return;
                }
            }
        }
    }

    public void setBitmapAlpha(String name, Bitmap bitmap, int scale, int alpha) {
        for (BaseElement child : children) {
            if (child instanceof BitmapElement) {
                BitmapElement bmp = (BitmapElement) child;
                if (name != null && bmp.source != null && name.equals(bmp.source.base64Data)) {
                    bmp.source.bitmap = bitmap;
                    // Unlike setBitmap, the effect is applied every time, and an unchanged scale
                    // type still runs layoutDecorator with the stored rect.
                    bmp.setEffect(alpha);
                    if (bmp.scaleType != scale) {
                        bmp.scaleType = scale;
                        bmp.layout(bounds2, scaleX, scaleY);
                    } else {
                        bmp.layoutDecorator(bounds2, scaleX, scaleY);
                    }
                    return;
                }
            }
        }
    }

    public void setBitmapFilter(String name, Bitmap bitmap, int scale, SvgElement filter) {
        for (BaseElement child : children) {
            if (child instanceof BitmapElement) {
                BitmapElement bmp = (BitmapElement) child;
                if (name != null && bmp.source != null && name.equals(bmp.source.base64Data)) {
                    bmp.source.bitmap = bitmap;
                    bmp.setEffect(filter);
                    if (bmp.scaleType != scale) {
                        bmp.scaleType = scale;
                        bmp.layout(bounds2, scaleX, scaleY);
                    } else {
                        bmp.layoutDecorator(bounds2, scaleX, scaleY);
                    }
                    return;
                }
            }
        }
    }

    public void setText(String name, String text) {
        for (BaseElement child : children) {
            // Only WrappedTextElement children are searched; TextElement children made by
            // addStyledText are never matched here or in the other text setters.
            if (child instanceof WrappedTextElement) {
                WrappedTextElement wrapped = (WrappedTextElement) child;
                if (name != null && name.equals(wrapped.name)) {
                    wrapped.setText(text);
                    return;
                }
            }
        }
    }

    public void setTextStyle(String name, String text, int style) {
        for (BaseElement child : children) {
            if (child instanceof WrappedTextElement) {
                WrappedTextElement wrapped = (WrappedTextElement) child;
                if (name != null && name.equals(wrapped.name)) {
                    wrapped.setText(text, style);
                    return;
                }
            }
        }
    }

    public void setTextLayout(String name, String text, int width, int height) {
        for (BaseElement child : children) {
            if (child instanceof WrappedTextElement) {
                WrappedTextElement wrapped = (WrappedTextElement) child;
                if (name != null && name.equals(wrapped.name)) {
                    wrapped.setText(text, width, height);
                    return;
                }
            }
        }
    }

    public void setTextEllipsized(String name, String text, int maxLines, int maxWidth,
                                  float ellipsizeWidth, TextUtils.TruncateAt ellipsize) {
        for (BaseElement child : children) {
            if (child instanceof WrappedTextElement) {
                WrappedTextElement wrapped = (WrappedTextElement) child;
                if (name != null && name.equals(wrapped.name)) {
                    wrapped.setText(text, maxLines, maxWidth, ellipsizeWidth, ellipsize);
                    return;
                }
            }
        }
    }

    public void setPathOffset(String name, float progress) {
        for (BaseElement child : children) {
            if (child instanceof PathElement) {
                PathElement pathElement = (PathElement) child;
                if (name != null && name.equals(pathElement.name)) {
                    // Only the first PathElement with this name takes the progress; others sharing
                    // the name keep their state.
                    pathElement.setProgress(progress);
                    return;
                }
            }
        }
    }

    public void resetChildren() {
        // Each non-null child is reset, and the group's stored rect and scales are left as they
        // are.
        for (BaseElement child : children) {
            if (child != null) {
                child.reset();
            }
        }
    }
}

/*
 * Stores shape settings in fields and makes a new GradientDrawable from them on each build call,
 * so one builder can produce several drawables.
 */
package cn.brivovia.library.graphics.drawable.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a shape drawable: shape (GradientDrawable.RECTANGLE, OVAL, ...), fill color, corner
 * radius and a stroke, which takes the stroke color or, when none is set, the fill color.
 */
public class DrawableBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private int color;
    private float radius;
    private float strokeWidth;
    /**
     * Boxed so that null can mean no stroke color was set, in which case build uses the fill
     * color.
     */
    private Integer strokeColor;

    public DrawableBuilder setShape(int shape) {
        this.shape = shape;
        return this;
    }

    public DrawableBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public DrawableBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public DrawableBuilder setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public DrawableBuilder setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        // A radius of zero or less leaves the default square corners.
        if (radius > 0) {
            drawable.setCornerRadius(radius);
        }
        if (strokeWidth > 0) {
            // The width is rounded to whole pixels with a floor of one, so 0.3 gives 1 and 2.6
            // gives 3; a width of zero or less draws no stroke.
            drawable.setStroke(Math.max(1, Math.round(strokeWidth)), strokeColor != null ? strokeColor : color);
        }
        return drawable;
    }
}

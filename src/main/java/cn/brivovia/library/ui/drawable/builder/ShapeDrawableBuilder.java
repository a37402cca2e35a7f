/*
 * Offers a fluent subset of DrawableBuilder. Each setter forwards one value to the single wrapped
 * builder and returns this, and build returns whatever that builder makes from the values set so
 * far.
 */
package cn.brivovia.library.ui.drawable.builder;

import android.graphics.drawable.Drawable;

import cn.brivovia.library.graphics.drawable.builder.DrawableBuilder;

/**
 * A rectangle with a solid color, rounded corners and a stroke.
 */
public class ShapeDrawableBuilder {
    private final DrawableBuilder builder = new DrawableBuilder();

    public ShapeDrawableBuilder setSolidColor(int color) {
        builder.setColor(color);
        return this;
    }

    public ShapeDrawableBuilder setCornerRadius(float radius) {
        builder.setRadius(radius);
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidth(float width) {
        builder.setStrokeWidth(width);
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        builder.setStrokeColor(color);
        return this;
    }

    /**
     * Every call uses the same wrapped builder, so a setter called after build changes only the
     * drawables built later.
     */
    public Drawable build() {
        return builder.build();
    }
}

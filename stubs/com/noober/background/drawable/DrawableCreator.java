// Stand-in for the background library's drawable builder: builds a GradientDrawable (shape,
// solid or gradient colour, stroke, corners), or a StateListDrawable when pressed / unpressed /
// disabled drawables are given; buildTextColor makes the pressed/unpressed text colours.
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableCreator {
    public enum Shape { Rectangle, Oval, Line, Ring }

    public static class Builder {
        private Shape shape = Shape.Rectangle;
        private Integer solidColor;
        private Integer strokeColor;
        private float strokeWidth;
        private float cornersRadius;
        private Integer gradientStart;
        private Integer gradientEnd;
        private int gradientAngle;
        private Drawable pressed;
        private Drawable unPressed;
        private Drawable unEnabled;
        private Integer pressedTextColor;
        private Integer unPressedTextColor;

        public Builder setShape(Shape s) { shape = s; return this; }
        public Builder setSolidColor(int color) { solidColor = color; return this; }
        public Builder setStrokeColor(int color) { strokeColor = color; return this; }
        public Builder setStrokeWidth(float width) { strokeWidth = width; return this; }
        public Builder setCornersRadius(float radius) { cornersRadius = radius; return this; }
        public Builder setGradientColor(int start, int end) { gradientStart = start; gradientEnd = end; return this; }
        public Builder setGradientAngle(int angle) { gradientAngle = angle; return this; }
        public Builder setPressedDrawable(Drawable d) { pressed = d; return this; }
        public Builder setUnPressedDrawable(Drawable d) { unPressed = d; return this; }
        public Builder setUnEnabledDrawable(Drawable d) { unEnabled = d; return this; }
        public Builder setPressedTextColor(int color) { pressedTextColor = color; return this; }
        public Builder setUnPressedTextColor(int color) { unPressedTextColor = color; return this; }

        public Drawable build() {
            if (pressed != null || unPressed != null || unEnabled != null) {
                StateListDrawable states = new StateListDrawable();
                if (unEnabled != null) states.addState(new int[]{-android.R.attr.state_enabled}, unEnabled);
                if (pressed != null) states.addState(new int[]{android.R.attr.state_pressed}, pressed);
                if (unPressed != null) states.addState(new int[]{-android.R.attr.state_pressed}, unPressed);
                return states;
            }
            GradientDrawable d = new GradientDrawable();
            switch (shape) {
                case Oval: d.setShape(GradientDrawable.OVAL); break;
                case Line: d.setShape(GradientDrawable.LINE); break;
                case Ring: d.setShape(GradientDrawable.RING); break;
                default: d.setShape(GradientDrawable.RECTANGLE); break;
            }
            if (gradientStart != null && gradientEnd != null) {
                d.setColors(new int[]{gradientStart, gradientEnd});
                d.setOrientation(orientation(gradientAngle));
            } else if (solidColor != null) {
                d.setColor(solidColor);
            }
            if (strokeColor != null && strokeWidth > 0) {
                d.setStroke(Math.round(strokeWidth), strokeColor);
            }
            if (cornersRadius > 0) {
                d.setCornerRadius(cornersRadius);
            }
            return d;
        }

        public ColorStateList buildTextColor() {
            int normal = unPressedTextColor != null ? unPressedTextColor : 0xFF000000;
            int down = pressedTextColor != null ? pressedTextColor : normal;
            return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{down, normal});
        }

        private static GradientDrawable.Orientation orientation(int angle) {
            switch (((angle % 360) + 360) % 360) {
                case 45: return GradientDrawable.Orientation.BL_TR;
                case 90: return GradientDrawable.Orientation.BOTTOM_TOP;
                case 135: return GradientDrawable.Orientation.BR_TL;
                case 180: return GradientDrawable.Orientation.RIGHT_LEFT;
                case 225: return GradientDrawable.Orientation.TR_BL;
                case 270: return GradientDrawable.Orientation.TOP_BOTTOM;
                case 315: return GradientDrawable.Orientation.TL_BR;
                default: return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }
    }
}

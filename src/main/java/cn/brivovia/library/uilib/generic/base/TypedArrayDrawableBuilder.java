/*
 * Builds a state background from a TypedArray for the pressed, selected and disabled states. Each
 * state has three attribute indices: a drawable resource, a color filter mode and a color. A
 * present resource loads a drawable. A present color is applied as a filter to that drawable, or
 * else to DrawableHelper.copyDrawable of the original background. The resulting drawables, with
 * the original background, go to DrawableHelper.createStateDrawable.
 */
package cn.brivovia.library.uilib.generic.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public final class TypedArrayDrawableBuilder {

    /**
     * The attribute arguments are indices into a, as returned by obtainStyledAttributes. Null is
     * returned when none of the state attributes is set.
     */
    static Drawable buildStateDrawable(Context context, TypedArray a, Drawable originBackground,
                                                   int pressedColorTypeAttr, int pressedColorModeAttr, int pressedColorAttr,
                                                   int selectedColorTypeAttr, int selectedColorModeAttr, int selectedColorAttr,
                                                   int disabledColorTypeAttr, int disabledColorModeAttr, int disabledColorAttr
    ) {
        Drawable pressedDrawable = null ;
        Drawable selectedDrawable = null ;
        Drawable disabledDrawable = null ;

        // pressed drawable
        int pressedPorterduffMode = 0;
        int pressedColor = 0;
        if (a.hasValue(pressedColorTypeAttr)) {
            pressedColor = a.getResourceId(pressedColorTypeAttr, 0);
            pressedDrawable = DrawableHelper.getDrawable(context, pressedColor);
        }
        // When a color is given without a drawable, the filter lands on the drawable that
        // copyDrawable returns for originBackground.
        if (a.hasValue(pressedColorAttr)) {
            pressedColor = a.getColor(pressedColorAttr, 0);
            // The mode defaults to 0 when only the color is given; its meaning is left to
            // DrawableHelper.applyColorFilter.
            pressedPorterduffMode = a.getInt(pressedColorModeAttr, 0);
            if (pressedDrawable == null) {
                pressedDrawable = DrawableHelper.copyDrawable(originBackground);
            }
            DrawableHelper.applyColorFilter(pressedDrawable, pressedColor, pressedPorterduffMode);
        }

        // selected drawable
        int selectedPorterduffMode = 0;
        int selectedColor = 0;
        if (a.hasValue(selectedColorTypeAttr)) {
            selectedColor = a.getResourceId(selectedColorTypeAttr, 0);
            selectedDrawable = DrawableHelper.getDrawable(context, selectedColor);
        }
        if (a.hasValue(selectedColorAttr)) {
            selectedColor = a.getColor(selectedColorAttr, 0);
            selectedPorterduffMode = a.getInt(selectedColorModeAttr, 0);
            if (selectedDrawable == null) {
                selectedDrawable = DrawableHelper.copyDrawable(originBackground);
            }
            DrawableHelper.applyColorFilter(selectedDrawable, selectedColor, selectedPorterduffMode);
        }

        // disable drawable
        int disablePorterduffMode = 0;
        int disableColor = 0;
        if (a.hasValue(disabledColorTypeAttr)) {
            disableColor = a.getResourceId(disabledColorTypeAttr, 0);
            disabledDrawable = DrawableHelper.getDrawable(context, disableColor);
        }
        if (a.hasValue(disabledColorAttr)) {
            disableColor = a.getColor(disabledColorAttr, 0);
            disablePorterduffMode = a.getInt(disabledColorModeAttr, 0);
            if (disabledDrawable == null) {
                disabledDrawable = DrawableHelper.copyDrawable(originBackground);
            }
            DrawableHelper.applyColorFilter(disabledDrawable, disableColor, disablePorterduffMode);
        }

        Drawable d = null ;

        if (pressedDrawable != null || selectedDrawable != null || disabledDrawable != null) {
            d = DrawableHelper.createStateDrawable(originBackground, pressedDrawable, pressedDrawable, selectedDrawable, disabledDrawable);
            // The state drawable takes the original's bounds only when they are already set,
            // meaning a width above 0.
            if (originBackground != null && originBackground.getBounds().width() > 0) {
                d.setBounds(0, 0, originBackground.getBounds().width(), originBackground.getBounds().height());
            }
        }
        return d ;
    }
}

package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import cn.elravo.svg.factory.SvgDrawableFactory;

/**
 * Builds a combined drawable from up to three optional styled drawables, each with an optional tint.
 */
public class TypedArrayDrawableBuilder {

    /**
     * @param ctx current context
     * @param typedArray TypedArray with the relevant attributes
     * @param originDrawable drawable used as base and as fallback for tinted slots
     * @param symbolLeft attr index for left image
     * @param symbolSvgTint1Mode attr index for left tint mode
     * @param symbolSvgTint1 attr index for left tint color
     * @param symbolCenter attr index for center image
     * @param symbolSvgTint2Mode attr index for center tint mode
     * @param symbolSvgTint2 attr index for center tint color
     * @param symbolRight attr index for right image
     * @param symbolSvgTint3Mode attr index for right tint mode
     * @param symbolSvgTint3 attr index for right tint color
     * @return the combined drawable, or null if none of the three is set
     */
    static Drawable createStateDrawable(Context ctx, TypedArray typedArray, Drawable originDrawable,
                                        int symbolLeft, int symbolSvgTint1Mode, int symbolSvgTint1,
                                        int symbolCenter, int symbolSvgTint2Mode, int symbolSvgTint2,
                                        int symbolRight, int symbolSvgTint3Mode, int symbolSvgTint3) {
        return resolveStyledDrawable(ctx, typedArray, originDrawable, symbolLeft, symbolSvgTint1Mode, symbolSvgTint1,
                symbolCenter, symbolSvgTint2Mode, symbolSvgTint2, symbolRight, symbolSvgTint3Mode, symbolSvgTint3);
    }

    static Drawable resolveStyledDrawable(Context ctx, TypedArray typedArray, Drawable originDrawable,
                                          int symbolLeft, int symbolSvgTint1Mode, int symbolSvgTint1,
                                          int symbolCenter, int symbolSvgTint2Mode, int symbolSvgTint2,
                                          int symbolRight, int symbolSvgTint3Mode, int symbolSvgTint3) {
        // Each slot loads from its image attribute. If only a tint is set, it falls back to a
        // mutated copy of originDrawable, so tinting doesn't alter the shared original.
        Drawable leftDrawable = null;
        if (typedArray.hasValue(symbolLeft)) {
            leftDrawable = SvgDrawableFactory.loadDrawable(ctx, typedArray.getResourceId(symbolLeft, 0));
        }
        if (typedArray.hasValue(symbolSvgTint1)) {
            int color = typedArray.getColor(symbolSvgTint1, 0);
            int mode = typedArray.getInt(symbolSvgTint1Mode, 0);
            if (leftDrawable == null) {
                leftDrawable = SvgDrawableFactory.mutateDrawable(originDrawable);
            }
            // tintDrawable takes the layer index (the mode attribute) before the color.
            SvgDrawableFactory.tintDrawable(leftDrawable, mode, color);
        }

        Drawable centerDrawable = null;
        if (typedArray.hasValue(symbolCenter)) {
            centerDrawable = SvgDrawableFactory.loadDrawable(ctx, typedArray.getResourceId(symbolCenter, 0));
        }
        if (typedArray.hasValue(symbolSvgTint2)) {
            int color = typedArray.getColor(symbolSvgTint2, 0);
            int mode = typedArray.getInt(symbolSvgTint2Mode, 0);
            if (centerDrawable == null) {
                centerDrawable = SvgDrawableFactory.mutateDrawable(originDrawable);
            }
            SvgDrawableFactory.tintDrawable(centerDrawable, mode, color);
        }

        Drawable rightDrawable = null;
        if (typedArray.hasValue(symbolRight)) {
            rightDrawable = SvgDrawableFactory.loadDrawable(ctx, typedArray.getResourceId(symbolRight, 0));
        }
        if (typedArray.hasValue(symbolSvgTint3)) {
            int color = typedArray.getColor(symbolSvgTint3, 0);
            int mode = typedArray.getInt(symbolSvgTint3Mode, 0);
            if (rightDrawable == null) {
                rightDrawable = SvgDrawableFactory.mutateDrawable(originDrawable);
            }
            SvgDrawableFactory.tintDrawable(rightDrawable, mode, color);
        }

        // If no slot is set or tinted, the result is null and the caller keeps originDrawable.
        if (leftDrawable == null && centerDrawable == null && rightDrawable == null) {
            return null;
        }
        // leftDrawable is passed twice, so it fills two state entries in makeStateList.
        Drawable merged = SvgDrawableFactory.makeStateList(originDrawable, leftDrawable, leftDrawable, centerDrawable, rightDrawable);
        // The merged drawable copies the origin's size only when the origin has a positive width,
        // so unsized origins leave the merged bounds as they are.
        if (merged != null && originDrawable != null && originDrawable.getBounds().width() > 0) {
            merged.setBounds(0, 0, originDrawable.getBounds().width(), originDrawable.getBounds().height());
        }
        return merged;
    }
}

package cn.brivovia.library.uilib.generic.base;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Loads the drawables of the NG widgets: svg icons through the DrawableProvider set at start-up,
 * other ids through the platform. A layer recolors one color run of an svg icon (layer is the run
 * index, layerColor the new color) on the drawable that layerTarget names: 1 background, 2 left,
 * 3 top, 4 right, 5 bottom. Layer types follow the drawable: LAYER_TYPE_NONE for plain drawables,
 * SOFTWARE for svg icons and HARDWARE for animated ones.
 */
public final class DrawableHelper {

    public static final int TARGET_BACKGROUND = 1;
    public static final int TARGET_LEFT = 2;
    public static final int TARGET_TOP = 3;
    public static final int TARGET_RIGHT = 4;
    public static final int TARGET_BOTTOM = 5;

    /** What the svg library provides to the widgets. */
    public interface DrawableProvider {
        /** The svg drawable of the id, or the platform drawable when the id is no svg icon. */
        Drawable getDrawable(Context context, int drawableId);

        /** A drawable of the id with color run {@code color} recolored to newColor (none if color < 0). */
        Drawable createDrawable(int drawableId, int color, int newColor);

        void recolor(Drawable drawable, int color, int targetColor);

        Drawable copyDrawable(Drawable drawable);

        /** 0 plain drawable, 1 svg, 2 animated svg. */
        int getDrawableType(Drawable drawable);
    }

    private static DrawableProvider provider;

    private DrawableHelper() {
    }

    public static void setDrawableAdapter(DrawableProvider drawableProvider) {
        provider = drawableProvider;
    }

    public static boolean isSvgEnabled() {
        return provider != null;
    }

    public static boolean isSvgNotSupported() {
        return provider == null;
    }

    // ---- loading

    public static Drawable getDrawable(Context context, int resId) {
        if (resId == 0) {
            return null;
        }
        if (provider != null) {
            Drawable drawable = provider.getDrawable(context, resId);
            if (drawable != null) {
                return drawable;
            }
        }
        return context.getResources().getDrawable(resId);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return getDrawable(context, resId);
    }

    public static Drawable createDrawable(Context context, int resId) {
        return getDrawable(context, resId);
    }

    /** The drawable with its color run layer recolored to layerColor (layer < 0: unchanged). */
    public static Drawable createDrawable(Context context, int resId, int layer, int layerColor) {
        if (layer >= 0 && provider != null) {
            Drawable drawable = provider.createDrawable(resId, layer, layerColor);
            if (drawable != null) {
                return drawable;
            }
        }
        return getDrawable(context, resId);
    }

    /** Recolored only when layerTarget is the background (or unset). */
    public static Drawable createDrawable(Context context, int resId, int layer, int layerColor, int layerTarget) {
        return createDrawable(context, resId, forTarget(layer, layerTarget, TARGET_BACKGROUND), layerColor);
    }

    public static Drawable getLayeredDrawable(Context context, int resId, int layer, int layerColor) {
        return createDrawable(context, resId, layer, layerColor);
    }

    public static Drawable createBackgroundDrawable(Context context, int resId, int layer, int layerColor, int layerTarget) {
        return createDrawable(context, resId, layer, layerColor, layerTarget);
    }

    public static Drawable getBackgroundDrawable(Context context, int resId, int layer, int layerColor, int layerTarget) {
        return createDrawable(context, resId, layer, layerColor, layerTarget);
    }

    /** The background of a plain view: the layer applies whenever it is set. */
    public static Drawable createViewBackgroundDrawable(Context context, int resId, int layer, int layerColor) {
        return createDrawable(context, resId, layer, layerColor);
    }

    /** The image of an image view: the layer applies unless it targets another drawable. */
    public static Drawable getImageDrawable(Context context, int resId, int layer, int layerColor, int layerTarget) {
        return createDrawable(context, resId, forTarget(layer, layerTarget, TARGET_BACKGROUND), layerColor);
    }

    public static Drawable createLeftDrawable(Context context, int resId, int layer, int layerColor, int width, int height, int layerTarget) {
        return createSized(context, resId, forTarget(layer, layerTarget, TARGET_LEFT), layerColor, width, height);
    }

    public static Drawable createTopDrawable(Context context, int resId, int layer, int layerColor, int width, int height, int layerTarget) {
        return createSized(context, resId, forTarget(layer, layerTarget, TARGET_TOP), layerColor, width, height);
    }

    public static Drawable createRightDrawable(Context context, int resId, int layer, int layerColor, int width, int height, int layerTarget) {
        return createSized(context, resId, forTarget(layer, layerTarget, TARGET_RIGHT), layerColor, width, height);
    }

    public static Drawable createBottomDrawable(Context context, int resId, int layer, int layerColor, int width, int height, int layerTarget) {
        return createSized(context, resId, forTarget(layer, layerTarget, TARGET_BOTTOM), layerColor, width, height);
    }

    // a layer set for another drawable of the view does not apply here (-1: no target given)
    private static int forTarget(int layer, int layerTarget, int target) {
        return layerTarget == -1 || layerTarget == target ? layer : -1;
    }

    // compound drawables get their bounds here; 0 keeps the intrinsic size
    private static Drawable createSized(Context context, int resId, int layer, int layerColor, int width, int height) {
        Drawable drawable = createDrawable(context, resId, layer, layerColor);
        if (drawable != null) {
            int w = width > 0 ? width : drawable.getIntrinsicWidth();
            int h = height > 0 ? height : drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        }
        return drawable;
    }

    public static Drawable copyDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (provider != null) {
            Drawable copy = provider.copyDrawable(drawable);
            if (copy != null) {
                return copy;
            }
        }
        Drawable.ConstantState state = drawable.getConstantState();
        return state != null ? state.newDrawable().mutate() : drawable;
    }

    /**
     * Tints the drawable with color. mode is a PorterDuff.Mode ordinal; 0 (unset) tints with
     * SRC_ATOP, which keeps the drawable's shape.
     */
    public static void applyColorFilter(Drawable drawable, int color, int mode) {
        if (drawable == null) {
            return;
        }
        PorterDuff.Mode[] modes = PorterDuff.Mode.values();
        PorterDuff.Mode porterDuffMode = mode > 0 && mode < modes.length ? modes[mode] : PorterDuff.Mode.SRC_ATOP;
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, porterDuffMode));
    }

    /** Pressed (two slots), selected, disabled and normal states; null slots are left out. */
    public static StateListDrawable createStateDrawable(Drawable normal, Drawable pressed, Drawable pressedSelected,
                                                        Drawable selected, Drawable disabled) {
        StateListDrawable stateList = new StateListDrawable();
        if (pressed != null) {
            stateList.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        }
        if (pressedSelected != null) {
            stateList.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_selected}, pressedSelected);
        }
        if (disabled != null) {
            stateList.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (selected != null) {
            stateList.addState(new int[]{android.R.attr.state_selected}, selected);
            stateList.addState(new int[]{android.R.attr.state_checked}, selected);
        }
        if (normal != null) {
            stateList.addState(new int[0], normal);
        }
        return stateList;
    }

    // ---- layer types

    public static int getLayerType(Drawable drawable) {
        return getLayerType(drawable, View.LAYER_TYPE_NONE);
    }

    /** The layer type the drawable needs, or defaultType for a plain drawable. */
    public static int getLayerType(Drawable drawable, int defaultType) {
        if (drawable == null || provider == null) {
            return defaultType;
        }
        if (drawable instanceof StateListDrawable) {
            return mergeLayerType(defaultType, getLayerType(drawable.getCurrent(), View.LAYER_TYPE_NONE));
        }
        int type = provider.getDrawableType(drawable);
        return type == 0 ? defaultType : type;
    }

    public static int getLayerTypeOrDefault(Drawable drawable, int defaultType) {
        return getLayerType(drawable, defaultType);
    }

    public static int getDrawableLayerType(Drawable drawable, int defaultType) {
        return getLayerType(drawable, defaultType);
    }

    /**
     * The layer type that suits both: software (svg) wins over none, which wins over hardware.
     */
    public static int mergeLayerType(int first, int second) {
        return rank(second) < rank(first) ? second : first;
    }

    private static int rank(int layerType) {
        return layerType == View.LAYER_TYPE_SOFTWARE ? 0 : layerType == View.LAYER_TYPE_NONE ? 1 : 2;
    }
}

package cn.elravo.svg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseIntArray;

import cn.elravo.svg.factory.DefaultSvgConfig;

/**
 * Entry point for loading, composing and converting SVG resources into Android Drawables.
 * Handles color tinting, state selectors (pressed/checked/disabled), and resource resolution.
 */
public class SvgDrawables {

    // Maps a drawable type (see getDrawableType) to its priority; a lower value wins.
    private static SparseIntArray priorities = new SparseIntArray();

    static {
        // Priority order: type 1 (static SVG) ranks 0 and wins over type 0 (non-SVG), which ranks
        // 1, which wins over type 2 (animated SVG). Any other key reads as 0 from SparseIntArray,
        // tying with type 1.
        priorities.put(1, 0);
        priorities.put(0, 1);
        priorities.put(2, 2);
    }

    /** Load an SVG resource and create a Drawable. */
    public static SvgDrawable loadVector(int resId) {
        // Each call builds a fresh state from the resource ID; init() only does work on the first
        // call after startup or reset().
        SvgEnvironment.init();
        SvgDrawableState state = new SvgDrawableState(resId);
        return state.createDrawable();
    }

    /** Same as loadVector; the providers keep the nodes of each id cached. */
    public static SvgDrawable createCachedDrawable(int resId) {
        return loadVector(resId);
    }

    // other names of the loaders above, used across the app
    public static SvgDrawable createSvgDrawable(int resId) {
        return loadVector(resId);
    }

    public static SvgDrawable createNGSvgDrawable(int resId) {
        return loadVector(resId);
    }

    public static SvgDrawable getDrawable(int resId) {
        return loadVector(resId);
    }

    public static SvgDrawable newDrawable(int resId) {
        return loadCopy(resId);
    }

    public static Drawable createTintedDrawable(Context context, int resId, int colorId) {
        return loadTintedDrawable(context, resId, colorId);
    }

    public static Drawable getDrawable(Context context, int resId, int colorId) {
        return loadTintedDrawable(context, resId, colorId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return loadDrawable(context, resId);
    }

    public static Drawable loadDrawable(Context context, int resId, int colorId) {
        return loadTintedDrawable(context, resId, colorId);
    }

    public static Drawable createAltTintedDrawable(Context context, int resId, int colorId) {
        return loadColorFilteredDrawable(context, resId, colorId);
    }

    public static StateListDrawable createPressStateDrawable(Context context, int resId, int colorId) {
        return pressedColorSelector(context, resId, colorId);
    }

    public static StateListDrawable createPressStateTintedDrawable(Context context, int resId, int colorId) {
        return pressedTintSelector(context, resId, colorId);
    }

    public static StateListDrawable createCheckableDrawable(int uncheckedResId, int checkedResId) {
        return checkableSelector(uncheckedResId, checkedResId);
    }

    public static SvgDrawable createSizedDrawable(int resId, int width, int height) {
        return loadVectorWithBounds(resId, width, height);
    }

    /** Load an SVG resource, falling back to a standard Android drawable if not found. */
    public static Drawable loadDrawable(Context context, int resId) {
        SvgEnvironment.init();
        SvgElement element = SvgRegistry.findAlternate(resId);
        // A DefaultSvgConfig counts as "not found", matching SvgRegistry.isEmptyNode, so those IDs
        // go through the platform resource loader instead.
        if (element == null || element instanceof DefaultSvgConfig) {
            return context.getResources().getDrawable(resId);
        }
        SvgDrawableState state = new SvgDrawableState(resId, element);
        return state.createDrawable();
    }

    /** Load a unique (non-shared) copy of an SVG drawable. */
    public static SvgDrawable loadCopy(int resId) {
        // makeUnique() is applied before returning so later color changes on the result stay on
        // this copy.
        return loadVector(resId).makeUnique();
    }

    /** Load an SVG drawable tinted with the specified color. */
    public static Drawable loadTintedDrawable(Context context, int resId, int colorId) {
        // Made unique first so setLastColor tints only this instance and leaves other drawables
        // from the same resource untouched.
        SvgDrawable drawable = loadVector(resId).makeUnique();
        drawable.setLastColor(context.getResources().getColor(colorId));
        return drawable;
    }

    /** Load an SVG drawable with a secondary tint applied. */
    public static Drawable loadColorFilteredDrawable(Context context, int resId, int colorId) {
        // Same pattern as loadTintedDrawable, but sets the first color instead of the last.
        SvgDrawable drawable = loadVector(resId).makeUnique();
        drawable.setFirstColor(context.getResources().getColor(colorId));
        return drawable;
    }

    /** Load an SVG drawable with both primary and secondary colors set. */
    public static SvgDrawable loadVectorWithColors(int resId, int lastColor, int firstColor) {
        SvgDrawable drawable = loadVector(resId).makeUnique();
        drawable.setLastColor(lastColor);
        drawable.setFirstColor(firstColor);
        return drawable;
    }

    /** Build a state list drawable with separate drawables for selected and unselected states. */
    public static StateListDrawable selectorSelected(Context context, int resId, int colorId) {
        StateListDrawable stateList = new StateListDrawable();
        // StateListDrawable picks the first matching entry, so the selected entry must come before
        // the unselected one.
        stateList.addState(new int[]{android.R.attr.state_selected}, loadColorFilteredDrawable(context, resId, colorId));
        stateList.addState(new int[]{-android.R.attr.state_selected}, loadVector(resId));
        return stateList;
    }

    /** Build a state list drawable for checked/unchecked states. */
    public static StateListDrawable checkableSelector(int uncheckedResId, int checkedResId) {
        StateListDrawable stateList = new StateListDrawable();
        // The order is not significant here because the two specs are mutually exclusive.
        stateList.addState(new int[]{android.R.attr.state_checked}, loadVector(checkedResId));
        stateList.addState(new int[]{-android.R.attr.state_checked}, loadVector(uncheckedResId));
        return stateList;
    }

    /** Build a state list drawable with color tinting on checked state. */
    public static StateListDrawable checkedColorSelector(Context context, int resId, int colorId) {
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_checked}, loadColorFilteredDrawable(context, resId, colorId));
        stateList.addState(new int[]{-android.R.attr.state_checked}, loadVector(resId));
        return stateList;
    }

    /** Build a pressed state list drawable. */
    public static StateListDrawable pressedSelector(int normalResId, int pressedResId) {
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed}, loadVector(pressedResId));
        // The selected state reuses the pressed artwork as a separate instance; it is listed after
        // pressed, so pressed wins when both apply.
        stateList.addState(new int[]{android.R.attr.state_selected}, loadVector(pressedResId));
        // A view that is selected but not pressed already matched the entry above, so this entry
        // is reached only when neither applies.
        stateList.addState(new int[]{-android.R.attr.state_pressed}, loadVector(normalResId));
        return stateList;
    }

    /** Build a pressed state list with a fallback checked state. */
    public static StateListDrawable buildPressedSelector(int normalResId, int checkedResId, int pressedResId) {
        // Only the pressed+enabled, checked and normal slots are filled; a zero ID leaves a slot
        // empty.
        return buildSelectorFromIds(normalResId, pressedResId, 0, checkedResId, 0);
    }

    /** Build a state list drawable from pre-existing Drawable objects. */
    public static StateListDrawable buildSelector(Drawable normalDrawable, Drawable checked, Drawable pressedEnabled) {
        // The argument order differs from the parameter order here: pressedEnabled goes second and
        // checked fourth.
        return buildSelectorFromDrawables(normalDrawable, pressedEnabled, null, checked, null);
    }

    /** Build a state list drawable from two pre-existing Drawable objects. */
    public static StateListDrawable buildPressedState(Drawable normalDrawable, Drawable pressedDrawable) {
        StateListDrawable stateList = new StateListDrawable();
        // The same Drawable object is shared by the pressed and selected entries, so any change to
        // it shows in both states.
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateList.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        stateList.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        return stateList;
    }

    /** Build a pressed color selector. */
    public static StateListDrawable pressedColorSelector(Context context, int resId, int colorId) {
        StateListDrawable stateList = new StateListDrawable();
        // Pressed uses the last color (loadTintedDrawable); pressedTintSelector below uses the
        // first color instead.
        stateList.addState(new int[]{android.R.attr.state_pressed}, loadTintedDrawable(context, resId, colorId));
        stateList.addState(new int[]{-android.R.attr.state_pressed}, loadVector(resId));
        return stateList;
    }

    /** Build a pressed tint selector. */
    public static StateListDrawable pressedTintSelector(Context context, int resId, int colorId) {
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed}, loadColorFilteredDrawable(context, resId, colorId));
        stateList.addState(new int[]{-android.R.attr.state_pressed}, loadVector(resId));
        return stateList;
    }

    /**
     * Build a full state list drawable from resource IDs.
     * States: pressed+enabled, pressed+selected, disabled, checked, default.
     */
    public static StateListDrawable buildSelectorFromIds(int normalResId, int pressedEnabledResId,
                                                          int pressedSelectedResId, int checkedResId,
                                                          int disabledResId) {
        // A resource ID of 0 means "no drawable for this state", so that entry is left out of the
        // selector.
        Drawable normal = normalResId != 0 ? loadVector(normalResId) : null;
        Drawable pressedEnabled = pressedEnabledResId != 0 ? loadVector(pressedEnabledResId) : null;
        Drawable pressedSelected = pressedSelectedResId != 0 ? loadVector(pressedSelectedResId) : null;
        Drawable checked = checkedResId != 0 ? loadVector(checkedResId) : null;
        Drawable disabled = disabledResId != 0 ? loadVector(disabledResId) : null;
        return buildSelectorFromDrawables(normal, pressedEnabled, pressedSelected, checked, disabled);
    }

    /** Build a full state list drawable from Drawable objects. */
    public static StateListDrawable buildSelectorFromDrawables(Drawable normal, Drawable pressedEnabled,
                                                                Drawable pressedSelected, Drawable checked,
                                                                Drawable disabled) {
        StateListDrawable stateList = new StateListDrawable();
        // Entries go in most-specific-first order because the first match wins. Pressed entries
        // come before disabled, so a pressed but disabled view still shows the pressedSelected
        // drawable if that view is selected.
        if (pressedEnabled != null) {
            stateList.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedEnabled);
        }
        if (pressedSelected != null) {
            stateList.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_selected}, pressedSelected);
        }
        if (disabled != null) {
            stateList.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (checked != null) {
            stateList.addState(new int[]{android.R.attr.state_checked}, checked);
        }
        if (normal != null) {
            // An empty state set matches every state, so the normal drawable must stay last or it
            // would hide every entry after it.
            stateList.addState(new int[0], normal);
        }
        return stateList;
    }

    /** Load an SVG drawable with explicit bounds. */
    public static SvgDrawable loadVectorWithBounds(int resId, int width, int height) {
        SvgDrawable drawable = loadVector(resId);
        // These bounds are in pixels, with the origin at 0,0.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /** Determine the drawable type for priority comparison. */
    public static int getDrawableType(Drawable drawable) {
        if (drawable instanceof SvgDrawable) {
            // Returns 2 for an animated SVG, 1 for a static SVG and 0 for any other drawable.
            // These are keys into priorities.
            return ((SvgDrawable) drawable).isAnimated() ? 2 : 1;
        }
        return 0;
    }

    /** Get the merged priority between a drawable and a priority level. */
    public static int mergePriority(Drawable drawable, int priority) {
        int type = getDrawableType(drawable);
        // Combines a drawable's type with a type value the caller already holds. The result is a
        // type, not a rank.
        return pickHigherPriority(type, priority);
    }

    /** Pick the type with the higher priority of two type values. */
    public static int pickHigherPriority(int firstType, int secondType) {
        int first = priorities.get(firstType);
        // Returns secondType only when its rank is strictly lower. On a tie, firstType is kept.
        // Example: (0, 1) gives rank 1 vs rank 0, so the result is 1.
        return first != Math.min(first, priorities.get(secondType)) ? secondType : firstType;
    }
}

/*
 * Static entry point for loading, tinting, copying and classifying drawables. Each call goes to
 * the Delegate installed with setDelegate when one is set. Without one, loads use the context's
 * resources and ignore index and color, copy returns null, tint does nothing and state is
 * STATE_NONE. setDelegate therefore has to run before any load that expects tinting. State values
 * are ranked in a table, and mergeStates keeps the lower-ranked of two states.
 */
package cn.elravo.svg.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.ColorInt;
import android.util.SparseIntArray;

import cn.elravo.svg.SvgDrawable;

/**
 * SVG svg factory
 */
public class SvgDrawableFactory {
    public interface Delegate {
        Drawable loadDrawable(Context context, int resId);
        Drawable loadTintedDrawable(Context context, int resId, @ColorInt int index, int color);
        Drawable copyDrawable(Drawable drawable);
        void tintDrawable(Drawable drawable, @ColorInt int index, int color);
        int getDrawableState(Drawable drawable);
    }

    private static Delegate delegate;
    /**
     * Rank per state value: 1 ranks 0, STATE_NONE ranks 1, and 2 ranks 2. A value missing from the
     * table also gets rank 0, because SparseIntArray.get returns 0 for an absent key.
     */
    private static SparseIntArray priorities = new SparseIntArray();

    static {
        priorities.put(SvgDrawable.STATE_NONE,     1);
        priorities.put(1,                          0);
        priorities.put(2,                          2);
    }

    public static void setDelegate(Delegate del) {
        delegate = del;
    }

    /**
     * load drawable
     * @param context context
     * @param resId id
     * @return drawable
     */
    public static Drawable loadDrawable(Context context, int resId) {
        return delegate != null ? delegate.loadDrawable(context, resId) : context.getResources().getDrawable(resId);
    }

    /**
     * load drawable in color mode
     * @param context context
     * @param resId id
     * @param index color index
     * @param color color
     * @return drawable
     */
    public static Drawable loadTintedDrawable(Context context, int resId, int index, @ColorInt int color) {
        // Width and height of 0 mean the drawable keeps the bounds it was loaded with.
        return loadSizedDrawable(context, resId, index, color, 0, 0);
    }

    public static Drawable loadSizedDrawable(Context context, int resId, int index, @ColorInt int color, int width, int height) {
        Drawable drawable = delegate != null ? delegate.loadTintedDrawable(context, resId, index, color) : context.getResources().getDrawable(resId);

        // Bounds are set only when both sizes are positive.
        if (drawable != null && width > 0 && height > 0) {
            drawable.setBounds(0, 0, width, height);
        }

        return drawable;
    }

    public static Drawable loadDrawableMode2(Context context, int resId, int index, @ColorInt int color, int width, int height, int mode) {
        // Only mode 2 takes the tinted, sized path. Any other mode loads the plain drawable and
        // drops index, color and size. The next three methods do the same for modes 3, 4 and 5.
        return mode == 2 ? loadSizedDrawable(context, resId, index, color, width, height) : loadDrawable(context, resId);
    }

    public static Drawable loadDrawableMode3(Context context, int resId, int index, @ColorInt int color, int width, int height, int mode) {
        return mode == 3 ? loadSizedDrawable(context, resId, index, color, width, height) : loadDrawable(context, resId);
    }

    public static Drawable loadDrawableMode4(Context context, int resId, int index, @ColorInt int color, int width, int height, int mode) {
        return mode == 4 ? loadSizedDrawable(context, resId, index, color, width, height) : loadDrawable(context, resId);
    }

    public static Drawable loadDrawableMode5(Context context, int resId, int index, @ColorInt int color, int width, int height, int mode) {
        return mode == 5 ? loadSizedDrawable(context, resId, index, color, width, height) : loadDrawable(context, resId);
    }

    public static Drawable loadDrawableIfFlag1(Context context, int resId, int index, @ColorInt int color, int val) {
        // A val of 1 selects the tinted load and anything else the plain one. The method below is
        // the inverse and tints only for 0.
        return val == 1 ? SvgDrawableFactory.loadTintedDrawable(context, resId, index, color): SvgDrawableFactory.loadDrawable(context, resId);
    }

    public static Drawable loadDrawableIfFlag0(Context context, int resId, int index, @ColorInt int color, int val) {
        return val == 0 ? SvgDrawableFactory.loadTintedDrawable(context, resId, index, color): SvgDrawableFactory.loadDrawable(context, resId);
    }

    /**
     * make state list
     * @param bg default
     * @param pressedOn pressed and on state
     * @param pressedOff pressed and off stage
     * @param on on
     * @param off off
     * @return state
     */
    public static Drawable makeStateList(Drawable bg, Drawable pressedOn, Drawable pressedOff, Drawable on, Drawable off) {
        // StateListDrawable uses the first added entry whose states all match, so the order of
        // these calls sets precedence.
        StateListDrawable stateListDrawable = new StateListDrawable();

        if (pressedOn != null) {
            // Pressed and enabled is added first, so it wins over pressed and selected when both
            // hold.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedOn);
        }

        if (pressedOff != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_selected}, pressedOff);
        }

        if (off != null) {
            // The negative attribute matches when enabled is absent, and it is added before
            // checked, so a disabled checked view shows off.
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, off);
        }

        if (on != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, on);
        }

        if (bg != null) {
            // The empty state set matches every state, so it has to be added last to serve only as
            // the default.
            stateListDrawable.addState(new int[0], bg);
        }

        return stateListDrawable;
    }

    /**
     * mutate drawable
     * @param drawable drawable
     * @return drawable, or null when no delegate is set
     */
    public static Drawable mutateDrawable(Drawable drawable) {
        // Without a delegate this returns null rather than the input drawable.
        return delegate != null ? delegate.copyDrawable(drawable) : null;
    }

    /**
     * tint drawable
     * @param drawable drawable
     * @param index color index
     * @param color color
     */
    public static void tintDrawable(Drawable drawable, @ColorInt int index, int color) {
        if (delegate != null) {
            delegate.tintDrawable(drawable, index, color);
        }
    }

    public static int getDrawableState(@NonNull Drawable drawable) {
        return delegate != null ? delegate.getDrawableState(drawable) : SvgDrawable.STATE_NONE;
    }

    /**
     * Example: an SvgDrawableImpl-classified animated drawable (2, rank 2) merged with add 0 (rank
     * 1) gives 0.
     */
    public static int mergeStates(@NonNull Drawable drawable, int add) {
        int state = getDrawableState(drawable);
        return choosePriority(state, add);
    }

    public static int choosePriority(int src, int dst) {
        int srcPriority = priorities.get(src);
        int dstPriority = priorities.get(dst);

        // The source is returned when its rank is the minimum, so the lower rank wins and ties
        // keep src. Example: src 2 (rank 2) and dst 1 (rank 0) give min 0, which is not 2, so dst
        // 1 is returned.
        return srcPriority != Math.min(srcPriority, dstPriority) ? dst : src;
    }


    /**
     * Delegate set
     * @return isSet
     */
    public static boolean isDelegateSet() {
        return delegate != null;
    }
}

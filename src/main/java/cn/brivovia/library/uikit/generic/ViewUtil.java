package cn.brivovia.library.uikit.generic;

import android.view.View;
import android.view.ViewParent;

/**
 * Lookups in a view's hierarchy.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * The nearest ancestor of view (through its parents) that is a cls, or null when none is.
     */
    public static <T extends View> T findViewByClass(View view, Class<T> cls) {
        if (view == null) {
            return null;
        }
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (cls.isInstance(parent)) {
                return cls.cast(parent);
            }
            parent = parent.getParent();
        }
        return null;
    }
}

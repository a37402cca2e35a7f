/*
 * Makes the list divider decoration available under this package. Each constructor passes its
 * arguments unchanged to the parent class and adds no behaviour of its own.
 */
package cn.brivovia.library.uikit.recyclerview.decoration;

import android.graphics.drawable.Drawable;

/**
 * The list divider under the package some screens import; see
 * {@link cn.brivovia.library.uilib.generic.divider.DividerItemDecoration}.
 */
public class DividerItemDecoration extends cn.brivovia.library.uilib.generic.divider.DividerItemDecoration {

    public DividerItemDecoration(Drawable divider, boolean showFirst, boolean showLast) {
        super(divider, showFirst, showLast);
    }

    public DividerItemDecoration(int space, boolean showFirst, boolean showLast) {
        super(space, showFirst, showLast);
    }

    public DividerItemDecoration(int space) {
        super(space);
    }
}

package cn.brivovia.library.uilib.generic.expandable;

import android.view.View;

/**
 * Told when the toggle of a row of a slide-expandable list is tapped, after the row opened or
 * closed.
 */
public interface ItemClickListener {
    void onItemClick(View itemView, int position, boolean expanded);
}

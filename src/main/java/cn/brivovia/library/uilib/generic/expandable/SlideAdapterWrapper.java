package cn.brivovia.library.uilib.generic.expandable;

import android.view.View;
import android.widget.ListAdapter;

import elritia.wk.R;

/**
 * Finds the toggle and the expandable part of each row by id. Without ids, the whole row is the
 * toggle and the view with id {@code expandable} is the part that opens.
 */
class SlideAdapterWrapper extends AbstractSlideExpandableListAdapter {
    private final int toggleButtonId;
    private final int expandableViewId;

    SlideAdapterWrapper(ListAdapter wrapped) {
        this(wrapped, 0, R.id.expandable);
    }

    SlideAdapterWrapper(ListAdapter wrapped, int toggleButtonId, int expandableViewId) {
        super(wrapped);
        this.toggleButtonId = toggleButtonId;
        this.expandableViewId = expandableViewId;
    }

    @Override
    View getExpandToggleButton(View parent) {
        return toggleButtonId == 0 ? parent : parent.findViewById(toggleButtonId);
    }

    @Override
    View getExpandableView(View parent) {
        return parent.findViewById(expandableViewId);
    }
}

/*
 * Toggles an ExpandableLayout's content on tap, choosing collapse or expand from the content's
 * current visibility.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
    final ExpandableLayout layout;

    ExpandClickListener(ExpandableLayout expandableLayout) {
        this.layout = expandableLayout;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored when the layout can't expand or while isExpanded is true, which the
        // animator listeners set for the length of an animation.
        if (this.layout.canExpand && !this.layout.isExpanded) {
            if (this.layout.contentLayout.getVisibility() == View.VISIBLE) {
                ExpandableLayout.collapse(this.layout, this.layout.contentLayout);
            } else {
                ExpandableLayout.expand(this.layout, this.layout.contentLayout);
            }
        }
    }
}

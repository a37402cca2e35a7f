/*
 * Animator callbacks that keep an ExpandableLayout's flags in step with a collapse. isAnimating is
 * raised at the start. Both flags change only at the end, after the content view is hidden and
 * before the listener hears onCollapse.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Ends a collapse: the content is hidden, the layout is marked collapsed and the listener told.
 */
final class CollapseAnimationListener extends AnimatorListenerAdapter {
    final ExpandableLayout layout;
    final View view;

    CollapseAnimationListener(ExpandableLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Stays true until onAnimationEnd clears it.
        layout.isAnimating = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The view stays visible for the whole animation and is hidden only here.
        view.setVisibility(View.GONE);
        layout.isExpanded = false;
        layout.isAnimating = false;
        if (layout.expandListener != null) {
            layout.expandListener.onCollapse();
        }
    }
}

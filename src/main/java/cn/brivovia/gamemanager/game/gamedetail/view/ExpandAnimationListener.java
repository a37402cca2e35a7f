package cn.brivovia.gamemanager.game.gamedetail.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Runs an expand: the content is shown when the animation starts; at its end the layout is marked
 * expanded and the listener told.
 */
final class ExpandAnimationListener extends AnimatorListenerAdapter {
    final ExpandableLayout layout;
    final View view;

    ExpandAnimationListener(ExpandableLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
        layout.isAnimating = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        layout.isExpanded = true;
        layout.isAnimating = false;
        if (layout.expandListener != null) {
            layout.expandListener.onExpand();
        }
    }
}

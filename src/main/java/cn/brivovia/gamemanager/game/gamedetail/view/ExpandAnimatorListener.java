/*
 * Mirrors CollapseAnimatorListener for the expand animation of an ExpandableLayout. At start it
 * shows the content and moves the layout to a hardware layer. At end it updates the flags, calls
 * the expand listener's onExpand and returns the layout to no layer.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Build;
import android.view.View;

final class ExpandAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final ExpandableLayout layout;
    final View target;

    ExpandAnimatorListener(ExpandableLayout expandableLayout, View view) {
        this.layout = expandableLayout;
        this.target = view;
    }

    @Override
    public final void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        // The target has to be visible before it grows, so visibility is set at start;
        // ExpandClickListener then sees VISIBLE and collapses on the next tap.
        this.target.setVisibility(View.VISIBLE);
        this.layout.isExpanded = true;
        if (Build.VERSION.SDK_INT >= 11) {
            this.layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // After an expand ends isAnimating is left true, while the collapse listener leaves it
        // false; isExpanded returns to false so taps are accepted again.
        this.layout.isAnimating = true;
        this.layout.isExpanded = false;
        if (this.layout.expandListener != null) {
            this.layout.expandListener.onExpand();
        }
        if (Build.VERSION.SDK_INT >= 11) {
            this.layout.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public final void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    }
}

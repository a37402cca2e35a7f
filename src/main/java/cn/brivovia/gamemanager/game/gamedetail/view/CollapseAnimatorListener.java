/*
 * Drives an ExpandableLayout's flags and layer type around a collapse animation. At start it marks
 * the layout busy and moves it to a hardware layer. At end it hides the content view, clears both
 * flags, tells the expand listener and drops the layer.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Build;
import android.view.View;

final class CollapseAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final ExpandableLayout layout;
    final View target;

    CollapseAnimatorListener(ExpandableLayout expandableLayout, View view) {
        this.layout = expandableLayout;
        this.target = view;
    }

    @Override
    public final void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        // isExpanded stays true only while this animation runs; ExpandClickListener checks it to
        // ignore taps mid-animation.
        this.layout.isExpanded = true;
        // setLayerType exists from API 11, so older platforms skip the layer switch.
        if (Build.VERSION.SDK_INT >= 11) {
            this.layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // Hiding the target only at the end keeps it drawn while it shrinks; ExpandClickListener
        // reads this visibility to choose expand next.
        this.target.setVisibility(View.GONE);
        this.layout.isAnimating = false;
        this.layout.isExpanded = false;
        if (this.layout.expandListener != null) {
            this.layout.expandListener.onCollapse();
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

/*
 * Frame that takes an existing view as its child and lets it draw beyond the frame's edges.
 */
package cn.brivovia.modules.forum.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VoteAnimationContainerForThreadViewHolder extends FrameLayout {

   public VoteAnimationContainerForThreadViewHolder(View child) {
        super(child.getContext());
        // A view can have only one parent, so it is detached first; otherwise addView would throw.
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup)child.getParent()).removeView(child);
        }
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clipping is turned off here and for padding, so the child can draw outside the frame's
        // bounds.
        setClipChildren(false);
        setClipToPadding(false);
        addView(child);
    }
}

/*
 * When a height animation ends, records whether the layout is now expanded and tells its listener.
 */
package cn.brivovia.gamemanager.download.view;

/**
 * Updates the layout's expansion state from the animated range.
 */
final class ExpandStateListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final LinearLayoutExpandableLayout layout;
    final int from;
    final int to;

    ExpandStateListener(final LinearLayoutExpandableLayout layout, final int from, final int to) {
        this.layout = layout;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
        // The direction of the animation decides the state. From 0 to 300 gives -300, so
        // expandState becomes 0 and the listener gets false. Shrinking, or equal values, gives 1
        // and true.
        if (from - to < 0) {
            layout.expandState = 0;
            if (layout.onExpandListener != null) {
                layout.onExpandListener.onExpandChanged(false);
            }
        } else {
            layout.expandState = 1;
            if (layout.onExpandListener != null) {
                layout.onExpandListener.onExpandChanged(true);
            }
        }
    }
}

package cn.brivovia.gamemanager.download.view;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Listener for updating scroll position by updating the scrolling container.
 */
final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    int lastValue;

    int delta;

    final LinearLayoutExpandableLayout layout;

    final ViewGroup container;

    /**
     * Constructor
     *
     * @param layout    Layout that is attached to this listener.
     * @param container Container to scroll.
     */
    ScrollUpdateListener(final LinearLayoutExpandableLayout layout, final ViewGroup container) {
        this.layout = layout;
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animator) {
        // Scrolls by the change since the last frame, e.g. values 0, 30, 80 scroll by 30 then 50.
        // lastValue starts at 0, so a new animation should use a new listener.
        delta = (Integer) animator.getAnimatedValue() - lastValue;
        lastValue = (Integer) animator.getAnimatedValue();
        container.scrollBy(0, delta);
    }
}

package cn.brivovia.gamemanager.download.view;

import android.view.ViewGroup;

import com.d.a.ad;

/**
 * Listener for updating scroll position by updating the scrolling container.
 */
final class ScrollUpdateListener implements ad.b {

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
    public void a(final ad animator) {
        // Scrolls by the change since the last frame, e.g. values 0, 30, 80 scroll by 30 then 50.
        // lastValue starts at 0, so a new animation should use a new listener.
        delta = (Integer) animator.i() - lastValue;
        lastValue = (Integer) animator.i();
        container.scrollBy(0, delta);
    }
}

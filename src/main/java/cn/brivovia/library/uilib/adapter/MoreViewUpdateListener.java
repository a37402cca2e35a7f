package cn.brivovia.library.uilib.adapter;

import com.d.a.ad;

/**
 * Scales the shared base dot radius by the animated value and redraws the view.
 */
final class MoreViewUpdateListener implements ad.b {

    private final ActionMoreView view;

    MoreViewUpdateListener(ActionMoreView actionMoreView) {
        view = actionMoreView;
    }

    @Override
    public final void a(ad animator) {
        float floatValue = ((Float) animator.i()).floatValue();
        // The result is truncated to an int, so a base radius of 10 at scale 1.15 gives 11.
        view.dotRadius = (int) (floatValue * ((float) ActionMoreView.sharedDotRadius));
        view.invalidate();
    }
}

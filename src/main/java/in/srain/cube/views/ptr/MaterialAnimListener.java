/*
 * Runs the supplied DelayedAction each time the view animation it is attached to ends. Start and
 * repeat callbacks do nothing.
 */
package in.srain.cube.views.ptr;

import android.view.animation.Animation;

final class MaterialAnimListener implements Animation.AnimationListener {

    final MaterialHeader header;

    final DelayedAction callback;

    MaterialAnimListener(MaterialHeader header, DelayedAction callback) {
        this.header = header;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Called again on every end, so an action that restarts an animation runs once per
        // completed cycle.
        callback.execute();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

/*
 * Adapts the page player's Easing to Android's Interpolator, reading the manager's field on every
 * call, so replacing it changes later frames.
 */
package cn.brivovia.videoplayer;

import android.view.animation.Interpolator;

final class PlayerInterpolator implements Interpolator {
    final VideoPagePlayer manager;

    PlayerInterpolator(VideoPagePlayer manager) {
        this.manager = manager;
    }

    @Override
    public final float getInterpolation(float f) {
        return this.manager.interpolator.interpolate(f);
    }
}

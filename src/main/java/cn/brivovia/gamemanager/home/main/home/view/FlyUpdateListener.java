package cn.brivovia.gamemanager.home.main.home.view;

import android.graphics.Point;

/**
 * Each update stores the animated fraction and point, then redraws the container.
 */
final class FlyUpdateListener implements com.d.a.ad.b {

    final FlyAnimator owner;

    FlyUpdateListener(FlyAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void a(com.d.a.ad animation) {
        this.owner.progress = animation.d;
        this.owner.currentPoint = (Point) animation.i();
        this.owner.container.invalidate();
    }
}

/*
 * A Runnable posted by FlyAnimationStarter. When it runs, it sets the starter's end point to the
 * target view's center offset within the bound fly layout, or does nothing if no layout is bound.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.view.View;

import cn.brivovia.library.util.UiUtils;

final class PositionUpdater implements Runnable {
    final FlyAnimationStarter owner;
    final View view;

    PositionUpdater(FlyAnimationStarter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        if (owner.flyLayout != null) {
            owner.endPoint = UiUtils.getCenterOffset(this.view, owner.flyLayout.getView());
        }
    }
}

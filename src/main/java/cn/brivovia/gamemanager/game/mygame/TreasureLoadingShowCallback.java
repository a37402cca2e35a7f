/*
 * Passes loadingDialog4 to KeyboardUtils.show, then requests treasure info with a
 * TreasureLoadingHideCallback that dismisses it and opens coupons.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.library.util.KeyboardUtils;

final class TreasureLoadingShowCallback implements MyTreasureFragment.ClickAction {
    final MyTreasureFragment fragment;

    TreasureLoadingShowCallback(MyTreasureFragment myTreasureFragment) {
        this.fragment = myTreasureFragment;
    }

    @Override
    public final void execute() {
        KeyboardUtils.show(this.fragment.loadingDialog4);
        // The dialog is shown before the request, so its dismissal in the hide callback always
        // follows the show.
        MyTreasureFragment.requestTreasureInfo(this.fragment, new TreasureLoadingHideCallback(this));
    }
}

/*
 * Second half of a show-then-hide pair: once treasure info is ready, it hides the loading dialog
 * and opens coupons through the owning show callback's fragment.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.library.util.KeyboardUtils;

final class TreasureLoadingHideCallback implements MyTreasureFragment.InfoCallback {
    final TreasureLoadingShowCallback showCallback;

    TreasureLoadingHideCallback(TreasureLoadingShowCallback treasureLoadingShowCallback) {
        this.showCallback = treasureLoadingShowCallback;
    }

    @Override
    public final void onInfoReady() {
        // TreasureRequestListener calls onInfoReady on error too, so the dialog is dismissed and
        // coupons open even when the request fails.
        KeyboardUtils.dismiss(this.showCallback.fragment.loadingDialog4);
        MyTreasureFragment.openCoupons(this.showCallback.fragment);
    }
}

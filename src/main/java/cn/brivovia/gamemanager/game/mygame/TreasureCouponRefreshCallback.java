/*
 * Refreshes the treasure info and then requests the prize page.
 */
package cn.brivovia.gamemanager.game.mygame;

final class TreasureCouponRefreshCallback implements MyTreasureFragment.ClickAction {
    final MyTreasureFragment fragment;

    TreasureCouponRefreshCallback(MyTreasureFragment myTreasureFragment) {
        this.fragment = myTreasureFragment;
    }

    @Override
    public final void execute() {
        // With a null InfoCallback nothing is chained onto the info request, so requestPrizePage
        // runs right after it.
        MyTreasureFragment.requestTreasureInfo(this.fragment, null);
        MyTreasureFragment.requestPrizePage(this.fragment);
    }
}

/*
 * Refreshes the treasure info and then opens the recharge page.
 */
package cn.brivovia.gamemanager.game.mygame;

final class TreasureReloadCallback implements MyTreasureFragment.ClickAction {
    final MyTreasureFragment fragment;

    TreasureReloadCallback(MyTreasureFragment myTreasureFragment) {
        this.fragment = myTreasureFragment;
    }

    @Override
    public final void execute() {
        // A null callback means the recharge page is opened right after the request starts.
        MyTreasureFragment.requestTreasureInfo(this.fragment, null);
        MyTreasureFragment.openRechargePage(this.fragment);
    }
}

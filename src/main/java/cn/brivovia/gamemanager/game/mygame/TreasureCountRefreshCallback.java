/*
 * Refreshes the treasure info and then opens the account redeem page.
 */
package cn.brivovia.gamemanager.game.mygame;

final class TreasureCountRefreshCallback implements MyTreasureFragment.ClickAction {
    final MyTreasureFragment fragment;

    TreasureCountRefreshCallback(MyTreasureFragment myTreasureFragment) {
        this.fragment = myTreasureFragment;
    }

    @Override
    public final void execute() {
        // Passing null means no InfoCallback is attached, so the redeem page opens right after the
        // request is made.
        MyTreasureFragment.requestTreasureInfo(this.fragment, null);
        MyTreasureFragment.openAccountRedeem(this.fragment);
    }
}

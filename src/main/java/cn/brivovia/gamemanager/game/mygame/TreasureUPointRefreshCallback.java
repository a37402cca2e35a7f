/*
 * Refreshes the treasure info and then opens the user's gifts page.
 */
package cn.brivovia.gamemanager.game.mygame;

final class TreasureUPointRefreshCallback implements MyTreasureFragment.ClickAction {
    final MyTreasureFragment fragment;

    TreasureUPointRefreshCallback(MyTreasureFragment myTreasureFragment) {
        this.fragment = myTreasureFragment;
    }

    @Override
    public final void execute() {
        // No InfoCallback is passed, so openMyGifts runs right after the request is made.
        MyTreasureFragment.requestTreasureInfo(this.fragment, null);
        MyTreasureFragment.openMyGifts(this.fragment);
    }
}

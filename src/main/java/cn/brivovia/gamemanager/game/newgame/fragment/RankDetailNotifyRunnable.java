/*
 * Runnable that makes the rank detail recycler view's adapter redraw all items with
 * notifyDataSetChanged. It skips the call when no adapter is attached yet.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

final class RankDetailNotifyRunnable implements Runnable {
    final NewGameRankDetailFragment outer;

    RankDetailNotifyRunnable(NewGameRankDetailFragment newGameRankDetailFragment) {
        this.outer = newGameRankDetailFragment;
    }

    @Override 
    public final void run() {
        if (this.outer.recyclerView.getAdapter() != null) {
            this.outer.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}

package cn.brivovia.gamemanager.game.newgame.fragment;

/**
 * Refreshes the rank list adapter. It skips the refresh if no adapter is attached yet.
 */
final class RankDetailNotifyRunnable implements Runnable {
    final NewGameRankDetailFragment$2 source;

    RankDetailNotifyRunnable(NewGameRankDetailFragment$2 newGameRankDetailFragment$2) {
        this.source = newGameRankDetailFragment$2;
    }

    @Override 
    public final void run() {
        if (this.source.outer.recyclerView.getAdapter() != null) {
            this.source.outer.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}

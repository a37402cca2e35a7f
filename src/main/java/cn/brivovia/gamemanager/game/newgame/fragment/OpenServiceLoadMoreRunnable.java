package cn.brivovia.gamemanager.game.newgame.fragment;

/**
 * Deferred load of the next day range once the current one has no more pages; after the history
 * range the list has no more.
 */
final class OpenServiceLoadMoreRunnable implements Runnable {
    final OpenServiceFragment fragment;

    OpenServiceLoadMoreRunnable(OpenServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.currentState.dayOffset == -99999) {
            fragment.loadMoreView.showNoMore();
        } else {
            fragment.loadNextDays();
        }
    }
}

/*
 * Runnable that jumps the fragment's rank list straight back to its first row, with no
 * smooth-scroll animation.
 */
package cn.brivovia.gamemanager.home.rank.view;

final class RankGameListScrollTopTask implements Runnable {
    final RankGameListFragment fragment;

    RankGameListScrollTopTask(RankGameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.recyclerView.scrollToPosition(0);
    }
}

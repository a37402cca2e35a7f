/*
 * Runnable that hands the given list to updateItems on FirstReleaseFragment's game list adapter
 * when run. FirstReleaseAddListRunnable is the counterpart that calls addItems.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import java.util.Collection;
import java.util.List;

final class FirstReleaseUpdateListRunnable implements Runnable {
    final List list;
    final FirstReleaseFragment firstReleaseFragment;

    FirstReleaseUpdateListRunnable(FirstReleaseFragment firstReleaseFragment2, List list2) {
        this.firstReleaseFragment = firstReleaseFragment2;
        this.list = list2;
    }

    @Override 
    public final void run() {
        this.firstReleaseFragment.gameListAdapter.updateItems((Collection) this.list);
    }
}

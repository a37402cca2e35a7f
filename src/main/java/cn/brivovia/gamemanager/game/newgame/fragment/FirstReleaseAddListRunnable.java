/*
 * Runnable that appends a prepared item list to FirstReleaseFragment's game list adapter with
 * addItems. The append can be posted to a view or handler and run later.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import java.util.Collection;
import java.util.List;

final class FirstReleaseAddListRunnable implements Runnable {
    final List list;
    final FirstReleaseFragment firstReleaseFragment;

    FirstReleaseAddListRunnable(FirstReleaseFragment firstReleaseFragment2, List list2) {
        this.firstReleaseFragment = firstReleaseFragment2;
        this.list = list2;
    }

    @Override 
    public final void run() {
        this.firstReleaseFragment.gameListAdapter.addItems((Collection) this.list);
    }
}

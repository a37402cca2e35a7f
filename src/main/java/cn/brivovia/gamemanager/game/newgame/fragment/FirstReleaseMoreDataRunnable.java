/*
 * Runnable posted by FirstReleaseMoreRequestCallback. It turns the raw result list into adapter
 * items with buildItemList and appends them to FirstReleaseMoreFragment's game list adapter, which
 * it reaches through the callback.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import java.util.ArrayList;
import java.util.Collection;

final class FirstReleaseMoreDataRunnable implements Runnable {
    final ArrayList list;
    final FirstReleaseMoreRequestCallback callback;

    FirstReleaseMoreDataRunnable(FirstReleaseMoreRequestCallback firstReleaseMoreRequestCallback, ArrayList arrayList) {
        this.callback = firstReleaseMoreRequestCallback;
        this.list = arrayList;
    }

    @Override 
    public final void run() {
        this.callback.firstReleaseMoreFragment.gameListAdapter.addItems((Collection) this.callback.firstReleaseMoreFragment.gameListAdapter.buildItemList(this.list));
    }
}

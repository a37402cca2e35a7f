/*
 * Click listener for FirstReleaseMoreFragment's retry button. Each click calls the fragment's
 * loadData again, with no state reset before it.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

final class FirstReleaseMoreRetryListener implements View.OnClickListener {
    final FirstReleaseMoreFragment firstReleaseMoreFragment;

    FirstReleaseMoreRetryListener(FirstReleaseMoreFragment firstReleaseMoreFragment2) {
        this.firstReleaseMoreFragment = firstReleaseMoreFragment2;
    }

    @Override 
    public final void onClick(View view) {
        this.firstReleaseMoreFragment.loadData();
    }
}

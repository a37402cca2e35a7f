/*
 * Click listener for FirstReleaseFragment's retry button that calls refresh2 on each click. A pull
 * goes through FirstReleaseRefreshHandler instead, which also sets the refreshing flag.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

final class FirstReleaseRetryListener implements View.OnClickListener {
    final FirstReleaseFragment firstReleaseFragment;

    FirstReleaseRetryListener(FirstReleaseFragment firstReleaseFragment2) {
        this.firstReleaseFragment = firstReleaseFragment2;
    }

    @Override 
    public final void onClick(View view) {
        this.firstReleaseFragment.refresh2();
    }
}

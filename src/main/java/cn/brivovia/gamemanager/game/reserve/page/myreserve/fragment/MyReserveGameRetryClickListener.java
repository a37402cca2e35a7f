/*
 * Retry button of the page's error state. It reloads the reserved games through loadReserveGames
 * without first switching to the loading state.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.fragment;

import android.view.View;

final class MyReserveGameRetryClickListener implements View.OnClickListener {
    final MyReserveGameFragment fragment;

    MyReserveGameRetryClickListener(MyReserveGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.loadReserveGames();
    }
}

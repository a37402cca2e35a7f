/*
 * Runs when login succeeds from the empty page. It reaches the fragment through the click listener
 * that created it, shows the loading state first, then starts the same load the logged-in path
 * uses.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.fragment;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;

final class MyReserveGameLoginCallback implements BaseFragmentWrapper.LoginCallback {
    final MyReserveGameEmptyClickListener parentListener;

    MyReserveGameLoginCallback(MyReserveGameEmptyClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onLoggedIn() {
        this.parentListener.fragment.showLoadingState();
        this.parentListener.fragment.loadReserveGames();
    }
}

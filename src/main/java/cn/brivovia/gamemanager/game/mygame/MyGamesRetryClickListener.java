/*
 * A click on retry for the my-games page sends the static game-info command first, then switches
 * the fragment to its loading state.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

final class MyGamesRetryClickListener implements View.OnClickListener {
    final MyGamesFragment fragment;

    MyGamesRetryClickListener(MyGamesFragment myGamesFragment) {
        this.fragment = myGamesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MyGamesFragment.sendGameInfoCommand();
        this.fragment.setViewState2(NGStateView.ViewState.LOADING);
    }
}

/*
 * A click on retry for the follows page calls the static fetchGameInfo first, then switches the
 * fragment to its loading state.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

final class MyFollowsRetryClickListener implements View.OnClickListener {
    final MyFollowsFragment fragment;

    MyFollowsRetryClickListener(MyFollowsFragment myFollowsFragment) {
        this.fragment = myFollowsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MyFollowsFragment.fetchGameInfo();
        this.fragment.setViewState2(NGStateView.ViewState.LOADING);
    }
}

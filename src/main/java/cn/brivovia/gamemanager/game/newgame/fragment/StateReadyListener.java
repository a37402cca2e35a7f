package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

/**
 * Retry of the open-server list's state view: loads the first page again.
 */
final class StateReadyListener implements View.OnClickListener {
    final OpenServiceFragment fragment;

    StateReadyListener(OpenServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.reloadData();
    }
}

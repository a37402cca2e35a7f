/*
 * Forwards each click to installView.startMainActivity; the listener holds nothing but that view.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.view.View;

final class InstallRefreshClickListener implements View.OnClickListener {
    final InstallGameInfoView installView;

    InstallRefreshClickListener(InstallGameInfoView installView) {
        this.installView = installView;
    }

    @Override
    public final void onClick(View view) {
        this.installView.startMainActivity();
    }
}

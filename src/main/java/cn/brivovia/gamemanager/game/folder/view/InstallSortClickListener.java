package cn.brivovia.gamemanager.game.folder.view;

import android.view.View;

final class InstallSortClickListener implements View.OnClickListener {
    final InstallGameInfoView installView;

    InstallSortClickListener(InstallGameInfoView installView) {
        this.installView = installView;
    }

    @Override
    public final void onClick(View view) {
        // Same action as the refresh button, so sort and refresh do the same thing.
        this.installView.startMainActivity();
    }
}

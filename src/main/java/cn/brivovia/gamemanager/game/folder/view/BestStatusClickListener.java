/*
 * On click, and only once the clean view's cleaned flag is set, replaces its status text with a
 * fixed best-state message; before that, clicks do nothing.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.view.View;

final class BestStatusClickListener implements View.OnClickListener {
    final CleanMasterView cleanView;

    BestStatusClickListener(CleanMasterView cleanView) {
        this.cleanView = cleanView;
    }

    @Override
    public final void onClick(View v) {
        if (cleanView.cleaned) {
            this.cleanView.statusView.setText("已是最佳状态");
        }
    }
}

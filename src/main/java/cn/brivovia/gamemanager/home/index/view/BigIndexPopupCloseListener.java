/*
 * Handles the popup ad's close button. It removes the popup from its parent, then records a
 * btn_close stat under "sy_dtp" with the ad's stat label.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

final class BigIndexPopupCloseListener implements View.OnClickListener {
    final BigIndexPopupView popupView;
    final String statLabel;

    BigIndexPopupCloseListener(BigIndexPopupView popupView, String statLabel) {
        this.popupView = popupView;
        this.statLabel = statLabel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        popupView.removeFromParent();
        StatManager.getInstance().recordWithSub("btn_close", "sy_dtp", statLabel);
    }
}

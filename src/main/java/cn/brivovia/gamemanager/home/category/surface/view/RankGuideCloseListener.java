/*
 * Closes the rank guide popup when it is tapped, and does nothing if the popup is already gone.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A tap on the rank guide closes it.
 */
final class RankGuideCloseListener implements View.OnClickListener {
    final RankGuideRunnable owner;
    final PopupWindow popupWindow;

    RankGuideCloseListener(RankGuideRunnable owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        // The check keeps a tap that arrives after the popup was dismissed from calling dismiss
        // again.
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
}

/*
 * Click handler for the close icon of the biubiu tip popup: it dismisses the popup, then logs a
 * btn_closing stat.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;
import android.widget.PopupWindow;

import cn.brivovia.library.stat.tracking.StatManager;

final class BiubiuTipCloseClickListener implements View.OnClickListener {

    final ShowBiubiuTipCallback parent;
    final PopupWindow window;

    BiubiuTipCloseClickListener(ShowBiubiuTipCallback parent, PopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        window.dismiss();
        // The position comes from the ShowBiubiuTipCallback that built the popup, and the stat map
        // comes from its page.
        StatManager.getInstance().addStat("btn_closing", "zq_bbtc", String.valueOf(parent.position), null, parent.page.statInfo.anMap);
    }
}

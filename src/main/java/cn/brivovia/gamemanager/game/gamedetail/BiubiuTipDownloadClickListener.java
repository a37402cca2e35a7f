/*
 * Click handler for the download icon of the biubiu tip popup: it starts a download of the tip's
 * item, dismisses the popup and logs a btn_bbxz stat with the tip position.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;
import android.widget.PopupWindow;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.library.stat.tracking.StatManager;

final class BiubiuTipDownloadClickListener implements View.OnClickListener {

    final ShowBiubiuTipCallback parent;
    final PopupWindow window;

    BiubiuTipDownloadClickListener(ShowBiubiuTipCallback parent, PopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        // The download starts before the popup closes, and it uses the same zq_bbtc source tag as
        // the stat.
        DownloadHelper.startDownload(parent.wrapper, "zq_bbtc");
        window.dismiss();
        StatManager.getInstance().addStat("btn_bbxz", "zq_bbtc", String.valueOf(parent.position), null, parent.page.statInfo.anMap);
    }
}

package cn.brivovia.library.notify;

import android.view.View;

import cn.brivovia.gamemanager.pullup.PullUpUrlHandler;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Opens the clean page through the pull-up handler, then closes the dialog.
 */
final class CleanDialogActionListener implements View.OnClickListener {

    final CleanDialogShower owner;

    CleanDialogActionListener(CleanDialogShower owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // This yields "...pageType=shield_clean&pullUpFrom=zmxx-qltx&from=zmxx".
        String cleanUrl = FloatNotifyUtil.buildPullUpUrl("http://web.gamehub.example/share?pageType=shield_clean", "qltx");
        PullUpUrlHandler.jumpToUrl(cleanUrl, true);

        StatManager.getInstance().recordArgs("btn_click", "zmtz_ljql");

        CleanDialog.getInstance().dismiss();
    }
}

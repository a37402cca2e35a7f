/*
 * Handles clicks on the reminder for one uninstalled game: cancel, the background area and the
 * action button. Each case hides the notification. The background and action cases open that
 * game's detail page or the download manager page through the pull-up handler with the aztx tag.
 * Each case records its own statistic.
 */
package cn.brivovia.library.notify;

import android.view.View;

import cn.brivovia.gamemanager.pullup.PullUpUrlHandler;
import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

final class UninstallClickListener implements View.OnClickListener {

    final UninstallNotifyTask task;
    final int gameId;

    UninstallClickListener(UninstallNotifyTask _owner, int gameId) {
        task = _owner;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                FloatNotifyManager.getInstance().hide();
                // Cancel records only a statistic; nothing is opened.
                StatManager.getInstance().recordWithSub("btn_click", "sys_azts_cancel", String.valueOf(gameId));
                break;
            case R.id.notice_ly:
                FloatNotifyManager.getInstance().hide();
                String pullUpUrl = FloatNotifyUtil.buildPullUpUrl("http://web.gamehub.example/share?pageType=game_detail&gameId=" + gameId, "aztx");
                PullUpUrlHandler.jumpToUrl(pullUpUrl, true);
                StatManager.getInstance().recordWithSub("detail_game", "sys_azts", String.valueOf(gameId));
                break;
            case R.id.btn_action:
                FloatNotifyManager.getInstance().hide();
                String pullUpUrl2 = FloatNotifyUtil.buildPullUpUrl("http://web.gamehub.example/share?pageType=download_manager&args_tab_index=0&from=uninstalled_float_notify&action=1&gameId=" + gameId, "aztx");
                PullUpUrlHandler.jumpToUrl(pullUpUrl2, true);
                StatManager.getInstance().recordWithSub("btn_click", "sys_azts_install", String.valueOf(gameId));
                break;
        }
        // Runs after the switch, so every click, including one on an unmatched id, also records a
        // general sys_azts click.
        StatManager.getInstance().recordWithSub("btn_click", "sys_azts", String.valueOf(gameId));
    }
}

/*
 * Handles the exit panel's exit button. When a callback is set, it asks the callback to exit and
 * then reports a stat event built from the panel's page tag, its play-level suffix and the game
 * id.
 */
package cn.brivovia.gamemanager.game.tryplay.view;

import android.view.View;

import cn.brivovia.gamemanager.game.tryplay.TryPlayStat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class ExitClickListener implements View.OnClickListener {
    final TryPlayExitView exitView;
    final TryPlaySettingView.SettingCallback callback;
    final DownLoadItemDataWrapper itemData;
    ExitClickListener(TryPlayExitView exitView, TryPlaySettingView.SettingCallback listener, DownLoadItemDataWrapper itemData) {
        this.exitView = exitView;
        callback = listener;
        this.itemData = itemData;
    }

    @Override
    public final void onClick(View v) {
        // With no callback the tap does nothing at all, and no stat is reported either.
        if (callback != null) {
            callback.onExit();
            TryPlayStat.reportEvent(exitView.pageTag, "btn_exitgame", exitView.getStatSuffix(), itemData.getGameIdStr(), "");
        }
    }
}

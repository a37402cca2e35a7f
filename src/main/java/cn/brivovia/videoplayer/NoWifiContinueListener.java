/*
 * Click handler for the continue button of the no-wifi prompt. It removes the prompt, loads the
 * captured path and title into the core, and restarts playback at the captured position. It then
 * records a prepare and a true no-wifi result, and passes true to eventListener.onNoWifiConfirm.
 */
package cn.brivovia.videoplayer;

import android.view.View;

import cn.brivovia.videoplayer.manager.PlayerNoWifiView;

final class NoWifiContinueListener implements View.OnClickListener {

    final VideoPlayer player;
    final PlayerNoWifiView noWifiView;
    final String vPath;
    final String title;
    final int position;

    NoWifiContinueListener(VideoPlayer videoPlayer,
                           PlayerNoWifiView playerNoWifiView,
                           String vPath,
                           String title,
                           int position) {
        player = videoPlayer;
        noWifiView = playerNoWifiView;
        this.vPath = vPath;
        this.title = title;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        player.player.removeView(noWifiView);
        player.player.setVPath(vPath);
        player.player.setTitle(title);
        player.player.requestFocus();
        player.player.resetPlayer(vPath, position);

        // reportPrepare stamps prepareStartTime, but only while statParams is set. reportPrepared,
        // called from onReset, later computes p_tm from that stamp.
        player.reportPrepare();
        player.reportNoWifi(true);
        if (player.eventListener != null) {
            player.eventListener.onNoWifiConfirm(true);
        }
    }
}

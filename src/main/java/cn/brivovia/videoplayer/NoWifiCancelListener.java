/*
 * Click handler for the decline button of the no-wifi prompt. It removes the prompt from the core,
 * records player_nowifi_confirm with result false, and passes false to
 * eventListener.onNoWifiConfirm when a listener is set.
 */
package cn.brivovia.videoplayer;

import android.view.View;

import cn.brivovia.videoplayer.manager.PlayerNoWifiView;

final class NoWifiCancelListener implements View.OnClickListener {

    final VideoPlayer player;
    final PlayerNoWifiView noWifiView;

    NoWifiCancelListener(VideoPlayer videoPlayer, PlayerNoWifiView playerNoWifiView) {
        player = videoPlayer;
        noWifiView = playerNoWifiView;
    }

    @Override
    public final void onClick(View view) {
        player.player.removeView(noWifiView);
        player.reportNoWifi(false);
        if (player.eventListener != null) {
            player.eventListener.onNoWifiConfirm(false);
        }
    }
}

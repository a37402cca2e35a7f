/*
 * Player error listener that sets the holder's autoPlayPending flag and sends an act_sys_video
 * error event.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.media.MediaPlayer;

import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final IndexVideoCardViewHolder holder;

    VideoErrorListener(IndexVideoCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        holder.autoPlayPending = true;
        WaEvent event = WaEvent.create("act_sys_video");
        event.addParam("scene", "list");
        event.addParam("state", "error");
        WaStatUtils.sendEvent("ctGeneral", event);
        // Returning false tells MediaPlayer the error was not handled, so the completion listener
        // is called as well.
        return false;
    }
}

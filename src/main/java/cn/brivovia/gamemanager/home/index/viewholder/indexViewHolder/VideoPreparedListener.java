/*
 * Prepared listener that starts playback through pausePlayback only when autoPlayPending is set,
 * then clears the flag so that a later prepare does not start playback on its own.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener{
    final IndexVideoCardViewHolder holder;

    VideoPreparedListener(IndexVideoCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (holder.autoPlayPending) {
            holder.pausePlayback();
            holder.autoPlayPending = false;
        }
    }
}

/*
 * Completion listener that stores the media's full duration as the max played position in the
 * card's per-position video state.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final IndexVideoCardViewHolder holder;

    VideoCompletionListener(IndexVideoCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        holder.getVideoState().setMaxPlayedPosition(mp.getDuration());
    }
}

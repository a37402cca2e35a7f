/*
 * Playback callback for the card's video view. When playback stops, it stores the current position
 * as the max played position and reports it. When playback starts, it copies the saved mute into
 * the controller. On a fullscreen request it saves and releases a playing video, or otherwise
 * shows the mask.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.media.MediaPlayer;
import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.video.NGVideoView;
import cn.brivovia.library.uilib.generic.video.NGVideoViewState;

final class VideoPlaybackCallback implements NGVideoView.PlaybackCallback{
    final IndexVideoCardViewHolder holder;

    VideoPlaybackCallback(IndexVideoCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPlaybackStopped(MediaPlayer mp) {
        NGVideoViewState currentState = holder.getVideoState();
        currentState.setMaxPlayedPosition(mp.getCurrentPosition());
        // The reported value is read back from the state, so it is whatever the state holds after
        // the set above.
        long duration = currentState.getMaxPlayedPosition();

        // A zero value records nothing.
        if(duration!=0){
            PanelVideo video = (PanelVideo) holder.panelData;
            StatManager.getInstance().recordWithThree("sy_sp_duration", String.valueOf(duration), String.valueOf(video.adpId), String.valueOf(video.admId));
        }

    }

    @Override
    public final void onVideoStarted() {
        // Keeps the controller's mute in line with the per-position saved state.
        holder.mediaController.setMuted(holder.getVideoState().isMute());
    }

    @Override
    public final void onFullscreenRequested() {
        if (holder.videoView.isPlaying()){
            holder.saveVideoState();
            holder.fullscreenOpened = true;
        }else{
            // if playback is stopped, show the mask.
            holder.maskLayout.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Media controller click listener for the video card. Its wifi buttons answer the mobile-network
 * prompt shown by the holder's onClick: cancel restores the mask, and confirm allows mobile data
 * for this position and starts playback; both send an act_sys_video event. Pause and play set the
 * per-position stopped-by-user flag that bindData checks before resuming, and mute copies the
 * controller's mute into the saved state.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.uilib.generic.video.IMediaController;

final class VideoWifiCallback implements IMediaController.ClickEventListener {
    final IndexVideoCardViewHolder holder;

    VideoWifiCallback(IndexVideoCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onWifiCancelClick() {
        holder.maskLayout.setVisibility(View.VISIBLE);
        holder.mediaController.setWifiLayout(View.GONE);
        WaEvent event = WaEvent.create("act_sys_video");
        event.addParam("scene", "list");
        event.addParam("state", "wifi_cancel");
        WaStatUtils.sendEvent("ctGeneral", event);
    }

    @Override
    public final void onWifiConfirmClick() {
        holder.mediaController.setWifiLayout(View.GONE);
        // The flag is set before startPlayback, so later canPlayWithoutWifi checks for this
        // position pass without prompting.
        holder.getVideoState().setAllowUseMobile(true);
        holder.startPlayback();
        WaEvent event = WaEvent.create("act_sys_video");
        event.addParam("scene", "list");
        event.addParam("state", "wifi_confirm");
        WaStatUtils.sendEvent("ctGeneral", event);
    }

    @Override
    public final void onPauseClick() {
        holder.setStoppedByUser(true);
    }

    @Override
    public final void onPlayClick() {
        holder.statAdClick();
        holder.statPlayVideo();
        holder.setStoppedByUser(false);
    }

    @Override
    public final void onMuteClick() {
        holder.getVideoState().setMute(holder.mediaController.muted);
    }

    /**
     * Replay, completion-icon and title clicks do nothing.
     */
    @Override
    public final void onReplayClick() {

    }

    @Override
    public final void onCompletionIconClick() {

    }

    @Override
    public final void onTitleClick() {

    }
}

/*
 * Home feed card that plays a game video inline and shows the linked game with a download button.
 * bindData either wires the player, mask and controller listeners when the video view's
 * currentState is 0, or restores the saved position and may resume playback. onRecycle and
 * onDetach2 register and unregister the payment and event notifications, and restore or save the
 * playback state. Per-card playback state lives in the static videoStates map keyed by layout
 * position, which this class and its listener classes reach through getVideoState. The fullscreen
 * button hands that state to NGVideoViewActivity and gets it back through the sync_video_position
 * notification.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.gamemanager.home.index.view.SimpleNGMediaController;
import cn.brivovia.gamemanager.home.main.common.ExpandDownloadRecommendView;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.SmallHorizontalGameItemView;
import cn.brivovia.gamemanager.video.NGVideoViewActivity;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.video.NGVideoView;
import cn.brivovia.library.uilib.generic.video.NGVideoViewState;
import cn.brivovia.library.uilib.generic.video.VideoProxyManager;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 首页-游戏视频ViewHolder
 */
public final class IndexVideoCardViewHolder extends IndexBaseViewHolder implements View.OnClickListener, NotifyListener {
    // Stores video states of each video. Key is layout position.
    private static SparseArray<NGVideoViewState> videoStates = new SparseArray<>();
    /**
     * Cover overlay. While it is visible the video is hidden, and tapping it runs the play path in
     * onClick.
     */
    RelativeLayout maskLayout;
    /**
     * 视频播放器
     */
    NGVideoView videoView;
    SimpleNGMediaController mediaController;
    private View startButton;
    /**
     * Set when playback is requested before the player is prepared; VideoPreparedListener then
     * starts playback and clears it.
     */
    boolean autoPlayPending;
    private NGImageView cover;
    private ImageLoaderBase.DisplayOptions imageOptions;
    /**
     * True once startPlayback has gone through its path-setting branch; onDetach2 clears it.
     */
    private boolean started;
    private TextView wifiTip;
    /**
     * When true, inline playback loads the video through VideoProxyManager's proxy url instead of
     * the raw url.
     */
    private boolean useProxy;
    /**
     * Set by startPlayback when the url does not end in .mp4 or .3gp; onClick then shows a toast
     * instead of playing.
     */
    private boolean unsupportedUrl;
    // 关联游戏
    SmallHorizontalGameItemView gameItemView;
    /**
     * 视频的标题
     */
    private TextView slogan;
    /**
     * 提示 下载
     */
    ExpandDownloadRecommendView downloadRecommendView;
    /**
     * The flag for whether activity transaction to full screen
     */
    boolean fullscreenOpened;

    protected IndexVideoCardViewHolder() {
        super(null);
    }

    @Override
    public final void bindData(Object data) {
        PanelVideo panelVideo = (PanelVideo) data;
        super.bindData(panelVideo);
        // A video that is already playing is left untouched on rebind.
        if (!videoView.isPlaying()) {

            // currentState 0 takes the full setup branch below; any other state only restores the
            // position and may resume playback.
            boolean unknownState = videoView.currentState == 0;
            if (!unknownState) {
                NGVideoViewState videoState = videoStates.get(getLayoutPosition());
                restoreVideoPosition();

                // Resumes only if mobile data is allowed or not in use, and the user has not
                // paused this position; a missing saved state counts as not paused.
                if (canPlayWithoutWifi() && (videoState == null || !videoState.isStopByUser())) {
                    videoView.start();
                    mediaController.hideControls(true, true);

                    maskLayout.setVisibility(View.GONE);
                    fullscreenOpened = false;
                    // Resuming inline ends any fullscreen hand-off, so the sync listener
                    // registered by the fullscreen button is dropped.
                    GenericFramework.getInstance().getEnvironment().unregisterNotification("sync_video_position", this);
                }
            } else {
                slogan.setText(panelVideo.slogan);
                cover.setImageURL(panelVideo.imgUrl, imageOptions);
                wifiTip.setText(Html.fromHtml(itemView.getContext().getString(R.string.wifi_tip)));

                maskLayout.setVisibility(View.VISIBLE);
                gameItemView.setVisibility(View.VISIBLE);
                mediaController.resetState();
                // Each fresh setup starts muted, with no pending autoplay.
                mediaController.setMuteState(true);
                autoPlayPending = false;

                // The price view and download button are bound only when the panel has a wrapper.
                if (panelVideo.downLoadItemDataWrapper != null) {
                    DownloadStateManager.getInstance().refreshWrapper(panelVideo.downLoadItemDataWrapper);
                    gameItemView.bindPriceView(panelVideo.downLoadItemDataWrapper);

                    final DownLoadItemDataWrapper wrapper = panelVideo.downLoadItemDataWrapper;
                    // The stat key is statPrefix joined to blockStat, e.g. "idx_" and "v3" give
                    // "idx_v3".
                    final String AreaStat = ((PanelVideo) panelData).statPrefix + ((PanelVideo) panelData).blockStat;
                    gameItemView.itemButton.setOnClickListener(new DownloadButtonClickListener(this, wrapper, AreaStat, panelVideo));
                }

                // Listeners are wired only in this branch; each listener object keeps this holder
                // and reads its fields when it fires.
                videoView.setMediaController(mediaController);
                videoView.setOnPreparedListener(new VideoPreparedListener(this));

                maskLayout.setOnClickListener(this);
                startButton.setOnClickListener(new VideoAreaClickListener(this));
                mediaController.setClickEventListener(new VideoWifiCallback(this));
                videoView.setVideoViewCallback(new VideoPlaybackCallback(this));
                videoView.setOnErrorListener(new VideoErrorListener(this));

                videoView.setOnCompletionListener(new VideoCompletionListener(this));
                mediaController.setOnFullScreenViewClick(this);

            }
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();

        // These registrations are undone in onDetach2.
        HomeEventBinder.registerEvents(this);
        GenericFramework.getInstance().getEnvironment().registerNotification("payment_pay_success", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("payment_bind_device_success", this);
        // Seeks to this position's saved offset, if any, before the card shows.
        restoreVideoPosition();

        PanelVideo panelVideo = (PanelVideo) panelData;
        // isShown is stored on the panel data, so the show stats below are sent once per panel
        // object, not on every rebind.
        if (panelVideo != null && !panelVideo.isShown) {
            panelVideo.isShown = true;

            // downLoadItemDataWrapper may be null here, as in the guarded refresh below.
            if (panelVideo.downLoadItemDataWrapper != null) {
                panelVideo.downLoadItemDataWrapper.getGame();
            }
            if (!TextUtils.isEmpty(panelVideo.recId)) {
                StatManager.getInstance().recordArgs("recsys_show", panelVideo.recId);
            }
            // Fields sent: area stat, game id (or "" without a wrapper), an empty field, then the
            // panel's admId and adpId as strings.
            StatManager.getInstance().recordFields("ad_show", panelVideo.statPrefix + panelVideo.blockStat,
                    panelVideo.downLoadItemDataWrapper == null ? "" : panelVideo.downLoadItemDataWrapper.getGameIdStr(), "", String.valueOf(panelVideo.admId), String.valueOf(panelVideo.adpId));
        }

        // The wrapper is refreshed on every call, not only the first time the panel is shown.
        if (((PanelVideo) panelData).downLoadItemDataWrapper != null) {
            DownloadStateManager.getInstance().refreshWrapper(((PanelVideo) panelData).downLoadItemDataWrapper);
        }
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_image_mask:
                // unsupportedUrl stays false until startPlayback has seen an unsupported url.
                if (unsupportedUrl) {
                    Toast.makeText(itemView.getContext(), R.string.no_support_suffix, Toast.LENGTH_SHORT).show();
                } else {
                    maskLayout.setVisibility(View.GONE);
                    // Clears the paused flag so that a later rebind may resume this position.
                    setStoppedByUser(false);
                    statAdClick();
                    // On mobile data without permission the controller's wifi prompt is shown
                    // instead; VideoWifiCallback handles its buttons.
                    if (canPlayWithoutWifi()) {
                        startPlayback();
                    } else {
                        mediaController.setWifiLayout(View.VISIBLE);
                    }
                    // The play stat is recorded whether playback started or the prompt was shown.
                    statPlayVideo();
                }
                break;
            case R.id.btn_fullscreen:
                // Stores position, mute and playing flag, then releases the inline player before
                // the fullscreen activity opens.
                saveVideoState();
                fullscreenOpened = true;
                // Registered so that the fullscreen activity's final state comes back through
                // onNotify; bindData unregisters it when playback resumes inline.
                GenericFramework.getInstance().getEnvironment().registerNotification("sync_video_position", this);
                Intent intent = new Intent(itemView.getContext(), NGVideoViewActivity.class);
                // Fullscreen always gets the proxy url, while inline playback uses it only when
                // useProxy is set.
                intent.putExtra("video_url",
                        VideoProxyManager.INSTANCE.getProxy(itemView.getContext()).getProxyUrl(((PanelVideo) panelData).videoUrl));
                // Passes the state that was saved just above.
                intent.putExtra("state", getVideoState());

                intent.putExtra("title", ((PanelVideo) panelData).slogan);
                intent.putExtra("stat", ((PanelVideo) panelData).statPrefix + ((PanelVideo) panelData).blockStat);
                intent.putExtra("bundle_download_item_data_wrapper", ((PanelVideo) panelData).downLoadItemDataWrapper);
                itemView.getContext().startActivity(intent);
                StatManager.getInstance().recordWithSub("btn_fullscreen",
                        ((PanelVideo) panelData).statPrefix + ((PanelVideo) panelData).blockStat,
                        ((PanelVideo) panelData).downLoadItemDataWrapper.getGameIdStr());
                break;
            default:
                break;
        }
    }

    /**
     * True when this position allows mobile data or the current network is not mobile; on wifi it
     * is true even if mobile data was never allowed.
     */
    private boolean canPlayWithoutWifi() {
        return getVideoState().isAllowUseMobile()
                || !NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).isMobileNetwork();
    }

    @Override
    public final void onDetach2() {
        super.onDetach2();

        // Undoes the registrations made in onRecycle.
        HomeEventBinder.unregisterEvents(this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("payment_pay_success", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("payment_bind_device_success", this);
        // Releases the player and keeps the position, mute and playing flag for the next bind.
        saveVideoState();
        mediaController.resetState();
        if (downloadRecommendView.isExpanded()) {
            downloadRecommendView.collapse();
        }
        // With started cleared, the next startPlayback sets the video path again instead of only
        // resuming.
        started = false;
    }

    /**
     * Saves the current state of video state
     */
    final void saveVideoState() {
        // All three values are read before the release below, which ends the player they come
        // from.
        NGVideoViewState state = getVideoState();
        state.setPosition(videoView.getCurrentPosition());
        state.setMute(mediaController.muted);
        state.setPlaying(videoView.isPlaying());
        videoView.release();
        videoView.clearSurface(true);
    }

    /**
     * Seeks to the saved offset for this layout position; with no saved state the video is left
     * where it is.
     */
    private void restoreVideoPosition() {
        NGVideoViewState videoState = videoStates.get(getLayoutPosition());
        if (videoState != null) {
            videoView.seekTo(videoState.getPosition());
        }
    }

    public final void startPlayback() {
        if (videoView == null) return;

        if (videoView.isPlaying()) return ;

        // When playback has already started, it resumes at once if the player is prepared;
        // otherwise it waits for VideoPreparedListener.
        if (started) {
            if (videoView.isPrepared()) {
                pausePlayback();
            } else {
                mediaController.onLoadingStart();
                // play video when prepareAsync process completes
                autoPlayPending = true;
            }
        } else {
            PanelVideo video = (PanelVideo) panelData;
            if (video != null && video.videoUrl != null) {

                // The suffix check ignores case: "a.MP4" passes, while "a.m3u8" marks the url
                // unsupported and records an error stat.
                if (video.videoUrl.toLowerCase().endsWith(".mp4") || video.videoUrl.toLowerCase().endsWith(".3gp")) {
                    try {
                        if (useProxy) {
                            videoView.setVideoPath(
                                    VideoProxyManager.INSTANCE.getProxy(itemView.getContext()).getProxyUrl(video.videoUrl));
                        } else {
                            videoView.setVideoPath(video.videoUrl);
                        }
                    } catch (Exception e) {
                        // If setting the path fails, the exception is logged and the start event
                        // below is still sent.
                        StatLogger.error(e);
                    }
                    WaEvent event = WaEvent.create("act_sys_video");
                    event.addParam("scene", "list");
                    event.addParam("state", "start");
                    WaStatUtils.sendEvent("ctGeneral", event);
                    unsupportedUrl = false;
                } else {
                    unsupportedUrl = true;
                    StatManager.getInstance().recordWithThree("index_video", "error_url", video.videoUrl,
                            video.downLoadItemDataWrapper.getGameName());
                }
            }
            // These lines run even when the url is missing or unsupported, so started stays true
            // and later calls take the started branch.
            started = true;
			mediaController.onLoadingStart();
            autoPlayPending = true;
        }
    }

    void setStoppedByUser(boolean stopped) {
        getVideoState().setStopByUser(stopped);
    }

    /**
     * Shared by startPlayback and VideoPreparedListener: it hides the mask, ends the loading
     * indicator, starts the video and hides the controls.
     */
    final void pausePlayback() {
        maskLayout.setVisibility(View.GONE);
        mediaController.onLoadingEnd();
        videoView.start();
        mediaController.hideControls(false, false);
    }

    @Override
    public final void onNotify(BizMessage message) {
        if (message.id.equals("payment_pay_success") || message.id.equals("payment_bind_device_success")) {
            // Payment messages carry a game id. Only a wrapper with a matching id is marked as
            // bought, with its bind status set to Status.EQUAL_CURRENT_UT.
            int gameId = message.params.getInt("game_id");
            PanelVideo panelVideo = (PanelVideo) panelData;
            if (panelVideo.downLoadItemDataWrapper != null && panelVideo.downLoadItemDataWrapper.getGameId() == gameId) {
                // 支付成功,设置为已购买
                panelVideo.downLoadItemDataWrapper.getGame().setUcIdBought(true);
                panelVideo.downLoadItemDataWrapper.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
            }

        } else if ("sync_video_position".equals(message.id)) {
            // save state from fullscreen video view activity
            NGVideoViewState viewState = message.params.getParcelable("state");
            // Replaces this position's state with the one sent back from fullscreen, so the next
            // bind seeks to where fullscreen stopped.
            videoStates.put(getLayoutPosition(), viewState);
        } else {
            // Any other message is dispatched for this card's single wrapper, and
            // DownloadListListener then rebinds the price view.
            PanelVideo panelVideo = (PanelVideo) panelData;
            if (panelVideo != null) {
                DownLoadItemDataWrapper wrapper = panelVideo.downLoadItemDataWrapper;
                List<DownLoadItemDataWrapper> wrapperList = new ArrayList<>();
                wrapperList.add(wrapper);
                GameItemStateDispatcher.getInstance().dispatchEvent(message, wrapperList, new DownloadListListener(this, wrapper));
            }
        }
    }

    /**
     * Never returns null: a missing entry is created and stored, so later reads for the same
     * layout position share it, even after a different panel is bound there.
     */
    public final NGVideoViewState getVideoState() {
        int position = getLayoutPosition();
        NGVideoViewState videoState = videoStates.get(position);
        if (videoState == null) {
            videoState = new NGVideoViewState();
            videoStates.put(position, videoState);
        }
        return videoState;
    }

    /**
     * The game id is "" when the panel has no wrapper.
     */
    final void statPlayVideo() {
        final PanelVideo panelVideo = (PanelVideo) panelData;
        if (panelVideo != null) {
            StatManager.getInstance().recordWithSub("btn_playvideo", panelVideo.statPrefix + panelVideo.blockStat,
                    panelVideo.downLoadItemDataWrapper == null ? "" : panelVideo.downLoadItemDataWrapper.getGameIdStr());
        }
    }

    final void statAdClick() {
        final PanelVideo panelVideo = (PanelVideo) panelData;
        if (panelVideo != null) {
            String gameId = panelVideo.downLoadItemDataWrapper == null ? "" : panelVideo.downLoadItemDataWrapper.getGameIdStr();
            // The ad ids come from the game's adm, unlike onRecycle's ad_show, which uses the
            // panel's own ids; both become "" when the wrapper or adm is missing.
            Adm adm = panelVideo.downLoadItemDataWrapper == null ? null : panelVideo.downLoadItemDataWrapper.getGame().adm;
            String admStr = adm == null ? "" : adm.admId + "";
            String betaStr = adm == null ? "" : adm.adpId + "";
            StatManager.getInstance().recordFields("ad_click", panelVideo.getPanelStatA1(), gameId, "", admStr, betaStr);
        }
    }
}

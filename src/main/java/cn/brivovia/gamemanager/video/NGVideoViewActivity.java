/*
 * A full-screen video screen. It takes a URL, title, download item, saved play state and stat tag
 * from the intent extras, binds the download item to the media controller, and hands the play
 * state back when it closes. onPause writes position, mute and playing flags into that same state,
 * and onResume starts playback again if the flag is set. The back key and the back and full-screen
 * buttons all go through saveStateAndFinish, which posts the state in a sync_video_position
 * notification and finishes. onNotify passes incoming messages to the controller's download
 * listener for the bound item.
 */
package cn.brivovia.gamemanager.video;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.gamemanager.home.index.view.SimpleNGMediaController;
import cn.brivovia.gamemanager.home.index.view.SimpleNGMediaControllerDownloadListener;
import cn.brivovia.gamemanager.home.index.view.SimpleNGMediaControllerEndClickListener;
import cn.brivovia.gamemanager.home.index.view.SimpleNGMediaControllerHeadClickListener;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.HomeStatHelper;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.generic.video.NGVideoView;
import cn.brivovia.library.uilib.generic.video.NGVideoViewState;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class NGVideoViewActivity extends BaseActivityWrapper implements View.OnClickListener {

	NGVideoView videoView;
    private String videoUrl;
    private String title;
    SimpleNGMediaController mediaController;
    DownLoadItemDataWrapper downloadItem;

    /**
     * The Parcelable state read from the "state" extra. It is changed in place by onPause and
     * saveStateAndFinish and is the object sent back on exit.
     */
    NGVideoViewState playState;

    /**
     * Reports the action for the ad game with the ad's admId and adpId and the stat tag prefixed
     * with "xqy_", then records ad_click through reportAdClick. downloadItem, its game and that
     * game's adm must be non-null.
     */
    static void statAdDownloadClick(NGVideoViewActivity activity, String action) {
        String admId = String.valueOf(activity.downloadItem.getGame().adm.admId);
        String adpId = String.valueOf(activity.downloadItem.getGame().adm.adpId);
        HomeStatHelper.statGameAction(activity.downloadItem.getGameId(), action, admId, adpId, "xqy_" + activity.statTag);
        activity.reportAdClick();
    }

    /**
     * Sets pendingPositionRestore so the next onPause saves the view's last position instead of
     * its current one. Always returns true.
     */
    static boolean markPendingPositionRestore(NGVideoViewActivity activity, boolean restore) {
        activity.pendingPositionRestore = true;
        return true;
    }

    /**
     * Records btn_playvideo with the stat tag and the game id as a string.
     */
    static void statPlayVideoClick(NGVideoViewActivity activity) {
        StatManager.getInstance().recordWithSub("btn_playvideo", activity.statTag, activity.downloadItem.getGameIdStr());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before content is added, so this call has to stay
        // ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ngvideo_activity);

        videoView = (NGVideoView) findViewById(R.id.video_view);
        mediaController = (SimpleNGMediaController) findViewById(R.id.media_controller);
        mediaController.setFullScreenState(true);

        videoView.setMediaController(mediaController);
        mediaController.showControls(3000);
        // The extras are read without null checks, so the launching intent must carry them. A
        // missing "state" makes onPause and onResume throw, and a missing download item fails once
        // a bound view exists.
        Bundle extras = getIntent().getExtras();
        videoUrl = extras.getString("video_url");
        title = extras.getString("title");
        downloadItem = (DownLoadItemDataWrapper) extras.getParcelable("bundle_download_item_data_wrapper");
        playState = (NGVideoViewState) extras.getParcelable("state");
        statTag = extras.getString("stat");

        videoView.setVideoPath(videoUrl);
        mediaController.setTitle(title);

        // 把下载数据绑定到控制器的图标、下载按钮和播放结束页
        SimpleNGMediaController controller = mediaController;
        DownLoadItemDataWrapper item = downloadItem;
        // downloadData is the item that onNotify later wraps and dispatches events against.
        controller.downloadData = item;
        if (controller.icon != null) {
            controller.icon.setImageURL(item.getAppIconUrl());
        }
        if (controller.downloadButton != null) {
            DownloadButtonHelper.getInstance().updateButtonState(controller.downloadButton, null, item);
            controller.downloadButton.setOnClickListener(new SimpleNGMediaControllerHeadClickListener(controller));
        }
        // completionIcon and the other views are used assuming they exist whenever these two
        // do.
        if (controller.completionView != null && controller.completionDownloadButton != null) {
            DownloadButtonHelper.getInstance().updateButtonState(controller.completionDownloadButton, null, item);
            controller.completionIcon.setImageURL(item.getAppIconUrl());
            controller.completionDescription.setText(String.format(
                    controller.getContext().getText(R.string.video_title_game_name).toString(), item.getGameName()));
            controller.gameNameView.setText(item.getGameName());
            controller.completionTitle.setText(controller.titleView.getText());
            controller.completionDownloadButton.setOnClickListener(new SimpleNGMediaControllerEndClickListener(controller));
        }

        WaEvent event = WaEvent.create("act_sys_video");
        event.addParam("scene", "video_act");
        event.addParam("state", "start");
        WaStatUtils.sendEvent("ctGeneral", event);
        // One listener object serves as the prepared, completion, video-view callback and error
        // listener.
        NGVideoPlayerListener playerListener = new NGVideoPlayerListener(this);
        videoView.setOnPreparedListener(playerListener);

        mediaController.setOnBackBtnClick(this);
        mediaController.setOnFullScreenViewClick(this);
        HomeEventBinder.registerEvents(this);

        mediaController.setClickEventListener(new VideoControlListener(this));
        videoView.setOnCompletionListener(playerListener);
        videoView.setVideoViewCallback(playerListener);
        videoView.setOnErrorListener(playerListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With a restore pending, the view's last position is saved instead of its current one.
        // The flag is then cleared, so it affects only this one pause.
        if (pendingPositionRestore) {
            playState.setPosition(videoView.getLastPosition());
            pendingPositionRestore = false;
        } else {
            playState.setPosition(videoView.getCurrentPosition());
        }
        playState.setMute(mediaController.muted);
        // isPlaying is read before pause so the saved flag reflects playback before leaving.
        // onResume uses this flag to decide whether to start again.
        playState.setPlaying(videoView.isPlaying());
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts if it was playing at the last pause or, before any pause, if the state
        // from the intent says playing.
        if (playState.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Events registered in onCreate are unregistered here.
        HomeEventBinder.unregisterEvents(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Both back buttons and the full-screen toggle leave the screen; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.btn_completion_back:
            case R.id.btn_fullscreen:
                saveStateAndFinish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        saveStateAndFinish();
    }

    /**
     * Unlike onPause, this always saves the current position and ignores pendingPositionRestore.
     * The state goes out in the notification before finish is called.
     */
    final void saveStateAndFinish() {
        playState.setPosition(videoView.getCurrentPosition());
        playState.setMute(mediaController.muted);
        playState.setPlaying(videoView.isPlaying());

        Bundle data = new BundleBuilder().put("state", playState).bundle;
        BizMessage message = BizMessage.create("sync_video_position", data);
        GenericFramework.getInstance().getEnvironment().sendNotification(message);
        finish();

    }

    /**
     * 把消息分发给当前下载项的状态监听
     *
     * @param bizMessage 消息
     */
    @Override
    public void onNotify(BizMessage bizMessage) {
        // The message is dispatched against a one-item list holding the controller's download
        // data, with a listener built on the controller.
        SimpleNGMediaController controller = mediaController;
        List list = new ArrayList<>();
        list.add(controller.downloadData);
        GameItemStateDispatcher.getInstance()
                .dispatchEvent(bizMessage, list, new SimpleNGMediaControllerDownloadListener(controller));
    }

    /**
     * Records ad_click with the stat tag, two empty fields, and the ad's admId and adpId.
     * downloadItem's game and adm must be non-null.
     */
    final void reportAdClick() {
        StatManager statManager = StatManager.getInstance();
        statManager.recordFields(
                "ad_click",
                statTag,
                "",
                "",
                String.valueOf(downloadItem.getGame().adm.admId),
                String.valueOf(downloadItem.getGame().adm.adpId)
        );
    }

    /**
     * Stat tag from the "stat" extra, used by the play, action and ad-click stats.
     */
    String statTag;
    /**
     * Set by markPendingPositionRestore and cleared by the next onPause after it saves the last
     * position.
     */
    boolean pendingPositionRestore;
}

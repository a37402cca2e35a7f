/*
 * Wraps a MediaPlayerCore view with full-screen switching, phone and broadcast listeners, and
 * playback statistics. Callers construct it, set fields such as defaultHeight, httpHeaders or
 * muted, and then call init, which builds the core and routes its callbacks and button clicks back
 * here. Entering full screen moves the core from its parent into a FullScreenContainer on the
 * activity's decor view; exitFullScreen and FullScreenDetachListener move it back. Seek and
 * buffering callbacks build up counters that the report methods send through StatManager, but only
 * while statParams is non-null. onPause and onDestroy both end with reset.
 */
package cn.brivovia.videoplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.videoplayer.core.MediaPlayerCallback;
import cn.brivovia.videoplayer.core.MediaPlayerCore;
import cn.brivovia.videoplayer.manager.PhoneCallListener;
import cn.brivovia.videoplayer.manager.PosterCache;
import cn.brivovia.videoplayer.manager.PosterLoadCallback;
import cn.brivovia.videoplayer.util.DisplayUtil;
import cn.brivovia.videoplayer.util.NetworkChecker;
import cn.brivovia.videoplayer.util.ScreenOrientation;
import cn.brivovia.videoplayer.util.ToastUtils;
import cn.brivovia.videoplayer.view.FullScreenContainer;

import java.util.HashMap;
import java.util.Map;

import elritia.wk.R;

public class VideoPlayer implements View.OnClickListener, MediaPlayerCallback {
    static final String TAG = "NGVideoPlayer" + VideoPlayer.class.getSimpleName();
    Context context;
    public MediaPlayerCore player;
    /**
     * 0 while the core sits in its own layout, 1 while it is inside fullScreenContainer.
     * isFullScreen, onPause, onError, onProgress and the scale button all branch on it.
     */
    public int screenType;

    public int playerType;
    /**
     * 0 tells init to derive the height from the screen width at 16:9.
     */
    int defaultHeight;
    private View.OnClickListener externalClickListener;
    private PhoneCallListener phoneStateListener;
    /**
     * Position from which played time is counted. Each seek and reportEnd add the distance from
     * here to the current position to playedTime.
     */
    private long seekStartPos;
    private long playedTime;
    /**
     * Buffering totals are kept apart by bufferType, automatic stalls versus stalls after a seek.
     * reportEnd sends them as tm_auto, num_auto, tm_manu and num_manu.
     */
    private long autoBufferingTime;
    private long autoBufferingCount;
    private long manualBufferingTime;
    private long manualBufferingCount;
    /**
     * Last seek target, or -1 when no seek has happened since the last buffering end.
     * onStateUpdate sets it and onPlayPause clears it.
     */
    private long lastSeekPos;
    /**
     * Stamped by reportPrepare only while statParams is non-null. A value of 0 means no prepare
     * was recorded, so reportPrepared sends p_tm 0 and reportEnd sends nothing.
     */
    private long prepareStartTime;
    private long bufferStartTime;
    /**
     * 0 for automatic buffering, 1 for buffering after a seek. onPlayStart chooses it, and
     * onPlayPause reads it to pick which total to add to.
     */
    private int bufferType;
    /**
     * Core state captured when the screen mode changes. onPrepared uses it to decide between
     * resuming and idling; onError sets it to 0.
     */
    private int lastPlayerState;
    private String statSource;
    private String statChannel;
    private String statItem;
    /**
     * Null turns off every report method. reset sets it to null, so callers must set it again
     * after onPause or onDestroy.
     */
    public Map<String, String> statParams;
    /**
     * Read by init only; afterwards, onMuteChanged keeps it in step with the core.
     */
    public boolean muted;
    public PlaybackCallback eventListener;
    public String posterUrl;
    private PosterCache posterCache;

    /**
     *  全屏窗口的容器
     */
    private FullScreenContainer fullScreenContainer;

    /**
     *  全屏幕按钮辅助字段
     */
    ViewGroup originalParent;

    /**
     * StopTask handed to the phone listener; when run, it notifies eventListener of the
     * interruption and calls onDestroy.
     */
    private Runnable stopRunnable;
    public boolean autoPlay;
    boolean autoStartEnabled;
    /**
     * A single PlayerStateReceiver instance, registered in init for both the headset-plug and the
     * screen-on broadcasts.
     */
    protected final BroadcastReceiver headsetReceiver;
    /**
     * Applied only if set before init.
     */
    Map<String, String> httpHeaders;
    /**
     * True after the play button is tapped while the core is in state 4, and false after any other
     * tap on that button.
     */
    public boolean userPaused;

    /**
     * Static and shared by every instance, since each filter holds only the action to match.
     */
    private static final IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    private static final IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);

    private boolean mobileDataAllowed;
    private boolean fullScreenFlag;

    /**
     * Creates no core; player stays null until init, so defaultHeight, httpHeaders and muted
     * should be set between construction and init.
     */
    public VideoPlayer(Context context) {
        this.player = null;
        this.screenType = 0;
        this.lastSeekPos = -1L;
        this.bufferType = 0;
        this.muted = true;
        this.autoPlay = false;
        this.userPaused = false;
        this.stopRunnable = new StopTask(this);
        this.autoStartEnabled = true;
        this.headsetReceiver = new PlayerStateReceiver(this);
        this.mobileDataAllowed = false;
        this.fullScreenFlag = false;
        this.context = context;
    }

    public final void init(final int playerType) {
        this.playerType = playerType;
        // Each init creates a fresh core and poster cache for the stored context.
        this.player = new MediaPlayerCore(this.context);
        this.posterCache = new PosterCache();

        player.setVolumeMute(this.muted);
        player.setBackgroundColor(0);
        player.setMediaPlayerCallback(this);
        // All core buttons and the core itself report clicks to onClick, which tells them apart by
        // view id.
        player.setOnZoomListener(this);
        player.setOnBackListener(this);
        player.setOnDownloadListener(this);
        player.setOnMusicListener(this);
        player.setOnTurnBtnListener(this);
        player.setOnCenterPlayBtnListener(this);
        player.setOnClickListener(this);
        player.setupPlayer(this.screenType);
        // Example: a screen width of 1080 with defaultHeight 0 gives 1080 * 9 / 16 = 607 after
        // integer division.
        player.setDefaultHeight(this.defaultHeight == 0 ? DisplayUtil.getScreenWidth(this.context) * 9 / 16 : this.defaultHeight);
        player.setScreenType(this.screenType);
        if (this.httpHeaders != null) {
            player.setHttpHeaders(this.httpHeaders);
        }

        // Drops any phone listener from an earlier init before creating a new one, so the earlier
        // one is not left registered.
        releasePhoneListener();
        // 接听、拨打电话监听
        this.phoneStateListener = new PhoneCallListener();
        // The listener runs stopRunnable when it fires. The mask 32 is
        // PhoneStateListener.LISTEN_CALL_STATE, so only call-state changes are delivered.
        this.phoneStateListener.onCallRunnable = this.stopRunnable;
        ((TelephonyManager) this.context.getSystemService("phone")).listen(this.phoneStateListener.listenerRef.get(), 32);

        // The same receiver is registered once per filter; the single unregisterReceiver call in
        // onDestroy removes both registrations.
        this.context.registerReceiver(this.headsetReceiver, headsetFilter);
        this.context.registerReceiver(this.headsetReceiver, screenOnFilter);
    }

    public final void setStatInfo(String statSource, String statChannel, String statItem) {
        this.statSource = statSource;
        this.statChannel = statChannel;
        this.statItem = statItem;
    }

    /**
     * Returns -1 when there is no core, for example after onDestroy, so reports still carry a
     * player value.
     */
    private int getPlayerId() {
        return this.player != null ? this.player.getPlayerType() : -1;
    }

    /**
     * Pauses the core, leaves full screen if it is active, then resets the statistics and
     * statParams.
     */
    public final void onPause() {
        if (this.player != null) {
            this.player.pauseVideo();
        }

        if (this.screenType == 1) {
            View view = this.player;
            if (view != null) {
                // Failures while hiding the keyboard are swallowed so that exitFullScreen still
                // runs.
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } catch (Exception ex) {
                }
            }
            exitFullScreen();
        }

        reset();
    }

    /**
     * Releases the core and, if full screen was active, restores portrait orientation, the status
     * bar and the decor view. It then drops the core and unregisters both listeners before
     * resetting the statistics.
     */
    public final void onDestroy() {
        if (this.player != null) {
            this.player.release();
        }

        // Taken only in full screen. Unlike exitFullScreen, it neither captures the state nor
        // idles the core, which has already been released.
        if (this.screenType == 1 && this.screenType != 0) {
            this.screenType = 0;
            Activity activity = ScreenOrientation.getActivity(this.context);
            if (ScreenOrientation.getOrientation(activity) != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                ScreenOrientation.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            if (!ScreenOrientation.isStatusBarVisible(activity)) {
                ScreenOrientation.showStatusBar(activity);
            }
            if (fullScreenContainer != null) {
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(fullScreenContainer);
            }
        }

        // From here on player is null, so callbacks that check it do nothing and getPlayerId
        // reports -1.
        this.player = null;
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // as when init never ran; the exception is ignored here.
        try {
            this.context.unregisterReceiver(this.headsetReceiver);
        } catch (Exception ex) {
        }
        releasePhoneListener();
        reset();
    }

    /**
     * Chooses between resuming and idling the core based on lastPlayerState, and sets the core's
     * screen type to match screenType.
     */
    @Override
    public final void onPrepared() {
        switch (this.screenType) {
            case 0:
                // Inline, core states 5 and 6 leave the core untouched. Otherwise, lastPlayerState
                // 0 or 3 resumes the core and any other value idles it.
                if (this.player != null && this.player.getState() != 6 && this.player.getState() != 5) {
                    if (this.player != null && this.context != null) {
                        this.player.setScreenType(0);

                        if (this.lastPlayerState == 0 || this.lastPlayerState == 3) {
                            this.player.sendResumeEvent();
                        } else {
                            this.player.sendIdleEvent();
                        }
                    }
                }

                break;
            case 1:
                if (this.player != null && this.context != null) {
                    // In full screen, only lastPlayerState 3 resumes. A value of 0, for instance
                    // after onError, idles the core here although it would resume inline.
                    if (this.lastPlayerState == 3) {
                        this.player.sendResumeEvent();
                    } else {
                        this.player.sendIdleEvent();
                    }

                    this.player.setScreenType(1);
                    this.player.setControllerVisible(this.fullScreenFlag);
                }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; ids not handled here go to
        // externalClickListener when it is set.
        int vId = v.getId();

        if (vId == R.id.back_btn) {
            exitFullScreen();

        } else if (vId == R.id.play_btn) {
            // Only userPaused and the listener are updated here; this branch does not pause or
            // start the core itself.
            if (this.player != null && this.player.getState() == 4) {
                this.userPaused = true;
                if (this.eventListener != null) {
                    this.eventListener.onPauseClick();
                }
            } else {
                this.userPaused = false;
                if (this.eventListener != null) {
                    this.eventListener.onPlayClick();
                }
            }
        } else if (vId == R.id.scale_button) {
            switch (this.screenType) {
                case 0:
                    if (this.player != null && this.context != null) {
                        this.screenType = 1;
                        // The core state is saved before sendIdleEvent so that onPrepared can
                        // later decide whether to resume.
                        this.lastPlayerState = this.player.getState();

                        this.player.sendIdleEvent();
                        Activity activity = ScreenOrientation.getActivity(this.context);
                        if (ScreenOrientation.getOrientation(activity) != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            ScreenOrientation.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        if (ScreenOrientation.isStatusBarVisible(activity)) {
                            ScreenOrientation.hideStatusBar(activity);
                        }
                        if (this.player.getParent() != null) {
                            // The old parent is remembered so FullScreenDetachListener can put the
                            // core back; it is null when the core had no parent.
                            this.originalParent = (ViewGroup) this.player.getParent();
                            this.originalParent.removeView(this.player);
                        } else {
                            this.originalParent = null;
                        }

                        // The container is created once and reused; -16777216 is 0xFF000000,
                        // opaque black.
                        if (this.fullScreenContainer == null) {
                            this.fullScreenContainer = new FullScreenContainer(this.context);
                            this.fullScreenContainer.setBackgroundColor(-16777216);
                        }

                        this.fullScreenContainer.removeAllViews();
                        // A fresh FullScreenDetachListener is set on every entry into full screen.
                        this.fullScreenContainer.setOnAttachStateChangeListener(new FullScreenDetachListener(this));
                        if (this.player.getParent() != null) {
                            ((ViewGroup) this.player.getParent()).removeView(this.player);
                        }
                        // A view may have only one parent, so both the core and the container are
                        // detached before being added again; addView would otherwise throw
                        // IllegalStateException.
                        if (this.fullScreenContainer.getParent() != null) {
                            ((ViewGroup) this.fullScreenContainer.getParent()).removeView(this.fullScreenContainer);
                        }
                        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the core fills the
                        // container and the container fills the decor view.
                        this.fullScreenContainer.addView(this.player, -1, -1);
                        ((ViewGroup) activity.getWindow().getDecorView()).addView(this.fullScreenContainer, -1, -1);
                    }

                    reportScreenSwitch("enter");
                    break;
                case 1:
                    exitFullScreen();
                    reportScreenSwitch("exit");
                default:
                    break;
            }
        } else if (vId == R.id.download) {
            if (this.eventListener != null) {
            }
        } else if (vId == R.id.btn_completion_back) {
            // Replays from the start with scene fsclose, then leaves full screen; when inline,
            // exitFullScreen does nothing.
            replay("fsclose");
            exitFullScreen();
        } else if (vId == R.id.btn_replay) {
            replay("manu");
        } else if (vId == R.id.ll_error) {
            // Restarts the current videoPath from position 0 and records a new prepare.
            player.resetPlayer(this.player.videoPath, 0);
            reportPrepare();
        } else if (this.externalClickListener != null) {
            this.externalClickListener.onClick(v);
        }

    }

    /**
     * Clears the same counters as reset but keeps statParams and the stat labels, then restarts
     * the core at position 0. It needs a live core, because player is dereferenced
     * unconditionally.
     */
    public final void replay(String scene) {
        this.seekStartPos = 0L;
        this.playedTime = 0L;
        this.autoBufferingTime = 0L;
        this.autoBufferingCount = 0L;
        this.manualBufferingTime = 0L;
        this.manualBufferingCount = 0L;
        this.lastSeekPos = -1L;
        this.prepareStartTime = 0L;
        this.bufferStartTime = 0L;
        this.bufferType = 0;

        this.player.setSeekPosition(0, true);
        this.player.sendResumeEvent();
        if (this.statParams != null) {
            new StringBuilder("replay player=").append(this.getPlayerId()).append(" scene=").append(scene);
            Map<String, String> params = new HashMap<>();
            params.putAll(this.statParams);
            params.put("player", String.valueOf(this.getPlayerId()));
            params.put("net_type", NetworkChecker.getNetworkType(this.context));
            params.put("auto_play", String.valueOf(this.autoPlay));
            params.put("scene", scene);
            // Sent as player_replay with the caller's scene, such as manu or fsclose.
            StatManager.getInstance().recordWithMap("player_replay", this.statSource, this.statChannel, this.statItem, params);
        }

        // reportPrepare stamps prepareStartTime right before reportPrepared reads it, so the p_tm
        // sent here is close to 0.
        reportPrepare();
        reportPrepared();
    }

    @Override
    public final void onMuteChanged(boolean muted) {
        this.muted = muted;
        if (this.eventListener != null) {
            this.eventListener.onMuteChanged(this.muted);
        }

    }

    /**
     * Does nothing when already inline. Otherwise it sets screenType to 0 first, even without a
     * core, and only then touches the views.
     */
    public final void exitFullScreen() {
        if (this.screenType != 0) {
            // FullScreenDetachListener restores the core only when screenType is not 1, so
            // screenType must be cleared before the container is removed.
            this.screenType = 0;
            if (this.player != null) {
                // Saves the core state for onPrepared before idling the core.
                this.lastPlayerState = this.player.getState();
                this.player.sendIdleEvent();
                this.player.stopManager();
                Activity activity = ScreenOrientation.getActivity(this.context);
                if (ScreenOrientation.getOrientation(activity) != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                    ScreenOrientation.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                if (!ScreenOrientation.isStatusBarVisible(activity)) {
                    ScreenOrientation.showStatusBar(activity);
                }
                // Removing the container detaches it, and its detach callback,
                // FullScreenDetachListener, moves the core back into originalParent.
                if (this.fullScreenContainer != null) {
                    ((ViewGroup) activity.getWindow().getDecorView()).removeView(this.fullScreenContainer);
                }

            }
        }
    }

    /**
     * Unregisters the phone listener with mask 0, LISTEN_NONE, and detaches stopRunnable from it.
     * With no listener, the call only clears the field.
     */
    private void releasePhoneListener() {
        if (this.phoneStateListener != null) {
            PhoneCallListener listener = this.phoneStateListener;
            ((TelephonyManager) this.context.getSystemService("phone")).listen(listener, 0);
            listener.onCallRunnable = null;
        }

        this.phoneStateListener = null;
    }

    @Override
    public final void onProgress(int event) {
        // Only event 4353 is handled: full screen is left and eventListener gets onPlayEnd. Every
        // other value is ignored.
        if (event == 4353) {
            if (this.screenType == 1) {
                exitFullScreen();
            }

            if (this.eventListener != null) {
                this.eventListener.onPlayEnd();
            }
        }

    }

    @Override
    public final boolean isFullScreen() {
        return this.screenType == 1;
    }

    /**
     * Marks the start of a stall and classifies it. It counts as manual when a seek target is
     * pending and the current position passes the check against a 5000 window around that target,
     * and as automatic otherwise.
     */
    @Override
    public final void onPlayStart() {
        this.bufferStartTime = System.currentTimeMillis();
        if (this.player != null) {
            long currentPos = this.player.getCurrentPosition();
            // Example: lastSeekPos 20000 and position 21000 give 15000 >= 21000 false but 21000 <=
            // 25000 true, so the stall counts as manual. With lastSeekPos -1, a stall always
            // counts as automatic.
            if (this.lastSeekPos != -1L && (this.lastSeekPos - 5000L >= currentPos || currentPos <= this.lastSeekPos + 5000L)) {
                this.manualBufferingCount++;
                this.bufferType = 1;
                new StringBuilder("onMediaInfoBufferingStart num_manu = ").append(this.manualBufferingCount);
            } else {
                this.autoBufferingCount++;
                this.bufferType = 0;
                new StringBuilder("onMediaInfoBufferingStart num_auto = ").append(this.autoBufferingCount);
            }
        }

    }

    @Override
    public final void onBuffering(int progress) {
    }

    /**
     * Adds the stall duration since onPlayStart to the total chosen by bufferType. It then clears
     * lastSeekPos, so the next stall counts as automatic unless another seek comes first.
     */
    @Override
    public final void onPlayPause() {
        long methodStart = System.currentTimeMillis();
        // Example: bufferStartTime 1000 and a current time of 1800 add 800 to the selected total.
        long bufferTime = methodStart - this.bufferStartTime;
        if (this.bufferType == 0) {
            this.autoBufferingTime += bufferTime;
            new StringBuilder("onMediaInfoBufferingEnd tm_auto = ").append(this.autoBufferingTime);
        } else {
            this.manualBufferingTime += bufferTime;
            new StringBuilder("onMediaInfoBufferingEnd tm_manu = ").append(this.manualBufferingTime);
        }

        this.lastSeekPos = -1L;
    }

    @Override
    public final void onSeek(int position) {
    }

    /**
     * Records a seek to position. Except on the first seek, it adds the span played since
     * seekStartPos to playedTime before the seek target becomes the new start.
     */
    @Override
    public final void onStateUpdate(int position, boolean forward, boolean firstSeek) {
        new StringBuilder("onSeekTo mesc = ").append(position).append(" status = ").append(forward).append("firstSeek = ")
                .append(firstSeek);
        this.lastSeekPos = position;
        if (this.player != null && !firstSeek) {
            long currentPos = this.player.getCurrentPosition();
            // Example: seekStartPos 10000, current position 25000 and a seek to 5000 add 15000 to
            // playedTime and move seekStartPos to 5000.
            this.playedTime += Math.abs(currentPos - this.seekStartPos);
        }

        this.seekStartPos = position;
        new StringBuilder("onSeekListener Buffer startPos = ").append(this.seekStartPos).append(" playedTime = ").append(this.playedTime);
    }

    @Override
    public final void onPlayComplete() {
        long currPos = 0L;
        if (this.player != null) {
            currPos = this.player.getCurrentPosition();
        }

        new StringBuilder("onSeekComplete currPos = ").append(currPos);
    }

    @Override
    public final void onPlayResume() {
        if (this.eventListener != null) {
            this.eventListener.onPlayResume();
        }

    }

    @Override
    public final void onPlayRelease() {
        if (this.eventListener != null) {
            this.eventListener.onPlayRelease();
        }
    }

    /**
     * Chooses the core background, reports player_start, notifies eventListener.onPrepared, and
     * restarts played-time counting from the current position.
     */
    @Override
    public final void onReset() {
        if (player != null) {

            int width = player.getVideoWidth();
            int height = player.getVideoHeight();
            // Only portrait videos with a poster URL get a poster. A 720 x 1280 video qualifies,
            // while 1280 x 720, or a size with a 0 side, gets background color 0.
            if (posterCache != null && !TextUtils.isEmpty(posterUrl) && width > 0 && height > 0 && height > width) {
                PosterCache cache = posterCache;
                String url = posterUrl;
                MediaPlayerCore target = player;
                if (!TextUtils.isEmpty(url) && target != null) {
                    // The cache keeps the URL and the target view, and the loader callback
                    // receives the cache itself.
                    cache.currentUrl = url;
                    cache.targetView = target;
                    // a poster already in memory is shown at once, otherwise it is loaded
                    if (cache.drawableCache.containsKey(url)) {
                        cache.targetView.setBackgroundDrawable(cache.drawableCache.get(url));
                    } else {
                        ImageLoaderManager.getInstance().displayImageWithDisplayOptions(cache.currentUrl, cache.imageOptions, new PosterLoadCallback(cache));
                    }
                }
            } else {
                player.setBackgroundColor(0);
            }
        }

        reportPrepared();

        if (this.eventListener != null) {
            this.eventListener.onPrepared();
        }

        if (this.player != null) {
            // Played time restarts from wherever the core is now, not from 0.
            this.seekStartPos = this.player.getCurrentPosition();
        }

        this.playedTime = 0L;
        new StringBuilder("preparedListener Buffer startPos = ").append(this.seekStartPos).append(" playedTime = ").append(this.playedTime);
    }

    /**
     * Leaves full screen, zeroes lastPlayerState, reports player_error and shows a toast. It then
     * either puts the core into its error state or ends playback through eventListener.onPlayEnd,
     * and always returns true.
     */
    @Override
    public final boolean onError(int what, int extra) {
        new StringBuilder("onErrorListener what = ").append(what).append(" extra = ").append(extra);
        if (this.screenType == 1) {
            exitFullScreen();
        }

        this.lastPlayerState = 0;
        if (this.statParams != null) {
            new StringBuilder("error player=").append(this.getPlayerId()).append(" what=").append(what).append(" extra=").append(extra);
            Map<String, String> params = new HashMap<>();
            params.putAll(this.statParams);
            params.put("player", String.valueOf(this.getPlayerId()));
            params.put("net_type", NetworkChecker.getNetworkType(this.context));
            params.put("auto_play", String.valueOf(this.autoPlay));
            params.put("what", String.valueOf(what));
            params.put("extra", String.valueOf(extra));
            StatManager.getInstance().recordWithMap("player_error", this.statSource, this.statChannel, this.statItem, params);
        }

        ToastUtils.show(this.context, R.string.player_play_error);
        // With autoPlay set, or without a core, the listener's onPlayEnd is called instead of
        // showing the core's error state.
        if (!this.autoPlay && this.player != null) {
            this.player.notifyErrorState();
        } else {
            if (this.eventListener != null) {
                this.eventListener.onPlayEnd();
            }
        }

        return true;
    }

    /**
     * Besides the counters, clears lastPlayerState, statParams and the stat labels; every report
     * method stays silent until statParams is set again.
     */
    private void reset() {
        this.seekStartPos = 0L;
        this.playedTime = 0L;
        this.autoBufferingTime = 0L;
        this.autoBufferingCount = 0L;
        this.manualBufferingTime = 0L;
        this.manualBufferingCount = 0L;
        this.lastSeekPos = -1L;
        this.prepareStartTime = 0L;
        this.bufferStartTime = 0L;
        this.bufferType = 0;
        this.lastPlayerState = 0;
        this.statParams = null;
        this.statSource = "";
        this.statChannel = "";
        this.statItem = "";
    }

    /**
     * Each report copies statParams into a new HashMap, so the player, net_type and auto_play keys
     * added here never land in the caller's map.
     */
    public final void reportBegin() {
        if (this.statParams != null) {
            new StringBuilder("begin player=").append(this.getPlayerId()).append(" auto_play=").append(this.autoPlay);
            Map<String, String> params = new HashMap<>();
            params.putAll(this.statParams);
            params.put("player", String.valueOf(this.getPlayerId()));
            params.put("net_type", NetworkChecker.getNetworkType(this.context));
            params.put("auto_play", String.valueOf(this.autoPlay));
            StatManager.getInstance().recordWithMap("player_begin", this.statSource, this.statChannel, this.statItem, params);
        }

    }

    /**
     * prepareStartTime is stamped only when reporting is on, and that stamp later gates reportEnd.
     */
    public final void reportPrepare() {
        if (this.statParams != null) {
            this.prepareStartTime = System.currentTimeMillis();
            new StringBuilder("prepare player=").append(this.getPlayerId()).append(" auto_play=").append(this.autoPlay);
            Map<String, String> params = new HashMap<>();
            params.putAll(this.statParams);
            params.put("player", String.valueOf(this.getPlayerId()));
            params.put("net_type", NetworkChecker.getNetworkType(this.context));
            params.put("auto_play", String.valueOf(this.autoPlay));
            StatManager.getInstance().recordWithMap("player_prepare", this.statSource, this.statChannel, this.statItem, params);
        }

    }

    /**
     * Sends player_start with the duration and p_tm, the time since reportPrepare; p_tm is 0 when
     * no prepare was stamped.
     */
    private void reportPrepared() {
        if (this.player != null && this.statParams != null) {
            long duration = this.player.getDuration();
            long pTm = 0L;
            if (this.prepareStartTime != 0L) {
                pTm = System.currentTimeMillis() - this.prepareStartTime;
            }

            new StringBuilder("prepared player=").append(this.getPlayerId()).append(" duration=").append(duration).append(" p_tm=").append(pTm);
            Map<String, String> params = new HashMap<>();
            params.putAll(this.statParams);
            params.put("player", String.valueOf(this.getPlayerId()));
            params.put("net_type", NetworkChecker.getNetworkType(this.context));
            params.put("auto_play", String.valueOf(this.autoPlay));
            params.put("duration", String.valueOf(duration));
            params.put("p_tm", String.valueOf(pTm));
            StatManager.getInstance().recordWithMap("player_start", this.statSource, this.statChannel, this.statItem, params);
        }

    }

    /**
     * Needs a core, statParams and a stamped prepare. It adds the last span since seekStartPos to
     * playedTime and sends it together with the buffering totals.
     */
    public final void reportEnd(String endType) {
        if (this.player != null && this.statParams != null && this.prepareStartTime != 0L) {
            long position = 0L;
            if (this.player != null) {
                position = this.player.getCurrentPosition();
            }

            // Example: seekStartPos 5000 and position 8000 add 3000 to playedTime.
            this.playedTime += Math.abs(position - this.seekStartPos);
            new StringBuilder("end player=").append(this.getPlayerId()).append(" end_type=").append(endType).append(" end_tm=").append(position)
                    .append(" pl_tm=").append(this.playedTime);
            Map<String, String> params = new HashMap<>();
            params.putAll(this.statParams);
            params.put("player", String.valueOf(this.getPlayerId()));
            params.put("net_type", NetworkChecker.getNetworkType(this.context));
            params.put("auto_play", String.valueOf(this.autoPlay));
            params.put("end_type", endType);
            params.put("end_tm", String.valueOf(position));
            params.put("tm_auto", String.valueOf(this.autoBufferingTime));
            params.put("num_auto", String.valueOf(this.autoBufferingCount));
            params.put("tm_manu", String.valueOf(this.manualBufferingTime));
            params.put("num_manu", String.valueOf(this.manualBufferingCount));
            params.put("pl_tm", String.valueOf(this.playedTime));
            StatManager.getInstance().recordWithMap("player_end", this.statSource, this.statChannel, this.statItem, params);
        }

    }

    /**
     * result is true when it comes from NoWifiContinueListener and false when it comes from
     * NoWifiCancelListener.
     */
    public final void reportNoWifi(boolean result) {
        if (this.statParams != null) {
            new StringBuilder("nowifi player=").append(this.getPlayerId()).append(" result=").append(result);
            Map<String, String> params = new HashMap<>();
            params.putAll(this.statParams);
            params.put("player", String.valueOf(this.getPlayerId()));
            params.put("net_type", NetworkChecker.getNetworkType(this.context));
            params.put("auto_play", String.valueOf(this.autoPlay));
            params.put("result", String.valueOf(result));
            StatManager.getInstance().recordWithMap("player_nowifi_confirm", this.statSource, this.statChannel, this.statItem, params);
        }

    }

    /**
     * type is enter or exit, as sent by the scale button.
     */
    private void reportScreenSwitch(String type) {
        if (this.statParams != null) {
            new StringBuilder("screenswitch player=").append(this.getPlayerId()).append(" type=").append(type);
            Map<String, String> params = new HashMap<>();
            params.putAll(this.statParams);
            params.put("player", String.valueOf(this.getPlayerId()));
            params.put("net_type", NetworkChecker.getNetworkType(this.context));
            params.put("auto_play", String.valueOf(this.autoPlay));
            params.put("type", type);
            StatManager.getInstance().recordWithMap("player_screen_switch", this.statSource, this.statChannel, this.statItem, params);
        }

    }
}

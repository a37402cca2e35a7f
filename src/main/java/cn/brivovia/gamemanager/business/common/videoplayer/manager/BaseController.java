/*
 * Abstract controller base that routes each VideoController call through a chain of overridable
 * hooks and keeps the shared playback state in protected fields. Player-state calls end in a few
 * effects: showing the controls, hiding them, zeroing position and buffer, or flipping the
 * buffering flag. For example, pauseState runs onPauseState, show, showControls,
 * showControlsFor(3000), showForTimeout, show(3000), hideOrShow(VISIBLE), setControlsVisibility
 * and finally the view's setVisibility. A subclass that overrides any link takes over every call
 * passing through it. getView, setPlayerControl, setTitle and onConfigurationChanged are left to
 * subclasses.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.stat.log.NgLog;

/**
 * Base of the player controller views. The controllers in this package were written against
 * different names for the same steps (initState / onInitState, reset / resetUi, show / showControls
 * / show(int), ...): each VideoController call is passed on here to the names a controller may
 * override, and the remaining steps keep the shared state (screen mode, mute, buffer, position).
 */
public abstract class BaseController implements VideoController {

    private static final String TAG = "BaseController";
    /**
     * Milliseconds passed by showControls down the show chain; the base show(int) sets visibility
     * without reading it.
     */
    protected static final int DEFAULT_TIMEOUT = 3000;

    protected Context context;
    /**
     * Only 1 counts as full screen: isFullscreen and the onFullscreenChanged call in setScreenMode
     * both compare against 1, so any other value reads as not full screen.
     */
    protected int screenMode;
    protected boolean landscape;
    protected boolean muted;
    protected boolean locked;
    protected boolean controlsEnabled = true;
    protected boolean playHidden;
    protected boolean downloadVisible;
    protected boolean maskVisible;
    /**
     * Set by buffering start and by onSeekStateChanged(true). Cleared by buffering end, by the
     * prepared, playing, idle, resume and replay paths, and by onSeekStateChanged(false).
     */
    protected boolean buffering;
    protected boolean initialized;
    protected int bufferPercent;
    protected int position;

    /**
     * End of the initView, initialize, init chain; onInitFinished and onStart set the same flag
     * directly.
     */
    protected void init() {
        initialized = true;
    }

    protected void initialize() {
        init();
    }

    protected void initView() {
        initialize();
    }

    /**
     * The controller view is built and its buttons are wired.
     */
    public void onInitFinished() {
        initialized = true;
    }

    @Override
    public void updateView() {
        onVideoSizeChanged();
        refreshVisibility();
    }

    public void onVideoSizeChanged() {
    }

    public void refreshVisibility() {
    }

    @Override
    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
        // The size hook runs first (by default it calls updateView, so onVideoSizeChanged and
        // refreshVisibility already see the new mode), then onFullscreenChanged receives true only
        // for mode 1; mode 0, for example, gives false.
        onSizeChanged(screenMode);
        onFullscreenChanged(screenMode == 1);
    }

    protected void onSizeChanged(int screenMode) {
        updateView();
    }

    public void onFullscreenChanged(boolean fullscreen) {
    }

    @Override
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    @Override
    public void setControlsVisibility(int visibility) throws Exception {
        onVisibilityChanged(visibility);
    }

    public void onVisibilityChanged(int visibility) {
        animateControls(visibility);
    }

    /**
     * By default the controller view is shown or hidden at once, without animation; with no view
     * nothing happens.
     */
    public void animateControls(int visibility) {
        View view = getView();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public int getControlVisibility() {
        return getControlsVisibility();
    }

    public int getControlsVisibility() {
        View view = getView();
        // A missing view reads as GONE, so a controller without a view reports itself hidden.
        return view != null ? view.getVisibility() : View.GONE;
    }

    @Override
    public void setControlsEnabled(boolean enabled) {
        controlsEnabled = enabled;
    }

    @Override
    public void show() {
        showControls();
    }

    public void showControls() {
        showControlsFor(DEFAULT_TIMEOUT);
    }

    public void showControlsFor(int millisec) {
        showForTimeout(millisec);
    }

    @Override
    public void showForTimeout(int timeout) {
        show(timeout);
    }

    /**
     * Every show path ends here; the base makes the controls VISIBLE.
     */
    public void show(int timeout) {
        hideOrShow(View.VISIBLE);
    }

    private void hideOrShow(int visibility) {
        try {
            // setControlsVisibility is declared to throw, and subclasses can override it; the
            // failure is logged so the show and hide paths carry on.
            setControlsVisibility(visibility);
        } catch (Exception e) {
            NgLog.w(TAG + " setControlsVisibility", e);
        }
    }

    @Override
    public void setBottomMargin(int offset) {
        View view = getView();
        // Only margin-aware layout params carry bottomMargin; setLayoutParams is called again so
        // the changed margin is laid out.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.bottomMargin = offset;
            view.setLayoutParams(lp);
        }
    }

    public void setPlayHidden(boolean playHidden) {
        this.playHidden = playHidden;
    }

    public void setLocked(boolean locked) {
        // Goes through onLockChanged so that a subclass overriding the hook also sees direct
        // setLocked calls; the base only stores the flag.
        onLockChanged(locked);
    }

    public void onLockChanged(boolean isLocked) {
        locked = isLocked;
    }

    // ---- player states ----

    @Override
    public void initState() {
        onInitState();
    }

    public void onInitState() {
        // Only zeroes position and buffer percent; unlike reset, it does not hide the controls.
        resetUi();
    }

    @Override
    public void prepareState() {
        onPrepareState();
    }

    public void onPrepareState() {
        onBufferingStart();
    }

    @Override
    public void preparedState() {
        onPreparedState();
    }

    public void onPreparedState() {
        onPreparedStatus();
    }

    public void onPreparedStatus() {
        onBufferingEnd();
    }

    @Override
    public void playingState() {
        onPlayingState();
    }

    public void onPlayingState() {
        onBufferingEnd();
    }

    @Override
    public void onIdle() {
        // Idle ends like playing: onDanmakuContinueState falls through to onPlayingState, which
        // clears the buffering flag.
        onDanmakuContinueState();
    }

    public void onDanmakuContinueState() {
        onPlayingState();
    }

    @Override
    public void pauseState() {
        onPauseState();
    }

    public void onPauseState() {
        // A pause shows the controls through the show chain with DEFAULT_TIMEOUT.
        show();
    }

    @Override
    public void resumeState() {
        onResumeState();
    }

    public void onResumeState() {
        onPlayingState();
    }

    @Override
    public void replayState() {
        onReplayState();
    }

    public void onReplayState() {
        onPlayingState();
    }

    @Override
    public void stopState() {
        // Stop hides the controls through onReset but keeps position and buffer percent, unlike
        // reset.
        onStop();
    }

    public void onStart() {
        initialized = true;
    }

    public void onStop() {
        onReset();
    }

    @Override
    public void showPlayButton() {
        // In the base this only clears playHidden; onHidePlayButton sets it again.
        onStartPlayback();
    }

    public void onStartPlayback() {
        setPlayHidden(false);
    }

    public void onHidePlayButton() {
        setPlayHidden(true);
    }

    @Override
    public void updateProgress(int position) {
        onPlayerProgress(position);
    }

    protected void onPlayerProgress(int position) {
        this.position = position;
    }

    public void onSeekStateChanged(boolean isSeeking) {
        // Seeking reuses the buffering flag, so a later buffering end or playing state also clears
        // it.
        buffering = isSeeking;
    }

    @Override
    public void updatePercent(int percent) {
        onBufferingPercent(percent);
    }

    public void onBufferingPercent(int percent) {
        onBufferUpdate(percent);
    }

    public void onBufferUpdate(int percent) {
        setBufferPercent(percent);
    }

    public void setBufferPercent(int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onBufferingStart() {
        requestBufferingUpdate();
    }

    @Override
    public void onBufferingEnd() {
        requestBufferingHide();
    }

    public void requestBufferingUpdate() {
        buffering = true;
    }

    public void requestBufferingHide() {
        buffering = false;
    }

    @Override
    public void onCompletion() {
        // Completion ends in showPlayButton, which sets playHidden to false.
        showCompletion();
    }

    public void showCompletion() {
        onCompleteState();
    }

    public void onCompleteState() {
        showPlayButton();
    }

    @Override
    public void showErrorView() {
        showError();
    }

    public void showError() {
        // An error shows the controls the same way a pause does.
        onErrorState();
    }

    public void onErrorState() {
        show();
    }

    @Override
    public void reset() {
        // Hides the controls first, then zeroes position and buffer percent.
        onReset();
        resetUi();
    }

    public void onReset() {
        hideOrShow(View.GONE);
    }

    public void resetUi() {
        position = 0;
        bufferPercent = 0;
    }

    public void onEmptyEvent() {
    }

    public void onDanmakuShow() {
    }

    protected void onProtectedEvent(int event) {
    }

    @Override
    public void release() {
        // Release runs onDestroy and then onDetach, which takes the view out of its parent; the
        // state fields are left as they are.
        onRelease();
    }

    public void onRelease() {
        onDestroy();
    }

    public void onDestroy() {
        onDetach();
    }

    /**
     * Takes the controller view off the player.
     */
    public void onDetach() {
        View view = getView();
        // The view is removed only when its parent is a ViewGroup; a view that is already detached
        // is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onPlayerRelease() {
        // The player going away hides the controls without detaching them.
        onReset();
    }

    @Override
    public boolean isFullScreen() {
        return isFullscreen();
    }

    public boolean isFullscreen() {
        return screenMode == 1;
    }

    @Override
    public void setMuted(boolean muted) {
        setMute(muted);
    }

    public void setMute(boolean isMute) {
        muted = isMute;
    }

    @Override
    public void setDownloadVisible(boolean visible) {
        downloadVisible = visible;
    }

    @Override
    public void setMaskVisible(boolean visible) {
        maskVisible = visible;
    }
}

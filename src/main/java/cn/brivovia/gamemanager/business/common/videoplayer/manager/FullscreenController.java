/*
 * Builds and drives a video player overlay: it inflates a layout with a title bar, control bar,
 * seek bar, thin bottom progress bar and loading and tip views, and it forwards clicks and gesture
 * starts and ends to a MediaPlayerControl2. Showing, hiding and progress refresh go through a
 * MessageHandler bound to the thread that built the controller. While the controls are up, a
 * MSG_PROGRESS loop refreshes the seek bar about once a second. While they are hidden, a
 * MSG_BOTTOM_PROGRESS loop refreshes the thin bar instead. When not in fullscreen, touches on the
 * bottom view become tap-to-toggle or brightness, volume and seek drags, each measured on a
 * 0..1000 scale. setPlayerControl should run before playback callbacks, because several helpers
 * dereference playerControl without a null check.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.PlayerManager;
import cn.brivovia.gamemanager.business.common.videoplayer.util.DisplayUtils;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.NavigationBarUtils;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public class FullscreenController extends BaseController implements View.OnClickListener {
    private static final String TAG = "l";
    private String title;
    /**
     * True from show() until hide(). It decides which loop may reschedule itself: MSG_PROGRESS
     * only while true, MSG_BOTTOM_PROGRESS only while false.
     */
    private boolean showing;
    /**
     * Set while the user drags the seek bar, so that syncProgress returns early and does not move
     * the thumb under the finger.
     */
    private boolean seeking;
    /**
     * Raised by the show and hide animations while they run. toggleControls ignores taps while it
     * is set, so a second animation cannot start on top of the first.
     */
    private boolean animating = false;
    private MessageHandler handler;
    private AudioManager audioManager = null;
    private View controllerView;
    private SVGImageView playButton;
    private TextView percentText;
    private ImageView muteButton, scaleButton, downloadButton;
    private View titleLayout, controlLayout, backButton, loadingLayout;
    private SVGImageView moreButton;
    private SeekBar seekBar;
    private ProgressBar bottomProgress;
    protected ProgressBar speedProgress;
    private TextView positionText, durationText,
            titleText, tipText;
    /**
     * formatBuilder is the sink of formatter and is reused by formatTime for every time string.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Both are in steps of STREAM_MUSIC. They are read once at init, and afterwards currentVolume
     * changes only through setVolume, so system volume changes made elsewhere are not seen here.
     */
    private int maxVolume = 0;
    private int currentVolume = 0;
    /**
     * Both are on the same 0..1000 scale as the seek bar, for example 500 means halfway.
     */
    private float volumeRatio, progressRatio;
    /**
     * The anchor of the current drag. Gesture code moves it to the finger's position whenever a
     * step is applied or a value leaves its range, so later distances are measured from there.
     */
    private float touchDownX = 0, touchDownY = 0;
    /**
     * At most one of these three is set per drag, because the classifying block runs only while
     * all are false. ACTION_UP clears them.
     */
    private boolean adjustingVolume = false;
    private boolean adjustingProgress = false;
    private boolean adjustingBrightness = false;
    /**
     * brightnessRatio is on a 0..1000 scale. brightnessLevel is the last level passed to
     * setBrightness, on 0..255.
     */
    private float brightnessRatio;
    private int brightnessLevel;
    private MediaPlayerControl2 playerControl;
    /**
     * Message codes for MessageHandler, which defines more in the same space. All share one
     * switch, so every code must stay distinct.
     */
    private static final int MSG_FADE_OUT = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_SHOW_LOADING = 3;
    private static final int MSG_HIDE_LOADING = 4;
    private static final int MSG_HIDE = 5;
    protected View tipLayout;
    /**
     * Pixel distance a move must exceed on either axis before a drag is treated as a gesture
     * rather than a tap.
     */
    private int touchSeekDistance;
    /**
     * Target of the latest seek preview, in milliseconds. commitSeek sends it to the player when
     * the finger lifts.
     */
    private long seekPosition;
    /**
     * Duration in milliseconds, captured once when a horizontal gesture starts.
     */
    private float durationValue;
    /**
     * Zero until the first gesture, which fills them from DisplayUtils.
     */
    private int screenWidth, screenHeight;

    /**
     * When true, touch gestures are skipped and onVisibilityChanged takes its fullscreen branch.
     */
    protected boolean fullscreen = false;
    private boolean landscape = false;

    /**
     * Touch target for all gestures. Its background is darkened while the controls are visible.
     */
    private FrameLayout bottomView;

    private static final float DEFAULT_SCALE_X = 1.0f;
    private static final float DEFAULT_SCALE_Y = 1.0f;

    /**
     * The seek threshold is read before init() because the touch listener attached there depends
     * on it.
     */
    public FullscreenController(Context context, boolean landscape) {
        this.context = context;
        this.touchSeekDistance = context.getResources().getDimensionPixelSize(
                AppResources.DimenIds.player_touch_seek_distance);
        this.landscape = landscape;
        init();
    }

    @Override
    public View getView() {
        return controllerView;
    }


    @Override
    public void setPlayerControl(MediaPlayerControl2 playerControl) {
        this.playerControl = playerControl;
    }

    /**
     * Creates the handler before anything else, because later steps and callbacks post to it. If
     * inflation throws, including OutOfMemoryError, the error is logged and the method returns
     * with every view field still null. Methods such as onVideoSizeChanged, onStartPlayback,
     * showCompletion and showError check controllerView for that case.
     */
    @Override
    protected void init() {
        super.init();

        handler = new MessageHandler(this);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try {
            controllerView = inflater.inflate(
                    AppResources.LayoutRes.player_fullscreen_controller_view, null);
        } catch (Exception e) {
            NgLog.warn(e);
        } catch (OutOfMemoryError e) {
            NgLog.warn(e);
        }

        if (controllerView == null) {
            return;
        }

        bottomView = (FrameLayout) controllerView.findViewById(AppResources.IdRes.bottom_view);
        // Makes the touch surface focusable even in touch mode, so that it can take focus when
        // requested.
        bottomView.setFocusable(true);
        bottomView.setFocusableInTouchMode(true);
        bottomView.requestFocus();

        bottomView.setOnTouchListener(touchListener);

        initControllerView(controllerView);
        initSoundView();

        playButton = (SVGImageView) controllerView.findViewById(AppResources.IdRes.play_btn);
        playButton.setOnClickListener(this);
        downloadButton = (ImageView) controllerView.findViewById(AppResources.IdRes.download);
        downloadButton.setOnClickListener(this);

        // The play button starts hidden. The loading layout is made INVISIBLE rather than GONE, so
        // it keeps its space in the layout.
        playButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.INVISIBLE);

        onInitFinished();
    }

    /**
     * Looks up the view fields, sets initial icons and listeners, and leaves the title and control
     * bars hidden until show() runs.
     */
    private void initControllerView(View root) {
        NgLog.info(TAG + " initControllerView");

        titleLayout = root.findViewById(AppResources.IdRes.title_part);
        controlLayout = root.findViewById(AppResources.IdRes.control_layout);
        loadingLayout = root.findViewById(AppResources.IdRes.loading_layout);
        backButton = root.findViewById(AppResources.IdRes.back_btn);

        moreButton = (SVGImageView) root.findViewById(AppResources.IdRes.more);
        // The navigation bar height is used as a right margin on the more button and as right
        // padding on the control bar. This keeps those controls clear of a visible bar, and it is
        // zero when the bar is hidden.
        int navigationBarHeight = NavigationBarUtils.getNavigationBarHeightIfVisible(
                Framework.getInstance().getEnvironment().getCurrentActivity());
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) moreButton.getLayoutParams();
        marginParams.setMargins(0, 0, navigationBarHeight, 0);
        controlLayout.setPadding(0, 0, navigationBarHeight, 0);

        muteButton = (ImageView) root.findViewById(AppResources.IdRes.btn_mute);
        muteButton.setImageDrawable(SvgDrawables.loadVector(AppResources.DrawableRes.ng_video_mute));
        scaleButton = (ImageView) root.findViewById(AppResources.IdRes.scale_button);
        scaleButton.setImageDrawable(SvgDrawables.loadVector(AppResources.DrawableRes.ng_video_smallscreen_icon));

        muteButton.setOnClickListener(this);
        scaleButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        seekBar = (SeekBar) root.findViewById(AppResources.IdRes.seekbar);
        if (seekBar != null) {
            if (seekBar instanceof SeekBar) {
                seekBar.setOnSeekBarChangeListener(seekListener);
            }
            // The seek bar, bottom bar and speed bar all use a 0..1000 range, so every progress
            // value in this class is a fraction of 1000 of the duration.
            seekBar.setMax(1000);
        }

        durationText = (TextView) root.findViewById(AppResources.IdRes.dur);
        positionText = (TextView) root.findViewById(AppResources.IdRes.curr_pos);
        titleText = (TextView) root.findViewById(AppResources.IdRes.title);

        formatBuilder = new StringBuilder();
        // The Formatter appends into formatBuilder, which formatTime clears before each use.
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        bottomProgress = (ProgressBar) root.findViewById(AppResources.IdRes.bottom_pb);
        bottomProgress.setMax(1000);

        percentText = (TextView) root.findViewById(AppResources.IdRes.percent);
        percentText.setVisibility(View.GONE);
        tipLayout = root.findViewById(AppResources.IdRes.controller_tis_layout);
        tipText = (TextView) controllerView.findViewById(AppResources.IdRes.controller_tis);
        tipText.setVisibility(View.GONE);
        speedProgress = (ProgressBar) root.findViewById(AppResources.IdRes.speed_bar);
        speedProgress.setMax(1000);
        speedProgress.setVisibility(View.GONE);

        titleLayout.setVisibility(View.GONE);
        setControlsVisibility(View.GONE);
    }

    /**
     * Caches the music stream's range and current level. Volume gestures scale between 0 and
     * maxVolume from these values.
     */
    private void initSoundView() {
        Log.i(TAG, "initSoundView");
        /**
         * get AudioManager service
         */
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);

        /**
         * get max volume in system
         */
        maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);


    }

    @Override
    public void onVideoSizeChanged() {

        if (controllerView == null) {
            if (playerControl != null) {
                playerControl.onControllerEvent(4099, 4353);
            }
            return;
        }
    }

    /**
     * volume is on the 0..1000 scale, so dividing by 10 gives a percent, for example 735 shows as
     * 73%.
     */
    private void setVolumeText(float volume) {
        tipText.setText(context.getString(AppResources.AppStrings.player_voice) + " " + (int) (volume / 10) + "%");
    }

    /**
     * Gives the current volume on the 0..1000 scale, for example 7 of 15 steps gives 7000 / 15 =
     * 466.67. It returns 0 when maxVolume is 0, which avoids a division by zero.
     */
    private float getVolumeRatio() {
        if (maxVolume == 0) {
            return 0;
        }
        return (float) (currentVolume * 1000) / maxVolume;

    }

    /**
     * adjust brightness
     *
     * @param level   brightness level
     * @param percent percent
     */
    public void setBrightness(int level, int percent) {
        // Recorded so that the brightness gesture can compare each new level with the last one
        // applied.
        brightnessLevel = level;
        Window window = Framework.getInstance().getEnvironment().getCurrentActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Maps 0..255 to the window's 0..1 brightness, for example 128 gives about 0.502. Zero or
        // below becomes 0.01 and anything above 255 becomes 1.0. Only the current activity's
        // window changes, not the system setting.
        float f = level * 1.0f / 255;
        if (f <= 0.0f) {
            f = 0.01f;
        } else {
            f = Math.min(f, 1.0f);
        }
        lp.screenBrightness = f;
        window.setAttributes(lp);

        // The percent is clamped to 0..100 only for the tip text and does not affect the
        // brightness applied.
        percent = percent < 0 ? 0 : Math.min(100, percent);
        tipText.setText(context.getResources().getString(AppResources.AppStrings.player_light, percent));

    }

    /**
     * get current brightness value
     */
    private int getBrightnessLevel() {
        // Reads the same window that setBrightness writes, so a level set here is read back on the
        // next gesture.
        Window window = Framework.getInstance().getEnvironment().getCurrentActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Converts the window's 0..1 brightness back to 0..255. For example, 0.5 becomes 127.
        // A negative value means the window follows the system, so the system level is used.
        if (lp.screenBrightness < 0) {
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 255);
        }
        return (int) (lp.screenBrightness * 255);
    }

    /**
     * get current player position
     */
    private long getCurrentPos() {
        return playerControl.getCurrentPosition();
    }

    /**
     * get video total duration
     */
    private long getDurationMs() {
        return playerControl.getDuration();
    }

    /**
     * get current progress
     */
    private int getProgressPercent() {
        int duration = playerControl.getDuration();
        if (duration > 0) {
            return (int) (playerControl.getCurrentPosition() * 1000L
                    / duration);
        }
        return -1;
    }

    /**
     * show preview progress
     */
    private void showSeekPreview(int duration, long seekPos) {
        seekPosition = seekPos;
        int newposition = (int) seekPos;
        try {
            String time = formatTime(newposition);
            String totalTime = formatTime(duration);
            if (tipText != null) {
                tipText.setText(time + "   " + totalTime);
            }
            if (positionText != null) {
                positionText.setText(time);
            }
            long pos = 1000L * seekPos / getDurationMs();
            seekBar.setProgress((int) pos);

            speedProgress.setProgress((int) pos);
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }

    /**
     * commit current preview position
     */
    private void commitSeek() {
        // Seeks to the last previewed position, then refreshes the texts and seek bar at once
        // instead of waiting for the next progress tick.
        playerControl.seekTo((int) seekPosition);
        syncProgress();
    }

    /**
     * show or hide control layout
     */
    private void toggleControls() {
        if (animating) {
            return;
        }

        // The control bar's visibility decides the direction: visible means hide, anything else
        // means show.
        if (getControlsVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    /**
     * set media volume
     */
    private void setVolume(int volume) {
        if (audioManager != null) {
            // Flag 0 changes the level without showing the system volume panel or playing a sound.
            // The cached value is updated only if the AudioManager call was made.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                    0);
            currentVolume = volume;
        }
    }

    /**
     * enable or disable the controls
     */
    @Override
    public void setControlsEnabled(boolean enabled) {
        titleLayout.setEnabled(enabled);
        controlLayout.setEnabled(enabled);

        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
    }

    @Override
    public void onInitState() {
        NgLog.info(TAG + " initState");

        playButton.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareState() {
        NgLog.info(TAG + " prepareState");

        playButton.setVisibility(View.GONE);

        // Controls stay disabled during preparation, until a playing, continue or progress
        // callback enables them again.
        setControlsEnabled(false);

    }

    @Override
    public void onPreparedState() {
        NgLog.info(TAG + " preparedStatus");

    }

    @Override
    public void onPlayingState() {
        NgLog.info(TAG + " playingState");

        if (playButton == null) {
            return;
        }
        playButton.setSVGDrawable(AppResources.DrawableRes.ng_video_stay);
        setControlsEnabled(true);

        // Schedules the controls to hide 100 ms after playback starts, and starts the bottom
        // progress loop for the hidden state.
        Message msg = handler.obtainMessage(MSG_FADE_OUT);
        handler.sendMessageDelayed(msg, 100L);
        startBottomProgress();
    }

    @Override
    public void onDanmakuContinueState() {
        NgLog.info(TAG + " danmakuContinueState");

        if (playButton == null) {
            return;
        }

        playButton.setVisibility(View.GONE);

        setControlsEnabled(true);
    }

    @Override
    public void onPauseState() {
        NgLog.info(TAG + " pauseState");

        if (playButton == null) {
            return;
        }
        playButton.setSVGDrawable(AppResources.DrawableRes.ng_video_play);
        // Drops any pending fade-out. show() then keeps the controls up with no timeout when the
        // player reports state 4, which isPausedState treats as paused.
        handler.removeMessages(MSG_FADE_OUT);

        show();
    }

    @Override
    public void onVisibilityChanged(int visibility) {

        if (fullscreen) {
            if (visibility == View.GONE && titleLayout.isShown()) {

                bottomView.setBackgroundResource(0);
                playButton.setVisibility(View.GONE);

                Animation anim = AnimationUtils.loadAnimation(context,
                        AppResources.AnimRes.player_out_to_top);
                // Fill-after holds the bars at the animation's end position until the listener
                // clears the animation and sets them GONE. Clearing first means the views do not
                // keep the transformed state.
                anim.setFillAfter(true);
                titleLayout.startAnimation(anim);

                AnimationUtils.loadAnimation(context,
                        AppResources.AnimRes.player_out_to_right).setFillAfter(true);

                anim = AnimationUtils.loadAnimation(context,
                        AppResources.AnimRes.player_out_to_bottom);
                anim.setFillAfter(true);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Runs when the slide-out ends: the bars become GONE, the keep-alive
                        // message is dropped, and the bottom progress loop restarts.
                        titleLayout.clearAnimation();
                        controlLayout.clearAnimation();
                        titleLayout.setVisibility(View.GONE);
                        setControlsVisibility(View.GONE);

                        cancelTimeoutUpdate();
                        animating = false;
                        startBottomProgress();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                controlLayout.startAnimation(anim);

            } else if (visibility == View.VISIBLE) {

                // In fullscreen, a VISIBLE request only darkens the background and hands progress
                // display back from the bottom bar.
                bottomView.setBackgroundResource(AppResources.Color2.player_controller_show_bg);

                stopBottomProgress();
            } else if (visibility == View.GONE) {
                bottomView.setBackgroundResource(0);
                startBottomProgress();
            }
        } else {
            boolean isPlaying = false;
            if (playerControl != null) {
                isPlaying = playerControl.isPlaying();
            }
            if (visibility == View.VISIBLE && !titleLayout.isShown()) {
                // While playing outside fullscreen, a VISIBLE request is ignored, so show() does
                // not reveal the bars.
                if (isPlaying) {
                    return;
                }
                bottomView.setBackgroundResource(AppResources.Color2.player_controller_show_bg);

                Animation anim = AnimationUtils.loadAnimation(context,
                        AppResources.AnimRes.player_in_from_top);
                anim.setFillAfter(true);
                titleLayout.startAnimation(anim);

                anim = AnimationUtils.loadAnimation(context,
                        AppResources.AnimRes.player_in_from_bottom);
                anim.setFillAfter(true);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                controlLayout.startAnimation(anim);
                // Unlike the hide path, visibility is switched right away here. The views
                // therefore count as shown during the slide-in, and a second VISIBLE call skips
                // this block.
                startTimeoutUpdate();

                titleLayout.setVisibility(visibility);
                setControlsVisibility(visibility);
                playButton.setVisibility(visibility);
                stopBottomProgress();
            } else if (visibility == View.GONE && titleLayout.isShown()) {

                bottomView.setBackgroundResource(0);
                playButton.setVisibility(View.GONE);

                Animation anim = AnimationUtils.loadAnimation(context,
                        AppResources.AnimRes.player_out_to_top);
                anim.setFillAfter(true);
                titleLayout.startAnimation(anim);

                anim = AnimationUtils.loadAnimation(context,
                        AppResources.AnimRes.player_out_to_bottom);
                anim.setFillAfter(true);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        titleLayout.clearAnimation();
                        controlLayout.clearAnimation();
                        titleLayout.setVisibility(View.GONE);
                        setControlsVisibility(View.GONE);

                        cancelTimeoutUpdate();
                        animating = false;
                        startBottomProgress();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                controlLayout.startAnimation(anim);
            }
        }
    }


    @Override
    public int getControlsVisibility() {
        // The control bar's visibility is the single signal toggleControls uses to decide whether
        // the overlay is up.
        return controlLayout.getVisibility();
    }

    public void setControlsVisibility(int visibility) {
        controlLayout.setVisibility(visibility);
    }

    @Override
    public void onStartPlayback() {
        if (controllerView == null) {
            return;
        }
        if (playButton == null) {
            return;
        }

        // Loading is hidden through the handler, so it runs after any show-loading message already
        // queued.
        hideLoading();
        setControlsEnabled(true);
        playButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onReset() {
        // Hides the overlay first, then queues the loading hide behind any pending loading
        // messages.
        hide();
        hideLoading();

    }

    @Override
    public void onHidePlayButton() {
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void resetUi() {
        positionText.setText("00:00");
        durationText.setText("00:00");
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);

        bottomProgress.setProgress(0);
        bottomProgress.setSecondaryProgress(0);

        hide();
    }

    @Override
    public void setTitle(String t) {
        // The title is kept in a field because showCompletion reuses it for its header.
        title = t;
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    public void onEmptyEvent() {

    }

    /**
     * Both loading methods post to the handler instead of touching the view. The change therefore
     * happens on the handler's thread, in order with the other messages.
     */
    public void showLoading() {
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
    }

    public void hideLoading() {
        handler.sendEmptyMessage(MSG_HIDE_LOADING);
    }

    @Override
    public void onDanmakuShow() {

    }

    @Override
    public void onLockChanged(boolean isLocked) {

    }

    @Override
    protected void onProtectedEvent(int event) {

    }

    /**
     * Only a showing overlay stops its progress loop and starts the hide transition. The message
     * is removed before the transition so a queued tick cannot show the bars again. Outside
     * fullscreen, the play button then follows the paused state even if the overlay was already
     * hidden: visible in state 4, gone otherwise.
     */
    public void hide() {

        NgLog.info(TAG + " hide");

        if (showing) {
            handler.removeMessages(MSG_PROGRESS);
            onVisibilityChanged(View.GONE);
            showing = false;
        }
        if (!fullscreen && !showing && playButton != null) {
            playButton.setVisibility(isPausedState() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void show() {
        NgLog.info(TAG + " show");

        // The default auto-hide timeout is 3000 ms.
        show(3000);
    }

    @Override
    public void show(int timeout) {
        if (!showing) {
            syncProgress();
        }
        updatePlayButton();
        showing = true;
        handler.sendEmptyMessage(MSG_PROGRESS);

        if (playerControl == null) {
            return;
        }

        if (playerControl.getCurrState() != 4) {
            // The message is obtained before removeMessages, but it is not yet queued, so the
            // removal does not affect it.
            Message msg = handler.obtainMessage(MSG_FADE_OUT);
            if (timeout != 0) {
                handler.removeMessages(MSG_FADE_OUT);
                handler.sendMessageDelayed(msg, timeout);
            }
        } else {
            handler.removeMessages(MSG_FADE_OUT);
        }
    }

    public void setLandscape(boolean isLandscape) {
        this.landscape = isLandscape;
    }

    /**
     * Removing before sending keeps at most one keep-alive message queued. The handler's case for
     * it takes no action.
     */
    public void startTimeoutUpdate() {

        handler.removeMessages(MessageHandler.MSG_KEEP_ALIVE);
        handler.sendEmptyMessage(MessageHandler.MSG_KEEP_ALIVE);
    }

    public void cancelTimeoutUpdate() {
        handler.removeMessages(MessageHandler.MSG_KEEP_ALIVE);
    }

    public void updatePlayButton() {
        // State 3 selects the ng_video_stay icon. Every other state, and a missing player control,
        // selects the play icon.
        if (playerControl != null && playerControl.getCurrState() == 3) {
            playButton.setSVGDrawable(AppResources.DrawableRes.ng_video_stay);
        } else {
            playButton.setSVGDrawable(AppResources.DrawableRes.ng_video_play);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.back_btn) {
            if (playerControl != null) {
                playerControl.onBackClick(v);
            }
        } else if (id == AppResources.IdRes.scale_button) {
            if (playerControl != null) {
                playerControl.onScaleClick(v);
            }
        } else if (id == AppResources.IdRes.play_btn) {
            if (playerControl != null) {
                playerControl.onPlayClick(v);
            }
        } else if (id == AppResources.IdRes.download) {
            if (playerControl != null) {
                playerControl.onDownloadClick(v);
            }
        } else if (id == AppResources.IdRes.more) {
            if (playerControl != null) {
                playerControl.onMoreClick(v);
            }
        } else {
            if (playerControl != null) {
                playerControl.onViewClick(v);
            }
        }
    }

    /**
     * Returns 0 and leaves the views untouched when there is no player control or while the user
     * is dragging. Otherwise it returns the position in milliseconds, which MSG_PROGRESS uses to
     * time the next tick.
     */
    private int syncProgress() {
        int position = 0;
        int duration = 0;

        if (playerControl == null || seeking) {
            return 0;
        }
        position = playerControl.getCurrentPosition();
        duration = playerControl.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            // Buffer percentages are multiplied by 10 to fit the 0..1000 bar. For other player
            // types, 99 is treated as 100, so the secondary bar fills to 1000. The
            // PLAYER_TYPE_APOLLO_CACHE type reports a cached percentage instead.
            int percent = 0;
            if (playerControl.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO_CACHE) {
                percent = playerControl.getCachedPercentage();
            } else {
                percent = playerControl.getBufferPercentage();
                percent = percent == 99 ? 100 : percent;
            }
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (durationText != null) {
            durationText.setText(formatTime(duration));
        }
        if (positionText != null) {
            positionText.setText(formatTime(position));
        }
        return position;
    }

    /**
     * Tracks one seek-bar drag. position and seekChanged belong to the listener and carry the
     * target from onProgressChanged to onStopTrackingTouch.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        int position = 0;
        boolean seekChanged = false;

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (playerControl == null) {
                return;
            }
            // A timeout of 3600000 ms keeps the controls up for the whole drag. The progress loop
            // stops so that it cannot move the thumb.
            show(3600000);
            seeking = true;
            handler.removeMessages(MSG_PROGRESS);
        }


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
            if (playerControl == null) {
                return;
            }
            if (!fromuser) {
                return;
            }

            // Converts thousandths to milliseconds with long math, for example a duration of
            // 600000 ms and progress 250 give 150000 ms. Only changes made by the user are
            // recorded.
            position = (int) ((long) playerControl.getDuration() * progress / 1000L);
            seekChanged = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (playerControl == null) {
                return;
            }
            // The player seeks only if the thumb actually moved, so a tap on the thumb does not
            // seek.
            if (seekChanged) {
                seekChanged = false;
                playerControl.seekTo(position);
                if (positionText != null) {
                    positionText.setText(formatTime(position));
                }
            }
            // seeking is cleared before syncProgress, which would otherwise return early.
            // show(3000) then re-arms the fade-out.
            seeking = false;
            syncProgress();
            show(3000);
            showing = true;
            handler.sendEmptyMessage(MSG_PROGRESS);
        }
    };

    /**
     * Same bar math as syncProgress but for the thin bottom bar, and without texts. It does not
     * check seeking, because its loop runs only while the controls are hidden.
     */
    private int syncBottomProgress() {
        int position = 0;
        int duration = 0;

        if (playerControl == null) {
            return 0;
        }
        position = playerControl.getCurrentPosition();
        duration = playerControl.getDuration();
        if (bottomProgress != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                bottomProgress.setProgress((int) pos);
            }
            int percent = 0;
            if (playerControl.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO_CACHE) {
                percent = playerControl.getCachedPercentage();
            } else {
                percent = playerControl.getBufferPercentage();
                percent = percent == 99 ? 100 : percent;
            }
            bottomProgress.setSecondaryProgress(percent * 10);
        }

        return position;
    }

    /**
     * Sends one tick. MSG_BOTTOM_PROGRESS then reschedules itself only while the overlay is hidden
     * and the player is in a playback state.
     */
    private void startBottomProgress() {
        if (handler != null) {
            handler.sendEmptyMessage(MessageHandler.MSG_BOTTOM_PROGRESS);
        }
    }

    /**
     * Stops the loop and hides the bar. The next MSG_BOTTOM_PROGRESS tick makes it visible again.
     */
    private void stopBottomProgress() {
        if (handler != null) {
            handler.removeMessages(MessageHandler.MSG_BOTTOM_PROGRESS);
        }
        if (bottomProgress != null) {
            bottomProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Milliseconds become H:MM:SS once there is a full hour, and MM:SS otherwise. For example
     * 3725000 ms gives 3725 s, shown as "1:02:05", and 65000 ms gives "01:05".
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The formatter appends to formatBuilder, so it must be cleared first or the new text
        // would follow the old.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    private void scheduleFadeOut() {
        Message msg = handler.obtainMessage(MSG_FADE_OUT);
        handler.removeMessages(MSG_FADE_OUT);
        handler.sendMessageDelayed(msg, 3000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setDownloadVisible(boolean isVisible) {
        if (downloadButton == null) {
            return;
        }
        downloadButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Every configuration change asks the player control for video layout mode 2.
        if (playerControl != null) {
            playerControl.setVideoLayout(2);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (muteButton != null) {
            muteButton.setImageDrawable(SvgDrawables.loadVector(isMute ? AppResources.DrawableRes.ng_video_mute : AppResources.DrawableRes.ng_video_voice));
        }
    }

    @Override
    public void showCompletion() {
        if (controllerView != null) {
            final View view = controllerView.findViewById(AppResources.IdRes.rl_on_completion);
            view.setVisibility(View.VISIBLE);

            ImageView viewBack = (ImageView) view.findViewById(AppResources.IdRes.btn_completion_back);
            viewBack.setImageDrawable(SvgDrawables.loadVector(AppResources.DrawableRes.ng_video_close));
            viewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setVisibility(View.GONE);
                    if (playerControl != null) {
                        playerControl.onViewClick(v);
                    }
                }
            });

            TextView viewText = (TextView) view.findViewById(AppResources.IdRes.tv_completion_header);
            if (!TextUtils.isEmpty(title)) {
                viewText.setText(title);
            }

            TextView buttonText = (TextView) view.findViewById(AppResources.IdRes.btn_replay);
            buttonText.setVisibility(View.VISIBLE);
            buttonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setVisibility(View.GONE);
                    if (playerControl != null) {
                        playerControl.onViewClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void showError() {
        if (controllerView != null) {
            final View view = controllerView.findViewById(AppResources.IdRes.ll_error);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setVisibility(View.GONE);
                    if (playerControl != null) {
                        playerControl.onViewClick(v);
                    }
                }
            });
        }
    }

    /**
     * Returns true for every event, so the view keeps receiving the rest of each touch stream
     * after ACTION_DOWN. Moves are handled only outside fullscreen.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Each touch-down asks the player control to update its status, through the
                // handler.
                postStatusUpdate();
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE && !fullscreen) {
                float x = event.getX();
                float y = event.getY();
                float dx = x - touchDownX;
                float dy = y - touchDownY;
                float absX = Math.abs(dx);
                float absY = Math.abs(dy);

                // The vertical distance becomes a step on the 0..1000 scale relative to screen
                // height, and dragging down lowers brightness. For example, on a 2000 px screen a
                // 100 px drag upward adds 50, so 500 becomes 550, which is level 550 * 255 / 1000
                // = 140.
                if (adjustingBrightness) {
                    /**
                     * refresh brightness adjust view
                     */
                    float offset = absY * 1000 / screenHeight;
                    if (dy > 0) {
                        brightnessRatio -= offset;
                    } else {
                        brightnessRatio += offset;
                    }
                    int tmpLevel = (int) (brightnessRatio * 255 / 1000);
                    if (tmpLevel < 0 || tmpLevel > 255) {
                        touchDownY = y;
                    }
                    // Clamped to 0..1000, with the matching levels 0 and 255.
                    if (brightnessRatio < 0) {
                        brightnessRatio = 0;
                        tmpLevel = 0;
                    }
                    if (brightnessRatio > 1000) {
                        brightnessRatio = 1000;
                        tmpLevel = 255;
                    }
                    /**
                     * adjust brightness
                     */
                    if (dy > 0) {
                        if (tmpLevel <= brightnessLevel) {
                            touchDownY = y;
                            setBrightness(tmpLevel, (int) (brightnessRatio / 10));
                        }
                    } else {
                        if (tmpLevel >= brightnessLevel) {
                            touchDownY = y;
                            setBrightness(tmpLevel, (int) (brightnessRatio / 10));
                        }
                    }
                }
                if (adjustingVolume) {
                    /**
                     * volume
                     */
                    int newLevel = 0;
                    if (dy > 0) {
                        newLevel = 1;
                    } else if (dy == 0) {
                        newLevel = 0;
                    } else {
                        newLevel = -1;
                    }
                    // Same scheme as brightness, using maxVolume steps. For example, with 15 steps
                    // a ratio of 600 gives level 9.
                    float offset = absY * 1.0f * 1000 / screenHeight;
                    if (dy > 0) {
                        volumeRatio -= offset;
                    } else {
                        volumeRatio += offset;
                    }
                    int tmpLevel = (int) (volumeRatio * maxVolume / 1000);
                    if (tmpLevel < 0 || tmpLevel > maxVolume) {
                        touchDownY = y;
                    }
                    if (volumeRatio < 0) {
                        volumeRatio = 0;
                        tmpLevel = 0;
                    }
                    if (volumeRatio > 1000) {
                        tmpLevel = maxVolume;
                        volumeRatio = 1000;
                    }

                    // As with brightness, the volume changes only when the new level does not go
                    // against the drag direction, compared with currentVolume.
                    if (dy > 0) {
                        if (tmpLevel <= currentVolume) {
                            touchDownY = y;
                            setVolume(tmpLevel);
                            setVolumeText(volumeRatio);
                        }
                    } else {
                        if (tmpLevel >= currentVolume) {
                            touchDownY = y;
                            setVolume(tmpLevel);
                            setVolumeText(volumeRatio);
                        }
                    }
                }
                if (adjustingProgress) {
                    /**
                     * progress
                     */
                    float offset = absX * 1000 / screenWidth;
                    if (dx > 0) {
                        progressRatio += offset;
                    } else {
                        progressRatio -= offset;
                    }
                    long tmp = (long) (durationValue * progressRatio / 1000);
                    if (tmp <= 0 || tmp >= durationValue) {
                        touchDownX = x;
                    }
                    // The target is clamped to 0..duration, and the ratio is snapped to 0 or 1000
                    // with it.
                    if (tmp <= 0) {
                        tmp = 0;
                        progressRatio = 0;
                    }
                    if (tmp >= durationValue) {
                        tmp = (long) durationValue;
                        progressRatio = 1000;
                    }
                    // The preview updates only when the target moves in the drag direction from
                    // the last preview.
                    if (dx > 0) {
                        if (tmp >= seekPosition) {
                            touchDownX = x;
                            showSeekPreview((int) durationValue, tmp);
                        }
                    } else {
                        if (tmp <= seekPosition) {
                            touchDownX = x;
                            showSeekPreview((int) durationValue, tmp);
                        }
                    }
                }

                // Chooses a gesture once, when none is active and the move passed the threshold on
                // either axis. Vertical wins ties. The left half of the screen, including the
                // midline, controls brightness and the right half controls volume.
                if (!adjustingBrightness && !adjustingVolume
                        && !adjustingProgress
                        && (absY >= touchSeekDistance || absX >= touchSeekDistance) && !fullscreen
                ) {

                    if (absY >= absX) {
                        if (screenHeight == 0) {
                            screenHeight = DisplayUtils.getScreenHeight(context);
                        }
                        if (screenWidth == 0) {
                            screenWidth = DisplayUtils.getScreenWidth(context);
                        }
                        if (touchDownX <= screenWidth / 2) {
                            adjustingBrightness = true;
                            int level = getBrightnessLevel();
                            // Integer math turns the level into the 0..1000 scale, for example
                            // level 128 gives 128000 / 255 = 501.
                            brightnessRatio = level * 1000 / 255;
                            setBrightness(level, (int) (brightnessRatio / 10));
                            tipText.setVisibility(View.VISIBLE);
                            speedProgress.setVisibility(View.GONE);
                            tipLayout.setBackgroundResource(AppResources.Color2.player_controller_show_bg);
                        } else {
                            adjustingVolume = true;
                            volumeRatio = getVolumeRatio();
                            setVolumeText(volumeRatio);
                            speedProgress.setVisibility(View.GONE);
                            tipText.setVisibility(View.VISIBLE);
                            tipLayout.setBackgroundResource(AppResources.Color2.player_controller_show_bg);

                        }
                    } else {
                        NgLog.info(TAG + " ACTION_DOWN absX > absY");
                        if (screenWidth == 0) {
                            screenWidth = DisplayUtils.getScreenWidth(context);
                        }
                        // A seek gesture starts only when the duration is known. With -1, no
                        // gesture is chosen, but onGestureStart still runs and the anchor is
                        // reset.
                        if (getProgressPercent() != -1) {
                            adjustingProgress = true;
                            progressRatio = getProgressPercent();
                            durationValue = getDurationMs();
                            if (dx != 0) {
                                showSeekPreview((int) durationValue, getCurrentPos());
                            }
                            tipText.setVisibility(View.VISIBLE);
                            speedProgress.setVisibility(View.VISIBLE);
                            tipLayout.setBackgroundResource(AppResources.Color2.player_controller_show_bg);

                        }
                    }

                    if (playerControl != null) {
                        playerControl.onGestureStart();
                    }
                    // Re-anchoring at the current point makes the first step of the new gesture
                    // measure from where it was recognised, not from the touch-down.
                    touchDownX = x;
                    touchDownY = y;
                }
                // Any active gesture hides the controls on each move, so they do not cover the
                // tip.
                if ((adjustingBrightness || adjustingVolume || adjustingProgress)) {
                    hide();
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A touch that never became a gesture counts as a tap and toggles the controls. A
                // seek gesture commits its preview only now, when the finger lifts.
                if (!adjustingBrightness && !adjustingVolume
                        && !adjustingProgress) {
                    toggleControls();
                }
                if (adjustingProgress) {
                    commitSeek();
                    if (playerControl != null) {
                        playerControl.onGestureSeekEnd();
                    }
                }
                adjustingBrightness = false;
                adjustingVolume = false;
                adjustingProgress = false;
                tipText.setVisibility(View.GONE);
                speedProgress.setVisibility(View.GONE);
                tipLayout.setBackgroundResource(0);
            }
            return true;
        }
    };

    /**
     * Holds the controller through a WeakReference, so queued or delayed messages do not keep it
     * alive. Messages that arrive after it has been collected are dropped.
     */
    private static class MessageHandler extends Handler {
        public static final int MSG_HIDE_TIP = 6;
        public static final int MSG_KEEP_ALIVE = 7;
        public static final int MSG_STATUS_UPDATE = 9;
        public static final int MSG_BUFFERING_UPDATE = 262;
        public static final int MSG_BUFFERING_HIDE = 263;
        private static final int MSG_BOTTOM_PROGRESS = 261;
        public static final int MSG_PLAYER_START = 513;
        private WeakReference<FullscreenController> controllerRef;

        public MessageHandler(FullscreenController controller) {
            controllerRef = new WeakReference<FullscreenController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            FullscreenController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            int pos;
            switch (msg.what) {
                // MSG_KEEP_ALIVE and MSG_PLAYER_START have cases that do nothing.
                case MSG_KEEP_ALIVE:
                    break;
                case MSG_FADE_OUT:
                    NgLog.info(TAG + " FADE_OUT");
                    controller.hide();
                    break;
                // Each tick refreshes the seek bar and keeps the overlay in its VISIBLE state. The
                // next tick is set for the following whole second of playback: at position 12340
                // the delay is 1000 - 340 = 660 ms. The loop stops when seeking, when hidden, or
                // outside a playback state. Controls are enabled on every tick.
                case MSG_PROGRESS:
                    pos = controller.syncProgress();
                    controller.onVisibilityChanged(View.VISIBLE);
                    if (!controller.seeking && controller.showing
                            && controller.playerControl != null
                            && controller.playerControl.isInPlaybackState()) {
                        msg = obtainMessage(MSG_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    controller.setControlsEnabled(true);
                    break;
                case MSG_SHOW_LOADING:
                    controller.loadingLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_HIDE_LOADING:
                    controller.loadingLayout.setVisibility(View.INVISIBLE);
                    break;
                case MSG_HIDE:
                    controller.hide();
                    break;
                case MSG_HIDE_TIP:
                    controller.tipText.setVisibility(View.GONE);
                    controller.speedProgress.setVisibility(View.GONE);
                    break;
                case MSG_STATUS_UPDATE:
                    if (controller.playerControl != null) {
                        controller.playerControl.updateStatus();
                    }
                    break;
                case MSG_PLAYER_START:
                    break;
                // The mirror loop for the hidden state: the bar is shown and synced, and the loop
                // continues only while the overlay is hidden and playback is active, using the
                // same whole-second delay.
                case MSG_BOTTOM_PROGRESS:
                    if (controller.bottomProgress != null) {
                        controller.bottomProgress.setVisibility(View.VISIBLE);
                    }
                    pos = controller.syncBottomProgress();
                    if (!controller.showing
                            && controller.playerControl != null
                            && controller.playerControl.isInPlaybackState()) {
                        msg = obtainMessage(MSG_BOTTOM_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case MSG_BUFFERING_UPDATE:
                    controller.updateBufferingPercent();
                    break;
                case MSG_BUFFERING_HIDE:
                    controller.hideBufferingPercent();
                    break;
            }
        }
    }

    private void postStatusUpdate() {
        handler.sendEmptyMessage(MessageHandler.MSG_STATUS_UPDATE);
    }

    /**
     * State 4 is the paused test used by hide() for the play button. Without a player control it
     * is false.
     */
    private boolean isPausedState() {
        return playerControl != null && playerControl.getCurrState() == 4;
    }

    /**
     * Buffering updates and hides are posted, so their view changes run on the handler's thread
     * and in order.
     */
    @Override
    public void requestBufferingUpdate() {
        handler.sendEmptyMessage(MessageHandler.MSG_BUFFERING_UPDATE);
    }

    @Override
    public void requestBufferingHide() {
        handler.sendEmptyMessage(MessageHandler.MSG_BUFFERING_HIDE);
    }

    @Override
    public void onBufferingPercent(int percent) {
        if (playerControl == null || percentText == null) {
            return;
        }

        if (playerControl.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO_CACHE) {
            percentText.setVisibility(View.VISIBLE);
            percentText.setText(context.getString(AppResources.AppStrings.player_loading) + percent + "%");
            if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
                showLoading();
            }
        }
    }

    /**
     * Shows the percent text only for PLAYER_TYPE_APOLLO_CACHE, but queues the loading layout for
     * every player type.
     */
    private void updateBufferingPercent() {
        if (playerControl == null || percentText == null) {
            return;
        }

        if (playerControl.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO_CACHE) {
            int percent = playerControl.getBufferPercentage();
            NgLog.info(TAG + " setProgress percent = " + percent);
            percentText.setVisibility(View.VISIBLE);
            percentText.setText(context.getString(AppResources.AppStrings.player_loading) + percent + "%");
        }

        showLoading();
    }

    /**
     * Hides the percent text and queues the loading hide behind any pending loading messages.
     */
    private void hideBufferingPercent() {
        if (percentText == null) {
            return;
        }

        percentText.setVisibility(View.GONE);

        hideLoading();
    }
}

/*
 * Builds and drives a video player's on-screen controls: title, play button, seek bar, time
 * labels, mute and fullscreen buttons, a loading overlay, and a thin bottom progress bar shown
 * while the full controls are hidden. Player state callbacks (prepare, playing, pause, resume,
 * complete, replay, error, buffering) switch these views on and off, and user input goes back
 * through the MediaPlayerControl2 given to setPlayerControl. Timing lives in ControllerHandler.
 * Its delayed messages auto-hide the controls, refresh the seek bar about once a second while the
 * controls show, refresh the bottom bar while they are hidden, and tell a single tap from a double
 * tap. All views come from initialize(), so if inflation fails rootView stays null and most
 * methods return early.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.manager;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.PlayerManager;
import cn.brivovia.library.stat.log.NGLog;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * video player 控制器 view
 * <br><br/>
 * Msg: <br/>
 * 1. hide the title & controller<br/>
 * 2. show the title & controller, update progress<br/>
 * 3. show loading<br/>
 * 4. hide loading<br/>
 * 5. show bottom progress<br/>
 * 262. show buffering progress<br/>
 * 263. hide buffering progress<br/>
 * 264. toggle controller visibility<br/>
 */
public class PlayerControllerView extends BaseController implements View.OnClickListener {
    private static final String TAG = "k";

    /**
     * These are the handler codes 1 to 5 (MSG_BOTTOM_PROGRESS is declared further down). The
     * handler's own codes 0x106 to 0x108 cannot collide with them.
     */
    private static final int MSG_HIDE_CONTROLS = 1;
    private static final int MSG_UPDATE_PROGRESS = 2;
    private static final int MSG_SHOW_LOADING = 3;
    private static final int MSG_HIDE_LOADING = 4;

    /**
     * This is the player facade that every user action and progress read goes through. It may be
     * set after construction, which is why nearly every path checks it for null.
     */
    private MediaPlayerControl2 playerControl;

    private ControllerHandler handler;
    private View rootView;
    private ProgressBar bottomProgress;
    /**
     * showTitle and canShowControls are copied from the player in refreshVisibility. showTitle
     * also decides whether animateControls animates the title.
     */
    private boolean showTitle = true;
    private boolean canShowControls = false;
    /**
     * onPreparedStatus sets this and onPrepareState clears it. While it is false,
     * setControlsEnabled refuses to enable anything.
     */
    private boolean prepared = false;
    private TextView percentView;
    /**
     * 全屏按钮
     */
    private ImageView scaleButton;

    private View controlLayout;
    private View loadingLayout;
    private FrameLayout bottomView;
    private TextView currentTimeView;
    private TextView durationView;

    /**
     * seek bar
     */
    private SeekBar seekBar;
    /**
     * This is true while the user drags the seek bar. During that time updateProgress returns 0
     * without touching the views and the refresh loop stops rescheduling, so a timed update cannot
     * move the thumb away from the finger.
     */
    private boolean seeking;
    /**
     * This is a scratch buffer written by formatter and reused by every formatTime call.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * 播放 or 暂停按钮
     */
    private SVGImageView playButton;
    private ImageView muteButton;
    /**
     * Tracks the logical visibility of the controls. It is set when showing starts and cleared
     * when hiding starts, not when a fade ends. The two progress loops use it to decide which of
     * them keeps running.
     */
    private boolean controlsShowing;
    /**
     * This is a one-shot flag. The next onPauseState keeps the play button hidden once and then
     * clears it.
     */
    private boolean playHidden = false;
    private TextView titleView;
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        int seekPosition = 0;   // 前进到哪个时间点
        // Marks that the user actually moved the thumb, so only a drag followed by release
        // performs a seek. A touch without movement does not seek.
        boolean seekPending = false;

        public void onStartTrackingTouch(SeekBar bar) {
            if (playerControl == null) {
                return;
            }
            // 3600000 ms is one hour. This keeps the controls from auto-hiding mid-drag, and
            // release replaces it with 3 seconds.
            showControlsFor(3600000);

            seeking = true;
            // Stops the timed refresh so it cannot move the thumb during the drag.
            handler.removeMessages(MSG_UPDATE_PROGRESS);

        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (playerControl == null) {
                return;
            }
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // The seek bar's range is 0..1000, so progress is per-mille of the duration. For
            // example, a duration of 120000 ms and progress 250 give 30000 ms. The long cast keeps
            // duration * progress from overflowing int.
            seekPosition = (int) ((long) playerControl.getDuration() * progress / 1000L);
            if (currentTimeView != null) {
                currentTimeView.setText(formatTime(seekPosition));
            }
            seekPending = true;
        }

        public void onStopTrackingTouch(SeekBar bar) {
            if (playerControl == null) {
                return;
            }
            if (seekPending) {
                seekPending = false;
                playerControl.seekTo(seekPosition);
                if(currentTimeView != null){
                    currentTimeView.setText(formatTime(seekPosition));
                }
                // State 4 matches PlayerConstants.STATE_COMPLETED. After seeking inside a finished
                // video, this click goes through onPlayClick to start it again.
                if (playerControl != null
                        && playerControl.getCurrState() == 4
                        && playButton != null
                        ) {
                    playButton.callOnClick();
                }
            }
            // Order matters here: seeking must be false before updateProgress, or that call
            // returns without refreshing anything.
            seeking = false;
            updateProgress();
            updatePlayButton();
            showControlsFor(3000);
            controlsShowing = true;
            // Restarts the refresh loop that onStartTrackingTouch removed.
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    };

    /**
     * This is true while a fade of the control layout runs. toggleControls ignores taps until the
     * animation listener clears it.
     */
    private boolean animating = false;
    /**
     * Starts false. While it is true, hideControls and animateControls(GONE) leave the controls on
     * screen.
     */
    private boolean controlsLocked = false;

    private static final int MSG_BOTTOM_PROGRESS = 5;

    /**
     * The context must be stored before initialize(), which needs it for the layout inflater.
     */
    public PlayerControllerView(Context context) {
        this.context = context;
        initialize();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setPlayerControl(MediaPlayerControl2 playerControl) {
        this.playerControl = playerControl;
    }

    @Override
    public void setBottomMargin(int offset) {
        // Changes the bottom margin on the bottom progress bar's existing layout params object in
        // place.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomProgress.getLayoutParams();
        layoutParams.bottomMargin = offset;
    }

    @Override
    public void setControlsVisibility(int visibility) {
        if (controlLayout != null) {
            // Nothing happens until initialization has found the control layout.
            animateControls(visibility);
        }
    }

    @Override
    public void setPlayHidden(boolean playHidden) {
        this.playHidden = playHidden;
    }

    /**
     * 初始化
     */
    @Override
    protected void initialize() {
        super.initialize();

        NGLog.i(TAG + " onCreate");
        // The handler is created before inflation, so calls that post messages still find a
        // handler even when inflation fails.
        handler = new ControllerHandler(this);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both exceptions and OutOfMemoryError are logged and swallowed. rootView then stays null,
        // and the check below ends setup with no other views found.
        try {
            rootView = inflater.inflate(AppResources.LayoutRes.player_flow_controller_view, null);
        } catch (Exception e) {
            NGLog.w(e);
        } catch (OutOfMemoryError e) {
            NGLog.w(e);
        }

        if (rootView == null) {
            return;
        }

        bottomView = (FrameLayout) rootView.findViewById(AppResources.IdRes.bottom_view);
        bottomView.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0L;

            @Override
            public void onClick(View v) {
                // Two taps within 200 ms count as a double tap. The toggle posted by the first tap
                // with a 250 ms delay is cancelled and onDoubleTap runs instead. For example, with
                // taps at 1000 and 1150 ms, the first posts a toggle for 1250 and the second (150
                // < 200) removes it.
                if (SystemClock.uptimeMillis() - this.lastClickTime < 200L) {
                    if (handler.hasMessages(ControllerHandler.MSG_TOGGLE_CONTROLS)) {
                        handler.removeMessages(ControllerHandler.MSG_TOGGLE_CONTROLS);
                    }
                    if (playerControl != null) {
                        playerControl.onDoubleTap();
                    }
                    // Resetting to 0 makes a third quick tap start a new pair instead of counting
                    // as another double tap.
                    this.lastClickTime = 0L;
                } else {
                    this.lastClickTime = SystemClock.uptimeMillis();
                    handler.sendEmptyMessageDelayed(ControllerHandler.MSG_TOGGLE_CONTROLS, 250L);
                }
            }
        });

        playButton = (SVGImageView) rootView.findViewById(AppResources.IdRes.play_btn);
        playButton.setOnClickListener(this);

        initControllerView(rootView);

        // The loading overlay starts hidden. INVISIBLE keeps its space in the layout, unlike GONE.
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    private void initControllerView(View rootView) {
        NGLog.i(TAG + " initControllerView");
        controlLayout = rootView.findViewById(AppResources.IdRes.control_layout);
        loadingLayout = rootView.findViewById(AppResources.IdRes.loading_layout);
        durationView = (TextView) rootView.findViewById(AppResources.IdRes.dur);
        muteButton = (ImageView) rootView.findViewById(AppResources.IdRes.btn_mute);
        muteButton.setImageDrawable(SvgDrawables.loadVector(AppResources.DrawableRes.ng_video_mute_icon));
        muteButton.setOnClickListener(this);
        // 全屏按钮
        scaleButton = (ImageView) rootView.findViewById(AppResources.IdRes.scale_button);
        scaleButton.setImageDrawable(SvgDrawables.loadVector(AppResources.DrawableRes.ng_video_fullscreen_icon));
        // Below API 14 the fullscreen button is hidden and never receives a click listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scaleButton.setVisibility(View.GONE);
        } else {
            scaleButton.setVisibility(View.VISIBLE);
            scaleButton.requestFocus();
            scaleButton.setOnClickListener(this);
        }

        // seek bar
        seekBar = (SeekBar) rootView.findViewById(AppResources.IdRes.seekbar);
        if (seekBar != null) {
            if (seekBar instanceof SeekBar) {
                seekBar.setOnSeekBarChangeListener(seekBarListener);
            }
            // A 0..1000 scale gives finer steps than percent. Both updateProgress and the seek
            // listener rely on it.
            seekBar.setMax(1000);
        }

        currentTimeView = (TextView) rootView.findViewById(AppResources.IdRes.curr_pos);
        titleView = (TextView) rootView.findViewById(AppResources.IdRes.title);
        formatBuilder = new StringBuilder();
        // Formats into formatBuilder using the device's default locale.
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        bottomProgress = (ProgressBar) rootView.findViewById(AppResources.IdRes.bottom_pb);
        // Uses the same 0..1000 scale as the seek bar and is filled by updateBottomProgress.
        bottomProgress.setMax(1000);

        percentView = (TextView) rootView.findViewById(AppResources.IdRes.percent);
        // Only the buffering callbacks for the cache player type make this text visible.
        percentView.setVisibility(View.GONE);
    }

    /**
     * Reapplies the title and controls visibility from the player's current flags. If inflation
     * failed, it instead sends event codes 4099 and 4353 through notifyEvent and returns.
     */
    @Override
    public void refreshVisibility() {
        if (rootView == null) {
            if (playerControl != null) {
                playerControl.notifyEvent(4099, 4353);
            }
            return;
        }

        if (playerControl != null) {
            showTitle = playerControl.isShowTitle();
            canShowControls = playerControl.isShowControls();
        }

        int visibility = canShowControls ? View.VISIBLE : View.GONE;

        // The title follows the controls only when showTitle is true. Otherwise it stays hidden
        // whatever canShowControls says.
        if (!showTitle && titleView != null) {
            titleView.setVisibility(View.GONE);
        } else if (titleView != null) {
            titleView.setVisibility(visibility);
        }

        setLayoutVisibility(visibility);
        dispatchVisibility(visibility);

        playButton.setVisibility(visibility);
    }

    /**
     * Runs from a delayed single tap. It is ignored during a fade. Otherwise it clicks the play
     * button, so onPlayClick toggles playback, and then flips the controls' visibility.
     */
    private void toggleControls() {
        NGLog.i(TAG + " toggleMediaControlsVisiblity");
        if (animating) {
            return;
        }

        if (playerControl != null && playButton != null) {
            playButton.callOnClick();
        }

        if (getControlsVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Disabling always applies once the views exist. Enabling is dropped until prepared is true,
     * so the controls stay off between onPrepareState and onPreparedStatus.
     */
    @Override
    public void setControlsEnabled(boolean enabled) {
        if (rootView == null || titleView == null) {
            return;
        }
        if (enabled && !prepared) {
            return;
        }
        titleView.setEnabled(enabled);
        controlLayout.setEnabled(enabled);
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        if (scaleButton != null) {
            scaleButton.setEnabled(enabled);
        }
        if (muteButton != null) {
            muteButton.setEnabled(enabled);
        }
    }

    @Override
    public void onInitState() {
        NGLog.i(TAG + " initState");
        if (playButton == null) {
            return;
        }
    }

    /**
     * Clears prepared, hides the play button, disables the controls and shows the loading overlay.
     */
    @Override
    public void onPrepareState() {
        prepared = false;
        NGLog.i(TAG + " prepareState");
        if (playButton == null) {
            return;
        }
        playButton.setVisibility(View.GONE);
        setControlsEnabled(false);
        showLoading();
    }

    /**
     * Marks the player prepared and hides the title, the controls, the play button and the loading
     * overlay. A null titleView means inflation failed.
     */
    @Override
    public void onPreparedStatus() {
        prepared = true;
        NGLog.i(TAG + " preparedStatus");
        if (titleView == null) {
            return;
        }
        titleView.setVisibility(View.GONE);
        setLayoutVisibility(View.GONE);
        dispatchVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        hideLoading();
    }

    /**
     * Hides the play button, enables the controls, posts an auto-hide 100 ms later and starts the
     * bottom progress loop.
     */
    @Override
    public void onPlayingState() {
        NGLog.i(TAG + " playingState");
        if (rootView == null) {
            return;
        }
        hidePlayButton();
        setControlsEnabled(true);

        Message msg = handler.obtainMessage(MSG_HIDE_CONTROLS);
        handler.sendMessageDelayed(msg, 100);

        startBottomProgress();
    }

    @Override
    public void onPauseState() {
        NGLog.i(TAG + " pauseState");
        if (rootView == null || playButton == null) {
            return;
        }

        // Consumes the one-shot flag: this pause keeps the button hidden, and the next one shows
        // it.
        if (playHidden) {
            playHidden = false;
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
        }

        // showPlayButton only swaps the icon. The visibility was already decided just above.
        showPlayButton();
        // Cancels any pending auto-hide so the controls stay up while paused.
        handler.removeMessages(MSG_HIDE_CONTROLS);
    }

    /**
     * 动画显示或者主动播放按钮进行的菜单显示
     */
    @Override
    public void animateControls(final int visibility) {
        // Returns when the layout is already at the target visibility, and refuses to hide while
        // locked. A value other than VISIBLE or GONE only clears the running animation, because
        // neither branch below matches it.
        if (controlLayout.getVisibility() == visibility || (controlsLocked && visibility == View.GONE)) {
            return;
        }

        controlLayout.clearAnimation();

        if (visibility == View.VISIBLE) {
            if (showTitle) {
                Animation animation = AnimationUtils.loadAnimation(context, AppResources.AnimRes.player_in_from_top);
                animation.setFillAfter(true);
                titleView.startAnimation(animation);
            }
            // Fades the layout from alpha 0 to 1 over 300 ms. The listener clears animating when
            // the fade ends or is cancelled.
            controlLayout.setAlpha(0f);
            controlLayout.animate().setDuration(300).alpha(1f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationStart(Animator animator) {

                }
            }).start();

            animating = true;

            if (showTitle) {
                titleView.setVisibility(visibility);
            }
            // The layout becomes VISIBLE immediately so the fade can be seen. The full controls
            // replace the bottom bar, whose loop is stopped and which is made invisible.
            setLayoutVisibility(visibility);
            dispatchVisibility(visibility);
            bottomView.setBackgroundColor(Color.parseColor("#33000000"));
            stopBottomProgress();
        } else if (visibility == View.GONE) {
            // Hiding clears the background. The layout is set GONE, and the bottom bar restarted,
            // only in onAnimationEnd, so a cancelled fade does neither.
            bottomView.setBackgroundResource(0);
            if (showTitle) {
                Animation animation = AnimationUtils.loadAnimation(context, AppResources.AnimRes.player_out_to_top);
                animation.setFillAfter(true);
                titleView.startAnimation(animation);
            }

            controlLayout.setAlpha(1f);
            controlLayout.animate().setDuration(300).alpha(0f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (showTitle) {
                        titleView.clearAnimation();
                    }
                    controlLayout.clearAnimation();
                    if (showTitle) {
                        titleView.setVisibility(View.GONE);
                    }
                    setLayoutVisibility(View.GONE);
                    startBottomProgress();
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationStart(Animator animator) {

                }
            }).start();
            animating = true;
            // The player is told about hiding at once, not when the fade ends.
            dispatchVisibility(visibility);
        }
    }

    @Override
    public int getControlsVisibility() {
        return controlLayout.getVisibility();
    }

    private void setLayoutVisibility(int visibility) {
        controlLayout.setVisibility(visibility);
    }

    /**
     * Reports every visibility change to the player, when one is set.
     */
    private void dispatchVisibility(int visibility) {
        if (playerControl != null) {
            playerControl.onControlsVisibilityChanged(visibility);
        }
    }

    /**
     * Hides loading, enables the controls, and shows the play button with the play icon.
     */
    @Override
    public void onResumeState() {
        if (rootView == null || playButton == null) {
            return;
        }

        hideLoading();
        setControlsEnabled(true);

        playButton.setVisibility(View.VISIBLE);

        showPlayButton();
    }

    /**
     * hideControls makes the play button visible only if the player reports state 4 at that
     * moment.
     */
    @Override
    public void onCompleteState() {
        if (rootView == null || playButton == null) {
            return;
        }
        hideControls();
        hideLoading();
    }

    @Override
    public void onErrorState() {
        if (rootView == null || playButton == null) {
            return;
        }

        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * 状态恢复到初始状态 ， 不显示播放按钮
     */
    @Override
    public void reset() {
        if (rootView == null || playButton == null) {
            return;
        }
        NGLog.i(TAG + " reset");
        currentTimeView.setText("00:00");
        durationView.setText("00:00");
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        bottomProgress.setProgress(0);
        bottomProgress.setSecondaryProgress(0);
        showPlayButton();
        // showPlayButton resets the icon to play, and then the button itself is hidden.
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String title) {
        if (rootView == null || titleView == null) {
            return;
        }
        titleView.setText(title);
    }

    /**
     * The change is posted through the handler, so it is applied in message order on the handler's
     * looper thread, as is hideLoading.
     */
    public void showLoading() {
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
    }

    public void hideLoading() {
        handler.sendEmptyMessage(MSG_HIDE_LOADING);
    }

    /**
     * Hides only when the controls are logically showing and not locked, and stops the per-second
     * refresh first.
     */
    public void hideControls() {
        NGLog.i(TAG + " hide");

        if (controlsShowing && !controlsLocked) {
            handler.removeMessages(MSG_UPDATE_PROGRESS); //取消更新进度的消息
            try {
                animateControls(View.GONE);
            } catch (Exception ex) {
                NGLog.w(ex);
            }
            controlsShowing = false;
        }

        // Once the controls are hidden, the play button stays visible only for a completed video
        // (state 4).
        if (!controlsShowing && (playButton != null)) {
            playButton.setVisibility(isCompleted() ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void showControls() {
        showControlsFor(3000);
    }

    /**
     * Shows the controls indirectly: the MSG_UPDATE_PROGRESS handler calls
     * animateControls(VISIBLE). It then schedules the auto-hide after millisec.
     */
    @Override
    public void showControlsFor(int millisec) {
        if (rootView == null) {
            return;
        }

        // Reads fresh values only when coming from hidden. While the controls show, the refresh
        // loop keeps the views current.
        if (!controlsShowing) {
            updateProgress();
        }

        updatePlayButton();
        controlsShowing = true;
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS); //开始更新进度

        if (playerControl == null) {
            return;
        }

        // In state 4 the controls stay up because any pending hide is removed. Otherwise a
        // non-zero millisec replaces the pending hide, while 0 schedules nothing and leaves an
        // earlier hide in place.
        if (playerControl.getCurrState() != 4) {
            Message msg = handler.obtainMessage(MSG_HIDE_CONTROLS);
            if (millisec != 0) {
                handler.removeMessages(MSG_HIDE_CONTROLS);
                handler.sendMessageDelayed(msg, millisec);
            }
        } else {
            handler.removeMessages(MSG_HIDE_CONTROLS);
        }
    }

    /**
     * 更新播放按钮
     */
    public void updatePlayButton() {
        if (playerControl != null && playerControl.isPlaying()) {
            hidePlayButton();
        } else {
            showPlayButton();
        }
    }

    private void hidePlayButton() {
        if (playButton == null) {
            return;
        }
        playButton.setVisibility(View.GONE);
    }

    /**
     * Sets the play icon only and never changes visibility, so callers set that themselves.
     */
    public void showPlayButton() {
        if (playButton == null) {
            return;
        }

        playButton.setSVGDrawable(AppResources.DrawableRes.ng_video_play);
    }

    /**
     * Routes clicks by view id. Any id other than the fullscreen and play buttons is treated as
     * the mute button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.scale_button) {
            // The controls are disabled before the fullscreen switch. The next MSG_UPDATE_PROGRESS
            // tick or a state callback enables them again.
            setControlsEnabled(false);
            if (playerControl != null) {
                playerControl.onScaleClick(v);
            }
        } else if (id == AppResources.IdRes.play_btn) {
            // In the completed state, the button is hidden before onPlayClick is called.
            if (playerControl != null &&
                    playerControl.getCurrState() == 4) {
                v.setVisibility(View.GONE);
            }
            if (playerControl != null) {
                playerControl.onPlayClick(v);
            }
        } else {
            if (playerControl != null) {
                playerControl.onMuteClick(v);
            }
        }
    }

    /**
     * 更新播放进度
     */
    private int updateProgress() {
        // Returns 0 without touching any view while the user drags or when there is no player.
        if (playerControl == null || seeking) {
            return 0;
        }
        int position = playerControl.getCurrentPosition();
        int duration = playerControl.getDuration();
        if (seekBar != null) {
            // A zero or negative duration leaves the thumb where it is and avoids dividing by
            // zero.
            if (duration > 0) {
                // use long to avoid overflow
                /**
                 * 为何 *1000，来算出position在duration中的比例呢？？
                 * 因为seekBar.setMax(1000)把整个progress分成了1000份，这么做也是最大限度拉近播放精度。
                 */
                long pos = 1000L * position / duration;
                // For example, position 45000 with duration 180000 ms gives 1000 * 45000 / 180000
                // = 250.
                seekBar.setProgress((int) pos);
            }
            int percent;

            // The cache player type reports its cached percentage. Other types report the buffer
            // percentage, where 99 is raised to 100 so the secondary bar can fill completely.
            if (playerControl.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO_CACHE) {
                percent = playerControl.getCachedPercentage();
            } else {
                percent = playerControl.getBufferPercentage();
                if (percent == 99) {
                    percent = 100;
                }
            }
            // Percent 0..100 times 10 fits the 0..1000 scale, so 37 becomes 370.
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (durationView != null) {
            durationView.setText(formatTime(duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }
        // ControllerHandler uses the returned position to time the next refresh.
        return position;
    }

    /**
     * Does the same per-mille computation as updateProgress, but for the thin bottom bar, with no
     * time labels and no seeking check.
     */
    private int updateBottomProgress() {
        if (playerControl == null) {
            return 0;
        }

        int position = playerControl.getCurrentPosition();
        int duration = playerControl.getDuration();

        if (bottomProgress != null) {
            if(duration > 0){
                long pos = 1000L * position / duration;
                bottomProgress.setProgress((int) pos);
            }
            int percent;

            if (playerControl.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO_CACHE) {
                percent = playerControl.getCachedPercentage();
            } else {
                percent = playerControl.getBufferPercentage();
                if (percent == 99) {
                    percent = 100;
                }
            }
            bottomProgress.setSecondaryProgress(percent * 10);
        }
        return position;
    }

    private void startBottomProgress() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_BOTTOM_PROGRESS);
        }
    }

    /**
     * Stopping also makes the bar INVISIBLE. Only the MSG_BOTTOM_PROGRESS handler makes it visible
     * again.
     */
    private void stopBottomProgress() {
        if (handler != null) {
            handler.removeMessages(MSG_BOTTOM_PROGRESS);
        }
        if (bottomProgress != null) {
            bottomProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 把毫秒数转换成"mm:ss"或"h:mm:ss"格式
     */
    private String formatTime(int timeMs) {
        // For example, 3725000 ms gives 3725 s, which is 1 h, 2 min, 5 s, printed as 1:02:05.
        // 65000 ms prints as 01:05. Leftover milliseconds are dropped.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;

        // formatter appends to formatBuilder, so the builder is emptied before each format.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString() : formatter.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }

    /**
     * Hides the play button, enables the controls, hides the controls and restarts the bottom
     * progress loop.
     */
    @Override
    public void onReplayState() {
        NGLog.i(TAG + " replayState");
        if (rootView == null) {
            return;
        }
        hidePlayButton();
        setControlsEnabled(true);
        playButton.setVisibility(View.GONE);
        hideControls();
        startBottomProgress();
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void setMuted(boolean muted) {
        if (muteButton != null) {
            muteButton.setImageDrawable(SvgDrawables.loadVector(muted ? AppResources.DrawableRes.ng_video_mute_icon : AppResources.DrawableRes.ng_video_sound_icon));
        }

    }

    @Override
    public void onSeekStateChanged(boolean isSeeking) {

    }

    /**
     * The buffering start and end calls are routed through the handler the same way the loading
     * overlay is.
     */
    @Override
    public void onBufferingStart() {
        NGLog.i(TAG + " onMediaInfoBufferingStart");

        handler.sendEmptyMessage(ControllerHandler.MSG_BUFFERING_START);
    }

    @Override
    public void onBufferingEnd() {
        NGLog.i(TAG + " onMediaInfoBufferingEnd");
        handler.sendEmptyMessage(ControllerHandler.MSG_BUFFERING_END);
    }

    /**
     * Only the cache player type reacts here. It shows the passed percentage and brings up the
     * loading overlay if it is not already visible.
     */
    @Override
    public void onBufferUpdate(int percent) {
        if(playerControl == null || percentView == null){
            return;
        }

        if(playerControl.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO_CACHE){
            percentView.setVisibility(View.VISIBLE);
            percentView.setText("加载中..." + percent + "%");
            if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
                showLoading();
            }
        }
    }

    @Override
    protected void onPlayerProgress(int position) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void setLocked(boolean locked) {

    }

    /**
     * For the cache player, this reads the percentage from the player rather than taking a passed
     * value. The loading overlay is shown for every player type.
     */
    private void showBufferPercent() {
        if(playerControl == null || percentView == null){
            return;
        }

        if(playerControl.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO_CACHE){
            int percent = playerControl.getBufferPercentage();
            NGLog.i(TAG + " setProgress percent = " + percent);
            percentView.setVisibility(View.VISIBLE);
            percentView.setText("加载中..." + percent + "%");
        }
        showLoading();

    }

    /**
     * Hides the percentage text and the loading overlay together.
     */
    private void hideBufferPercent() {
        if(percentView == null){
            return;
        }
        percentView.setVisibility(View.GONE);
        hideLoading();
    }

    /**
     * State 4 is the same value as PlayerConstants.STATE_COMPLETED.
     */
    private boolean isCompleted() {
        return playerControl != null && playerControl.getCurrState() == 4;
    }

    /**
     * Runs all posted and delayed UI work on the looper of the thread that constructed it. The
     * controller is reached through a WeakReference, and messages are dropped once that reference
     * is cleared.
     */
    private class ControllerHandler extends Handler {

        public static final int MSG_BUFFERING_START = 0x106;
        public static final int MSG_BUFFERING_END = 0x107;
        public static final int MSG_TOGGLE_CONTROLS = 0x108;

        private WeakReference<PlayerControllerView> controllerRef;

        public ControllerHandler(PlayerControllerView controller) {
            controllerRef = new WeakReference<PlayerControllerView>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (controllerRef == null) {
                return;
            }

            PlayerControllerView controller = controllerRef.get();
            if (controller == null) {
                return;
            }

            int pos;
            switch (msg.what) {
                case MSG_HIDE_CONTROLS:
                    controller.hideControls();
                    break;
                case MSG_UPDATE_PROGRESS:
                    // animateControls(VISIBLE) returns early when the layout is already visible,
                    // so repeating it on every tick only shows the controls the first time.
                    pos = controller.updateProgress();
                    try {
                        controller.animateControls(View.VISIBLE);
                    } catch (Exception ex) {
                        NGLog.w(ex.toString());
                    }

                    // Reschedules only while not seeking, the controls are showing and the video
                    // plays. The delay lands on the next whole second of playback, so position
                    // 45300 gives 1000 - 300 = 700 ms.
                    if (!controller.seeking && controller.controlsShowing && controller.playerControl != null && controller.playerControl.isPlaying()) {
                        msg = obtainMessage(MSG_UPDATE_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    // Re-enables the controls on every tick. setControlsEnabled ignores this until
                    // prepared is true.
                    controller.setControlsEnabled(true);
                    break;
                case MSG_SHOW_LOADING:
                    if (controller.loadingLayout == null) {
                        return;
                    }
                    controller.loadingLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_HIDE_LOADING:
                    if (controller.loadingLayout == null) {
                        return;
                    }
                    controller.loadingLayout.setVisibility(View.INVISIBLE);
                    break;
                // This loop runs only while the full controls are hidden and the video plays, with
                // the same whole-second alignment as the main loop.
                case MSG_BOTTOM_PROGRESS:
                    if (controller.bottomProgress != null) {
                        controller.bottomProgress.setVisibility(View.VISIBLE);
                    }
                    pos = controller.updateBottomProgress();
                    if (!controller.controlsShowing && controller.playerControl != null && controller.playerControl.isPlaying()) {
                        msg = obtainMessage(MSG_BOTTOM_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case MSG_BUFFERING_START:
                    controller.showBufferPercent();
                    break;
                case MSG_BUFFERING_END:
                    controller.hideBufferPercent();
                    break;
                case MSG_TOGGLE_CONTROLS:
                    controller.toggleControls();
                    break;
                default:
                    break;
            }
        }

    }

}

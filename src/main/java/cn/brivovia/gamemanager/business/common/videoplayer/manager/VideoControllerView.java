/*
 * Builds and drives an inflated video controller overlay: a play/pause button, a title, a control
 * bar with a seek bar, time labels and mute and scale buttons, a thin bottom progress bar, a
 * loading layout and a buffer-percent label. The player pushes lifecycle calls such as
 * prepareState, playingState and pauseState, plus buffering events, into this class, and user taps
 * go back out through MediaPlayerControl2 callbacks. Timed and cross-call UI work goes through a
 * ControlHandler message queue: auto-hide, a once-per-second progress refresh while the controls
 * show, a bottom-bar refresh while they are hidden, loading show/hide and the mute-hint fade. The
 * flags controlsShowing, dragging, isPrepared and animating are shared by the handler, the
 * listeners and the state methods, and they decide which of those loops keep running. Until
 * setPlayerControl is called, calls that need the player skip that part of their work.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.PlayerManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * The constructor sets the inherited context field before calling initialize, because inflation
 * and every animation load read it.
 */
public class VideoControllerView extends BaseController implements View.OnClickListener {

    private static final String LOG_TAG = "j";

    /**
     * Message codes for ControlHandler. MSG_BUFFER_UPDATE and the public codes declared further
     * down go through the same switch, so all these values must stay distinct.
     */
    private static final int MSG_HIDE_CONTROLS = 1;
    private static final int MSG_UPDATE_PROGRESS = 2;
    private static final int MSG_SHOW_LOADING = 3;
    private static final int MSG_HIDE_LOADING = 4;

    private View loadingLayout;

    private View rootView;
    private View maskView;
    private SVGImageView playButton;

    private FrameLayout bottomView;

    private ImageView scaleButton;
    private ImageView muteButton;
    private ImageView muteButton2;

    private TextView currentTimeView;
    private TextView durationView;
    private TextView titleView;
    private SeekBar seekBar;

    private View controlLayout;

    /**
     * These are defaults only. updateView overwrites both from playerControl when one is set.
     */
    private boolean showTitleBar = true;
    private boolean showControls = false;
    /**
     * prepareState sets this to false and preparedState sets it to true. While it is false,
     * setControlsEnabled(true) is ignored, so nothing can re-enable the controls before the media
     * is ready.
     */
    private boolean isPrepared = false;
    /**
     * True from showForTimeout until hideControls hides the panel. The progress loop keeps running
     * only while this is true, and the bottom buffer loop only while it is false.
     */
    private boolean controlsShowing;
    /**
     * True while the seek bar is being dragged. updateProgress then returns 0 without touching the
     * views, so the periodic refresh cannot move the thumb under the user's finger.
     */
    private boolean dragging;

    private ProgressBar bottomProgress;
    private TextView percentView;

    /**
     * Backing buffer for formatter. formatTime empties it before each format, so each returned
     * string holds only the latest time.
     */
    private StringBuilder formatBuilder;

    private Formatter formatter;

    private MediaPlayerControl2 playerControl;
    /**
     * Created in initialize with the no-argument Handler constructor, so it posts to the looper of
     * the thread that builds this controller.
     */
    private ControlHandler handler;

    public VideoControllerView(Context context) {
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
    protected void initialize() {
        super.initialize();
        StatLogger.NgLog.info(LOG_TAG + " onCreate");
        handler = new ControlHandler(this);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try {
            // Inflated with no parent, so the view stays detached until the caller adds getView()
            // to a container. A failure here, including OutOfMemoryError, is only logged and
            // leaves rootView null.
            rootView = inflater.inflate(AppResources.LayoutRes.player_feed_controller_view, null);
        } catch (Exception e) {
            StatLogger.NgLog.warn(e);
        } catch (OutOfMemoryError e) {
            StatLogger.NgLog.warn(e);
        }

        // With no root, no child views are looked up. Many later methods check rootView and return
        // early, and updateView reports the failure to the player.
        if (rootView == null)
            return;

        bottomView = rootView.findViewById(AppResources.IdRes.bottom_view);
        // The bottom area takes focus and gets the touch listener that toggles the controls and
        // dismisses the mute hint.
        bottomView.setFocusable(true);
        bottomView.setFocusableInTouchMode(true);
        bottomView.requestFocus();
        bottomView.setOnTouchListener(bottomTouchListener);

        maskView = rootView.findViewById(AppResources.IdRes.mask_black);

        playButton = rootView.findViewById(AppResources.IdRes.play_btn);
        playButton.setOnClickListener(this);

        // This must run before the next line, because initControllerView is what assigns
        // loadingLayout.
        initControllerView(rootView);
        loadingLayout.setVisibility(View.INVISIBLE);
        // The mute hint (muteButton2) fades out after 5000 ms unless a tap on the bottom area
        // removes it first and cancels this message.
        handler.sendEmptyMessageDelayed(MSG_FADE_MUTE, 5000);
    }

    /**
     * Fades the hint to alpha 0 over 200 ms, then sets it GONE so it no longer takes layout space
     * or receives clicks.
     */
    private void fadeOutMute() {
        if (muteButton2 != null) {
            muteButton2.animate().setDuration(200).alpha(0).withEndAction(new Runnable() {
                @Override
                public void run() {
                    muteButton2.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initControllerView(View root) {
        StatLogger.NgLog.info(LOG_TAG + " initControllerView");

        controlLayout = root.findViewById(AppResources.IdRes.control_layout);
        loadingLayout = root.findViewById(AppResources.IdRes.loading_layout);

        durationView = root.findViewById(AppResources.IdRes.dur);

        muteButton = root.findViewById(AppResources.IdRes.btn_mute);
        muteButton.setImageDrawable(SvgDrawables.loadVector(AppResources.DrawableRes.ng_video_mute_icon));
        muteButton.setOnClickListener(this);

        muteButton2 = root.findViewById(AppResources.IdRes.btn_mute2);
        muteButton2.setImageDrawable(SvgDrawables.loadVector(AppResources.DrawableRes.ng_video_mute_icon));
        muteButton2.setOnClickListener(this);

        scaleButton = root.findViewById(AppResources.IdRes.scale_button);
        scaleButton.setImageDrawable(SvgDrawables.loadVector(AppResources.DrawableRes.ng_video_fullscreen_icon));
        // Below API 14 the scale button is hidden and gets no click listener, so scale clicks can
        // only happen on newer platforms.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scaleButton.setVisibility(View.GONE);
        } else {
            scaleButton.setVisibility(View.VISIBLE);
            scaleButton.requestFocus();
            scaleButton.setOnClickListener(this);
        }

        seekBar = root.findViewById(AppResources.IdRes.seekbar);
        if (seekBar != null) {
            if (seekBar instanceof SeekBar) {
                seekBar.setOnSeekBarChangeListener(seekListener);
                // Asks the parent not to intercept, so a scrolling container cannot steal a
                // horizontal drag. Returning false lets the SeekBar still handle the event.
                // onStopTrackingTouch releases this request.
                seekBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (view.getParent() != null) {
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return false;
                    }
                });

            }
            // A maximum of 1000 gives per-mille resolution. updateProgress maps position/duration
            // onto 0–1000, and the buffer percentage is multiplied by 10 to match.
            seekBar.setMax(1000);
        }

        currentTimeView = root.findViewById(AppResources.IdRes.curr_pos);
        titleView = root.findViewById(AppResources.IdRes.title);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        bottomProgress = root.findViewById(AppResources.IdRes.bottom_pb);
        // The bottom bar uses the same 0–1000 scale as the seek bar, so updateBufferProgress can
        // share the same arithmetic.
        bottomProgress.setMax(1000);

        percentView = root.findViewById(AppResources.IdRes.percent);
        percentView.setVisibility(View.GONE);
    }

    /**
     * When inflation failed, the player receives controller event 4099 with argument 4353 and
     * nothing else happens. Otherwise the title-bar and controls flags are read from the player.
     * The title is hidden whenever showTitleBar is false; otherwise it follows showControls. For
     * example, showTitleBar true and showControls false set the title, control layout and play
     * button to GONE and report GONE to the player.
     */
    @Override
    public void updateView() {
        StatLogger.NgLog.info(LOG_TAG + " initView");
        if (rootView == null) {
            if (null != playerControl) {
                playerControl.sendControllerEvent(4099, 4353);
            }
            return;
        }

        if (null != playerControl) {
            showTitleBar = playerControl.isShowTitleBar();
            showControls = playerControl.isShowControls();
        }
        int visiblity = showControls ? View.VISIBLE : View.GONE;
        if (!showTitleBar && null != titleView) {
            titleView.setVisibility(View.GONE);
        } else {
            if (null != titleView) {
                titleView.setVisibility(visiblity);
            }
        }
        setControlLayoutVisibility(visiblity);
        notifyVisibility(visiblity);
        playButton.setVisibility(visiblity);
    }

    /**
     * Taps are ignored while a slide animation from setControlsVisibility is running, so two
     * animations cannot compete. The choice reads controlLayout's visibility, not controlsShowing.
     */
    private void toggleControlsVisibility() {
        StatLogger.NgLog.info(LOG_TAG + " toggleMediaControlsVisiblity");
        if (animating) {
            return;
        }
        if (getControlVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            show();
        }

    }

    /**
     * Does nothing if the root or title view is missing. Enabling is refused before preparedState,
     * while disabling always goes through. muteButton2 is not affected.
     */
    @Override
    public void setControlsEnabled(boolean run) {
        if (null != rootView && null != titleView) {
            if (run && !isPrepared) {
                return;
            }
            titleView.setEnabled(run);
            controlLayout.setEnabled(run);
            if (playButton != null) {
                playButton.setEnabled(run);
            }
            if (seekBar != null) {
                seekBar.setEnabled(run);
            }
            if (scaleButton != null) {
                scaleButton.setEnabled(run);
            }
            if (muteButton != null) {
                muteButton.setEnabled(run);
            }

        }
    }

    @Override
    public void initState() {
        StatLogger.NgLog.info(LOG_TAG + " initState");
        if (playButton == null) {
            return;
        }
    }

    @Override
    public void prepareState() {
        // isPrepared is cleared first, so later enable requests, such as the one each progress
        // tick makes, are ignored until preparedState runs.
        isPrepared = false;

        StatLogger.NgLog.info(LOG_TAG + " prepareState");
        if (playButton == null) {
            return;
        }
        playButton.setVisibility(View.GONE);
        setControlsEnabled(false);
        // Loading is shown through the handler, so it happens on the handler's next pass, not
        // inside this call.
        showLoading();
    }

    @Override
    public void preparedState() {
        // isPrepared is set before the early return, so enabling is allowed even when the views
        // are missing.
        isPrepared = true;
        StatLogger.NgLog.info(LOG_TAG + " preparedStatus");
        if (titleView == null) {
            return;
        }
        // After preparation the title, control layout, play button and loading indicator are all
        // hidden, and the player is told the controls are GONE.
        titleView.setVisibility(View.GONE);
        setControlLayoutVisibility(View.GONE);
        notifyVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void playingState() {
        StatLogger.NgLog.info(LOG_TAG + " playingState");
        if (null == rootView) {
            return;
        }
        // Shows the pause icon and enables the controls. After 100 ms, hideControls runs through
        // the handler, and the bottom buffer loop starts.
        setPauseIcon();
        setControlsEnabled(true);
        Message msg = handler.obtainMessage(MSG_HIDE_CONTROLS);
        handler.sendMessageDelayed(msg, 100);
        startBufferUpdates();
    }

    @Override
    public void pauseState() {
        StatLogger.NgLog.info(LOG_TAG + " pauseState");
        if (null == rootView || null == playButton) {
            return;
        }
        // Removing pending hide messages keeps the controls on screen for as long as playback
        // stays paused.
        playButton.setVisibility(View.VISIBLE);
        //播放器暂停时，显示播放的icon
        setPlayIcon();
        handler.removeMessages(MSG_HIDE_CONTROLS);
    }

    /**
     * True between the start and end of a slide animation in setControlsVisibility.
     * toggleControlsVisibility reads it to ignore taps.
     */
    private boolean animating = false;

    @Override
    protected void onSizeChanged(int size) {
        // empty
    }

    /**
     * When true, setControlsVisibility(GONE) returns at once and hideControls skips its hiding
     * branch.
     */
    private boolean lockControls = false;

    @Override
    public void setControlsVisibility(final int visibility) throws Exception {
        if (lockControls && visibility == View.GONE) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (showTitleBar) {
                titleView.setVisibility(visibility);
            }
            setControlLayoutVisibility(visibility);
            playButton.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                // #33000000 is black at about 20% alpha, which dims the video behind the visible
                // controls. The bottom bar is stopped while the seek bar shows the same progress.
                bottomView.setBackgroundColor(Color.parseColor("#33000000"));
                stopBufferUpdates();
            } else {
                bottomView.setBackgroundResource(0);
                startBufferUpdates();
            }

            return;
        }
        // isShown also returns false when an ancestor is hidden. In that case a VISIBLE request
        // still runs the show animation.
        if (visibility == View.VISIBLE && !controlLayout.isShown()) {
            if (showTitleBar) {
                Animation anim = AnimationUtils.loadAnimation(context, AppResources.AnimRes.player_in_from_top);
                anim.setFillAfter(true);
                titleView.startAnimation(anim);
            }

            Animation anim3 = AnimationUtils.loadAnimation(context, AppResources.AnimRes.player_in_from_bottom);
            anim3.setFillAfter(true);
            anim3.setAnimationListener(new Animation.AnimationListener() {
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
            controlLayout.startAnimation(anim3);
            if (showTitleBar) {
                titleView.setVisibility(visibility);
            }
            // Views become visible at once; only their entry is animated. The listener is told
            // right away.
            setControlLayoutVisibility(visibility);
            notifyVisibility(visibility);
            playButton.setVisibility(visibility);
            bottomView.setBackgroundColor(Color.parseColor("#33000000"));
            stopBufferUpdates();

        } else if (visibility == View.GONE && controlLayout.isShown()) {
            // The dimmed background is cleared as soon as hiding starts, not when the animation
            // ends.
            bottomView.setBackgroundResource(0);
            if (showTitleBar) {
                Animation anim = AnimationUtils.loadAnimation(context, AppResources.AnimRes.player_out_to_top);
                anim.setFillAfter(true);
                titleView.startAnimation(anim);
            }
            Animation anim2 = AnimationUtils.loadAnimation(context, AppResources.AnimRes.player_out_to_bottom);
            anim2.setFillAfter(true);
            anim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                // Because the animations use setFillAfter, they are cleared before the views are
                // set GONE. Only after that does the bottom buffer loop restart and animating
                // drop.
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (showTitleBar) {
                        titleView.clearAnimation();
                    }
                    controlLayout.clearAnimation();
                    if (showTitleBar) {
                        titleView.setVisibility(View.GONE);
                    }
                    setControlLayoutVisibility(View.GONE);
                    startBufferUpdates();
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            controlLayout.startAnimation(anim2);
            // The player is told GONE when the hide animation starts. getControlVisibility still
            // reports VISIBLE until onAnimationEnd runs.
            notifyVisibility(View.GONE);
        }
    }

    private void notifyVisibility(int visibility) {
        if (null != playerControl) {
            playerControl.onControllerVisibilityChanged(visibility);
        }
    }

    @Override
    public int getControlVisibility() {
        // Reads controlLayout directly, so it reflects the pending state of a running animation as
        // described above.
        return controlLayout.getVisibility();
    }

    private void setControlLayoutVisibility(int visibility) {
        controlLayout.setVisibility(visibility);
    }

    @Override
    public void resumeState() {
        if (null == rootView || null == playButton) {
            return;
        }
        // Hides loading, enables the controls (still subject to isPrepared), and shows the play
        // button with the play icon.
        hideLoading();
        setControlsEnabled(true);
        playButton.setVisibility(View.VISIBLE);
        setPlayIcon();
    }

    @Override
    public void stopState() {
        if (null == rootView || null == playButton) {
            return;
        }
        // hideControls only hides if the panel is marked showing. The play button is then shown
        // only in player state 4.
        hideControls();
        hideLoading();
    }

    @Override
    public void showPlayButton() {
        if (null == rootView || null == playButton) {
            return;
        }
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        if (null == rootView || null == playButton) {
            return;
        }
        StatLogger.NgLog.info(LOG_TAG + " reset");
        // Resets both time labels, and the primary and secondary progress of both bars, to zero.
        // Then the play icon is set and the button hidden.
        currentTimeView.setText("00:00");
        durationView.setText("00:00");
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        bottomProgress.setProgress(0);
        bottomProgress.setSecondaryProgress(0);
        setPlayIcon();
        playButton.setVisibility(View.GONE);

    }

    @Override
    public void setTitle(String title) {
        if (null == rootView || null == titleView) {
            return;
        }
        // Without a title view the text is dropped. A later call sets it again.
        titleView.setText(title);
    }

    public void showLoading() {
        // Posting keeps show and hide requests in call order on the handler's queue, and lets them
        // be sent from any thread.
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
    }

    public void hideLoading() {
        handler.sendEmptyMessage(MSG_HIDE_LOADING);
    }

    /**
     * The progress loop is stopped first. Otherwise its next tick would call
     * setControlsVisibility(VISIBLE) and bring the panel back.
     */
    public void hideControls() {
        StatLogger.NgLog.info(LOG_TAG + " hide");
        if (controlsShowing && !lockControls) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            try {
                setControlsVisibility(View.GONE);
            } catch (Exception e) {
                StatLogger.NgLog.warn(e);
            }
            controlsShowing = false;
        }
        if (!controlsShowing && null != playButton) {

            // Runs even when nothing was hidden. Outside state 4 the play button is always hidden
            // here.
            playButton.setVisibility(isCompletedState() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示播放控制面板 默认超时时长3000ms
     */
    @Override
    public void show() {
        StatLogger.NgLog.info(LOG_TAG + " show");
        showForTimeout(3000);
    }

    /**
     * 显示播放控制面板
     *
     * @param timeout 超时时间
     */
    @Override
    public void showForTimeout(int timeout) {
        StatLogger.NgLog.info(LOG_TAG + " show(int timeout)");
        if (rootView == null) {
            return;
        }

        if (!controlsShowing) {
            updateProgress();
        }
        updatePlayButton();
        controlsShowing = true;

        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        if (playerControl == null) {
            return;
        }
        // In state 4 any pending auto-hide is removed, so the panel stays. Otherwise a nonzero
        // timeout replaces the pending hide: show() at 0 s and again at 2 s hides at 5 s. A
        // timeout of 0 leaves existing hide messages in place.
        if (playerControl.getCurrState() != 4) {
            Message msg = handler.obtainMessage(MSG_HIDE_CONTROLS);
            if (timeout != 0) {
                handler.removeMessages(MSG_HIDE_CONTROLS);
                handler.sendMessageDelayed(msg, timeout);
            }
        } else {
            handler.removeMessages(MSG_HIDE_CONTROLS);
        }
    }

    /**
     * The icon follows playerControl.isPlaying(). With no player it shows the play icon.
     */
    public void updatePlayButton() {
        if (null != playerControl && playerControl.isPlaying()) {
            setPauseIcon();
        } else {
            setPlayIcon();
        }
    }

    /**
     * 设置播放键状态为暂停
     */
    private void setPauseIcon() {
        if (null == playButton) {
            return;
        }
        playButton.setSVGDrawable(AppResources.DrawableRes.ng_video_stay);
    }

    /**
     * 设置播放键状态为播放
     */
    public void setPlayIcon() {
        if (null == playButton) {
            return;
        }
        playButton.setSVGDrawable(AppResources.DrawableRes.ng_video_play);
    }

    /**
     * A scale click disables the controls before it is forwarded. Any other id, including both
     * mute buttons, goes to onControllerClick.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.scale_button) {
            setControlsEnabled(false);
            if (null != playerControl) {
                playerControl.onScaleClick(v);
            }
        } else if (id == AppResources.IdRes.play_btn) {
            if (null != playerControl) {
                playerControl.onPlayClick(v);
            }

        }
        else {
            if (null != playerControl) {
                playerControl.onControllerClick(v);
            }
        }
    }

    /**
     * 更新播放进度条
     *
     * @return 当前播放位置
     */
    private int updateProgress() {
        // Returns 0 and changes nothing while dragging or without a player. Example: position
        // 45000 and duration 180000 give 1000*45000/180000 = 250, a quarter of the bar. A duration
        // of 0 or less leaves the primary progress as it was.
        if (null == playerControl || dragging) {
            return 0;
        }
        final int position = playerControl.getCurrentPosition();
        int duration = playerControl.getDuration();
        if (null != seekBar) {
            if (duration > 0) {
                //计算进度
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent;
            // The PLAYER_TYPE_APOLLO_CACHE type reports its cached percentage. Other types report
            // buffer percentage, where 99 is raised to 100 so a fully buffered stream fills the
            // bar. The value ×10 matches the 0–1000 scale.
            if (playerControl.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO_CACHE) {
                percent = playerControl.getCachedPercentage();
            } else {
                percent = playerControl.getBufferPercentage();
                if (percent == 99) {
                    percent = 100;
                }
            }
            seekBar.setSecondaryProgress(percent * 10);
        }
        if (null != durationView) {
            durationView.setText(formatTime(duration));
        }
        if (null != currentTimeView) {
            currentTimeView.setText(formatTime(position));
        }
        // The returned position lets the handler align its next tick to a whole second.
        return position;
    }

    @Override
    public void setMuted(boolean tag) {
        if (muteButton != null) {
            muteButton.setImageDrawable(SvgDrawables.loadVector(tag ? AppResources.DrawableRes.ng_video_mute_icon : AppResources.DrawableRes.ng_video_sound_icon));
        }
        if (tag) {
            if (muteButton2 != null && muteButton2.getVisibility() == View.VISIBLE) {
                muteButton2.setImageDrawable(SvgDrawables.loadVector(tag ? AppResources.DrawableRes.ng_video_mute_icon : AppResources.DrawableRes.ng_video_sound_icon));
            }
        } else {
            muteButton2.setVisibility(View.GONE);
        }
    }

    /**
     * Same arithmetic as updateProgress, applied to the bottom bar. It does not check dragging and
     * touches no labels.
     */
    private int updateBufferProgress() {
        if (null == playerControl) {
            return 0;
        }
        final int position = playerControl.getCurrentPosition();
        int duration = playerControl.getDuration();
        if (null != bottomProgress) {
            if (duration > 0) {
                //计算进度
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

    /**
     * Sends one immediate message. The handler reschedules it while the controls are hidden and
     * the player is playing.
     */
    private void startBufferUpdates() {
        if (null != handler) {
            handler.sendEmptyMessage(MSG_BUFFER_UPDATE);
        }
    }

    private void stopBufferUpdates() {
        if (null != handler) {
            // Removes pending ticks, then makes the bar INVISIBLE so it keeps its layout space.
            handler.removeMessages(MSG_BUFFER_UPDATE);
        }
        if (null != bottomProgress) {
            bottomProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置视频播放错误时的错误界面
     */
    @Override
    public void showErrorView() {
        // Each call replaces the click listener. A click hides the error view and forwards through
        // onControllerClick, the same path other controller clicks take.
        if (rootView != null) {
            final View errorView = rootView.findViewById(AppResources.IdRes.ll_error);
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    if (null != playerControl) {
                        playerControl.onControllerClick(v);
                    }
                }
            });
        }
    }

    /**
     * The codes 262, 263 and 264 are public, so code outside this class can send them to this
     * handler.
     */
    private static final int MSG_BUFFER_UPDATE = 5;
    public static final int MSG_BUFFER_START = 262;
    public static final int MSG_BUFFER_END = 263;
    public static final int MSG_FADE_MUTE = 264;

    /**
     * 处理消息的handler
     */
    private static class ControlHandler extends Handler {

        /**
         * The weak reference keeps queued delayed messages from holding the controller and its
         * views alive. Once it is collected, messages are dropped.
         */
        private WeakReference<VideoControllerView> controllerRef;

        public ControlHandler(VideoControllerView controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == controllerRef) {
                return;
            }
            VideoControllerView controller = controllerRef.get();
            if (null == controller) {
                return;
            }
            int pos;
            switch (msg.what) {
                case MSG_HIDE_CONTROLS:
                    controller.hideControls();
                    break;
                case MSG_UPDATE_PROGRESS:
                    // After the refresh the panel is forced visible. The next tick aims at the
                    // next whole second of playback: pos 12345 gives a delay of 1000 − 345 = 655
                    // ms.
                    pos = controller.updateProgress();
                    try {
                        controller.setControlsVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        StatLogger.NgLog.warn(e);
                    }
                    // The loop ends once a drag starts, the panel is hidden or playback stops. A
                    // later show or seek restarts it.
                    if (!controller.dragging && controller.controlsShowing && null != controller.playerControl && controller.playerControl.isPlaying()) {
                        msg = obtainMessage(MSG_UPDATE_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    // Every tick requests enabling, which setControlsEnabled ignores before
                    // preparedState.
                    controller.setControlsEnabled(true);
                    break;
                case MSG_BUFFER_UPDATE:
                    // The bar is made visible before refreshing, which undoes stopBufferUpdates.
                    // This loop runs only while the panel is hidden and playback continues.
                    if (null != controller.bottomProgress) {
                        controller.bottomProgress.setVisibility(View.VISIBLE);
                    }
                    pos = controller.updateBufferProgress();
                    if (!controller.controlsShowing && null != controller.playerControl && controller.playerControl.isPlaying()) {
                        msg = obtainMessage(MSG_BUFFER_UPDATE);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case MSG_SHOW_LOADING:
                    // Both return and break end handling here. The null check covers a failed
                    // inflation.
                    if (null == controller.loadingLayout) {
                        return;
                    }
                    controller.loadingLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_BUFFER_START:
                    controller.showBufferPercent();
                    break;
                case MSG_BUFFER_END:
                    controller.hideBufferPercent();
                    break;
                case MSG_HIDE_LOADING:
                    if (null == controller.loadingLayout) {
                        return;
                    }
                    controller.loadingLayout.setVisibility(View.INVISIBLE);
                    break;
                case MSG_FADE_MUTE:
                    controller.fadeOutMute();//隐藏静音按钮
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returning true consumes every event on the bottom area, so touches do not pass to views
     * beneath. On release, the mute hint is dismissed at once and its fade cancelled, then the
     * controls toggle.
     */
    private View.OnTouchListener bottomTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                StatLogger.NgLog.info((LOG_TAG + " mTouchListener ACTION_DOWN"));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                StatLogger.NgLog.info((LOG_TAG + " mTouchListener ACTION_UP"));
                if (muteButton2 != null && muteButton2.getVisibility() == View.VISIBLE) {
                    if (handler != null) {
                        handler.removeMessages(MSG_FADE_MUTE);
                    }
                    muteButton2.setVisibility(View.GONE);
                }
                toggleControlsVisibility();
            }
            return true;
        }
    };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        // Per-listener state. newPosition holds the last user-chosen target and isSeek marks that
        // a user change happened during the drag.
        int newPosition = 0;
        boolean isSeek = false;

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            if (playerControl == null) {
                return;
            }
            // A one-hour timeout keeps the panel up during the drag. Stopping the progress loop
            // and setting dragging keep refreshes from moving the thumb.
            showForTimeout(60 * 60 * 1000);
            dragging = true;
            handler.removeMessages(MSG_UPDATE_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (playerControl == null) {
                return;
            }

            if (!fromuser) {
                return;
            }
            long duration = playerControl.getDuration();
            // Example: duration 180000 and progress 250 give 180000*250/1000 = 45000 ms. The long
            // duration keeps the product from overflowing.
            newPosition = (int) ((duration * progress) / 1000L);
            isSeek = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (bar.getParent() != null) {
                bar.getParent().requestDisallowInterceptTouchEvent(false);
            }

            if (playerControl == null) {
                return;
            }
            if (isSeek) {
                // Seeks only if a user change happened. isSeek is cleared here, so later touches
                // with no change do not seek again.
                playerControl.seekTo(newPosition);
                isSeek = false;
                if (currentTimeView != null) {
                    // The label shows the target at once, before the player reports its new
                    // position.
                    currentTimeView.setText(formatTime(newPosition));
                }
            }

            // Dragging must be cleared before updateProgress, or it would return without
            // refreshing. Then the 3000 ms auto-hide and the progress loop restart.
            dragging = false;
            updateProgress();
            updatePlayButton();
            showForTimeout(3000);
            controlsShowing = true;
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    };

    /**
     * Example: 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving "1:02:05". 65000 ms gives
     * "01:05". The shared builder makes results valid only until the next call.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public boolean isFullScreen() {
        // Always false for this controller.
        return false;
    }

    @Override
    public void replayState() {
        StatLogger.NgLog.info(LOG_TAG + " replayState");
        if (rootView == null) {
            return;
        }
        // Shows the pause icon, enables the controls, hides the play button and the panel, then
        // restarts the bottom buffer loop.
        setPauseIcon();
        setControlsEnabled(true);
        playButton.setVisibility(View.GONE);
        hideControls();
        startBufferUpdates();
    }

    @Override
    public void setMaskVisible(boolean visible) {
        // Without a mask view the call does nothing.
        if (maskView != null) {
            if (visible) {
                maskView.setVisibility(View.VISIBLE);

            } else {
                maskView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onBufferingStart() {
        StatLogger.NgLog.info(LOG_TAG + " onMediaInfoBufferingStart");
        // Posted so the percent label and loading are shown in order with other loading messages.
        handler.sendEmptyMessage(MSG_BUFFER_START);
    }

    @Override
    public void onBufferingEnd() {
        StatLogger.NgLog.info(LOG_TAG + " onMediaInfoBufferingEnd");
        handler.sendEmptyMessage(MSG_BUFFER_END);
    }

    @Override
    public void setBufferPercent(int percent) {
        // Only the PLAYER_TYPE_APOLLO_CACHE type shows the percentage. Loading is posted only if
        // it is not already visible, to avoid redundant messages. Other types ignore the value.
        if (percentView != null && playerControl != null) {
            if (playerControl.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO_CACHE) {
                percentView.setVisibility(View.VISIBLE);
                percentView.setText("加载中..." + percent + "%");
                if (loadingLayout != null && loadingLayout.getVisibility()!=View.VISIBLE){
                    showLoading();
                }
            }
        }
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onPlayerRelease() {
    }

    /**
     * The label is filled only for the cache player type, using getBufferPercentage. The loading
     * indicator is shown for every type.
     */
    private void showBufferPercent() {
        if (percentView == null || playerControl == null) {
            return;
        }
        if (playerControl.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO_CACHE) {
            final int percent = playerControl.getBufferPercentage();
            StatLogger.NgLog.info(LOG_TAG + " setProgress percent = " + percent);
            percentView.setVisibility(View.VISIBLE);
            percentView.setText("加载中..." + percent + "%");
        }
        showLoading();
    }

    /**
     * Hides the label and posts hideLoading. Without a percent view neither happens.
     */
    private void hideBufferPercent() {
        if (percentView == null) {
            return;
        }
        percentView.setVisibility(View.GONE);
        hideLoading();
    }

    /**
     * True only for player state 4. hideControls uses it to keep the play button visible, and
     * showForTimeout uses it to skip auto-hide.
     */
    private boolean isCompletedState() {
        return playerControl != null && playerControl.getCurrState() == 4;
    }

}

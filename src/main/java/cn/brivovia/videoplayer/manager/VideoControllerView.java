/*
 * Builds and drives the overlay controls of a video player: a title, a control bar with seek bar,
 * times and buttons, a center play button, a loading view and a thin bottom progress bar. Player
 * callbacks and clicks change state fields and post numbered messages to PlayerHandler. Message 1
 * hides the controls, 2 refreshes and shows them, 3 and 4 show and hide the loading view, 5
 * refreshes the bottom bar, and 262 and 263 show and hide the buffering percent. The seek bar
 * keeps refreshing only while the controls are flagged visible, and the bottom bar only while they
 * are not. Many steps skip while no player is set.
 */
package cn.brivovia.videoplayer.manager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import cn.brivovia.library.uilib.generic.base.DrawableHelper;
import cn.elravo.svg.SvgDrawables;
import elritia.wk.R;

/**
 * 视频播放的控制条
 */
public class VideoControllerView extends BaseVideoController implements View.OnClickListener, ControllerCallback {

    static final String TAG = VideoControllerView.class.getSimpleName();

    /**
     * Bar with the seek bar, times and buttons; TouchListener uses its visibility to decide
     * between showing and hiding.
     */
    View controlLayout;

    private View rootView;

    MediaPlayerControl player;

    /**
     * When false, the title stays GONE and is left out of the show and hide animations;
     * getInitView reads it from the player.
     */
    boolean titleVisible = true;

    private ImageView playButton;

    /**
     * Logical shown state, set before any animation ends; it decides whether message 2 or message
     * 5 keeps rescheduling itself.
     */
    boolean controlsVisible;

    /**
     * True during a seek bar drag; updateProgress then returns 0 without touching the views, so
     * the thumb is not moved under the finger.
     */
    boolean seeking;

    private StringBuilder formatBuilder;

    private Formatter formatter;

    TextView titleView;

    private SeekBar seekBar;

    private ImageView scaleButton;

    private View loadingLayout;

    private TextView durationView;

    private FrameLayout bottomView;

    private TextView percentView;

    private ProgressBar bottomProgressBar;

    private ImageView muteButton;

    /**
     * Set and cleared by the animation listeners while a show or hide animation runs.
     */
    boolean animating = false;

    /**
     * While true, requests to hide the controls are ignored.
     */
    private boolean keepShown = false;
    TextView currentTimeView;
    /**
     * Created in initView; it holds the controller only through a weak reference, so queued
     * messages do not keep it reachable through the handler.
     */
    PlayerHandler handler;
    private boolean showing = false;
    private boolean stopped = false;

    private View.OnTouchListener touchListener = new TouchListener(this);

    /**
     * seek 事件 监听
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(this);

    /**
     * 视频控制条
     */
    public VideoControllerView(Context context) {
        // context is assigned before initView, which inflates through it; initView also creates
        // the handler that later callbacks post to.
        this.context = context;
        initView();
    }

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public final void setPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    protected final void initView() {
        super.initView();
        handler = new PlayerHandler(this);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation failures, out-of-memory included, are swallowed and leave rootView null.
        // Methods that check rootView then skip their work, and getInitView reports the failure to
        // the player.
        try {
            rootView = li.inflate(R.layout.player_feed_controller_view, null);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
        if (rootView != null) {
            bottomView = (FrameLayout) rootView.findViewById(R.id.bottom_view);
            bottomView.setFocusable(true);
            bottomView.setFocusableInTouchMode(true);
            bottomView.requestFocus();
            bottomView.setOnTouchListener(touchListener);
            playButton = (ImageView) rootView.findViewById(R.id.play_btn);
            playButton.setOnClickListener(this);
            final View v = rootView;
            controlLayout = v.findViewById(R.id.control_layout);
            loadingLayout = v.findViewById(R.id.loading_layout);
            durationView = (TextView) v.findViewById(R.id.dur);
            muteButton = (ImageView) v.findViewById(R.id.btn_mute);
            muteButton.setImageDrawable(DrawableHelper.loadDrawable(context, R.raw.ng_video_mute));
            muteButton.setOnClickListener(this);
            scaleButton = (ImageView) v.findViewById(R.id.scale_button);
            scaleButton.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_video_open));
            // Below API 14 the scale button is hidden and gets no click listener, so onClick never
            // receives it there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                scaleButton.setVisibility(View.GONE);
            } else {
                scaleButton.setVisibility(View.VISIBLE);
                scaleButton.requestFocus();
                scaleButton.setOnClickListener(this);
            }
            seekBar = (SeekBar) v.findViewById(R.id.seekbar);
            if (seekBar != null) {
                if (seekBar instanceof SeekBar) {
                    seekBar.setOnSeekBarChangeListener(seekListener);
                }
                // The seek bar and bottom bar both use a 0..1000 scale: progress is per-mille of
                // the duration, and buffer percent is multiplied by 10.
                seekBar.setMax(1000);
            }
            currentTimeView = (TextView) v.findViewById(R.id.curr_pos);
            titleView = (TextView) v.findViewById(R.id.title);
            formatBuilder = new StringBuilder();
            // The formatter writes into formatBuilder, which formatTime empties before each use.
            formatter = new Formatter(formatBuilder, Locale.getDefault());

            bottomProgressBar = (ProgressBar) v.findViewById(R.id.bottom_pb);
            bottomProgressBar.setMax(1000);

            percentView = (TextView) v.findViewById(R.id.percent);
            percentView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the loading view's space in the layout.
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void getInitView() {
        if (rootView == null) {
            if (player != null) {
                // Inflation failed, so the player is sent event 4099 with value 4353 instead of
                // any view setup.
                player.onEvent(4099, 4353);
            }
        } else {
            if (player != null) {
                titleVisible = player.isTitleVisible();
                showing = player.isControlsShowing();
            }
            // The title, control bar and play button follow the player's showing flag, except that
            // a title turned off stays GONE.
            int visibility = showing ? View.VISIBLE : View.GONE;
            if (!titleVisible && titleView != null) {
                titleView.setVisibility(View.GONE);
            } else if (titleView != null) {
                titleView.setVisibility(visibility);
            }
            setControlLayoutVisibility(visibility);
            playButton.setVisibility(visibility);
        }
    }

    @Override
    public final void onReset() {
        super.onReset();
    }

    @Override
    protected final void onBuffering(int percent) {

    }

    /**
     * Disabling is always allowed; enabling is allowed only while stopped is true, which
     * onPlayerPrepared and onDanmakuContinue set, so enable calls during loading do nothing.
     */
    public final void setControlsEnabled(boolean enabled) {
        if (rootView == null || titleView == null) {
            return;
        }
        // 只有处于 stopped 状态时才允许重新启用
        if (enabled && !stopped) {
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
    public final void setControllerVisible(boolean full) {

    }

    @Override
    public final boolean isSystemPlayerActive() {
        return false;
    }

    @Override
    public final void initPlayer() {
        if (playButton == null) {
            return;
        }
    }

    @Override
    public final void onConfigurationChange() {

    }

    @Override
    public final void preparePlayer() {
        // Clears stopped first, so the setControlsEnabled(false) below applies and later enable
        // calls are refused until onPlayerPrepared.
        stopped = false;
        if (playButton != null) {
            playButton.setVisibility(View.GONE);
            setControlsEnabled(false);

            showLoadingView();
        }
    }

    @Override
    public final void onDanmakuContinue() {
        stopped = true;
        // The titleView check also confirms that the layout inflated before the other views are
        // used.
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
            setControlLayoutVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            hideLoadingView();
        }
    }

    public final void setControlsVisibility(int visible) {
        if (keepShown && visible == View.GONE) {
            return;
        }
        // API 14 以下不做动画，直接切换
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (titleVisible) {
                titleView.setVisibility(visible);
            }
            setControlLayoutVisibility(visible);
            playButton.setVisibility(visible);
            // Without animation, the background tint and the switch between seek bar and bottom
            // progress bar happen at once.
            if (visible == View.VISIBLE) {
                bottomView.setBackgroundResource(R.color.player_controller_show_bg);
                stopProgressUpdates();
            } else {
                bottomView.setBackgroundResource(0);
                startProgressUpdates();
            }
        }
        else if (visible == View.VISIBLE && !controlLayout.isShown()) {
            if (titleVisible) {
                Animation mTopTranslateIn = AnimationUtils.loadAnimation(context, R.anim.player_in_from_top);
                mTopTranslateIn.setFillAfter(true);
                titleView.startAnimation(mTopTranslateIn);
            }

            Animation mBottomTranslateIn = AnimationUtils.loadAnimation(context, R.anim.player_in_from_bottom);
            mBottomTranslateIn.setFillAfter(true);
            // The views are already made visible below, so this listener only flags animating.
            mBottomTranslateIn.setAnimationListener(new AnimationStateListener(this));
            controlLayout.startAnimation(mBottomTranslateIn);

            if (titleVisible) {
                titleView.setVisibility(visible);
            }
            setControlLayoutVisibility(visible);
            playButton.setVisibility(visible);
            bottomView.setBackgroundResource(R.color.player_controller_show_bg);
            // 移除底部进度条的刷新
            stopProgressUpdates();

        }
        else if (visible == View.GONE && controlLayout.isShown()) {
            // Hiding runs only when the bar is on screen. The play button and background change at
            // once, but the title and bar stay until HideAnimationListener sets them GONE when the
            // slide-out ends.
            if (titleVisible) {
                Animation mTopTranslateOut = AnimationUtils.loadAnimation(context, R.anim.player_out_to_top);
                mTopTranslateOut.setFillAfter(true);
                titleView.startAnimation(mTopTranslateOut);
            }
            bottomView.setBackgroundResource(0);
            playButton.setVisibility(visible);
            Animation mBottomTranslateOut = AnimationUtils.loadAnimation(context, R.anim.player_out_to_bottom);
            mBottomTranslateOut.setFillAfter(true);
            mBottomTranslateOut.setAnimationListener(new HideAnimationListener(this));
            controlLayout.startAnimation(mBottomTranslateOut);

        }
    }

    final void setControlLayoutVisibility(int visible) {
        int oldVisibility = controlLayout.getVisibility();
        controlLayout.setVisibility(visible);
        // The player is told only on a real change, and with the resulting visibility, so repeated
        // calls with the same value stay silent.
        if (oldVisibility != visible && player != null) {
            player.notifyControlVisibility(controlLayout.getVisibility());
        }
    }

    @Override
    public final void onPlayerPlay() {
        if (rootView == null) {
            return;
        }
        setPauseIcon();
        setControlsEnabled(true);
        // Message 1 hides the controls 100 ms later, and the bottom bar starts refreshing in their
        // place.
        final Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, 100);
        startProgressUpdates();

    }

    @Override
    public final void onPlayerBuffering() {
        if (rootView == null) {
            return;
        }
        setPauseIcon();
        setControlsEnabled(true);
        playButton.setVisibility(View.GONE);
        hideControls();
        startProgressUpdates();

    }

    @Override
    public final void onPlayerRePlay() {

    }

    @Override
    public final void onPlayComplete() {
        if (rootView == null || playButton == null) {
            return;
        }
        playButton.setVisibility(View.VISIBLE);
        setPlayIcon();
        // Any pending auto-hide is dropped before showControls schedules a new three-second one,
        // which it skips in play state 4.
        handler.removeMessages(1);
        showControls(3000);
    }

    @Override
    public final void progressPlay() {
        Log.i(TAG, "progressSeekPlayState");
    }

    @Override
    public final void onPlayerPrepared() {
        // stopped is set before the inflation check, so re-enabling is allowed even when the
        // layout failed.
        stopped = true;
        if (rootView == null || playButton == null) {
            return;
        }
        hideLoadingView();
        setControlsEnabled(true);
        playButton.setVisibility(View.VISIBLE);
        setPlayIcon();
    }

    @Override
    public final void showCompleteState() {

    }

    @Override
    public final void onVideoPause() {
        if (rootView == null || playButton == null) {
            return;
        }
        hideControls();
        hideLoadingView();
    }

    @Override
    public final void onPlayError() {
        if (rootView == null || playButton == null) {
            return;
        }
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void resetProgress() {
        if (rootView == null || playButton == null) {
            return;
        }
        currentTimeView.setText("00:00");
        durationView.setText("00:00");
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
        // 重置图标
        setPlayIcon();
        playButton.setVisibility(View.GONE);
    }

    @Override
    public final void setVideoTitle(String title) {
        if (rootView == null || titleView == null) {
            return;
        }
        titleView.setText(title);
    }

    @Override
    public final void showErrorState() {
        if (rootView != null) {
            View errorView_ = rootView.findViewById(R.id.ll_error);
            errorView_.setVisibility(View.VISIBLE);
            // A new listener is attached on each call; a tap hides this view and passes the tap to
            // the player.
            errorView_.setOnClickListener(new ErrorClickListener(this, errorView_));
        }
    }

    @Override
    public final void onPlayStart() {
        // Handled by case 262, which updates the percent label and shows the loading view.
        handler.sendEmptyMessage(262);
    }

    @Override
    public final void onPlayPause() {
        handler.sendEmptyMessage(263);
    }

    @Override
    public final void onUpdateBuffer(int newPercent) {
        // The percent label appears only in load state 2, and the loading view is then shown if it
        // is not up yet. For example, 45 yields the loading string followed by 45%.
        if (player != null && percentView != null && player.getLoadState() == 2) {
            percentView.setVisibility(View.VISIBLE);
            percentView.setText(context.getString(R.string.player_loading) + newPercent + "%");
            if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
                showLoadingView();
            }
        }
    }

    @Override
    public final void setMuteIcon(boolean mute) {
        if (muteButton != null) {
            muteButton.setImageDrawable(SvgDrawables.createSvgDrawable(mute ? R.raw.ng_video_mute : R.raw.ng_video_voice));
        }
    }

    private void showLoadingView() {
        // Loading view changes go through messages 3 and 4 rather than touching the view directly.
        handler.sendEmptyMessage(3);
    }

    private void hideLoadingView() {
        handler.sendEmptyMessage(4);
    }

    public final void hideControls() {
        // Only visible controls that are not pinned get hidden; pending message 2 is removed first
        // so it cannot show them again.
        if (controlsVisible && !keepShown) {
            handler.removeMessages(2);
            try {
                // Failures while hiding are swallowed, so controlsVisible is still cleared.
                setControlsVisibility(View.GONE);
            } catch (Exception ex) {
            }
            controlsVisible = false;
        }
        // 播放状态为 4 时保持中间按钮可见
        boolean isPaused = player != null && player.getPlayState() == 4;
        // Once hidden, the center play button stays visible only in play state 4.
        if (!controlsVisible && playButton != null) {
            playButton.setVisibility(isPaused ? View.VISIBLE : View.GONE);
        }

    }

    public final void showControls(int msec) {
        if (rootView == null) {
            return;
        }

        // Progress is refreshed up front only when coming from hidden; message 2 then refreshes
        // again and shows the views.
        if (!controlsVisible) {
            updateProgress();
        }
        updatePlayIcon();

        controlsVisible = true;
        Message msg;
        handler.sendEmptyMessage(2);

        if (player == null) {
            return;
        }
        // 播放状态为 4 时不自动隐藏
        boolean isPaused = player != null && player.getPlayState() == 4;
        if (!isPaused) {
            msg = handler.obtainMessage(1);
            // A msec of 0 leaves any earlier auto-hide in place. Otherwise the timer restarts, so
            // showControls(3000) hides three seconds after the last call. In play state 4 every
            // pending hide is removed instead.
            if (msec != 0) {
                handler.removeMessages(1);
                handler.sendMessageDelayed(msg, msec);
            }
        } else {
            handler.removeMessages(1);
        }
    }

    public final void updatePlayIcon() {
        // With no player set, the play icon is shown.
        if (player != null && player.isPlaying())
            setPauseIcon();
        else
            setPlayIcon();
    }

    private void setPauseIcon() {
        if (playButton != null) {
            playButton.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_video_stay));
        }
    }

    private void setPlayIcon() {
        if (playButton != null) {
            playButton.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_video_play));
        }
    }

    /**
     * When controlView onClick
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.scale_button) {
            // A scale click disables every control before the player handles it.
            setControlsEnabled(false);
            if (player != null) {
                player.onScaleClick(v);
            }
        } else if (viewId == R.id.play_btn) {
            if (player != null) {
                player.onPlayClick(v);
            }
        } else {
            // Any other clicked view, the mute button included, goes to onViewClick.
            if (player != null) {
                player.onViewClick(v);
            }
        }
    }

    final int updateProgress() {
        // Returns 0 without touching the views when there is no player or a drag is in progress;
        // otherwise it returns the position in ms, which case 2 uses to time the next refresh.
        if (player == null || seeking) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                final long pos = 1000L * position / duration;
                // Example: a position of 30000 ms in a 120000 ms video gives 1000 * 30000 / 120000
                // = 250. When the duration is 0 or less, the thumb is left where it was.
                seekBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercent();
            // A buffer report of 99 is shown as full; the percent is scaled onto the 0..1000 bar,
            // so 50 becomes 500.
            if (percent == 99) {
                percent = 100;
            }
            seekBar.setSecondaryProgress(percent * 10);
        }
        if (durationView != null) {
            durationView.setText(formatTime(duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }
        return position;
    }

    final void startProgressUpdates() {
        if (handler != null) {
            // Case 5 refreshes the bottom bar and reschedules itself while the controls are hidden
            // and the player is playing.
            handler.sendEmptyMessage(5);
        }
    }

    private void stopProgressUpdates() {
        if (handler != null) {
            // Removing queued message 5 ends the bottom bar refresh cycle, since only case 5
            // reposts it.
            handler.removeMessages(5);
        }
        if (bottomProgressBar != null) {
            bottomProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    final String formatTime(int milliSeconds) {
        // Minutes wrap at 60, and hours are shown only when nonzero. Example: 3725000 ms gives
        // 3725 s, then 62 min wrapped to 2 with 5 s left over and 1 hour, so the result is
        // 1:02:05; 65000 ms gives 01:05.
        int seconds = milliSeconds / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;

        int hours = milliSeconds / 1000 / 3600;
        // The shared builder is cleared first, and toString returns a new String, so later calls
        // do not change earlier results.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Carries out the deferred work for the numbered messages, and drops a message once the
     * controller is no longer reachable.
     */
    static final class PlayerHandler extends Handler {

        private WeakReference<VideoControllerView> controllerRef;

        public PlayerHandler(VideoControllerView controller) {
            controllerRef = new WeakReference<VideoControllerView>(controller);
        }

        @Override
        public final void handleMessage(Message msg) {
            int pos;
            if (controllerRef == null) {
                return;
            }
            VideoControllerView controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    controller.hideControls();
                    break;
                case 2:
                    pos = controller.updateProgress();
                    try {
                        controller.setControlsVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                    }

                    // Rescheduling stops once a drag starts, the controls are hidden or playback
                    // stops. The delay targets the next whole second, so a position of 12300 waits
                    // 700 ms.
                    if (!controller.seeking && controller.controlsVisible && controller.player != null &&
                            controller.player.isPlaying()) {
                        msg = obtainMessage(2);
                        // 更新视频进度
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    // Each refresh asks to enable the controls, which takes effect only while
                    // stopped is true.
                    controller.setControlsEnabled(true);
                    break;
                case 3:
                    if (controller.loadingLayout != null) {
                        controller.loadingLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    if (controller.loadingLayout != null) {
                        controller.loadingLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 5:
                    if (controller.bottomProgressBar != null) {
                        controller.bottomProgressBar.setVisibility(View.VISIBLE);
                    }
                    int position = 0;
                    if (controller.player != null) {
                        position = controller.player.getCurrentPosition();
                        int duration = controller.player.getDuration();
                        if (controller.bottomProgressBar != null) {
                            if (duration > 0) {
                                // use long to avoid overflow
                                final long pos1 = 1000L * position / duration;
                                controller.bottomProgressBar.setProgress((int) pos1);
                            }
                            int percent = controller.player.getBufferPercent();
                            if (percent == 99) {
                                percent = 100;
                            }
                            controller.bottomProgressBar.setSecondaryProgress(percent * 10);
                        }
                    }
                    // Mirrors case 2 for the bottom bar and reschedules only while the controls
                    // are hidden and the player is playing; a position of 12300 again waits 700
                    // ms.
                    if (!controller.controlsVisible && controller.player != null &&
                            controller.player.isPlaying()) {
                        msg = obtainMessage(5);
                        // 更新视频进度
                        sendMessageDelayed(msg, 1000 - (position % 1000));
                    }
                    break;
                case 262:
                    // The percent label is filled in only in load state 2, but the loading view is
                    // shown whenever a player and the label exist.
                    if (controller.player != null && controller.percentView != null) {
                        if (controller.player.getLoadState() == 2) {
                            pos = controller.player.getBufferPercent();
                            StringBuilder sb_ = new StringBuilder();
                            sb_.append("setProgress percent = ").append(pos);
                            controller.percentView.setVisibility(View.VISIBLE);
                            controller.percentView.setText(controller.context.getString(R.string.player_loading) + pos + "%");
                        }
                        controller.showLoadingView();
                    }
                    break;
                case 263:
                    if (controller.percentView != null) {
                        controller.percentView.setVisibility(View.GONE);
                        controller.hideLoadingView();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Inflates and drives a video controller overlay: title, control layout with seek bar and times,
 * play, mute and scale buttons, a loading layout, a buffer percent label and a thin bottom
 * progress bar. Player callbacks and the listener classes change the shared flags controlsShowing,
 * isSeeking, isAnimating and suppressed. They also post messages to one ControllerHandler, which
 * hides the controls and runs two loops: a per-second seek bar refresh while the controls show,
 * and a bottom bar refresh while they are hidden. The handler also toggles the loading views. Most
 * methods return early when the inflated root or the player is null, and button clicks are
 * forwarded to the player.
 */
package cn.brivovia.videoplayer.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class VideoControllerView2 extends BaseVideoController implements View.OnClickListener, ControllerCallback {

    static final String TAG = VideoControllerView2.class.getSimpleName();

    /**
     * Stays null when inflation fails; most methods then return without doing anything.
     */
    private View rootView;

    View controlLayout;
    TextView titleView;
    /**
     * seek bar
     */
    private SeekBar seekBar;
    private TextView durationView;
    TextView currTimeView;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private ImageView playButton;
    private FrameLayout bottomView;

    /**
     * Taken from the player in getInitView; when false, the show and hide paths never animate or
     * show the title.
     */
    boolean titleEnabled = true;
    /**
     * Whether the controls are currently shown.
     */
    boolean controlsShowing;

    /**
     * Set while the user drags the seek bar, so progress updates are skipped.
     */
    boolean isSeeking;

    /**
     * Taken from the player in getInitView; it decides whether the title, control layout and play
     * button start VISIBLE or GONE.
     */
    private boolean playable = false;
    /**
     * Controls may only be enabled once this is set.
     */
    private boolean suppressed = false;

    /**
     * Created in initView on the constructing thread's Looper. Message codes: 1 hides; 2 refreshes
     * the seek bar and shows the controls; 3 and 4 show and hide loading; 5 refreshes the bottom
     * bar; 262 and 263 show and hide the buffer percent.
     */
    ControllerHandler handler;

    /**
     * Assigned through setPlayer and may stay null, which nearly every path checks before use.
     */
    MediaPlayerControl player;

    private View loadingLayout;

    private ImageView muteButton;
    private ImageView scaleButton;

    private View.OnTouchListener touchListener = new ControllerTouchListener(this);

    /**
     * Listener to listen to dragging(drag play progress)
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

    private ProgressBar bottomProgressBar;
    private TextView percentView;

    /**
     * Set while a show/hide animation of the control layout runs.
     */
    boolean isAnimating = false;

    private boolean locked = false;

    public VideoControllerView2(Context context) {
        // The context must be stored before initView, which needs it for inflation and drawables.
        this.context = context;
        initView();
    }

    /**
     * Holds the controller only weakly, so queued delayed messages do not keep it alive; messages
     * arriving after it is collected are dropped.
     */
    static final class ControllerHandler extends Handler {
        private WeakReference<VideoControllerView2> controllerRef;

        public ControllerHandler(VideoControllerView2 controller) {
            controllerRef = new WeakReference<VideoControllerView2>(controller);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (controllerRef == null) {
                return;
            }

            VideoControllerView2 controller = controllerRef.get();

            if (controller == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    controller.hide();
                    break;
                case 2:
                    // The refresh runs first, and the position it returns is used to align the
                    // next tick.
                    int pos = controller.updateProgress();

                    try {
                        // Each tick re-applies VISIBLE. On API 14 and up, a fade-in only starts
                        // when the layout is not already shown.
                        controller.setControlsVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }

                    if (!controller.isSeeking && controller.controlsShowing && controller.player != null && controller.player.isPlaying()) {
                        msg = obtainMessage(2);
                        // The next tick lands on the next whole second of playback: at 12345 ms it
                        // is posted after 1000 - 345 = 655 ms. The loop stops while seeking, when
                        // the controls are hidden, or when playback stops.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }

                    // This has no effect until suppressed has been set by onPlayerPrepared or
                    // onDanmakuContinue.
                    controller.setControlsEnabled(true);
                    break;
                case 3:
                    // showing loading layout
                    if (controller.loadingLayout != null) {
                        controller.loadingLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    // hide loading layout
                    if (controller.loadingLayout != null) {
                        controller.loadingLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 5:
                    // update the bottom progress bar while the controls are hidden
                    if (controller.bottomProgressBar != null) {
                        controller.bottomProgressBar.setVisibility(View.VISIBLE);
                    }

                    int progress = 0;
                    if (controller.player == null) {
                        break;
                    }

                    progress = controller.player.getCurrentPosition();
                    int duration = controller.player.getDuration();
                    if (controller.bottomProgressBar != null) {
                        if (duration > 0) {
                            // Uses the same thousandths scale as the seek bar: 30000 of 120000 ms
                            // gives 250. Without a positive duration the primary progress is left
                            // unchanged.
                            long pProgress = 1000L * progress / duration;
                            controller.bottomProgressBar.setProgress((int) pProgress);
                        }
                        int percent = controller.player.getBufferPercentage();
                        if (percent == 99) {
                            percent = 100;
                        }
                        // Multiplying by 10 maps 0–100 percent onto the bar max of 1000.
                        controller.bottomProgressBar.setSecondaryProgress(percent * 10);
                    }

                    if (!controller.controlsShowing && controller.player != null && controller.player.isPlaying()) {
                        msg = obtainMessage(5);
                        // Uses the same whole-second alignment as message 2, but runs only while
                        // the controls are hidden and playback continues.
                        sendMessageDelayed(msg, 1000 - (progress % 1000));
                    }
                    break;
                case 262:
                    if (controller.player == null || controller.percentView == null) {
                        break;
                    }

                    // Only source type 2 shows the label, as the player_loading string followed by
                    // the percent and a percent sign. The loading layout is shown for any source.
                    if (controller.player.getSourceType() == 2) {
                        int p = controller.player.getBufferPercentage();
                        new StringBuilder("setProgress percent = ").append(p);
                        controller.percentView.setVisibility(View.VISIBLE);
                        controller.percentView.setText(controller.context.getString(R.string.player_loading) + p + "%");
                    }
                    controller.showLoading();

                    break;
                case 263:
                    // stop showing percent
                    if (controller.percentView != null) {
                        controller.percentView.setVisibility(View.GONE);
                        // The loading layout is hidden only when the percent label exists.
                        controller.hideLoading();
                    }
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public final View getView() {
        // Returns null when inflation failed.
        return rootView;
    }

    @Override
    public final void setPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    protected final void initView() {
        // The handler is created before inflation, so it exists even when the layout could not be
        // inflated and the message-posting methods still work.
        super.initView();

        handler = new ControllerHandler(this);

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try {
            // Any inflation exception or OutOfMemoryError leaves rootView null instead of
            // propagating; getInitView reports that case to the player.
            rootView = vi.inflate(R.layout.player_flow_controller_view, null);
        } catch (Exception e) {
        } catch (OutOfMemoryError er) {
        }

        if (rootView != null) {
            View rootView = this.rootView;

            bottomView = (FrameLayout) rootView.findViewById(R.id.bottom_view);
            // Tapping the bottom area toggles the controls through ToggleClickListener.
            bottomView.setOnClickListener(new ToggleClickListener(this));

            playButton = (ImageView) rootView.findViewById(R.id.play_btn);
            playButton.setOnClickListener(this);

            controlLayout = rootView.findViewById(R.id.control_layout);
            loadingLayout = rootView.findViewById(R.id.loading_layout);

            durationView = (TextView) rootView.findViewById(R.id.dur);

            muteButton = (ImageView) rootView.findViewById(R.id.btn_mute);
            Drawable muteDrawable = DrawableHelper.getDrawable(context, R.raw.ng_video_mute);
            muteButton.setImageDrawable(muteDrawable);
            muteButton.setOnClickListener(this);

            scaleButton = (ImageView) rootView.findViewById(R.id.scale_button);
            Drawable openDrawable = SvgDrawables.createSvgDrawable(R.raw.ng_video_open);
            scaleButton.setImageDrawable(openDrawable);
            // Below API 14 the scale button is hidden and gets no click listener.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                scaleButton.setVisibility(View.GONE);
            } else {
                scaleButton.setVisibility(View.VISIBLE);
                scaleButton.requestFocus();
                scaleButton.setOnClickListener(this);
            }

            seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
            if (seekBar != null) {
                if (seekBar instanceof SeekBar) {
                    seekBar.setOnSeekBarChangeListener(seekListener);
                }
                // A max of 1000 makes progress thousandths of the duration, which updateProgress
                // and SeekBarListener both assume.
                seekBar.setMax(1000);
            }
            currTimeView = (TextView) rootView.findViewById(R.id.curr_pos);
            // title view
            titleView = (TextView) rootView.findViewById(R.id.title);

            formatBuilder = new StringBuilder();
            // The formatter appends into formatBuilder, so formatTime resets the builder's length
            // before each call.
            formatter = new Formatter(formatBuilder, Locale.getDefault());

            bottomProgressBar = (ProgressBar) rootView.findViewById(R.id.bottom_pb);
            bottomProgressBar.setMax(1000);

            percentView = (TextView) rootView.findViewById(R.id.percent);
            percentView.setVisibility(View.GONE);

            // Loading starts hidden with INVISIBLE, the same state message 4 sets.
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void getInitView() {
        // When inflation failed, the player is told through onError with fixed codes, and no view
        // is touched.
        if (rootView == null) {
            if (player != null) {
                player.onError(4099, 4353);
            }
            return;
        }

        if (player != null) {
            titleEnabled = player.isTitleEnabled();
            playable = player.isPlayable();
        }

        // With playable false, the title, control layout and play button all start GONE. A
        // disabled title is GONE regardless.
        int visible = playable ? View.VISIBLE : View.GONE;

        if (!titleEnabled && titleView != null) {
            titleView.setVisibility(View.GONE);
        } else {
            if (titleView != null) {

                titleView.setVisibility(visible);

            }
        }

        setControlLayoutVisibility(visible);

        playButton.setVisibility(visible);
    }

    /**
     * Enables or disables the controller widgets. Enabling only takes effect
     * after {@link #onPlayerPrepared()} or {@link #onDanmakuContinue()} has been called.
     *
     * @param enable
     */
    public final void setControlsEnabled(boolean enable) {
        if (rootView == null || titleView == null) {
            return;
        }

        // Disabling always applies; preparePlayer clears suppressed again, so enabling is refused
        // again until preparation completes.
        if (enable && !suppressed) {
            return;
        }

        titleView.setEnabled(enable);
        controlLayout.setEnabled(enable);

        if (playButton != null) {
            playButton.setEnabled(enable);
        }

        if (seekBar != null) {
            seekBar.setEnabled(enable);
        }

        if (scaleButton != null) {
            scaleButton.setEnabled(enable);
        }

        if (muteButton != null) {
            muteButton.setEnabled(enable);
        }

    }

    @Override
    public final void initPlayer() {
        if (playButton == null) {
        }
    }

    @Override
    public final void preparePlayer() {
        // Clearing suppressed first means widgets are disabled below and later enable calls are
        // ignored until onPlayerPrepared.
        suppressed = false;
        if (playButton != null) {
            playButton.setVisibility(View.GONE);
            setControlsEnabled(false);
            showLoading();
        }
    }

    @Override
    public final void onDanmakuContinue() {
        // Setting suppressed allows enabling again. The title is hidden here even when
        // titleEnabled is true.
        suppressed = true;
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
            setControlLayoutVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            hideLoading();
        }
    }

    @Override
    public final void onPlayerPlay() {
        if (rootView == null) {
            return;
        }
        showPauseIcon();
        setControlsEnabled(true);

        Message msg = handler.obtainMessage(1);
        // The hide goes through message 1 after 100 ms. A later show with a nonzero timeout
        // replaces this pending hide.
        handler.sendMessageDelayed(msg, 100);

        // Starts the bottom bar loop, message 5, which continues only while the controls are
        // hidden and playing.
        startProgressUpdate();
    }

    @Override
    public final void onPlayerBuffering() {

    }

    @Override
    public final void onPlayComplete() {
        if (rootView == null || playButton == null) {
            return;
        }

        playButton.setVisibility(View.VISIBLE);
        showPlayIcon();

        // Pending hides are dropped first. show then posts a fresh 3000 ms hide unless the play
        // state is 4.
        handler.removeMessages(1);
        this.show(3000);
    }

    @Override
    public final void progressPlay() {
        Log.i(TAG, "progressSeekPlayState");
    }

    /**
     * Shows or hides the title, control layout and play button, animated from API 14 on.
     *
     * @param visiable
     */
    public final void setControlsVisibility(int visiable) {
        // locked blocks only hiding; showing still goes through.
        if (locked && visiable == View.GONE) {
            return;
        }

        // Below API 14 visibility changes at once, and the background and the seek bar / bottom
        // bar switch happen immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (titleEnabled) {
                titleView.setVisibility(visiable);
            }
            setControlLayoutVisibility(visiable);
            playButton.setVisibility(visiable);
            if (visiable == View.VISIBLE) {
                bottomView.setBackgroundResource(R.color.player_controller_show_bg);
                stopProgressUpdate();
            } else {
                bottomView.setBackgroundResource(0);
                startProgressUpdate();
            }
        } else {
            // Any running animation is cleared first. VISIBLE animates only when the layout is not
            // shown, and GONE only when it is. isShown() also requires the view to be attached and
            // every ancestor to be visible.
            controlLayout.clearAnimation();
            if (visiable == View.VISIBLE && !controlLayout.isShown()) {
                if (titleEnabled) {
                    Animation topInAnim = AnimationUtils.loadAnimation(context, R.anim.player_in_from_top);
                    topInAnim.setFillAfter(true);
                    titleView.startAnimation(topInAnim);
                }
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.player_fade_in);
                fadeInAnim.setFillAfter(true);
                fadeInAnim.setAnimationListener(new ShowAnimationListener(this));
                controlLayout.startAnimation(fadeInAnim);

                if (titleEnabled) {
                    // The views turn visible immediately while the fade-in plays, so the
                    // background and progress switch happen now, not at animation end.
                    titleView.setVisibility(visiable);
                }
                setControlLayoutVisibility(visiable);
                playButton.setVisibility(visiable);
                bottomView.setBackgroundResource(R.color.player_controller_show_bg);
                stopProgressUpdate();
            } else if (visiable == View.GONE && controlLayout.isShown()) {
                bottomView.setBackgroundResource(0);
                if (titleEnabled) {
                    Animation topOutAnim = AnimationUtils.loadAnimation(context, R.anim.player_out_to_top);
                    topOutAnim.setFillAfter(true);
                    titleView.startAnimation(topOutAnim);
                }

                // The play button hides at once. The title and control layout become GONE only in
                // HideAnimationListener2.onAnimationEnd, which also restarts the bottom bar loop.
                playButton.setVisibility(View.GONE);

                Animation fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.player_fade_out);
                fadeOutAnim.setFillAfter(true);
                fadeOutAnim.setAnimationListener(new HideAnimationListener2(this));
                controlLayout.startAnimation(fadeOutAnim);
            }
        }
    }

    final void setControlLayoutVisibility(int visiable) {
        // The player is notified only on a real change, for example VISIBLE to GONE but not GONE
        // to GONE, with the value read back from the view.
        int old = controlLayout.getVisibility();
        controlLayout.setVisibility(visiable);
        if (old != visiable && player != null) {
            player.onControllerVisibilityChanged(controlLayout.getVisibility());
        }
    }

    @Override
    public final void onPlayerPrepared() {
        // Set before the null check, so enabling becomes possible even when the views are missing.
        suppressed = true;
        if (rootView == null || playButton == null) {
            return;
        }
        hideLoading();
        setControlsEnabled(true);
        playButton.setVisibility(View.VISIBLE);
        showPlayIcon();
    }

    @Override
    protected final void onBuffering(int percent) {
        // do nothing
    }

    @Override
    public final void onVideoPause() {

        if (rootView == null || playButton == null) {
            return;
        }

        // hide acts only while the controls are showing, but it always sets the play button from
        // the play state.
        hide();
        hideLoading();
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
        // Times return to 00:00, both bars to zero, and the play button is hidden showing the play
        // icon.
        currTimeView.setText("00:00");
        durationView.setText("00:00");
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
        showPlayIcon();
        playButton.setVisibility(View.GONE);
    }

    @Override
    public final void setVideoTitle(String title) {
        if (rootView == null || titleView == null) {
            return;
        }
        titleView.setText(title);
    }

    private void showLoading() {
        // Loading changes go through the handler as messages 3 and 4, so they apply in queue order
        // with the other handler updates.
        handler.sendEmptyMessage(3);
    }

    private void hideLoading() {
        handler.sendEmptyMessage(4);
    }

    @Override
    public final boolean isSystemPlayerActive() {
        return false;
    }

    @Override
    public final void setControllerVisible(boolean z) {
    }

    @Override
    public final void onConfigurationChange() {
    }

    @Override
    public final void onPlayerRePlay() {
        if (rootView == null) {
            return;
        }
        showPauseIcon();
        setControlsEnabled(true);
        playButton.setVisibility(View.GONE);
        hide();
        startProgressUpdate();
    }

    @Override
    public final void setMuteIcon(boolean mute) {
        if (muteButton != null) {

            // mute true shows the mute icon; false shows the voice icon.
            Drawable muteDrawable = SvgDrawables.createSvgDrawable(mute ? R.raw.ng_video_mute : R.raw.ng_video_voice);
            muteButton.setImageDrawable(muteDrawable);

        }
    }

    @Override
    public final void showCompleteState() {
    }

    @Override
    public final void showErrorState() {
    }

    @Override
    public final void onPlayStart() {
        // Message 262 shows the buffer percent, for source type 2, and the loading layout.
        handler.sendEmptyMessage(262);
    }

    @Override
    public final void onPlayPause() {
        // Message 263 hides the percent label and then the loading layout.
        handler.sendEmptyMessage(263);
    }

    @Override
    public final void onUpdateBuffer(int percent) {
        // The percent is shown only for source type 2, and message 3 is posted only when loading
        // is not already visible.
        if (player == null || percentView == null
                || player.getSourceType() != 2) {
            return;
        }
        percentView.setVisibility(View.VISIBLE);
        percentView.setText(context.getString(R.string.player_loading) + percent + "%");

        if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
            showLoading();
        }
    }

    /**
     * Shows the controls and hides them again after {@code timeout} ms; 0 keeps them shown.
     */
    public final void show(int timeout) {
        // Progress is refreshed directly only when coming from hidden, because the message 2 loop
        // keeps it current while shown. Message 2 also makes the controls visible. In play state 4
        // any pending hide is removed. Otherwise a nonzero timeout replaces the pending hide,
        // while 0 neither posts nor removes one.
        if (rootView == null) {
            return;
        }
        if (!controlsShowing) {
            updateProgress();
        }

        updatePlayPauseIcon();

        controlsShowing = true;
        handler.sendEmptyMessage(2);

        if (player == null) {
            return;
        }

        if (player.getPlayState() == 4) {
            handler.removeMessages(1);
        } else {
            Message msg = handler.obtainMessage(1);
            if (timeout != 0) {
                handler.removeMessages(1);
                handler.sendMessageDelayed(msg, timeout);
            }
        }

    }

    final int updateProgress() {
        // Returns 0 without touching views when there is no player or while dragging, so the drag
        // position is not overwritten.
        if (player == null || isSeeking) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();

        if (seekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                // 45000 ms of a 180000 ms video gives 1000*45000/180000 = 250. Without a positive
                // duration the seek position stays as it was.
                seekBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();

            // treat 99% buffered as fully buffered
            if (percent == 99) {
                percent = 100;
            }

            // Percent times 10 matches the bar max of 1000; 100 percent fills it.
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (durationView != null) {
            durationView.setText(formatTime(duration));
        }
        if (currTimeView != null) {
            currTimeView.setText(formatTime(position));
        }
        return position;
    }

    /**
     * Hides the controls unless locked.
     */
    public final void hide() {
        if (controlsShowing && !locked) {
            // The refresh loop is stopped first; otherwise a queued message 2 would make the
            // controls visible again. Errors from the visibility change are swallowed, and
            // controlsShowing is cleared anyway.
            handler.removeMessages(2);
            try {
                setControlsVisibility(View.GONE);
            } catch (Exception e) {
            }
            controlsShowing = false;
        }

        if (!controlsShowing && playButton != null) {
            // Once hidden, the play button stays visible only in play state 4. This also runs when
            // the controls were already hidden.
            playButton.setVisibility(player != null && player.getPlayState() == 4 ? View.VISIBLE : View.GONE);

        }

    }

    public final void updatePlayPauseIcon() {
        // Without a player, the play icon is shown.
        if (player != null && player.isPlaying()) {
            showPauseIcon();
        } else {
            showPlayIcon();
        }
    }

    private void showPauseIcon() {
        if (playButton != null) {
            playButton.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_video_stay));
        }
    }

    private void showPlayIcon() {
        if (playButton != null) {
            playButton.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_video_play));
        }
    }

    @Override
    public void onClick(View v) {
        // The scale button disables the widgets before forwarding. They stay disabled until a
        // later enable, such as the next message 2 tick. The mute button and any other ids go to
        // onViewClick.
        int id = v.getId();
        if (id == R.id.scale_button) {

            setControlsEnabled(false);
            if (player != null) {
                player.onScaleClick(v);
            }
        } else if (id == R.id.play_btn) {
            if (player != null) {
                player.onPlayClick(v);
            }
        } else {
            if (player != null) {
                player.onViewClick(v);
            }
        }
    }

    // formats milliseconds as mm:ss or h:mm:ss
    final String formatTime(int position) {
        // Truncates to whole seconds: 3725000 ms gives 3725 s, so h 1, m 2, s 5 and "1:02:05".
        // 65000 ms gives "01:05", with no hour part.
        int second = position / 1000;
        int s = second % 60;
        int m = (second / 60) % 60;
        int h = second / 3600;

        formatBuilder.setLength(0);
        if (h > 0) {
            return formatter.format("%d:%02d:%02d", h, m, s).toString();
        } else {
            return formatter.format("%02d:%02d", m, s).toString();
        }
    }

    final void startProgressUpdate() {
        if (handler != null) {
            // Message 5 runs at once and then reschedules itself while the controls are hidden and
            // playing.
            handler.sendEmptyMessage(5);
        }
    }

    private void stopProgressUpdate() {
        if (handler != null) {
            // Pending bottom bar ticks are removed, and the bar is hidden while the controls show.
            handler.removeMessages(5);
        }

        if (bottomProgressBar != null) {
            bottomProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void release() {
        super.release();
    }
}

/*
 * Player control overlay. It inflates the controller layout into itself, wires up its buttons,
 * seek bar, key and touch input, and drives the IMediaController.MediaPlayerControl given through
 * setMediaPlayer. showControls and hideControls switch the title bar, control bar, mask and center
 * play button together, and controlsShowing tracks the result; a mini progress bar takes over
 * while the controls are hidden. Timed hiding, progress refresh and the loading, error and
 * completion states are not applied here directly. They are posted as numbered messages to a
 * SimpleNGMediaControllerHandler built with this instance.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.generic.base.DrawableHelper;
import cn.brivovia.library.uilib.generic.video.IMediaController;
import cn.elravo.svg.SvgDrawables;

import java.util.Formatter;
import java.util.Locale;

import elritia.wk.R;

public class SimpleNGMediaController extends FrameLayout implements View.OnClickListener, IMediaController {
    /**
     * Holds the last mute state set through setMuted or setMuteState; the mute button case in
     * onClick flips it.
     */
    public boolean muted;
    /**
     * Passed as is to DownloadButtonHelper when a download check result reports success.
     */
    public DownLoadItemDataWrapper downloadData;
    public TextView titleView;
    public TextView gameNameView;
    public View completionView;
    public NGImageView completionIcon;
    public TextView completionTitle;
    public TextView completionDescription;
    public NGImageView icon;
    public CircularProgressButton downloadButton;
    public CircularProgressButton completionDownloadButton;
    IMediaController.MediaPlayerControl mediaPlayer;
    View replayButton;
    /**
     * While true, updateProgress leaves the bars and time labels untouched and returns 0.
     */
    boolean seeking;
    TextView positionView;
    ViewGroup loadingLayout;
    ViewGroup errorLayout;
    ImageView centerPlayButton;
    private int timeout;
    /**
     * 当前播放位置
     */
    private int currentPosition;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private Context context;
    private View titlePart;
    private View controlLayout;
    private View titleContent;
    private ImageView backButton;
    private ImageView completionBackButton;
    private View retryButton;
    private View maskView;
    private View wifiConfirmButton;
    private View wifiCancelButton;
    private ProgressBar seekBar;
    private ProgressBar miniProgressBar;
    private TextView durationView;
    private ImageView muteButton;
    private ImageView fullscreenButton;
    private View wifiTips;

    boolean fullscreen;
    private boolean progressEnabled = true;
    private boolean fullscreenEnabled;
    private IMediaController.ClickEventListener clickEventListener;
    /**
     * True from the first showControls that passes its visibility checks until the next
     * hideControls. Because of this, progress is pulled only on the hidden-to-shown transition.
     */
    boolean controlsShowing;
    /**
     * Receives numbered messages: 1 is posted with the show timeout, 2 on each show and progress
     * refresh, and 3, 4, 5 and 7 for loading start, loading end, error and completion.
     */
    Handler handler;
    /**
     * Cleared on each ACTION_DOWN; ACTION_UP restarts the 3000 ms timer only while this is false.
     */
    boolean touchDown;

    /**
     * This form has no attributes to read, so fullscreenEnabled stays false and initViews hides
     * the fullscreen button.
     */
    public SimpleNGMediaController(Context context) {
        super(context);
        timeout = 3;
        controlsShowing = false;
        fullscreen = false;
        fullscreenEnabled = false;
        handler = new SimpleNGMediaControllerHandler(this);
        touchDown = false;
        // Both listeners must exist before initViews runs, because it attaches them to the
        // inflated root and to the seek bar.
        touchListener = new SimpleNGMediaControllerTouchListener(this);
        seekListener = new SimpleNGMediaControllerSeekListener(this);
        initViews(context);
    }

    public SimpleNGMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeout = 3;
        controlsShowing = false;
        fullscreen = false;
        fullscreenEnabled = false;
        handler = new SimpleNGMediaControllerHandler(this);
        touchDown = false;
        touchListener = new SimpleNGMediaControllerTouchListener(this);
        seekListener = new SimpleNGMediaControllerSeekListener(this);
        // Attributes are read before initViews because initViews uses fullscreenEnabled to show or
        // hide the fullscreen button.
        readAttributes(context, attrs);
        initViews(context);
    }

    public SimpleNGMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        timeout = 3;
        controlsShowing = false;
        fullscreen = false;
        fullscreenEnabled = false;
        handler = new SimpleNGMediaControllerHandler(this);
        touchDown = false;
        touchListener = new SimpleNGMediaControllerTouchListener(this);
        seekListener = new SimpleNGMediaControllerSeekListener(this);
        readAttributes(context, attrs);
        initViews(context);
    }

    /**
     * FrameLayout's four-argument constructor exists only from Lollipop, so this form can only be
     * used there.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleNGMediaController(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        timeout = 3;
        controlsShowing = false;
        fullscreen = false;
        fullscreenEnabled = false;
        handler = new SimpleNGMediaControllerHandler(this);
        touchDown = false;
        touchListener = new SimpleNGMediaControllerTouchListener(this);
        seekListener = new SimpleNGMediaControllerSeekListener(this);
        readAttributes(context, attrs);
        initViews(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray styles = this.context.obtainStyledAttributes(attrs, R.styleable.NGMediaController);
        // Index 0 is the first attribute of the NGMediaController styleable; false is used when
        // the attribute is absent.
        fullscreenEnabled = styles.getBoolean(0, false);
        styles.recycle();
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout and returns this. So v is the controller
        // itself, and v.findViewById and findViewById search the same tree.
        View v = li.inflate(R.layout.ngvd_player_controller, this);
        v.setOnTouchListener(touchListener);
        titlePart = v.findViewById(R.id.ll_title_part);
        controlLayout = v.findViewById(R.id.rl_control_layout);
        loadingLayout = (ViewGroup) v.findViewById(R.id.ll_loading_layout);
        errorLayout = (ViewGroup) v.findViewById(R.id.ll_error_layout);
        muteButton = (ImageView) v.findViewById(R.id.btn_mute);

        muteButton.setImageDrawable(DrawableHelper.getDrawable(getContext(), R.raw.ng_video_voice));

        fullscreenButton = (ImageView) v.findViewById(R.id.btn_fullscreen);
        centerPlayButton = (ImageView) v.findViewById(R.id.btn_center_play);
        centerPlayButton.setImageDrawable(DrawableHelper.getDrawable(getContext(), R.raw.ng_video_play));

        backButton = (ImageView) v.findViewById(R.id.btn_back);
        backButton.setImageDrawable(DrawableHelper.getDrawable(getContext(), R.raw.ng_video_close));

        completionBackButton = (ImageView) v.findViewById(R.id.btn_completion_back);
        // The completion back button may be absent from the layout, so its drawable is set only
        // when the view is found.
        if (completionBackButton != null) {
            completionBackButton.setImageDrawable(DrawableHelper.getDrawable(getContext(), R.raw.ng_video_close));
        }
        retryButton = v.findViewById(R.id.btn_retry);
        replayButton = v.findViewById(R.id.btn_replay);
        maskView = v.findViewById(R.id.view_mask);
        wifiTips = v.findViewById(R.id.rl_wifi_tips);
        wifiConfirmButton = v.findViewById(R.id.btn_wifi_confirm);
        wifiCancelButton = v.findViewById(R.id.btn_wifi_cancel);
        icon = (NGImageView) v.findViewById(R.id.iv_icon);
        downloadButton = (CircularProgressButton) v.findViewById(R.id.btn_download);
        completionDownloadButton = (CircularProgressButton) v.findViewById(R.id.btn_completion_download);
        completionIcon = (NGImageView) v.findViewById(R.id.iv_completion_icon);
        completionTitle = (TextView) v.findViewById(R.id.tv_completion_title);
        completionDescription = (TextView) v.findViewById(R.id.tv_completion_description);
        completionView = findViewById(R.id.rl_on_completion);
        titleContent = findViewById(R.id.ll_title_content);

        seekBar = (ProgressBar) v.findViewById(R.id.seekbar);
        miniProgressBar = (ProgressBar) v.findViewById(R.id.pb_mini);
        durationView = (TextView) v.findViewById(R.id.tv_duration);
        positionView = (TextView) v.findViewById(R.id.tv_current_position);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        gameNameView = (TextView) v.findViewById(R.id.tv_game_name);
        formatBuilder = new StringBuilder();
        // The formatter writes into formatBuilder, which formatTime clears before each use.
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        fullscreenButton.setVisibility(fullscreenEnabled ? VISIBLE : GONE);
        if (muteButton != null) {
            muteButton.requestFocus();
            muteButton.setOnClickListener(this);
        }

        centerPlayButton.setOnClickListener(this);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (seekBar != null) {
            // The seekbar view may be a plain ProgressBar; only a SeekBar can take the drag
            // listener.
            if (seekBar instanceof SeekBar) {
                ((SeekBar) seekBar).setOnSeekBarChangeListener(seekListener);
            }
            // Both bars use a 0..1000 range so that updateProgress can write per-mille positions
            // and ten times the buffer percentage.
            seekBar.setMax(1000);
            miniProgressBar.setMax(1000);
        }

        wifiConfirmButton.setOnClickListener(this);
        wifiCancelButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // These four views belong to the completion panel, so their click listeners are attached
        // only when the layout has that panel.
        if (completionView != null) {
            titleContent.setOnClickListener(this);
            replayButton.setOnClickListener(this);
            completionIcon.setOnClickListener(this);
            completionBackButton.setOnClickListener(this);
        }
    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // Brings the center icon in line with whether the new player is already playing.
        updatePlayIcon();
    }

    @Override
    public final void show() {
        showControls(3000);
    }

    /**
     * Icons, back button, overall visibility and message 2 are refreshed on every call that passes
     * the check below, while progress is pulled only on the hidden-to-shown transition.
     */
    public final void showControls(int timeoutMs) {
        // Controls stay hidden while the wifi tips or the error layout are shown
        if (wifiTips.getVisibility() != VISIBLE && errorLayout.getVisibility() != VISIBLE) {
            if (!controlsShowing) {
                updateProgress();
                controlsShowing = true;
            }
            updatePlayIcon();
            updateBackButton();
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            updateFullscreenIcon();
            // The title bar is forced visible only in fullscreen; outside fullscreen its
            // visibility is left as it was.
            if (fullscreen && titlePart.getVisibility() != VISIBLE) {
                titlePart.setVisibility(VISIBLE);
            }
            if (controlLayout.getVisibility() != VISIBLE) {
                controlLayout.setVisibility(VISIBLE);
            }
            maskView.setVisibility(VISIBLE);
            centerPlayButton.setVisibility(VISIBLE);
            // The mini bar stands in for the full seek bar, so it hides while the controls are
            // shown.
            miniProgressBar.setVisibility(GONE);
            handler.sendEmptyMessage(2);
            Message message = handler.obtainMessage(1);
            // A timeout of 0 neither posts a new message 1 nor cancels one already queued, so an
            // earlier timer still fires. For example, showControls(0) on touch down leaves a
            // previous 3000 ms timer running. A nonzero value replaces any pending message 1 with
            // one delayed by timeoutMs.
            if (timeoutMs != 0) {
                handler.removeMessages(1);
                handler.sendMessageDelayed(message, timeoutMs);
            }
        }
    }

    @Override
    public final boolean isShowing() {
        return controlsShowing;
    }

    @Override
    public final void hide() {
        hideControls(false, false);
    }

    /**
     * The bars and mask are hidden only if the controls are showing, but the center play check
     * below runs on every call. With both flags false, as hide() passes them, a paused video keeps
     * its center button and the mini bar appears.
     */
    public final void hideControls(boolean showPlayButtonEvenIfPlaying, boolean hideMiniProgress) {

        if (controlsShowing) {
            setViewVisibility(titlePart, GONE);
            setViewVisibility(controlLayout, GONE);
            setViewVisibility(maskView, GONE);
            controlsShowing = false;

            if (!hideMiniProgress && progressEnabled) {
                setViewVisibility(miniProgressBar, VISIBLE);
            }
        }

        // A true first argument hides the center play button. Otherwise the button is hidden only
        // while the player reports that it is playing.
        if (showPlayButtonEvenIfPlaying || (mediaPlayer != null && mediaPlayer.isPlaying())) {
            setViewVisibility(centerPlayButton, GONE);
        }

    }

    /**
     * Calls setVisibility only when the visibility actually changes; the view must not be null.
     */
    static void setViewVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    // Shows the state view with the given id and hides the views it replaces
    void showStateView(int viewId) {
        // Each case shows one view and hides the views it conflicts with. The replay case leaves
        // the loading and error layouts as they are. Unknown ids change nothing.
        switch (viewId) {
            case R.id.btn_replay:
                setViewVisibility(replayButton, VISIBLE);
                setViewVisibility(centerPlayButton, GONE);
                break;
            case R.id.ll_loading_layout:
                setViewVisibility(loadingLayout, VISIBLE);
                setViewVisibility(errorLayout, GONE);
                break;
            case R.id.ll_error_layout:
                setViewVisibility(errorLayout, VISIBLE);
                setViewVisibility(loadingLayout, GONE);
                setViewVisibility(centerPlayButton, GONE);
                break;
            case R.id.btn_center_play:
                setViewVisibility(centerPlayButton, VISIBLE);
                setViewVisibility(loadingLayout, GONE);
                setViewVisibility(errorLayout, GONE);
                setViewVisibility(replayButton, GONE);
                break;
            default:
                break;
        }
    }

    static void hideView(View view) {
        setViewVisibility(view, GONE);
    }

    /**
     * Returns the controller to a blank start: zeroed labels and bars, a hidden play button, no
     * replay, error or wifi tips. It then posts message 4 through onLoadingEnd instead of hiding
     * the loading layout itself.
     */
    public final void resetState() {
        positionView.setText("00:00");
        durationView.setText("00:00");

        seekBar.setProgress(0);
        miniProgressBar.setProgress(0);

        centerPlayButton.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_video_play));
        centerPlayButton.setVisibility(GONE);
        if (replayButton != null) {
            replayButton.setVisibility(GONE);
        }
        errorLayout.setVisibility(GONE);
        wifiTips.setVisibility(GONE);
        setVisibility(VISIBLE);

        onLoadingEnd();
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, and shows hours only when they are
     * nonzero. For example, 3725000 ms is 3725 s, which gives 1:02:05, and 65000 ms gives 01:05.
     * Any remainder below one second is dropped.
     */
    String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The shared formatter appends to formatBuilder, so the builder is cleared first;
        // otherwise the previous result would remain in front of the new one.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Returns the position in ms that it stored in currentPosition. It returns 0 when there is no
     * player or a seek is in progress, which leaves the bars where the user dragged them.
     */
    final int updateProgress() {
        if (mediaPlayer == null || seeking) {
            return 0;
        }

        currentPosition = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        if (seekBar != null) {
            // A duration of zero or less leaves the position bars unchanged, which avoids a
            // division by zero; the buffer bars and the labels still update.
            if (duration > 0) {
                // The product is computed as a long because 1000 times a position above about
                // 2147483 ms (near 36 minutes) overflows an int. For example, position 90000 of
                // 180000 gives 500, the middle of the bar.
                long pos = 1000L * currentPosition / duration;
                seekBar.setProgress((int) pos);
                miniProgressBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // The buffer percentage runs 0..100, so multiplying by 10 fits the 0..1000 scale; 45
            // percent gives 450.
            seekBar.setSecondaryProgress(percent * 10);
            miniProgressBar.setSecondaryProgress(percent * 10);
        }

        if (durationView != null) {
            durationView.setText(formatTime(duration));
        }
        if (positionView != null) {
            positionView.setText(formatTime(currentPosition));
        }

        return currentPosition;
    }

    private SeekBar.OnSeekBarChangeListener seekListener;
    private View.OnTouchListener touchListener;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Down shows the controls without a new timer while the finger stays on the view, up
        // restarts a 3000 ms timer, and cancel hides the controls. The event is always reported as
        // handled.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showControls(0);
                touchDown = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!touchDown) {
                    touchDown = false;
                    showControls(3000);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                hideControls(false, false);
                break;
        }

        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        showControls(3000);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean actioned = true;
        int keyCode = event.getKeyCode();
        // Only the first down of a press counts, so a held key or a key-up does not toggle again.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayPause();
                showControls(3000);
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // This branch and the next one call mediaPlayer without a null check, so a player must
            // already be set when these keys arrive.
            if (uniqueDown && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                updatePlayIcon();
                showControls(3000);
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayIcon();
                showControls(3000);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Volume, mute and camera keys are passed on without showing the controls.
            actioned = super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and menu hide the controls and return true without reaching super, so this view
            // consumes them, including their up events.
            if (uniqueDown) {
                hideControls(false, false);
            }
        } else {
            showControls(3000);
            actioned = super.dispatchKeyEvent(event);
        }

        return actioned;
    }

    /**
     * A playing player shows the ng_video_stay drawable; anything else, including no player, shows
     * the play drawable.
     */
    final void updatePlayIcon() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            centerPlayButton.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_video_stay));
        } else {
            centerPlayButton.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_video_play));
        }
    }

    private void updateFullscreenIcon() {
        if (fullscreen) {
            fullscreenButton.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_video_narrow));
        } else {
            fullscreenButton.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_video_open));
        }
    }

    @Override
    public final void onFullscreenChanged(boolean fullScreen) {
        fullscreen = fullScreen;
        updateFullscreenIcon();
        updateBackButton();
    }

    private void updateBackButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout outside fullscreen.
        backButton.setVisibility(fullscreen ? View.VISIBLE : View.INVISIBLE);
    }

    private void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        updatePlayIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        centerPlayButton.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        fullscreenButton.setEnabled(enabled);
        muteButton.setEnabled(enabled);
        backButton.setEnabled(true);
    }

    @Override
    public final void onLoadingStart() {
        // Loading, error and completion are posted as messages 3, 4, 5 and 7 for the handler
        // rather than changing any views here.
        handler.sendEmptyMessage(3);
    }

    @Override
    public final void onLoadingEnd() {
        handler.sendEmptyMessage(4);
    }

    @Override
    public final void onCompletion() {
        handler.sendEmptyMessage(7);
    }

    @Override
    public final void onError() {
        handler.sendEmptyMessage(5);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setFullscreenEnabled(boolean enabled) {

    }

    public void setOnErrorView(int layoutResId) {
        // Clears any earlier error content before the new layout is attached to errorLayout.
        errorLayout.removeAllViews();
        LayoutInflater.from(context).inflate(layoutResId, errorLayout, true);
    }

    public void setOnErrorView(View view) {
        errorLayout.removeAllViews();
        errorLayout.addView(view);
    }

    public void setOnLoadingView(int layoutResId) {
        loadingLayout.removeAllViews();
        LayoutInflater.from(context).inflate(layoutResId, loadingLayout, true);
    }

    public void setOnLoadingView(View view) {
        loadingLayout.removeAllViews();
        loadingLayout.addView(view);
    }

    public void setOnErrorViewClick(OnClickListener listener) {
        // The listener goes on the error container itself, not on the retry button.
        errorLayout.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener is told pause or play from the state before toggling, which matches
            // what the user tapped.
            case R.id.btn_center_play:
                if (mediaPlayer != null) {
                    if (clickEventListener != null) {
                        if (mediaPlayer.isPlaying()) {
                            clickEventListener.onPauseClick();
                        } else {
                            clickEventListener.onPlayClick();
                        }
                    }
                    togglePlayPause();
                    showControls(3000);
                }
                break;
            case R.id.btn_back:
            case R.id.btn_completion_back:
                // Only leaves fullscreen; a tap outside fullscreen does nothing here.
                // setOnBackBtnClick replaces this handling for both back buttons.
                if (fullscreen) {
                    fullscreen = false;
                    updateFullscreenIcon();
                    updateBackButton();
                    mediaPlayer.setFullscreen(false);
                }
                break;
            case R.id.btn_retry:
                if (mediaPlayer != null) {
                    // Resumes from the position last recorded by updateProgress. The error layout
                    // is hidden even when no player is set.
                    mediaPlayer.retry(currentPosition);
                }
                errorLayout.setVisibility(GONE);
                break;
            case R.id.btn_replay:
                // The listener is told about the replay even when no player is set.
                if (clickEventListener != null) {
                    clickEventListener.onReplayClick();
                }
                if (mediaPlayer != null) {
                    completionView.setVisibility(GONE);
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    updatePlayIcon();
                }
                break;
            case R.id.iv_completion_icon:
                if (clickEventListener != null) {
                    clickEventListener.onCompletionIconClick();
                }
                break;
            case R.id.btn_wifi_confirm:
                if (clickEventListener != null) {
                    clickEventListener.onWifiConfirmClick();
                }
                break;
            case R.id.btn_wifi_cancel:
                if (clickEventListener != null) {
                    clickEventListener.onWifiCancelClick();
                }
                break;
            case R.id.btn_mute:
                // Without a player setMuted does nothing, so muted keeps its value while the
                // listener is still notified.
                setMuted(!muted);
                if (clickEventListener != null) {
                    clickEventListener.onMuteClick();
                }
                break;
            case R.id.btn_fullscreen:
                // setOnFullScreenViewClick replaces this listener on the fullscreen button, after
                // which this case no longer runs.
                fullscreen = !fullscreen;
                updateFullscreenIcon();
                updateBackButton();
                mediaPlayer.setFullscreen(fullscreen);
                break;
            case R.id.ll_title_content:
                if (clickEventListener != null) {
                    clickEventListener.onTitleClick();
                }
                break;
        }
    }

    /**
     * The state and the icon change only when a player is set; setMuteState records the flag alone
     * and does not touch the player or the icon.
     */
    public final void setMuted(boolean mute) {
        if (mediaPlayer != null) {
            mediaPlayer.setStreamMute(mute);
            muted = mute;
            muteButton.setImageDrawable(SvgDrawables.createSvgDrawable(this.muted ? R.raw.ng_video_mute : R.raw.ng_video_voice));
        }
    }

    public void setMuteState(boolean mute) {
        muted = mute;
    }

    @Override
    public final void refreshProgress() {
        // Removing any pending message 2 first keeps the refreshes requested here from piling up
        // in the queue.
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
    }

    public void setWifiLayout(int visibility) {
        // Showing the tips hides the controls, and showControls stays blocked for as long as the
        // tips remain visible.
        wifiTips.setVisibility(visibility);
        if (visibility == VISIBLE) {
            hideControls(false, false);
        }
    }

    /**
     * Answer to a download button click: a checked download task refreshes both buttons.
     */
    final IResultListener newDownloadResultListener() {
        return new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // Only a bundle with the check-success flag set refreshes the two buttons; a null
                // bundle or a false flag is ignored.
                if (bundle != null && bundle.getBoolean("bundle_download_task_check_success")) {
                    DownloadButtonHelper.getInstance().updateButtonState(downloadButton, null, downloadData);
                    DownloadButtonHelper.getInstance().updateButtonState(completionDownloadButton, null, downloadData);
                }
            }
        };
    }

    public void setClickEventListener(IMediaController.ClickEventListener clickEventListener) {
        this.clickEventListener = clickEventListener;
    }

    public void setOnFullScreenViewClick(OnClickListener listener) {
        fullscreenButton.setOnClickListener(listener);
    }

    /**
     * Sets only the flag; the icons and the back button catch up on the next showControls or
     * onFullscreenChanged.
     */
    public void setFullScreenState(boolean fs) {
        fullscreen = fs;
    }

    public void setOnBackBtnClick(OnClickListener listener) {
        backButton.setOnClickListener(listener);
        completionBackButton.setOnClickListener(listener);
    }
}

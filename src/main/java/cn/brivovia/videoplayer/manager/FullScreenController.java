/*
 * Landscape player controller that inflates its own layout, binds buttons, the seek bar and a
 * touch area, and passes user actions to the MediaPlayerControl given through setPlayer. Player
 * callbacks and user input change shared fields such as controlsVisible, locked, userSeeking and
 * seekPosition, which handleMessage also reads. All delayed UI work goes through one
 * ControllerHandler, keyed by message code: 1 and 5 hide the controls, 2 shows them and refreshes
 * progress, 7 refreshes the clock text, 261 drives the thin bottom bar and 262/263 show or hide
 * loading. The constructor runs initView, so views and handler exist before any callback, but
 * several methods dereference playerControl unchecked and need setPlayer first.
 */
package cn.brivovia.videoplayer.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.generic.base.DrawableHelper;
import cn.brivovia.videoplayer.util.DateTimeFormat;
import elritia.wk.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * 横屏播放控制UI层
 */
public class FullScreenController extends BaseVideoController implements View.OnClickListener, ControllerCallback {
    static final String TAG = FullScreenController.class.getSimpleName();
    private FrameLayout bottomView;
    /**
     * Created in initView; every delayed or posted action of this controller is a message on it,
     * so removeMessages with a code cancels exactly that kind of pending work.
     */
    ControllerHandler handler;

    /**
     * Obtained in initView; maxVolume and currentVolume below are snapshots of STREAM_MUSIC taken
     * there, and only setVolume updates currentVolume afterwards.
     */
    AudioManager audioManager = null;
    /**
     * 最大声音
     */
    int maxVolume = 0;
    /**
     * 当前声音
     */
    int currentVolume = 0;

    /**
     * 顶部title部分
     */
    View titlePart;
    /**
     * 底部控制部分
     */
    View controlLayout;
    /**
     * 底部滚动条部分
     */
    SeekBar seekBar;
    /**
     * 手势造成的进度值
     */
    long seekPosition;
    /**
     * 总时长
     */
    private TextView durationText;

    /**
     * 当前播放时长
     */
    TextView currPosText;
    /**
     * 标题文字
     */
    private TextView titleText;
    private ProgressBar bottomProgress;
    private TextView percentText;
    private View loadingLayout;
    private ImageView playBtn;
    ImageView lockBtn;
    protected View tipsLayout;
    TextView tipsText;
    private String title;
    protected ProgressBar speedBar;
    private ImageView muteBtn;
    private View backBtn;
    private ImageView scaleBtn;
    boolean controlsVisible;
    boolean userSeeking;
    private ImageView downloadBtn;

    private View controllerView;
    protected boolean locked = false;
    float volumeStart = 0;
    float brightnessStart = 0;
    boolean isScrolling = false;
    /**
     * 是否是调节音量手势
     */
    boolean isVolumeGesture = false;
    /**
     * 是否是调节亮度手势
     */
    boolean isBrightnessGesture = false;

    float touchX;
    float touchY;
    float touchDownY;
    float progressValue;
    int gestureStartValue;
    int gestureType;
    /**
     * 当前设置的屏幕亮度
     */
    int brightness;


    /**
     * Shared buffer behind formatter; formatTime clears it before each use because Formatter
     * appends to whatever is already there.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;

    /**
     * Attached to bottomView in initView and given this controller, so touches on the video area
     * reach the gesture handling.
     */
    private View.OnTouchListener touchListener = new GestureTouchListener(this);

    /**
     * Attached to seekBar in initView with a reference to this controller.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekListener(this);
    /* package */ MediaPlayerControl playerControl;


    /*package*/ int seekDistance;

    /**
     * 为true时点击不切换控制栏的显示
     */
    boolean suppressAutoHide = false;


    /**
     * The seek distance is read as pixels from a dimension resource before initView, so it is
     * ready before any touch can arrive.
     */
    public FullScreenController(Context context) {
        this.context = context;
        seekDistance = context.getResources().getDimensionPixelSize(R.dimen.player_touch_seek_distance);
        initView();
    }

    /**
     * Returns null when inflation failed in initView.
     */
    @Override
    public final View getView() {
        return controllerView;
    }


    @Override
    public final void setPlayer(MediaPlayerControl controller) {
        this.playerControl = controller;
    }


    @Override
    protected final void initView() {
        super.initView();
        handler = new ControllerHandler(this);
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // The inflated view has no parent here; any exception or OutOfMemoryError is
            // swallowed, leaving controllerView null so the check below stops all further setup.
            controllerView = inflate.inflate(R.layout.player_fullscreen_controller_view, null);
        } catch (Exception | OutOfMemoryError e) {
        }

        if (controllerView == null) {
            return;
        }
        // The bottom view takes focus and receives all touches, which the gesture listener turns
        // into volume, brightness and seek changes.
        bottomView = (FrameLayout) controllerView.findViewById(R.id.bottom_view);
        bottomView.setFocusable(true);
        bottomView.setFocusableInTouchMode(true);
        bottomView.requestFocus();
        bottomView.setOnTouchListener(touchListener);

        titlePart = controllerView.findViewById(R.id.title_part);
        controlLayout = controllerView.findViewById(R.id.control_layout);
        loadingLayout = controllerView.findViewById(R.id.loading_layout);
        backBtn = controllerView.findViewById(R.id.back_btn);
        muteBtn = (ImageView) controllerView.findViewById(R.id.btn_mute);

        muteBtn.setImageDrawable(DrawableHelper.getDrawable(context, R.raw.ng_video_mute));
        scaleBtn = (ImageView) controllerView.findViewById(R.id.scale_button);
        scaleBtn.setImageDrawable(cn.elravo.svg.SvgDrawables.loadVector(R.raw.ng_video_narrow));
        muteBtn.setOnClickListener(this);
        scaleBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        seekBar = (SeekBar) controllerView.findViewById(R.id.seekbar);
        if (seekBar != null) {
            if (seekBar instanceof SeekBar) {
                SeekBar seeker = seekBar;
                seeker.setOnSeekBarChangeListener(seekBarListener);
            }
            // A max of 1000 makes progress a permille: 45,000 ms played of 180,000 ms is drawn as
            // 250.
            seekBar.setMax(1000);
        }

        durationText = (TextView) controllerView.findViewById(R.id.duration);
        currPosText = (TextView) controllerView.findViewById(R.id.curr_pos);
        titleText = (TextView) controllerView.findViewById(R.id.title);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        bottomProgress = (ProgressBar) controllerView.findViewById(R.id.bottom_pb);
        // Same 0..1000 scale as the seek bar, so the 261 message loop can use the same arithmetic.
        bottomProgress.setMax(1000);
        percentText = (TextView) controllerView.findViewById(R.id.percent);
        // Stays hidden until onUpdateBuffer or message 262 runs in loading mode 2.
        percentText.setVisibility(View.GONE);
        lockBtn = (ImageView) controllerView.findViewById(R.id.lock);
        lockBtn.setOnClickListener(this);

        tipsLayout = controllerView.findViewById(R.id.controller_tis_layout);
        tipsText = (TextView) controllerView
                .findViewById(R.id.controller_tis);
        tipsText.setVisibility(View.GONE);

        // Shares the permille scale and is set alongside the seek bar in updateSeekPosition;
        // message 6 hides it again.
        speedBar = (ProgressBar) controllerView.findViewById(R.id.speed_bar);
        speedBar.setMax(1000);
        speedBar.setVisibility(View.GONE);
        // Carries both the clock text refreshed by message 7 and the battery icon set by
        // setBatteryLevel.
        batteryText = (TextView) controllerView.findViewById(R.id.battery_and_time);
        // Everything starts hidden, matching controlsVisible being false, so the first
        // showControls goes through the full show path.
        titlePart.setVisibility(View.GONE);
        setControlBarVisibility(View.GONE);
        lockBtn.setVisibility(View.GONE);
        Log.i(TAG, "initSoundView");
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // These values feed getVolumePermille; they are not re-read later, so volume changed
        // outside setVolume is not reflected.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取最大音量
        currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值

        playBtn = (ImageView) controllerView.findViewById(R.id.play_btn);
        playBtn.setOnClickListener(this);
        downloadBtn = (ImageView) controllerView.findViewById(R.id.download);
        downloadBtn.setOnClickListener(this);
        playBtn.setVisibility(View.GONE);
        // INVISIBLE keeps the loading area's layout space; messages 3 and 4 switch between VISIBLE
        // and INVISIBLE.
        loadingLayout.setVisibility(View.INVISIBLE);
        // Called only after every view above is bound; an inflation failure returns earlier and
        // skips it.
        onViewInitialized();
    }


    /**
     * Picks one of four icons in 25-point steps: 10 gives battery_0, 30 gives battery_1, 60 gives
     * battery_2, and 75 or more gives battery_3; negative values fall into the first case.
     */
    @Override
    protected final void setBatteryLevel(int level) {
        int res;
        if (level < 25) {
            res = R.drawable.player_battery_0;
        } else if (level >= 25 && level < 50) {
            res = R.drawable.player_battery_1;
        } else if (level >= 50 && level < 75) {
            res = R.drawable.player_battery_2;
        } else {
            res = R.drawable.player_battery_3;
        }
        Drawable battery;
        battery = context.getResources().getDrawable(res);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // intrinsic size; the icon sits above the text.
        battery.setBounds(0, 0, battery.getIntrinsicWidth(), battery.getIntrinsicHeight());
        batteryText.setCompoundDrawables(null, battery, null, null);
    }

    /**
     * Only when inflation failed and a player is attached does it report the failure to the player
     * with two fixed event codes.
     */
    @Override
    public final void getInitView() {
        if (controllerView == null && playerControl != null) {
            playerControl.onPlayerEvent(4099, 4353);
        }
    }


    /**
     * No null check, so setPlayer must have been called first.
     */
    final long getDuration() {
        return playerControl.getDuration();
    }

    /**
     * Toggles enabled state of the title part, the control layout and the seek bar together;
     * preparePlayer turns them off and playback callbacks turn them back on.
     */
    public final void setControlsEnabled(boolean enabled) {
        titlePart.setEnabled(enabled);
        controlLayout.setEnabled(enabled);
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
    }

    @Override
    public final void initPlayer() {
        playBtn.setVisibility(View.GONE);
    }

    @Override
    public final void preparePlayer() {
        playBtn.setVisibility(View.GONE);
        setControlsEnabled(false);
    }

    @Override
    public final void onDanmakuContinue() {

    }

    /**
     * Schedules a hide (message 1) 100 ms later, so the controls fade out shortly after playback
     * starts, and starts the bottom progress loop that is shown while controls are hidden.
     */
    @Override
    public final void onPlayerPlay() {
        if (playBtn != null) {
            playBtn.setImageDrawable(cn.elravo.svg.SvgDrawables.loadVector(R.raw.ng_video_stay));
            setControlsEnabled(true);
            Message msg = handler.obtainMessage(1);
            handler.sendMessageDelayed(msg, 100);
            startProgressUpdates();
        }
    }

    @Override
    public final void onPlayerBuffering() {
        if (playBtn != null) {
            playBtn.setVisibility(View.GONE);
            setControlsEnabled(true);
        }
    }

    /**
     * Cancels any pending hide before showing the controls with a 3000 ms timeout; showControls
     * may then schedule a new hide depending on player state.
     */
    @Override
    public final void onPlayComplete() {
        if (playBtn != null) {
            playBtn.setImageDrawable(cn.elravo.svg.SvgDrawables.loadVector(R.raw.ng_video_play));
            handler.removeMessages(1);
            showControls(3000);
        }
    }

    @Override
    public final void progressPlay() {

    }


    /**
     * Animates the controls in or out; the branch depends on the locked flag and on what is on
     * screen now, so repeated calls with the same value do nothing. Hide branches only start
     * fill-after animations and hand this controller to the animation listener, which runs when
     * the animation ends.
     */
    public final void setControlsVisibility(int visiblity) {
        // Locked mode shows only the lock button; a locked GONE while the title is still on screen
        // animates every part out.
        if (locked) {
            if (visiblity == View.GONE && titlePart.isShown()) {
                //隐藏
                bottomView.setBackgroundResource(0);
                playBtn.setVisibility(View.GONE);
                Animation titleAnim = AnimationUtils.loadAnimation(context, R.anim.player_out_to_top);
                titleAnim.setFillAfter(true);
                titlePart.startAnimation(titleAnim);
                Animation controlAnim = AnimationUtils.loadAnimation(context, R.anim.player_out_to_right);
                controlAnim.setFillAfter(true);

                Animation lockAnim = AnimationUtils.loadAnimation(context, R.anim.player_out_to_left);
                lockAnim.setFillAfter(true);
                lockBtn.startAnimation(lockAnim);

                controlAnim = AnimationUtils.loadAnimation(context, R.anim.player_out_to_bottom);
                controlAnim.setFillAfter(true);
                controlAnim.setAnimationListener(new ControllerHideAnimListener(this));
                controlLayout.startAnimation(controlAnim);
            } else if (visiblity == View.VISIBLE && !lockBtn.isShown()) {
                bottomView.setBackgroundResource(R.color.player_controller_show_bg);
                Animation lockAnim = AnimationUtils.loadAnimation(context, R.anim.player_in_from_left);
                lockAnim.setFillAfter(true);
                lockAnim.setAnimationListener(new FlagAnimListener(this));
                lockBtn.startAnimation(lockAnim);
                lockBtn.setVisibility(visiblity);
                stopProgressUpdates();
            } else if (visiblity == View.GONE && lockBtn.isShown()) {
                bottomView.setBackgroundResource(0);
                Animation lockAnim = AnimationUtils.loadAnimation(context, R.anim.player_out_to_left);
                lockAnim.setFillAfter(true);
                lockAnim.setAnimationListener(new ViewHideAnimListener(this));
                lockBtn.startAnimation(lockAnim);
            }
        } else {
            // When the player reports the controller disabled, showing is refused but the hide
            // branch still runs.
            boolean keepGoing = playerControl != null && playerControl.isControllerDisabled();
            if (visiblity == View.VISIBLE && !titlePart.isShown()) {
                if (keepGoing) {
                    return;
                }
                bottomView.setBackgroundResource(R.color.player_controller_show_bg);
                Animation titleAnim = AnimationUtils.loadAnimation(context, R.anim.player_in_from_top);
                titleAnim.setFillAfter(true);
                titlePart.startAnimation(titleAnim);
                if (!lockBtn.isShown()) {
                    Animation lockAnim = AnimationUtils.loadAnimation(context, R.anim.player_in_from_left);
                    lockAnim.setFillAfter(true);
                    lockBtn.startAnimation(lockAnim);
                }
                Animation controlAnim = AnimationUtils.loadAnimation(context, R.anim.player_in_from_bottom);
                controlAnim.setFillAfter(true);
                controlAnim.setAnimationListener(new FlagAnimListener(this));
                controlLayout.startAnimation(controlAnim);
                // update immediately
                handler.removeMessages(7);
                handler.sendEmptyMessage(7);
                titlePart.setVisibility(visiblity);
                setControlBarVisibility(visiblity);
                lockBtn.setVisibility(visiblity);
                playBtn.setVisibility(visiblity);
                // The full seek bar is now on screen, so the thin bottom bar and its update loop
                // are turned off.
                stopProgressUpdates();
            } else if (visiblity == View.GONE && titlePart.isShown()) {
                bottomView.setBackgroundResource(0);
                playBtn.setVisibility(View.GONE);
                Animation titleAnim = AnimationUtils.loadAnimation(context, R.anim.player_out_to_top);
                titleAnim.setFillAfter(true);
                titlePart.startAnimation(titleAnim);
                if (lockBtn.isShown()) {
                    Animation lockAnim = AnimationUtils.loadAnimation(context, R.anim.player_out_to_left);
                    lockAnim.setFillAfter(true);
                    lockBtn.startAnimation(lockAnim);
                }

                Animation controlAnim = AnimationUtils.loadAnimation(context, R.anim.player_out_to_bottom);
                controlAnim.setFillAfter(true);
                controlAnim.setAnimationListener(new ControllerHideAnimListener(this));
                controlLayout.startAnimation(controlAnim);
            }
        }
    }

    /**
     * Notifies the player only on a real change: GONE to GONE sends nothing, VISIBLE to GONE
     * reports GONE.
     */
    final void setControlBarVisibility(int visiblity) {
        int oldVisibility = controlLayout.getVisibility();
        controlLayout.setVisibility(visiblity);
        if (oldVisibility != visiblity && playerControl != null) {
            playerControl.onControlBarVisibilityChanged(controlLayout.getVisibility());
        }
    }

    /**
     * Guarded because initView may have returned early after a failed inflation, leaving the views
     * unset.
     */
    @Override
    public final void onPlayerPrepared() {
        if (controllerView == null || playBtn == null) {
            return;
        }
        hideLoadingLayout();
        setControlsEnabled(true);
        playBtn.setVisibility(View.VISIBLE);

    }

    /**
     * Hides both the controls and the loading layout; the loading change is queued as message 4.
     */
    @Override
    public final void onVideoPause() {
        hideControls();
        hideLoadingLayout();
    }

    @Override
    public final void onPlayError() {
        playBtn.setVisibility(View.GONE);
    }


    /**
     * Clears texts and every primary and secondary progress to the same state formatTime(0) would
     * show, then hides the controls.
     */
    @Override
    public final void resetProgress() {
        currPosText.setText("00:00");
        durationText.setText("00:00");
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        bottomProgress.setProgress(0);
        bottomProgress.setSecondaryProgress(0);
        hideControls();
    }

    @Override
    public final void setVideoTitle(String title) {
        this.title = title;
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Both loading helpers post instead of touching the view, so the change happens on the
     * handler's thread after messages already queued.
     */
    private void showLoadingLayout() {
        handler.sendEmptyMessage(3);
    }

    private void hideLoadingLayout() {
        handler.sendEmptyMessage(4);
    }


    /**
     * The second block runs even when nothing was visible: unlocked, the play button stays visible
     * only in player state 4 and is hidden otherwise; locked, it is left alone.
     */
    public final void hideControls() {
        if (controlsVisible) {
            handler.removeMessages(2);
            setControlsVisibility(View.GONE);
            controlsVisible = false;
        }
        if (!locked && !controlsVisible && playBtn != null) {
            boolean keepPlayVisible = playerControl != null && playerControl.getCurrentState() == 4;
            playBtn.setVisibility(keepPlayVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Refreshes progress if the controls were hidden, chooses the button icon from player state 3,
     * and posts message 2, which shows the controls and keeps refreshing. A hide is scheduled
     * after timeout ms unless the state is 4, which cancels any pending hide; a timeout of 0
     * schedules nothing and leaves an earlier hide in place.
     */
    public final void showControls(int timeout) {
        if (!controlsVisible) {
            updateProgress();
        }

        if (playerControl != null && (playerControl.getCurrentState() == 3)) {
            playBtn.setImageDrawable(cn.elravo.svg.SvgDrawables.loadVector(R.raw.ng_video_stay));
        } else {
            playBtn.setImageDrawable(cn.elravo.svg.SvgDrawables.loadVector(R.raw.ng_video_play));
        }
        controlsVisible = true;
        handler.sendEmptyMessage(2);

        if (playerControl != null) {
            boolean keepPlayVisible = playerControl.getCurrentState() == 4;
            if (!keepPlayVisible) {
                Message msg = handler.obtainMessage(1);
                if (timeout != 0) {
                    handler.removeMessages(1);
                    handler.sendMessageDelayed(msg, timeout);
                }
            } else {
                handler.removeMessages(1);
            }
        }
    }

    /**
     * Removes pending message 7, which stops the self-repeating clock refresh until
     * setControlsVisibility restarts it.
     */
    public final void cancelHideMessage() {
        handler.removeMessages(7);
    }

    /**
     * Known buttons forward to the matching player callback; any other clicked view, the mute
     * button included, reaches the final branch and goes to onControllerClick.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            if (playerControl != null) {
                playerControl.onBackClick(v);
            }
        } else if (id == R.id.scale_button) {
            if (playerControl != null) {
                playerControl.onScaleClick(v);
            }
        } else if (id == R.id.play_btn) {
            if (playerControl != null) {
                playerControl.onPlayClick(v);
            }
        } else if (id == R.id.download) {
            if (playerControl != null) {
                playerControl.onDownloadClick(v);
            }
        } else if (id == R.id.lock) {
            // Locking hides the controls now, stops the message 2 refresh loop and queues another
            // hide 3 s later; unlocking shows the controls with a 3 s timeout. The tag records the
            // state as 1 or 0 and the player is told in both cases.
            locked = !locked;
            if (locked) {
                Message msg = handler.obtainMessage(1);
                handler.removeMessages(1);
                handler.sendMessageDelayed(msg, 3000);
                handler.removeMessages(2);
                hideControls();
                lockBtn.setImageResource(R.drawable.player_lock);
                lockBtn.setTag(1);//锁定状态
            } else {
                showControls(3000);
                lockBtn.setImageResource(R.drawable.player_unlock);
                lockBtn.setTag(0);//未锁定状态
            }
            if (playerControl != null) {
                playerControl.onControllerClick(v);
            }
        } else {
            if (playerControl != null) {
                playerControl.onControllerClick(v);
            }
        }
    }

    /**
     * 更新进度
     */
    final int updateProgress() {
        // Returns 0 without touching the views when no player is set or the user is dragging, so
        // the drag is not overwritten; callers that reschedule with 1000 - pos % 1000 then wait a
        // full second.
        if (playerControl == null || userSeeking) {
            return 0;
        }
        int position = playerControl.getCurrentPosition();
        int duration = playerControl.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = playerControl.getBufferPercentage();
            // A buffer report of 99 is treated as 100 so the secondary bar fills completely; the
            // percentage is multiplied by 10 to fit the 0..1000 scale.
            if (percent == 99) {
                percent = 100;
            }
            seekBar.setSecondaryProgress(percent * 10);
        }
        if (durationText != null) {
            durationText.setText(formatTime(duration));
        }
        if (currPosText != null) {
            currPosText.setText(formatTime(position));
        }
        return position;
    }

    /**
     * Message 261 reschedules itself only while the controls are hidden and the player is playing.
     */
    final void startProgressUpdates() {
        if (handler != null) {
            handler.sendEmptyMessage(261);
        }
    }

    /**
     * Cancels the 261 loop and hides the thin bar, since the full seek bar takes its place.
     */
    private void stopProgressUpdates() {
        if (handler != null) {
            handler.removeMessages(261);
        }
        if (bottomProgress == null) {
            return;
        }
        bottomProgress.setVisibility(View.INVISIBLE);
    }


    /**
     * Splits milliseconds into h:mm:ss, or mm:ss when under an hour: 3,725,000 ms gives 1:02:05,
     * 65,000 ms gives 01:05 and 0 gives 00:00. Hours are not capped and sub-second remainders are
     * dropped.
     */
    final String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 发送一个处理时不做任何事的消息
     */
    void postEmptyMessage() {
        // Message 9 has an empty case in handleMessage, so handling it changes nothing.
        handler.sendEmptyMessage(9);
    }

    /**
     * Flag 0 sets the stream volume without system UI or sound; currentVolume follows only when
     * the AudioManager exists, keeping getVolumePermille consistent with what was applied.
     */
    void setVolume(int volume) {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            currentVolume = volume;
        }
    }

    /**
     * Writes the system brightness, reads it back and applies saved / 255 to the window only when
     * it lies in (0, 1]: 128 gives about 0.502, while a missing setting read as -1 leaves the
     * window unchanged. The context must be an Activity; any exception, including a failed cast or
     * write, ends the method and skips the tips text.
     */
    void setBrightness(int brightness, int percent) {
        try {
            this.brightness = brightness;
            Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
            int saved = Settings.System.getInt(context.getContentResolver(), "screen_brightness", -1);
            WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
            float value = saved / 255.0F;
            if (value > 0.0F && value <= 1.0F) {
                attributes.screenBrightness = value;
            }
            ((Activity) context).getWindow().setAttributes(attributes);
            tipsText.setText(context.getString(R.string.player_light) + " " + percent + "%");
        } catch (Exception e) {
        }
    }

    /**
     * 手势拖动时更新进度显示
     */
    void updateSeekPosition(int duration, long position) {
        // The stored seekPosition is what seekToGesturePosition later seeks to. Texts are set
        // before the permille division, which uses the player's duration rather than the argument;
        // a zero duration throws there and is caught, leaving both bars unchanged.
        seekPosition = position;
        int pos = (int) position;
        try {
            String posText = formatTime(pos);
            String durationStr = formatTime(duration);
            if (tipsText != null) {
                tipsText.setText(posText + "   " + durationStr);
            }
            if (currPosText != null) {
                currPosText.setText(posText);
            }
            long progress = 1000L * position / getDuration();
            seekBar.setProgress((int) progress);
            speedBar.setProgress((int) progress);
        } catch (Exception e) {
        }
    }

    /**
     * The argument is on a permille scale like getVolumePermille, so 655 shows as 65%.
     */
    void showVolumeTips(float volume) {
        tipsText.setText(context.getString(R.string.player_voice) + " " + (int) (volume / 10.0F) + "%");
    }

    /**
     * Always hides the bottom bar through setControlBarVisibility, so the player hears about the
     * change.
     */
    void hideControlBar(int visibility) {
        setControlBarVisibility(View.GONE);
    }

    /**
     * Returns -1 when the setting is absent.
     */
    int getSystemBrightness() {
        return Settings.System.getInt(context.getContentResolver(), "screen_brightness", -1);
    }

    /**
     * 当前音量占最大音量的千分比
     */
    float getVolumePermille() {
        // Permille of the cached volume: 7 of 15 gives 7000 / 15 ≈ 466.7; a max of 0 returns 0
        // instead of dividing by zero.
        return maxVolume == 0 ? 0.0F : (float) (currentVolume * 1000) / maxVolume;
    }

    /**
     * 当前播放进度的千分比，时长未知时返回-1
     */
    int getProgressPermille() {
        // Long arithmetic as in updateProgress; a duration of zero or less, meaning it is not
        // known yet, returns -1.
        int duration = playerControl.getDuration();
        return duration > 0 ? (int) (1000L * playerControl.getCurrentPosition() / duration) : -1;
    }

    long getCurrentPosition() {
        return playerControl.getCurrentPosition();
    }

    /**
     * 单击时切换控制栏的显示
     */
    void toggleControls() {
        // A single tap does nothing while suppressAutoHide is set. Locked, it reveals the controls
        // and queues message 5 to hide them after 3 s, or cancels that and hides at once;
        // unlocked, it follows the control layout's current visibility.
        if (!suppressAutoHide) {
            if (locked) {
                if (lockBtn.getVisibility() == View.GONE) {
                    showControls(3000);
                    Message msg = handler.obtainMessage(5);
                    handler.removeMessages(5);
                    handler.sendMessageDelayed(msg, 3000L);
                } else {
                    handler.removeMessages(5);
                    hideControls();
                }
            } else if (controlLayout.getVisibility() == View.VISIBLE) {
                hideControls();
            } else {
                showControls(3000);
            }
        }
    }

    /**
     * The gesture position is truncated to int; updateProgress then redraws the bars unless the
     * user is still dragging.
     */
    void seekToGesturePosition() {
        playerControl.seekTo((int) seekPosition);
        updateProgress();
    }

    @Override
    public final void onReset() {
        super.onReset();
    }

    /**
     * Affects only the download button in the control bar, not the one on the completion screen.
     */
    @Override
    public final void setControllerVisible(boolean visible) {
        if (downloadBtn != null) {
            downloadBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reports the lock state.
     */
    @Override
    public final boolean isSystemPlayerActive() {
        return locked;
    }

    /**
     * Asks the player for video layout 2.
     */
    @Override
    public final void onPlayerRePlay() {
        if (playerControl != null) {
            playerControl.setVideoLayout(2);
        }
    }

    @Override
    public final void onConfigurationChange() {

    }

    /**
     * Loads the mute icon when mute is true and the voice icon otherwise.
     */
    @Override
    public final void setMuteIcon(boolean mute) {
        if (muteBtn != null) {
            muteBtn.setImageDrawable(cn.elravo.svg.SvgDrawables.loadVector(
                    mute ? R.raw.ng_video_mute : R.raw.ng_video_voice));
        }
    }

    /**
     * 结束的界面
     */
    @Override
    public final void showCompleteState() {
        // Child views are looked up on every call. Only the back and replay buttons and, if a
        // title was set, the header remain visible; the listeners receive the overlay so they can
        // hide it again.
        if (controllerView == null) {
            return;
        }
        View rlComplete = controllerView.findViewById(R.id.rl_on_completion);
        rlComplete.setVisibility(View.VISIBLE);
        ImageView back = (ImageView) rlComplete.findViewById(R.id.btn_completion_back);
        back.setImageDrawable(DrawableHelper.getDrawable(context, R.raw.ng_video_close));
        back.setOnClickListener(new CompletionBackListener(this, rlComplete));
        TextView headerTitle = (TextView) rlComplete.findViewById(R.id.tv_completion_header);
        if (!TextUtils.isEmpty(title)) {
            headerTitle.setText(title);
        }

        TextView tips = (TextView) rlComplete.findViewById(R.id.tv_completion_tips);
        tips.setVisibility(View.GONE);

        NGImageView icon = (NGImageView) rlComplete.findViewById(R.id.iv_completion_icon);
        icon.setVisibility(View.GONE);

        TextView contentTitle = (TextView) rlComplete.findViewById(R.id.tv_completion_title);
        contentTitle.setVisibility(View.GONE);

        TextView description = (TextView) rlComplete.findViewById(R.id.tv_completion_description);
        description.setVisibility(View.GONE);

        // This local shadows the downloadBtn field; it hides the completion screen's button only.
        CircularProgressButton downloadBtn = (CircularProgressButton) rlComplete.findViewById(R.id.btn_completion_download);
        downloadBtn.setVisibility(View.GONE);

        TextView replayBtn = (TextView) rlComplete.findViewById(R.id.btn_replay);
        replayBtn.setVisibility(View.VISIBLE);
        replayBtn.setOnClickListener(new ReplayListener(this, rlComplete));
    }


    /**
     * 显示错误布局
     */
    @Override
    public final void showErrorState() {
        // Each call attaches a fresh listener that gets the error view so a tap on it can hide it.
        if (controllerView == null) {
            return;
        }
        View llError = controllerView.findViewById(R.id.ll_error);
        llError.setVisibility(View.VISIBLE);
        llError.setOnClickListener(new HideOnClickListener(this, llError));
    }

    /**
     * Start and pause go through messages 262 and 263 so loading changes keep handler order with
     * other posted UI work.
     */
    @Override
    public final void onPlayStart() {
        handler.sendEmptyMessage(262);
    }

    @Override
    public final void onPlayPause() {
        handler.sendEmptyMessage(263);
    }
    /**
     * Only in loading mode 2; posting message 3 only while the layout is not visible avoids
     * queuing one show per buffer update.
     */
    @Override
    public final void onUpdateBuffer(int percent) {
        if (playerControl == null
                || percentText == null
                || playerControl.getLoadingMode() != 2) {
            return;
        }
        percentText.setVisibility(View.VISIBLE);
        percentText.setText(context.getString(R.string.player_loading) + percent + "%");
        if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
            showLoadingLayout();
        }
    }

    /**
     * 控制栏Handler
     */
    static final class ControllerHandler extends Handler {
        /**
         * A weak reference, so queued or delayed messages do not keep the controller reachable;
         * messages handled after it is collected are ignored.
         */
        private WeakReference<FullScreenController> handler;

        public ControllerHandler(FullScreenController controller) {
            handler = new WeakReference<>(controller);
        }

        @Override
        public final void handleMessage(Message msg) {
            FullScreenController controller = handler.get();
            if (controller == null) {
                return;
            }
            int pos;
            switch (msg.what) {
                case 1:
                    // 隐藏控制栏
                    controller.hideControls();
                    break;
                case 2:
                    // 显示控制栏并刷新进度
                    pos = controller.updateProgress();
                    controller.setControlsVisibility(View.VISIBLE);
                    if (!controller.userSeeking && controller.controlsVisible &&
                            controller.playerControl != null && controller.playerControl.isPlaying()) {
                        msg = obtainMessage(2);
                        // Aligns the next refresh to the next whole second of playback: at 12,340
                        // ms it waits 660 ms. The loop continues only while the user is not
                        // dragging, the controls are marked visible and the player is playing.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    controller.setControlsEnabled(true);
                    break;
                case 3:
                    controller.loadingLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    controller.loadingLayout.setVisibility(View.INVISIBLE);
                    break;
                // Queued by toggleControls in locked mode; it hides the same way as message 1.
                case 5:
                    controller.hideControls();
                    break;
                // Hides the gesture tips and the speed bar.
                case 6:
                    controller.tipsText.setVisibility(View.GONE);
                    controller.speedBar.setVisibility(View.GONE);
                    break;
                case 7:
                    // 每秒刷新时间显示
                    controller.batteryText.setText(DateTimeFormat.getSystemDate());
                    // Reschedules itself without conditions, so the clock keeps updating until
                    // message 7 is removed.
                    sendMessageDelayed(obtainMessage(7), 1000);
                    break;
                case 9:
                    break;
                case 261:
                    // 刷新底部进度条
                    if (controller.bottomProgress != null) {
                        controller.bottomProgress.setVisibility(View.VISIBLE);
                    }
                    if (controller.playerControl == null) {
                        pos = 0;
                    } else {
                        pos = controller.playerControl.getCurrentPosition();
                        int duration = controller.playerControl.getDuration();
                        if (controller.bottomProgress != null) {
                            if (duration > 0) {
                                // use long to avoid overflow
                                long progress = 1000L * pos / duration;
                                controller.bottomProgress.setProgress((int) progress);
                            }
                            int per = controller.playerControl.getBufferPercentage();
                            if (per == 99) {
                                per = 100;
                            }
                            controller.bottomProgress.setSecondaryProgress(per * 10);
                        }
                    }

                    // Continues only while the controls are hidden and the player is playing,
                    // aligned to whole seconds like message 2.
                    if (!controller.controlsVisible &&
                            controller.playerControl != null && controller.playerControl.isPlaying()) {
                        msg = obtainMessage(261);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case 262:
                    if (controller.playerControl != null && controller.percentText != null) {
                        // Only loading mode 2 shows the buffer percentage, but the loading layout
                        // is shown in every mode once a player and the percent text exist.
                        if (controller.playerControl.getLoadingMode() == 2) {
                            int per = controller.playerControl.getBufferPercentage();
                            new StringBuilder("setProgress percent = ").append(per);
                            controller.percentText.setVisibility(View.VISIBLE);
                            controller.percentText.setText(controller.context.getString(R.string.player_loading) + per + "%");
                        }
                        controller.showLoadingLayout();
                    }
                    break;
                case 263:
                    // Hides the percent text and queues message 4 to hide the loading layout.
                    if (controller.percentText != null) {
                        controller.percentText.setVisibility(View.GONE);
                        controller.hideLoadingLayout();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Media control bar that lays out a play/pause button, elapsed and total time labels, a seek bar,
 * and extra and fullscreen buttons, and reads play state, position and duration from a
 * PlayerController. Seek progress is kept on a 0 to 1000 scale, computed from the millisecond
 * position over the duration. updateProgress fills in the duration and enables the seek bar once
 * the player reports a positive duration. After that, refreshPosition keeps the time text and
 * progress in step. It is called from ProgressHandler's message 1, which re-posts itself every
 * second until it is removed on detach.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

final class VideoControlBar extends RelativeLayout {

    ImageButton playButton;
    TextView positionView;
    SeekBar seekBar;
    TextView durationView;
    ImageButton fullscreenButton;
    ImageButton extraButton;
    /**
     * The player this bar queries and drives; it must be non-null, because the constructor reads
     * its play state.
     */
    PlayerController player;

    private int seekBarHeight;

    /**
     * Duration in milliseconds; it starts at 1, and the progress divisions run only while it is
     * positive.
     */
    int duration = 1;
    /**
     * Last position read from the player, which refreshPosition compares against to skip redundant
     * updates.
     */
    int position;
    String positionText;

    /**
     * These listeners receive this bar from field initializers, which run before the constructor
     * body has built any child view.
     */
    private OnClickListener playClickListener = new PlayPauseClickListener(this);
    private OnClickListener fullscreenClickListener = new FullScreenClickListener(this);
    private OnClickListener extraClickListener = new OrientationClickListener(this);

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

    private PlaybackListener playbackListener = new ControllerEventListener(this);

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds the
     * bar.
     */
    Handler progressHandler = new ProgressHandler(this);

    public final PlaybackListener getPlaybackListener() {
        return playbackListener;
    }

    public VideoControlBar(Context context, PlayerController player) {
        super(context);
        this.player = player;

        playButton = new ImageButton(getContext());
        playButton.setOnClickListener(playClickListener);
        // View ids let the RelativeLayout rules below place siblings relative to one another.
        playButton.setId(ViewIds.PLAY_BUTTON);
        playButton.setPadding(0, 0, 0, 0);
        playButton.setContentDescription("playbutton");

        positionView = new TextView(getContext());
        positionView.setId(ViewIds.POSITION_TEXT);
        positionView.setPadding(0, 0, 0, 0);
        positionView.setTextColor(Color.parseColor("#a4a4a4"));
        positionView.setText("--/--");

        durationView = new TextView(getContext());
        durationView.setId(ViewIds.DURATION_TEXT);
        durationView.setPadding(0, 0, 0, 0);
        durationView.setTextColor(Color.parseColor("#a4a4a4"));
        durationView.setText("--/--");

        final int seekPadding = FormatUtils.dpToPx(getContext(), 7);
        seekBar = new SeekBar(getContext());
        // Progress is tracked in thousandths of the duration.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekListener);
        seekBar.setId(ViewIds.SEEK_BAR);
        seekBar.setPadding(seekPadding, 0, seekPadding, 0);
        seekBar.setThumbOffset(0);
        // Stays disabled until a positive duration is known; updateProgress treats the enabled
        // state as that signal.
        seekBar.setEnabled(false);
        seekBar.setContentDescription("seekbar");

        fullscreenButton = new ImageButton(getContext());
        fullscreenButton.setOnClickListener(fullscreenClickListener);
        fullscreenButton.setId(ViewIds.FULLSCREEN_BUTTON);
        fullscreenButton.setPadding(0, 0, 0, 0);
        fullscreenButton.setContentDescription("fullscreenbutton");

        extraButton = new ImageButton(getContext());
        extraButton.setOnClickListener(extraClickListener);
        extraButton.setId(ViewIds.EXTRA_BUTTON);
        extraButton.setPadding(0, 0, 0, 0);

        final int buttonSize = FormatUtils.dpToPx(getContext(), 28);
        final int seekBarHeight = FormatUtils.dpToPx(getContext(), 23);
        final int textPadding = FormatUtils.dpToPx(getContext(), 5);

        // Layout: play at the left edge, fullscreen at the right, extra to the left of fullscreen,
        // position to the right of play, and duration to the left of extra.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        lp.setMargins(0, 0, 0, 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(playButton, lp);

        lp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        lp.setMargins(0, 0, 0, 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(fullscreenButton, lp);

        lp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        lp.setMargins(0, 0, 0, 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.LEFT_OF, fullscreenButton.getId());
        addView(extraButton, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(textPadding, 0, textPadding, 0);
        lp.addRule(RelativeLayout.RIGHT_OF, playButton.getId());
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(positionView, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(textPadding, 0, textPadding, 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.LEFT_OF, extraButton.getId());
        addView(durationView, lp);

        this.seekBarHeight = seekBarHeight;
        // Full width, but bounded by the position and duration labels, so the seek bar fills the
        // gap between them.
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, seekBarHeight);
        lp.setMargins(0, 0, 0, 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.RIGHT_OF, positionView.getId());
        lp.addRule(RelativeLayout.LEFT_OF, durationView.getId());
        addView(seekBar, lp);

        // Only the play and fullscreen buttons show at first; updateProgress reveals the time
        // labels and the seek bar.
        positionView.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        extraButton.setVisibility(View.GONE);
        fullscreenButton.setVisibility(View.VISIBLE);
        // The button shows the pause image when the player is already playing, and the play image
        // otherwise.
        byte[] drawable = player.isPlaying3() ? DrawableRes.PAUSE : DrawableRes.PLAY;
        playButton.setBackgroundColor(Color.TRANSPARENT);
        playButton.setBackgroundDrawable(DrawableCache.getInstance().createDrawable(drawable));
        drawable = DrawableRes.FULLSCREEN;
        fullscreenButton.setBackgroundColor(Color.TRANSPARENT);
        fullscreenButton.setBackgroundDrawable(DrawableCache.getInstance().createDrawable(drawable));
        drawable = DrawableRes.EXTRA;
        extraButton.setBackgroundColor(Color.TRANSPARENT);
        extraButton.setBackgroundDrawable(DrawableCache.getInstance().createDrawable(drawable));

        Drawable bg = DrawableCache.getInstance().createDrawable(DrawableRes.SEEKBAR_BACKGROUND);
        Drawable scnd = DrawableCache.getInstance().createDrawable(DrawableRes.SEEKBAR_SECONDARY_PROGRESS);
        Drawable progress = DrawableCache.getInstance().createDrawable(DrawableRes.SEEKBAR_PROGRESS);

        // Clipping the two progress layers horizontally from the left lets the seek bar show each
        // one only up to its level, over an unclipped background.
        ClipDrawable clipDrawableScnd = new ClipDrawable(scnd, Gravity.CENTER_VERTICAL | Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        ClipDrawable clipDrawableProgress = new ClipDrawable(progress, Gravity.CENTER_VERTICAL | Gravity.LEFT,
                ClipDrawable.HORIZONTAL);

        Drawable[] layers = new Drawable[3];
        layers[0] = bg;
        layers[1] = clipDrawableScnd;
        layers[2] = clipDrawableProgress;

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // These ids tell the seek bar which layer is the background, the secondary progress and
        // the progress.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);

        seekBar.setProgressDrawable(layerDrawable);

        Drawable thumb = DrawableCache.getInstance().createDrawable(DrawableRes.SEEKBAR_THUMB);

        // Scale the thumb so it matches the seek bar height
        float scalePercent = (float) seekBarHeight / thumb.getIntrinsicHeight();
        // For example, at density 2 the seek bar is 46 px tall, so a 23 px tall thumb gets a
        // factor of 2.
        int bitmapWidth = thumb.getIntrinsicWidth();
        int bitmapHeight = thumb.getIntrinsicHeight();

        int w = thumb.getIntrinsicWidth();
        int h = thumb.getIntrinsicHeight();
        // ARGB_8888 keeps transparency for a thumb that is not fully opaque; opaque thumbs use
        // RGB_565.
        Bitmap.Config config = thumb.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;

        // Renders the thumb at its intrinsic size into a bitmap, which the matrix then scales into
        // a new, filtered bitmap.
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        thumb.setBounds(0, 0, w, h);
        thumb.draw(canvas);

        Matrix matrix = new Matrix();
        matrix.postScale(scalePercent, scalePercent);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

        BitmapDrawable thumbDrawable = new BitmapDrawable(result);
        thumbDrawable.setTargetDensity(getContext().getResources().getDisplayMetrics().densityDpi);

        seekBar.setThumb(thumbDrawable);

        // Lets the playback listener react when the player is already playing as the bar is built.
        if (player.isPlaying3()) {
            playbackListener.onPlayPause();
        }
    }

    /**
     * Playback callbacks exposed through getPlaybackListener.
     */
    public interface PlaybackListener {
        public void onPlayPause();

        public void onSeek(int progress);

        public void onProgressChanged(int handle, int total, int buffered);

        public void onFullscreenChanged(boolean isFullscreen);

        public void onExtraClick();

        public void onRefresh();
    }

    /**
     * Operations the bar calls on the player; positions and durations are passed to formatDuration
     * as milliseconds.
     */
    interface PlayerController {

        public boolean isPlaying3();

        public void play();

        public void pause2();

        public int getPosition();

        public int getDuration2();

        public boolean isFullscreen();

        public void seekTo2(int position);

        public void setFullscreen(boolean fullScreen);
    }

    public final boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public final void updateProgress() {
        // Once the seek bar is enabled, the duration is known, and later updates come through
        // refreshPosition instead.
        if (seekBar.isEnabled()) {
            return;
        }

        {
            duration = player.getDuration2();
            // A duration of zero or less leaves the duration label hidden and the seek bar
            // disabled, so the next call tries again.
            if (duration > 0) {
                String durationText = FormatUtils.formatDuration(duration);
                durationView.setText(durationText);
                durationView.setVisibility(View.VISIBLE);
            }
        }

        position = player.getPosition();
        positionText = FormatUtils.formatDuration(position);
        positionView.setText(positionText);
        positionView.setVisibility(View.VISIBLE);

        // Example: a position of 30,000 and a duration of 120,000 give progress 250. The long
        // arithmetic keeps position times 1000 from overflowing int past 2,147,483 ms.
        if (duration > 0) {
            // Seek bar progress runs from 0 to 1000
            final int progress = (int) (duration == 0 ? 0
                    : (((long) position * 1l * 1000l / duration)));
            seekBar.setProgress(progress);
            seekBar.setEnabled(true);
            seekBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any pending refresh, so the one-second loop ends when the bar leaves the window.
        progressHandler.removeMessages(1);
    }

    // Returns true when the player position changed since the last refresh
    static boolean refreshPosition(VideoControlBar owner) {
        final int position = owner.player.getPosition();
        // Only a changed position updates the label and, when the duration is positive, the
        // progress; 60,000 of 240,000 gives 250.
        if (position != owner.position) {
            owner.position = position;
            owner.positionText = FormatUtils.formatDuration(owner.position);
            if (owner.duration > 0) {
                final int progress = (int) (((long) owner.position * 1l * 1000l / owner.duration));
                owner.seekBar.setProgress(progress);
            }
            owner.positionView.setText(owner.positionText);
            return true;
        }
        return false;
    }

    /**
     * Does not read the player; if the duration is still its initial 1, the label reads 00:00,
     * since 1 ms formats as zero seconds.
     */
    static void setProgressToEnd(VideoControlBar owner) {
        if (owner.seekBar != null) {
            // Sets position to the full duration as well as full progress.
            owner.position = owner.duration;
            owner.seekBar.setProgress(1000);
            String text = FormatUtils.formatDuration(owner.position);
            owner.positionView.setText(text);
        }
    }

    /**
     * Holds the bar through a WeakReference so queued messages do not keep it alive; once the bar
     * is collected, messages are dropped and the loop stops.
     */
    private static final class ProgressHandler extends Handler {

        WeakReference<VideoControlBar> ownerRef;

        ProgressHandler(VideoControlBar owner) {
            ownerRef = new WeakReference<VideoControlBar>(owner);
        }

        @Override
        public final void handleMessage(Message msg) {
            VideoControlBar owner = ownerRef.get();
            if (owner == null) {
                return;
            }

            // Message 1 refreshes the position and posts itself again 1000 ms later; other message
            // codes are ignored.
            if (msg.what == 1) {
                refreshPosition(owner);
                sendEmptyMessageDelayed(1, 1000);
            }
        }

    }

}

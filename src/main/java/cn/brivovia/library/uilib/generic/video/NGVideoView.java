/*
 * Plays a video on this SurfaceView through a platform MediaPlayer. setVideoURI stores the
 * address, and openVideo builds a fresh player only when both the address and the surface holder
 * exist, then prepares it asynchronously. Playback is driven by two fields: currentState is what
 * the player is in, targetState is what callers asked for. A start requested before preparation is
 * therefore remembered and carried out by the prepared listener. Positions work the same way, with
 * seekWhenPrepared holding a seek that came too early. Controls get this view as their
 * MediaPlayerControl, and the screen hears through PlaybackCallback.
 */
package cn.brivovia.library.uilib.generic.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 视频播放器 view: plays one video URL on its surface with the platform MediaPlayer and tells
 * its IMediaController (the controls laid over it) of loading, completion and errors.
 * States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
 */
public class NGVideoView extends SurfaceView implements IMediaController.MediaPlayerControl {
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;

    String logTag = "NGVideoView";
    private Uri uri;
    /** What the player is in now. */
    public int currentState = STATE_IDLE;
    /** What the player should reach once it can (start before prepared is kept here). */
    int targetState = STATE_IDLE;
    /**
     * openVideo returns without creating a player while this is null.
     */
    SurfaceHolder surfaceHolder;
    MediaPlayer mediaPlayer;
    int videoWidth;
    int videoHeight;
    /**
     * Compared with the video size in the prepared listener to decide whether playback may start
     * there.
     */
    int surfaceWidth;
    int surfaceHeight;
    IMediaController mediaController;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnErrorListener errorListener;
    MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    PlaybackCallback playbackCallback;
    /**
     * Reset to 0 for each new player and returned by getBufferPercentage only while a player
     * exists.
     */
    int bufferPercent;
    /** Position to seek to once prepared; 0 means none. */
    int seekWhenPrepared;
    /**
     * Written by seekTo, and by release and stopPlayback when they capture the position of a
     * prepared player.
     */
    private int lastPosition;
    /**
     * Kept across players, and applied again to each new player once it is prepared.
     */
    private boolean muted;

    /**
     * What the screen that shows the video hears of it.
     */
    public interface PlaybackCallback {
        /** The player is about to be released (or its surface went); mp still answers. */
        void onPlaybackStopped(MediaPlayer mp);

        void onVideoStarted();

        void onFullscreenRequested();
    }

    public NGVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public NGVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public NGVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView();
    }

    private void initVideoView() {
        // Surface lifecycle events go to VideoSurfaceCallback, which is handed this view.
        getHolder().addCallback(new VideoSurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before the video size is known, videoWidth and videoHeight are 0, so getDefaultSize
        // takes whatever the spec allows.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Keeps the video's aspect ratio inside the space given.
        if (videoWidth > 0 && videoHeight > 0) {
            // The ratios are compared by cross-multiplying. Example: a 1280x720 video in 1080x1080
            // gives 1280*1080 > 1080*720, so height becomes 1080*720/1280 = 607.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                // Here the space is relatively too wide, so the width shrinks to match the height.
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new address drops any seek that was waiting for the previous video.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Opens the video once both the address and the surface are there; a player that can't open
     * it ends in the error state through the error listener.
     */
    void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        // Releases any previous player but keeps targetState, so a start asked for earlier
        // survives the reopen; retry relies on this.
        release(false);
        try {
            mediaPlayer = new MediaPlayer();
            // The listeners are attached before prepareAsync, which reports back through them.
            mediaPlayer.setOnPreparedListener(preparedListenerInternal);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            bufferPercent = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // Set only after prepareAsync has been issued; the prepared listener moves it on to
            // STATE_PREPARED.
            currentState = STATE_PREPARING;
            if (mediaController != null) {
                mediaController.setEnabled(false);
                mediaController.onLoadingStart();
            }
        } catch (Exception e) {
            Log.w(logTag, "Unable to open content: " + uri, e);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Both states are already error, so isInPlaybackState is false while the shared error
            // handling runs.
            new VideoErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private final MediaPlayer.OnPreparedListener preparedListenerInternal = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // From here isInPlaybackState is true, so the seek and start below reach the player.
            currentState = STATE_PREPARED;
            // A new player starts at full volume, so the stored mute choice is applied again.
            applyMute();
            if (mediaController != null) {
                mediaController.setEnabled(true);
                mediaController.onLoadingEnd();
            }
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // A position held back by seekTo or retry before preparation is applied now, and
            // seekTo clears it.
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
            if (videoWidth != 0 && videoHeight != 0) {
                getHolder().setFixedSize(videoWidth, videoHeight);
            }
            // A surface of another size starts the video from surfaceChanged instead.
            boolean surfaceReady = videoWidth == 0 || videoHeight == 0
                    || (surfaceWidth == videoWidth && surfaceHeight == videoHeight);
            // Playback starts here only if a caller asked for it through targetState; otherwise
            // the player stays at STATE_PREPARED.
            if (targetState == STATE_PLAYING && surfaceReady && currentState != STATE_PLAYING) {
                start();
            }
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // The sizes are read from mp, not from the arguments. A 0 dimension leaves the surface
            // size as it is.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                getHolder().setFixedSize(videoWidth, videoHeight);
                requestLayout();
            }
        }
    };

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            // openVideo disables the controls and the prepared listener enables them again, so new
            // controls follow the current state.
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setVideoViewCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    /**
     * Releases the player; the last position is kept for getLastPosition.
     */
    void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // The position is read only from a prepared player, but the player is reset and
            // released in every case.
            if (isInPlaybackState()) {
                lastPosition = mediaPlayer.getCurrentPosition();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            // openVideo passes false so that a pending start is kept; release() passes true.
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    /**
     * Stops and releases the player (the screen keeps the state itself); the next start needs
     * setVideoPath again.
     */
    public void release() {
        // The callback runs first, while the player still answers and still counts as prepared.
        notifyStopped();
        release(true);
    }

    @Override
    public void stopPlayback() {
        if (mediaPlayer != null) {
            notifyStopped();
            // A player that never got prepared (or failed) has nothing to stop.
            if (isInPlaybackState()) {
                lastPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            // Unlike the release openVideo does, this also forgets a requested start.
            targetState = STATE_IDLE;
        }
    }

    void notifyStopped() {
        // Only a prepared player is reported, so onPlaybackStopped never receives one that is
        // still preparing.
        if (playbackCallback != null && isInPlaybackState()) {
            playbackCallback.onPlaybackStopped(mediaPlayer);
        }
    }

    /**
     * Wipes the last frame off the surface (a released player leaves it there).
     */
    public void clearSurface(boolean clear) {
        if (clear) {
            // Setting a different format and then back makes the holder recreate the surface; a
            // false argument leaves the surface as it is.
            getHolder().setFormat(PixelFormat.TRANSPARENT);
            getHolder().setFormat(PixelFormat.OPAQUE);
        }
    }

    @Override
    public void start() {
        // Before preparation only targetState changes, and the prepared listener starts playback
        // later.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            if (playbackCallback != null) {
                playbackCallback.onVideoStarted();
            }
            if (mediaController != null) {
                mediaController.refreshProgress();
            }
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // A pause before preparation still records targetState, which stops the prepared listener
        // from starting playback.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // -1 means no duration is known yet.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    /**
     * Before the player is prepared this is where it will start.
     */
    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : seekWhenPrepared;
    }

    /** The position last sought to, or held when the player was released. */
    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    public void seekTo(int position) {
        // Stored even before preparation, so getLastPosition reflects the request at once.
        lastPosition = position;
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
            // A direct seek cancels any position still waiting for preparation.
            seekWhenPrepared = 0;
            if (mediaController != null) {
                mediaController.refreshProgress();
            }
        } else {
            // Passing 0 holds nothing back, which matches where a new player begins anyway.
            seekWhenPrepared = position;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public boolean isPrepared() {
        return isInPlaybackState();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercent : 0;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (mediaController != null) {
            mediaController.onFullscreenChanged(fullscreen);
        }
        // Only entering fullscreen reaches the callback; leaving it informs the controls alone.
        if (fullscreen && playbackCallback != null) {
            playbackCallback.onFullscreenRequested();
        }
    }

    @Override
    public void retry(int position) {
        // Because openVideo keeps targetState, the new player seeks to position and starts as soon
        // as it is prepared.
        seekWhenPrepared = position;
        targetState = STATE_PLAYING;
        openVideo();
    }

    @Override
    public void setStreamMute(boolean mute) {
        muted = mute;
        applyMute();
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    boolean isInPlaybackState() {
        // Only error, idle and preparing are excluded, so any other currentState with a live
        // player counts as playback.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }
}

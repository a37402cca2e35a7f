/*
 * Drives one MediaPlayer2 for a render view and reports its events to a PlayerEventListener. When
 * the surface exists, openVideo creates the player through PlayerFactory, attaches the reusable
 * listener objects, sets the data source and calls prepareAsync. PreparedListener then sets
 * prepared and applies pending seeks, and onSurfaceDestroyed releases the player. Most queries and
 * controls act only when mediaPlayer is non-null, prepared is true and isInPlaybackState accepts
 * the listener's state; otherwise they return 0, -1 or false. Surface binding and progress
 * callbacks are posted to mainHandler.
 */
package cn.brivovia.videoplayer.view;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import cn.brivovia.videoplayer.util.DisplayUtil;
import cn.brivovia.videoplayer.player.DefaultMediaPlayer;
import cn.brivovia.videoplayer.player.MediaPlayer2;
import cn.brivovia.videoplayer.player.PlayerFactory;

/**
 * 视频播放器实现
 */
public class VideoPlayer implements PlayerController {

    private String tag = "NGVideoPlayer" + VideoPlayer.class.getSimpleName();

    public Context            context;
    /**
     * Created by openVideo. While it is non-null, openVideo only posts a surface rebind instead of
     * creating another player.
     */
    public MediaPlayer2       mediaPlayer = null;
    /**
     * Set by openVideo. Its playerType stays 2 only when the factory supports that type; otherwise
     * openVideo overwrites it with 0.
     */
    public PlayerFactory      playerFactory;
    /**
     * openVideo and start both need it, and its getState result gates every playback query through
     * isInPlaybackState.
     */
    public PlayerEventListener eventListener;
    public Handler mainHandler;

    // all options
    public String                path;
    public long                  timestamp;
    public VideoRenderView       renderView;
    /**
     * openVideo requires both uri and path to be non-null, even though each data-source call uses
     * only one of them.
     */
    public Uri                   uri;
    public Map<String, String> headers;
    public boolean                 looping;

    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * Latest value from BufferUpdateListener; openVideo resets it to 0.
     */
    public int bufferPercent;
    /**
     * Cached duration; -1 means unknown, as kept by getDuration.
     */
    private  int mDuration;
    public  boolean  isStarted = false;
    /**
     * Set by PreparedListener and cleared by openVideo before a new player is made. Most controls
     * do nothing until it is true.
     */
    public boolean prepared;
    /**
     * Position stored by seekTo while playback is not possible. onPrepared applies it and resets
     * it to 0.
     */
    public int seekWhenPrepared;
    /**
     * The requested sound state; onPrepared applies it through setVolumeOn.
     */
    private boolean mIsVolumeOn = true;
    public  VideoMeasurer videoMeasurer;
    public boolean fixXY;
    public int currentState;
    public int targetState;
    public long bufferSize;
    /**
     * Layout mode that setVideoLayout receives for player type 1.
     */
    int mDefaultVideoMode = 1;

    // callbacks
    private PreparedListener preparedListener;
    /**
     * Each listener object holds this player and reads its fields at callback time. They are
     * created once and attached to every new media player in openVideo.
     */
    private MediaPlayer2.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
    private MediaPlayer2.OnCompletionListener        completionListener  = new CompletionListener(this);
    private MediaPlayer2.OnErrorListener             errorListener       = new ErrorListener(this);
    private MediaPlayer2.OnBufferUpdateListener bufferUpdateListener = new BufferUpdateListener(this);
    private MediaPlayer2.OnInfoListener         bufferingListener   = new BufferingListener(this);
    private MediaPlayer2.OnStartListener  startListener  = new StartListener(this);

    /**
     * Optional extra size listener that VideoSizeListener calls before it resizes the view.
     */
    MediaPlayer2.OnVideoSizeChangedListener mSizeListener;

    public VideoPlayer(Context context) {
        this.context = context;
    }



    /**
     * Returns null when no render view is set, so setBackgroundColor then does nothing.
     */
    public final View getView() {
        if (renderView != null) return renderView.getView();
        return null;
    }

    public final void setBackgroundColor(int color) {
        final View view = getView();
        if (view != null) view.setBackgroundColor(color);
    }

    /**
     * Stays -1 until openVideo has set playerFactory.
     */
    @Override
    public final int getPlayerType() {
        int playerType = -1;
        if (playerFactory != null) {
            playerType = playerFactory.playerType;
        }
        return playerType;
    }

    /**
     * Returns 0 when playback is not possible or the player throws; the measurer treats 0 as an
     * unknown size.
     */
    @Override
    public final int getVideoWidth() {
        int videoWidth = 0;
        if (mediaPlayer != null && prepared && isInPlaybackState()) {
            try {
                videoWidth = mediaPlayer.getVideoWidth();
            } catch (Exception e) {
            }
        }
        return videoWidth;
    }

    @Override
    public final int getVideoHeight() {
        int videoHeight = 0;
        if (mediaPlayer != null && prepared && isInPlaybackState()) {
            try {
                videoHeight = mediaPlayer.getVideoHeight();
            } catch (Exception e) {
            }
        }
        return videoHeight;
    }
    private float getDefaultRatio() {
        float defaultRatio=0f;
        try {
            if (mediaPlayer != null && prepared) {
                isInPlaybackState();
            }
        } catch (Exception e) {
            defaultRatio=0f;
        }
        return defaultRatio;
    }

    /**
     * Resizes the render view's layout params from the screen size and an aspect ratio, and
     * records the mode and the resulting height in videoMeasurer. It does nothing until the player
     * is prepared and in a playback state, and also without a measurer controller, render view or
     * view.
     */
    public final void setVideoLayout(int mode, float userRatio) {
        new StringBuilder("setVideoLayout mode = ").append(mode).append(" userRatio = ").append(userRatio);
        if (prepared && isInPlaybackState() && videoMeasurer != null) {
            VideoMeasurer helper = videoMeasurer;
            int videoWidth = getVideoWidth();
            int videoHeight = getVideoHeight();
            float defaultRatio = getDefaultRatio();
            if (helper.player != null) {
                helper.layoutMode = mode;
                if (helper.renderView != null) {
                    View view = helper.renderView.getView();
                    if (view != null) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        int screenWidth = DisplayUtil.getScreenWidth(helper.context);
                        int screenHeight = DisplayUtil.getScreenHeight(helper.context);
                        float screenRatio = (float) screenWidth / screenHeight;
                        // A ratio of 0.01 or less, such as the 0.0F passed from inside this class,
                        // is replaced by getDefaultRatio.
                        if (userRatio <= 0.01F) {
                            userRatio = defaultRatio;
                        }
                        // The surface size is set to the video size before the layout branch runs;
                        // setFixedSize is applied after the new params.
                        helper.renderView.setSurfaceWidth(videoWidth);
                        helper.renderView.setSurfaceHeight(videoHeight);
                        // Mode 0 keeps the video's height and derives the width from the ratio,
                        // but only when the video is smaller than the screen in both directions;
                        // otherwise the last branch handles it.
                        if (helper.layoutMode == 0 && videoWidth < screenWidth && videoHeight < screenHeight) {
                            layoutParams.width = (int) (videoHeight * userRatio);
                            layoutParams.height = videoHeight;
                        } else if (helper.layoutMode == 3) {
                            layoutParams.width = screenRatio > userRatio ? screenWidth : (int) (screenHeight * userRatio);
                            layoutParams.height = screenRatio < userRatio ? screenHeight : (int) (screenWidth / userRatio);
                        } else {
                            int height = screenHeight;
                            // Mode 4 reuses the previous layout height. For example, cachedHeight
                            // 607 with ratio 1.778 gives 1079x607. With no cached height it
                            // behaves like the default fit.
                            if (helper.layoutMode == 4 && helper.cachedHeight > 0) {
                                layoutParams.width = (int) (helper.cachedHeight * userRatio);
                                height = helper.cachedHeight;
                            } else {
                                // Mode 2 takes the full screen; any other mode fits inside it. For
                                // example, a 1080x1920 screen with ratio 1.778 gives width 1080
                                // and height 1080/1.778 = 607, and a 1920x1080 screen with ratio
                                // 1.333 gives 1440x1080.
                                boolean fillScreen = helper.layoutMode == 2;
                                layoutParams.width = !fillScreen && !(screenRatio < userRatio) ? (int) (screenHeight * userRatio) : screenWidth;
                                if (!fillScreen && !(screenRatio > userRatio)) {
                                    height = (int) (screenWidth / userRatio);
                                }
                            }
                            layoutParams.height = height;
                        }
                        // Recorded so that a later call in mode 4 can reuse this height.
                        helper.cachedHeight = layoutParams.height;
                        view.setLayoutParams(layoutParams);
                        helper.renderView.setFixedSize(videoWidth, videoHeight);
                    }
                }
            }
        }
    }


    /**
     * Open the video.
     */
    public  void openVideo() {
        // Opening waits until a path, a uri, a listener and a render view with a surface all
        // exist. If any is missing it returns without reporting an error, and onSurfaceCreated
        // calls it again.
        boolean flag = path != null && uri != null;
        flag = flag && eventListener != null;
        flag = flag && renderView != null;
        flag = flag && renderView.getSurface() != null;
        if (!flag) {
            return;
        }
        new StringBuilder("openVideo mIsPrepared = ").append(prepared);
        try {
            // An existing player is kept and only rebound to the current surface, so repeated
            // calls do not create a second player.
            if (mediaPlayer != null) {
                updateSurfaceLater();
                return;
            }
            // The previous media's state is cleared before the new player exists, so anything that
            // runs during setup sees an unprepared player.
            prepared = false;
            mDuration = -1;
            bufferPercent = 0;
            // create player
            playerFactory = PlayerFactory.getInstance();
            Context context  = this.context;
            boolean isHardwareDecode = eventListener.shouldUseHardwareDecoder();
            MediaPlayer2 newPlayer;
            // The factory's type 2 player is used only when the factory supports it on this
            // context. Otherwise the type is overwritten with 0 so that later type checks match
            // the DefaultMediaPlayer that is actually created.
            if (playerFactory.playerType == 2 && playerFactory.isSupported(context)) {
                newPlayer = playerFactory.createPlayer(context, isHardwareDecode);
            } else {
                playerFactory.playerType = 0;
                newPlayer = new DefaultMediaPlayer((byte) 0);
            }
            mediaPlayer = newPlayer;


            reset();
            // init the listeners
            preparedListener = new PreparedListener(seekWhenPrepared);
            // The PreparedListener created just above captures seekWhenPrepared at this moment. A
            // seekTo before preparation updates both that copy and the field.
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnBufferUpdateListener(bufferUpdateListener);
            // 监听缓冲事件
            mediaPlayer.setOnInfoListener(bufferingListener);
            mediaPlayer.setOnStartListener(startListener);
            // init the media player
            mediaPlayer.setAudioStreamType(3);
            // send the media uri and headers or the plain path, depending on the player type
            try {
                final int  playerType = playerFactory.playerType;
                Map<String, String> headers = this.headers;
                // Headers are passed only to players that accept a Uri with headers: type 2, or
                // type 0 on API 14 and up. Otherwise the plain path is used without headers.
                final boolean isSpecialType = playerType == 2 || (playerType == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
                if (headers != null && isSpecialType) {
                    mediaPlayer.setDataSource(context, this.uri, headers);
                } else {
                    mediaPlayer.setDataSource(this.path);
                }
            } catch (Exception e) {
            }
            // bind to player

            updateSurfaceLater();

            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once; prepared stays false until PreparedListener.onPrepared
            // runs.
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(looping);
            // at this point we have not been prepared yet

        } catch (Exception ex) {
            // Any failure in setup is reported as error codes 1 and 0. mediaPlayer may already
            // refer to the new player at that point.
            if (eventListener != null) {
                eventListener.onError(mediaPlayer, 1, 0);
            }
        }
    }

    @Override
    public final void start() {
        // mainHandler must be set before start() is called, because it is dereferenced below without
        // a check.
        if (eventListener == null || playerFactory == null) {
            return;
        }
        // The surface is rebound here only for player type 0 on API 14 or later after preparation;
        // type 1 gets a layout pass below instead.
        int playerType = playerFactory.playerType;
        if (mediaPlayer != null && renderView != null && playerType != 1) {
            boolean flag = playerType == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
            if (flag) {
                if (prepared) {
                    updateSurfaceLater();
                }
            }
        }
        // One progress callback is posted per start. ProgressTask checks the playback state again
        // when it runs.
        mainHandler.post(new ProgressTask(this));
        if (playerType == 1 && mediaPlayer != null) setVideoLayout(mDefaultVideoMode, 0.0F);
    }


    /**
     * The surface appearing is what triggers openVideo.
     */
    @Override
    public final void onSurfaceCreated() {
        new StringBuilder("surfaceCreated mSeekWhenPrepared1 = ").append(seekWhenPrepared);
        openVideo();
    }

    /**
     * Destroying the surface releases the player.
     */
    @Override
    public final void onSurfaceDestroyed() {
        new StringBuilder("surfaceDestroyed mSeekWhenPrepared1 = ").append(seekWhenPrepared);
        releasePlayer();
    }

    /**
     * Binding is posted rather than done directly, so mainHandler must be set whenever a player
     * and videoMeasurer both exist.
     */
    private void updateSurfaceLater() {
        boolean flag = mediaPlayer != null && videoMeasurer != null;
        if (flag) {
            mainHandler.post(new SurfaceUpdateTask(this));
        }
    }

    // 设置是否开启声音
    // 设置声音的大小
    public final void setVolumeOn(boolean isVolumeOn) {
        // The requested state is stored even when it cannot be applied yet, and onPrepared applies
        // it later.
        mIsVolumeOn = isVolumeOn;
        boolean isPlayValid = true;
        if (mediaPlayer != null && prepared) {
            if (!isInPlaybackState()) {
                isPlayValid = false;
            }
        } else {
            isPlayValid = false;
        }

        if (!isPlayValid) {
            return;
        }
        if (mIsVolumeOn) {
            mediaPlayer.setVolume(0.0f, 0.0f);
        } else {
            AudioManager audioManager =
                    ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
            int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (curVolume == 0) {
                //音量为0时，取最大音量的1/2
                curVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
            }
            mediaPlayer.setVolume(curVolume / 15f, curVolume / 15f);
        }
    }

    // ----------------------------------------- 播放器方法 -----------------------------------------

    /**
     * Pause the video.
     *
     * @return The pause is succeed.
     */
    public final boolean pause() {
        // Returns true only when the player was playable and pause did not throw.
        boolean pauseResult = false;
        if (mediaPlayer != null && prepared) {
            if (!isInPlaybackState()) {
                pauseResult = false;
            } else {
                try {
                    mediaPlayer.pause();
                    pauseResult = true;
                } catch (Exception e) {
                    pauseResult = false;
                }
            }
        }
        return pauseResult;
    }

    /**
     * Resume the video.
     */
    public final void resume() {
        // resume() only acts when isPlaying() reports false.
        boolean isStarted;
        if (mediaPlayer != null && prepared) {
            if (!isInPlaybackState()) {
                isStarted = false;
            } else {
                isStarted = !isPlaying();
            }
        } else {
            isStarted = false;
        }
        if (!isStarted) {
            return;
        }
        try {
            mediaPlayer.resume();
        } catch (Exception e) {
        }
    }

    /**
     * Performs the same checks and has the same effect as resume.
     */
    public final void resumeIfReady() {
        boolean isStarted;
        if (mediaPlayer != null && prepared) {
            if (!isInPlaybackState()) {
                isStarted = false;
            } else {
                isStarted = !isPlaying();
            }
        } else {
            isStarted = false;
        }
        if (!isStarted) return;

        try {
            mediaPlayer.resume();
        } catch (Exception e) {
        }
    }

    /**
     * A new instance is created for each opened player and carries the pending seek position;
     * seekTo updates its seekPosition while preparation is still running.
     */
    private final class PreparedListener implements MediaPlayer2.OnPreparedListener {
        int seekPosition;

        public PreparedListener(int position) {
            seekPosition = position;
        }

        @Override
        public final void onPrepared(MediaPlayer2 mp) {
            // prepared must be set first, because setVolumeOn, seekTo and pause all check it.
            prepared = true;
            if (eventListener != null) {
                eventListener.onPrepared(mediaPlayer);
            }
            setVolumeOn(mIsVolumeOn);
            // The prepared player's own size is stored before deciding whether to seek.
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();

            if (mVideoWidth != 0 && mVideoHeight != 0 && renderView != null) {
                renderView.setFixedSize(mVideoWidth, mVideoHeight);
                // The pending seek and the state-3 pause run in this branch only when the surface
                // already has the video's size, such as a 1280x720 surface for 1280x720 video.
                // Otherwise seekWhenPrepared stays set.
                boolean flag = renderView.getSurfaceWidth() == mVideoWidth;
                boolean isMatchHeight = flag && renderView.getSurfaceHeight() == mVideoHeight;
                if (isMatchHeight) {
                    if (seekWhenPrepared != 0) {
                        new StringBuilder("onPrepared mSeekWhenPrepared1 = ").append(seekWhenPrepared);
                        seekTo(seekWhenPrepared, true);
                        seekWhenPrepared = 0;
                    }
                    // The prepared player is paused when the listener reports state 3.
                    if (eventListener != null && eventListener.getState() == 3) {
                        pause();
                    }
                }
            } else {
                // Without a known video size or a render view, the pending seek and the pause
                // check run regardless of the surface size.
                if (seekWhenPrepared != 0) {
                    new StringBuilder("onPrepared mSeekWhenPrepared2 = ").append(seekWhenPrepared);
                    seekTo(seekWhenPrepared, true);
                    seekWhenPrepared = 0;
                }
                if (eventListener != null && eventListener.getState() == 3) {
                    pause();
                }
            }
            new StringBuilder("onPrepared position = ").append(seekPosition);
            // This is the seek position captured at openVideo, or updated by an early seekTo. It
            // is applied after seekWhenPrepared.
            if (seekPosition > 0) {
                new StringBuilder("seekTo position = ").append(seekPosition);
                seekTo(seekPosition, true);
                seekPosition = 0;
            }
            // setVideoLayout is used only for player type 1, and it needs both a factory and a
            // player.
            if (playerFactory == null || mediaPlayer == null) {
                return;
            }
            if (playerFactory.playerType == 1) {
                setVideoLayout(mDefaultVideoMode, 0.0F);
            }
        }
    }

    /**
     * Release the player.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                // catch state exception
            }
        }
    }

    /**
     * Detaches every callback from the media player, so a released player reports nothing more.
     */
    public final void resetListeners() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnBufferUpdateListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnStartListener(null);
        }
        preparedListener = null;
    }

    /**
     * Drops the pending progress and surface tasks.
     */
    public final void clearHandler() {
        // Passing null removes every callback and message on the handler, not only those posted by
        // this class.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reset the player.
     */
    public final void reset() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
            } catch (Exception e) {
                // catch state exception
            }
        }
    }

    /**
     * Stop the video.
     */
    public final void stopPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                // catch state exception
            }
        }
    }

    /**
     * Get the video duration in millisecond.
     *
     * @return The video duration, or -1 if it is not available.
     */
    public final int getDuration() {
        // A positive duration is cached after the first successful read. A 0 from the player is
        // returned but read again on the next call. An unplayable state or an exception resets the
        // cache to -1.
        if (mediaPlayer != null && prepared && isInPlaybackState()) {
            if (mDuration > 0) {
                return mDuration;
            }
            try {
                mDuration = mediaPlayer.getDuration();
                return mDuration;
            } catch (Exception e) {
            }
        }
        mDuration = -1;
        return mDuration;
    }

    /**
     * Get the current playback position in millisecond.
     *
     * @return The current position.
     */
    public final int getCurrentPosition() {
        int currentPosition = 0;
        if (mediaPlayer != null && prepared && isInPlaybackState()) {
            try {
                currentPosition = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
            }
        }
        return currentPosition;
    }

    /**
     * When the player is playable, the listener gets onSeek with the current playing flag before
     * the seek is issued. Otherwise the position is queued in seekWhenPrepared and in the waiting
     * PreparedListener.
     */
    public final void seekTo(int seekPosition, boolean isSeek) {
        new StringBuilder("seekTo Buffer msec = ").append(seekPosition);
        boolean isPlayValid = true;
        if (mediaPlayer != null && prepared) {
            if (!isInPlaybackState()) {
                isPlayValid = false;
            }
        } else {
            isPlayValid = false;
        }
        if (isPlayValid) {
            if (eventListener != null) {
                eventListener.onSeek(seekPosition, isPlaying(), isSeek);
            }
            try {
                mediaPlayer.seekTo(seekPosition);
            } catch (Exception e) {
            }
        } else {
            seekWhenPrepared = seekPosition;
            if (preparedListener != null) {
                preparedListener.seekPosition = seekPosition;
            }
        }
    }

    /**
     * Indicate whether the video is playing.
     *
     * @return The video is playing.
     */
    public final boolean isPlaying() {
        if (mediaPlayer != null && prepared && isInPlaybackState()) {
            try {
                return mediaPlayer.isPlaying();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * The listener's states 0, 1 and 6 count as not playable; any other value counts as playable.
     * The result is false when either the listener or the player is null.
     */
    public final boolean isInPlaybackState() {
        boolean flag = eventListener != null && mediaPlayer != null;
        if (flag) {
            int state = eventListener.getState();
            boolean isPlayable = state != 0;
            isPlayable = isPlayable && state != 1;
            isPlayable = isPlayable && state != 6;
            flag = isPlayable;
        }
        return flag;
    }
}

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

    public Context            mContext;
    public MediaPlayer2       mMediaPlayer = null;
    public PlayerFactory      mPlayerConfig;
    public PlayerEventListener eventListener;
    public Handler mHandler;

    // all options
    public String                url;
    public long                  timestamp;
    public VideoRenderView       surfaceView;
    public Uri                   videoUri;
    public Map<String, String> headers;
    public boolean                 looping;

    public int mVideoWidth;
    public int mVideoHeight;
    public int bufferPercentage;
    private  int mDuration;
    public  boolean  isStarted = false;
    public boolean isPrepared;
    public int mSeekWhenPrepared;
    private boolean mIsVolumeOn = true;
    public  VideoMeasurer mScaleHelper;
    int mDefaultVideoMode = 1;

    // callbacks
    private PreparedListener preparedListener;
    private MediaPlayer2.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
    private MediaPlayer2.OnCompletionListener        completionListener  = new CompletionListener(this);
    private MediaPlayer2.OnErrorListener             errorListener       = new ErrorListener(this);
    private MediaPlayer2.OnBufferUpdateListener bufferUpdateListener = new BufferUpdateListener(this);
    private MediaPlayer2.OnInfoListener         bufferingListener   = new BufferingListener(this);
    private MediaPlayer2.OnStartListener  startListener  = new StartListener(this);

    MediaPlayer2.OnVideoSizeChangedListener mSizeListener;

    /**
     * Only stores the context; openVideo() creates the media player once a surface exists.
     */
    public VideoPlayer(Context context) {
        mContext = context;
    }



    public final View getView() {
        if (surfaceView != null) return surfaceView.getView();
        return null;
    }

    public final void setBackgroundColor(int color) {
        final View view = getView();
        if (view != null) view.setBackgroundColor(color);
    }

    @Override
    public final int getPlayerType() {
        int playerType = -1;
        if (mPlayerConfig != null) {
            playerType = mPlayerConfig.playerType;
        }
        return playerType;
    }

    @Override
    public final int getVideoWidth() {
        int videoWidth = 0;
        // Sizes are read only after preparation and in a playable state; 0 means unknown.
        // Exceptions from the player also yield 0.
        if (mMediaPlayer != null && isPrepared && isPlayable()) {
            try {
                videoWidth = mMediaPlayer.getVideoWidth();
            } catch (Exception e) {
            }
        }
        return videoWidth;
    }

    @Override
    public final int getVideoHeight() {
        int videoHeight = 0;
        if (mMediaPlayer != null && isPrepared && isPlayable()) {
            try {
                videoHeight = mMediaPlayer.getVideoHeight();
            } catch (Exception e) {
            }
        }
        return videoHeight;
    }
    /**
     * Always returns 0, so a caller that passes no ratio of its own gets 0 as its ratio.
     */
    private float getDefaultRatio() {
        float defaultRatio=0f;
        try {
            if (mMediaPlayer != null && isPrepared) {
                isPlayable();
            }
        } catch (Exception e) {
            defaultRatio=0f;
        }
        return defaultRatio;
    }

    /**
     * Sizes the view from the screen, the video size and the ratio. Mode 0 keeps the native size
     * when the video is smaller than the screen, mode 3 fills the screen and crops, mode 2
     * stretches to the screen, and mode 4 reuses the last height.
     */
    public final void setVideoLayout(int mode, float userRatio) {
        new StringBuilder("setVideoLayout mode = ").append(mode).append(" userRatio = ").append(userRatio);
        if (isPrepared && isPlayable() && mScaleHelper != null) {
            VideoMeasurer helper = mScaleHelper;
            int videoWidth = getVideoWidth();
            int videoHeight = getVideoHeight();
            float defaultRatio = getDefaultRatio();
            if (helper.listener != null) {
                helper.scaleMode = mode;
                if (helper.surfaceView != null) {
                    View view = helper.surfaceView.getView();
                    if (view != null) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        int screenWidth = DisplayUtil.getScreenWidth(helper.context);
                        int screenHeight = DisplayUtil.getScreenHeight(helper.context);
                        float screenRatio = (float) screenWidth / screenHeight;
                        // Ratios at or below 0.01 count as "none given". They fall back to
                        // getDefaultRatio(), which is 0.
                        if (userRatio <= 0.01F) {
                            userRatio = defaultRatio;
                        }
                        helper.surfaceView.setSurfaceWidth(videoWidth);
                        helper.surfaceView.setSurfaceHeight(videoHeight);
                        if (helper.scaleMode == 0 && videoWidth < screenWidth && videoHeight < screenHeight) {
                            layoutParams.width = (int) (videoHeight * userRatio);
                            layoutParams.height = videoHeight;
                        } else if (helper.scaleMode == 3) {
                            // Example: screen 1080x1920 gives screenRatio 0.5625. With userRatio
                            // 1.777 the width is 1920*1.777 ≈ 3413 and the height stays 1920, so
                            // the view overflows the screen and is cropped.
                            layoutParams.width = screenRatio > userRatio ? screenWidth : (int) (screenHeight * userRatio);
                            layoutParams.height = screenRatio < userRatio ? screenHeight : (int) (screenWidth / userRatio);
                        } else {
                            int height = screenHeight;
                            if (helper.scaleMode == 4 && helper.cachedHeight > 0) {
                                layoutParams.width = (int) (helper.cachedHeight * userRatio);
                                height = helper.cachedHeight;
                            } else {
                                boolean fillScreen = helper.scaleMode == 2;
                                // Example for fit mode: screen 0.5625, userRatio 1.777. The width
                                // is screenWidth 1080 and the height is 1080/1.777 ≈ 607
                                // (letterboxed).
                                layoutParams.width = !fillScreen && !(screenRatio < userRatio) ? (int) (screenHeight * userRatio) : screenWidth;
                                if (!fillScreen && !(screenRatio > userRatio)) {
                                    height = (int) (screenWidth / userRatio);
                                }
                            }
                            layoutParams.height = height;
                        }
                        // The height is remembered so that mode 4 can keep the same height on
                        // later calls.
                        helper.cachedHeight = layoutParams.height;
                        view.setLayoutParams(layoutParams);
                        helper.surfaceView.setFixedSize(videoWidth, videoHeight);
                    }
                }
            }
        }
    }


    /**
     * Open the video.
     */
    public  void openVideo() {
        boolean flag = url != null && videoUri != null;
        flag = flag && eventListener != null;
        flag = flag && surfaceView != null;
        flag = flag && surfaceView.getSurface() != null;
        if (!flag) {
            return;
        }
        new StringBuilder("openVideo mIsPrepared = ").append(isPrepared);
        try {
            if (mMediaPlayer != null) {
                updateSurfaceLater();
                return;
            }
            isPrepared = false;
            mDuration = -1;
            bufferPercentage = 0;
            // create player
            PlayerFactory playerFactory = PlayerFactory.getInstance();
            Context context  = mContext;
            boolean isHardwareDecode = eventListener.shouldUseHardwareDecoder();
            MediaPlayer2 mediaPlayer;
            // Falls back to DefaultMediaPlayer and resets playerType to 0 when type 2 is not
            // configured or not supported on this device.
            if (playerFactory.playerType == 2 && playerFactory.isSupported(context)) {
                mediaPlayer = playerFactory.createPlayer(context, isHardwareDecode);
            } else {
                playerFactory.playerType = 0;
                mediaPlayer = new DefaultMediaPlayer((byte) 0);
            }
            mMediaPlayer = mediaPlayer;


            // The player is reset before listeners are attached and before the data source is set.
            reset();
            // init the listeners
            preparedListener = new PreparedListener(mSeekWhenPrepared);
            mMediaPlayer.setOnPreparedListener(preparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mMediaPlayer.setOnCompletionListener(completionListener);
            mMediaPlayer.setOnErrorListener(errorListener);
            mMediaPlayer.setOnBufferUpdateListener(bufferUpdateListener);
            // 监听缓冲事件
            mMediaPlayer.setOnInfoListener(bufferingListener);
            mMediaPlayer.setOnStartListener(startListener);
            // init the media player
            mMediaPlayer.setAudioStreamType(3);
            // send the media uri and headers or the plain url, depending on the player type
            try {
                final int  playerType = mPlayerConfig.playerType;
                Map<String, String> headers = this.headers;
                // Headers are passed only to players that accept a Uri with headers: type 2, or
                // type 0 on API 14 and up. Otherwise the plain url is used without headers.
                final boolean isSpecialType = playerType == 2 || (playerType == 0 && Build.VERSION.SDK_INT >= 14);
                if (headers != null && isSpecialType) {
                    mMediaPlayer.setDataSource(context, this.videoUri, headers);
                } else {
                    mMediaPlayer.setDataSource(this.url);
                }
            } catch (Exception e) {
            }
            // bind to player

            updateSurfaceLater();

            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(looping);
            // at this point we have not been prepared yet

        } catch (Exception ex) {
            if (eventListener != null) {
                eventListener.onError(mMediaPlayer, 1, 0);
            }
        }
    }

    @Override
    public final void start() {
        // mHandler must be set before start() is called, because it is dereferenced below without
        // a check.
        if (eventListener == null || mPlayerConfig == null) {
            return;
        }
        int playerType = mPlayerConfig.playerType;
        if (mMediaPlayer != null && surfaceView != null && playerType != 1) {
            boolean flag = playerType == 0 && Build.VERSION.SDK_INT >= 14;
            if (flag) {
                if (isPrepared) {
                    updateSurfaceLater();
                }
            }
        }
        // Posts one progress update. It does not schedule any further updates.
        mHandler.post(new ProgressTask(this));
        if (playerType == 1 && mMediaPlayer != null) setVideoLayout(mDefaultVideoMode, 0.0F);
    }


    @Override
    public final void onSurfaceCreated() {
        new StringBuilder("surfaceCreated mSeekWhenPrepared1 = ").append(mSeekWhenPrepared);
        openVideo();
    }

    @Override
    public final void onSurfaceDestroyed() {
        new StringBuilder("surfaceDestroyed mSeekWhenPrepared1 = ").append(mSeekWhenPrepared);
        release();
    }

    private void updateSurfaceLater() {
        boolean flag = mMediaPlayer != null && mScaleHelper != null;
        if (flag) {
            mHandler.post(new SurfaceUpdateTask(this));
        }
    }

    // 设置是否开启声音
    // 设置声音的大小
    public final void setVolumeOn(boolean isVolumeOn) {
        mIsVolumeOn = isVolumeOn;
        boolean isPlayValid = true;
        if (mMediaPlayer != null && isPrepared) {
            if (!isPlayable()) {
                isPlayValid = false;
            }
        } else {
            isPlayValid = false;
        }

        if (!isPlayValid) {
            return;
        }
        // This branch passes volume 0 when mIsVolumeOn is true. The flag is applied as it stands.
        if (mIsVolumeOn) {
            mMediaPlayer.setVolume(0.0f, 0.0f);
        } else {
            AudioManager audioManager =
                    ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE));
            int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (curVolume == 0) {
                //音量为0时，取最大音量的1/2
                curVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
            }
            // The gain is the stream volume divided by 15. A stream above 15 steps gives a value
            // greater than 1.
            mMediaPlayer.setVolume(curVolume / 15f, curVolume / 15f);
        }
    }

    // ----------------------------------------- 播放器方法 -----------------------------------------

    /**
     * Pause the video.
     *
     * @return The pause is succeed.
     */
    public final boolean pause() {
        boolean pauseResult = false;
        if (mMediaPlayer != null && isPrepared) {
            if (!isPlayable()) {
                pauseResult = false;
            } else {
                try {
                    mMediaPlayer.pause();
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
        // resume() only acts when isPlaying() already reports true.
        boolean isStarted;
        if (mMediaPlayer != null && isPrepared) {
            if (!isPlayable()) {
                isStarted = false;
            } else {
                isStarted = isPlaying();
            }
        } else {
            isStarted = false;
        }
        if (!isStarted) {
            return;
        }
        try {
            mMediaPlayer.resume();
        } catch (Exception e) {
        }
    }

    public final void resumeIfReady() {
        boolean isStarted;
        if (mMediaPlayer != null && isPrepared) {
            if (!isPlayable()) {
                isStarted = false;
            } else {
                isStarted = isPlaying();
            }
        } else {
            isStarted = false;
        }
        if (!isStarted) return;

        try {
            mMediaPlayer.resume();
        } catch (Exception e) {
        }
    }

    private final class PreparedListener implements MediaPlayer2.OnPreparedListener {
        int seekPosition;

        public PreparedListener(int position) {
            seekPosition = position;
        }

        @Override
        public final void onPrepared(MediaPlayer2 mp) {
            // isPrepared must be set first, because setVolumeOn, seekTo and pause all check it.
            isPrepared = true;
            if (eventListener != null) {
                eventListener.onPrepared(mMediaPlayer);
            }
            setVolumeOn(mIsVolumeOn);
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();

            // The pending seek and the pause for listener state 3 run only when the reported
            // surface size matches the video. When the video size is 0, they run unconditionally.
            if (mVideoWidth != 0 && mVideoHeight != 0 && surfaceView != null) {
                surfaceView.setFixedSize(mVideoWidth, mVideoHeight);
                boolean flag = surfaceView.getSurfaceWidth() == mVideoWidth;
                boolean isMatchHeight = flag && surfaceView.getSurfaceHeight() == mVideoHeight;
                if (isMatchHeight) {
                    if (mSeekWhenPrepared != 0) {
                        new StringBuilder("onPrepared mSeekWhenPrepared1 = ").append(mSeekWhenPrepared);
                        seekTo(mSeekWhenPrepared, true);
                        mSeekWhenPrepared = 0;
                    }
                    if (eventListener != null && eventListener.getState() == 3) {
                        pause();
                    }
                }
            } else {
                if (mSeekWhenPrepared != 0) {
                    new StringBuilder("onPrepared mSeekWhenPrepared2 = ").append(mSeekWhenPrepared);
                    seekTo(mSeekWhenPrepared, true);
                    mSeekWhenPrepared = 0;
                }
                if (eventListener != null && eventListener.getState() == 3) {
                    pause();
                }
            }
            new StringBuilder("onPrepared position = ").append(seekPosition);
            // This is the seek position captured at openVideo, or updated by an early seekTo. It
            // is applied after mSeekWhenPrepared.
            if (seekPosition > 0) {
                new StringBuilder("seekTo position = ").append(seekPosition);
                seekTo(seekPosition, true);
                seekPosition = 0;
            }
            if (mPlayerConfig == null || mMediaPlayer == null) {
                return;
            }
            if (mPlayerConfig.playerType == 1) {
                setVideoLayout(mDefaultVideoMode, 0.0F);
            }
        }
    }

    /**
     * Release the player.
     */
    public final void release() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
            } catch (Exception e) {
                // catch state exception
            }
        }
    }

    /**
     * Reset the player.
     */
    public final void reset() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.reset();
            } catch (Exception e) {
                // catch state exception
            }
        }
    }

    /**
     * Stop the video.
     */
    public final void stop() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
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
        if (mMediaPlayer != null && isPrepared && isPlayable()) {
            if (mDuration > 0) {
                return mDuration;
            }
            try {
                mDuration = mMediaPlayer.getDuration();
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
        if (mMediaPlayer != null && isPrepared && isPlayable()) {
            try {
                currentPosition = mMediaPlayer.getCurrentPosition();
            } catch (Exception e) {
            }
        }
        return currentPosition;
    }

    /**
     * Before preparation, the position is stored and applied in onPrepared. Afterwards, the
     * listener is told about the seek before the player seeks.
     */
    public final void seekTo(int seekPosition, boolean isSeek) {
        new StringBuilder("seekTo Buffer msec = ").append(seekPosition);
        boolean isPlayValid = true;
        if (mMediaPlayer != null && isPrepared) {
            if (!isPlayable()) {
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
                mMediaPlayer.seekTo(seekPosition);
            } catch (Exception e) {
            }
        } else {
            mSeekWhenPrepared = seekPosition;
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
        if (mMediaPlayer != null && isPrepared && isPlayable()) {
            try {
                return mMediaPlayer.isPlaying();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * States 0, 1 and 6 of the event listener count as not playable. A missing listener or player
     * also counts as not playable.
     */
    public final boolean isPlayable() {
        boolean flag = eventListener != null && mMediaPlayer != null;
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

/*
 * Defines the engine-neutral player contract that PlayerManager hands out. It covers playback
 * control and data sources, listener interfaces whose callbacks carry the VideoPlayer rather than
 * an engine object, and getters for engine-specific error and buffering codes. Default methods map
 * extra operations onto required ones, such as setPlaybackPosition onto setStartPosition, so an
 * engine only implements the core set.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

/**
 * 播放器引擎接口
 *
 */
public interface VideoPlayer {

    interface PreparedListener {
        void onPrepared(VideoPlayer videoPlayer);
    }

    interface CompletionListener {
        void onCompletion(VideoPlayer videoPlayer);
    }

    interface BufferingListener {
        void onBufferingUpdate(VideoPlayer videoPlayer, int percent);
    }

    /**
     * ApolloMediaPlayer returns this flag to its engine unchanged, and InfoListener's flag the
     * same way.
     */
    interface ErrorListener {
        boolean onError(VideoPlayer videoPlayer, int what, int extra);
    }

    interface InfoListener {
        boolean onInfo(VideoPlayer videoPlayer, int what, int extra);
    }

    interface VideoSizeListener {
        void onVideoSizeChanged(VideoPlayer videoPlayer, int width, int height);
    }

    interface SeekCompleteListener {
        void onSeekComplete(VideoPlayer videoPlayer);
    }

    void reset();

    void setDataSource(Context context, Uri uri) throws IllegalStateException, IllegalArgumentException, SecurityException,
            IOException;

    void setDataSource(String url) throws IllegalStateException, IllegalArgumentException, SecurityException, IOException;

    void setDataSourceWithHeaders(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void seekTo(int msec);

    void start();

    void pause();

    void stop();

    void release();

    void setScreenOnWhilePlaying(boolean screenOn);

    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

    void prepareAsync();

    void prepare() throws IllegalStateException, IOException;

    int getVideoWidth();

    int getVideoHeight();

    void setLooping(boolean b);

    void setOnPreparedListener(PreparedListener listener);

    void setOnCompletionListener(CompletionListener listener);

    void setOnBufferingUpdateListener(BufferingListener listener);

    void setOnErrorListener(ErrorListener listener);

    void setOnInfoListener(InfoListener listener);

    void setOnVideoSizeChangedListener(VideoSizeListener listener);

    void setOnSeekCompleteListener(SeekCompleteListener listener);

    /**
     * Callers compare error and info what values against these three getters instead of fixed
     * numbers, since each engine may use its own codes.
     */
    int getErrorNetworkCode();

    int getBufferingStartCode();

    int getBufferingEndCode();

    void setVolume(float leftVolume, float rightVolume);

    float getVolume();

    void resetSurface();

    void setAudioTrack(int trackNo);

    int getAudioTrack();

    Bitmap getCurrentFrame();

    void setStartPosition(long position);

    void setSurfaceType(int type);

    void setOption(String option);

    void setMuted(boolean muted);

    void setDecoderType(int type);

    /**
     * One of PlayerManager's PLAYER_TYPE constants.
     */
    int getPlayerType();

    /**
     * The engines here start on start(); NGVideoPlayerView starts playback itself once prepared
     * when its autoPlay is set, so an engine needs nothing more.
     */
    default void setAutoPlay(boolean autoPlay) {
    }

    /**
     * Forwards to setStartPosition, which ApolloMediaPlayer leaves empty, so on that engine the
     * position is not applied.
     */
    default void setPlaybackPosition(long position) {
        setStartPosition(position);
    }

    /**
     * The index selects an audio track through setAudioTrack.
     */
    default void setPlaybackIndex(int index) {
        setAudioTrack(index);
    }

    /**
     * No engine here renders subtitles; the file is ignored.
     */
    default void setSubtitle(String fileName) {
    }

    /**
     * A failed player no longer keeps the screen on.
     */
    default void handleError() {
        setScreenOnWhilePlaying(false);
    }

    /**
     * I/O errors share the network error code unless an engine overrides this.
     */
    default int getErrorIoCode() {
        return getErrorNetworkCode();
    }

    /**
     * Headers, scale mode and speed are ignored unless an engine overrides these.
     */
    default void setHeader(String header) {
    }

    default void setScaleMode(int scaleMode) {
    }

    default void setSpeed(int playSpeed) {
    }

    /**
     * Alias for setMuted, which ApolloMediaPlayer leaves empty.
     */
    default void setMute(boolean mute) {
        setMuted(mute);
    }

    /**
     * Reports 0 unless overridden, and ApolloMediaPlayer does not override it; buffering
     * percentages reach callers through BufferingListener instead.
     */
    default int getBufferedPercent() {
        return 0;
    }
}

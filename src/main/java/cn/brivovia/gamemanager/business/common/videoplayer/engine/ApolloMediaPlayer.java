/*
 * Adapts the Apollo engine's MediaPlayer to the VideoPlayer interface so callers can drive it the
 * same way as the system player. The constructor builds the engine, can turn off its cache option,
 * sets full volume and applies download-buffer limits from PlayerSettings. After that, each
 * interface call is forwarded to the single wrapped player. Listener setters wrap the caller's
 * listener so every callback receives this adapter instead of the engine object, and each
 * forwarding method checks player for null first, then does nothing or returns 0, false or null.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.UCMobile.Apollo.MediaPlayer;

import cn.brivovia.gamemanager.business.common.videoplayer.config.PlayerSettings;

import java.io.IOException;
import java.util.Map;

public class ApolloMediaPlayer implements VideoPlayer {

    /**
     * The one engine instance, created in the constructor and used by every method; getMediaPlayer
     * exposes it for engine calls the interface does not cover.
     */
    private MediaPlayer player;
    /**
     * These three values are returned by getErrorNetworkCode and the two buffering-code getters,
     * so callers can compare listener what values without hard-coding this engine's numbers.
     */
    public static final int ERROR_NETWORK = -1004;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    public ApolloMediaPlayer(Context context) {
        // Delegates with the cache left on.
        this(context, false);
    }

    public ApolloMediaPlayer(Context context, boolean disablePlayerCache) {
        // Construction can throw; PlayerManager.createApolloPlayer catches any Throwable from here
        // and falls back to the system player.
        player = new MediaPlayer(context);
        if (disablePlayerCache) {
            // Passing true writes 0 to the cache option before any source is set; false leaves the
            // engine's default.
            player.setOption("rw.instance.ap_cache3", "0");
        }
        // Both channels start at full volume; later changes go through setVolume.
        player.setVolume(1.0f, 1.0f);
        applyBufferConfig(player);
    }

    public MediaPlayer getMediaPlayer() {
        return player;
    }

    /**
     * Writes options only when limiting is enabled and both bounds are positive; otherwise no
     * buffer option is set and the engine keeps its own limits.
     */
    private void applyBufferConfig(MediaPlayer mp) {
        if (mp == null) {
            return;
        }

        if (PlayerSettings.getInstance().isBufferLimitEnabled() &&
                PlayerSettings.getInstance().getMinBufferSeconds() > 0 &&
                PlayerSettings.getInstance().getMaxBufferSeconds() > 0) {

            mp.setOption("rw.instance.dl_buffer_limit_open", "1");
            // Settings are in seconds but these options take microseconds, hence the two
            // multiplications by 1000; for example a maximum of 30 seconds is written as the
            // string 30000000.
            mp.setOption("rw.instance.dl_buffer_max_time_us",
                    String.valueOf(PlayerSettings.getInstance().getMaxBufferSeconds() * 1000 * 1000));
            mp.setOption("rw.instance.dl_buffer_min_time_us",
                    String.valueOf(PlayerSettings.getInstance().getMinBufferSeconds() * 1000 * 1000));
        }
    }

    @Override
    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    /**
     * Exceptions from the engine pass straight to the caller; without an engine the call is
     * skipped and nothing is thrown.
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IllegalStateException, IllegalArgumentException,
            SecurityException, IOException {
        if (player != null) {
            player.setDataSource(context, uri);
        }
    }

    @Override
    public void setDataSource(String url) throws IllegalStateException, IllegalArgumentException, SecurityException,
            IOException {
        if (player != null)
            player.setDataSource(url);
    }

    @Override
    public void setDataSourceWithHeaders(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (player != null) {
            // The header map goes to the engine together with the URI.
            player.setDataSource(context, uri, headers);
        }
    }

    /**
     * Returns 0 rather than failing when there is no engine; getDuration and the video size
     * getters use the same fallback.
     */
    @Override
    public int getCurrentPosition() {
        if (player != null)
            return player.getCurrentPosition();
        return 0;
    }

    @Override
    public int getDuration() {
        if (player != null)
            return player.getDuration();
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (player != null)
            return player.isPlaying();
        return false;
    }

    @Override
    public void seekTo(int msec) {
        if (player != null)
            player.seekTo(msec);
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (player != null) {
            player.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (player != null) {
            player.setDisplay(sh);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void prepareAsync() {
        if (player != null)
            player.prepareAsync();
    }

    @Override
    public void prepare() throws IllegalStateException, IOException {
        if (player != null) {
            player.prepare();
        }
    }

    @Override
    public int getVideoWidth() {
        if (player != null)
            return player.getVideoWidth();
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (player != null)
            return player.getVideoHeight();
        return 0;
    }

    @Override
    public void setLooping(boolean loop) {
        if (player != null) {
            // Only true is forwarded, written as option value 1; for false no option is written
            // and the engine's current looping setting stays as it is.
            if (loop)
                player.setOption("rw.instance.set_looping", "1");
        }
    }

    @Override
    public void setOnPreparedListener(final PreparedListener listener) {
        if (player != null) {
            // Each listener setter wraps the caller's listener in an engine listener that passes
            // this adapter, not the engine's MediaPlayer, so callers only ever see the VideoPlayer
            // type.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    listener.onPrepared(ApolloMediaPlayer.this);
                }

            });
        }
    }

    @Override
    public void setOnCompletionListener(final CompletionListener listener) {
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.onCompletion(ApolloMediaPlayer.this);
                }

            });
        }
    }

    @Override
    public void setOnBufferingUpdateListener(final BufferingListener listener) {
        if (player != null) {
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    listener.onBufferingUpdate(ApolloMediaPlayer.this, percent);
                }

            });
        }
    }

    @Override
    public void setOnErrorListener(final ErrorListener listener) {
        if (player != null) {
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // The boolean from the caller's listener goes back to the engine unchanged;
                    // the info wrapper does the same.
                    return listener.onError(ApolloMediaPlayer.this, what, extra);
                }

            });
        }
    }

    @Override
    public void setOnInfoListener(final InfoListener listener) {
        if (player != null) {
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return listener.onInfo(ApolloMediaPlayer.this, what, extra);
                }

            });
        }
    }

    @Override
    public void setAudioTrack(int trackNo) {
        if (player != null) {
            player.setAudioTrack(trackNo);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(final VideoSizeListener listener) {
        if (player != null) {
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                    // Only the size and seek-complete wrappers check the listener for null when
                    // the event fires, so null can be passed to these two setters to ignore the
                    // events.
                    if (listener != null) {
                        listener.onVideoSizeChanged(ApolloMediaPlayer.this, width, height);
                    }
                }
            });
        }
    }

    @Override
    public void setOnSeekCompleteListener(final SeekCompleteListener listener) {
        if (player != null) {
            player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    if (listener != null)
                        listener.onSeekComplete(ApolloMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public int getErrorNetworkCode() {
        // The code is reported only while an engine exists, with 0 otherwise; the two buffering
        // getters follow the same rule.
        if (player != null)
            return ERROR_NETWORK;
        else
            return 0;
    }

    @Override
    public int getBufferingStartCode() {
        if (player != null)
            return MEDIA_INFO_BUFFERING_START;
        else
            return 0;
    }

    @Override
    public int getBufferingEndCode() {
        if (player != null)
            return MEDIA_INFO_BUFFERING_END;
        else
            return 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void resetSurface() {
        // Detaches output by handing the engine a null surface.
        if (player != null)
            player.setSurface(null);
    }

    @Override
    public Bitmap getCurrentFrame() {
        // Returns the engine's bitmap of the current frame, or null without an engine.
        if (player != null)
            return player.getCurrentFrame();
        return null;
    }

    @Override
    public void setStartPosition(long position) {
    }

    @Override
    public void setSurfaceType(int type) {
    }

    @Override
    public void setOption(String option) {
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public void setDecoderType(int type) {
    }

    @Override
    public int getPlayerType() {
        // Reports the cached Apollo type, the same type PlayerManager records when it builds this
        // adapter.
        return PlayerManager.PLAYER_TYPE_APOLLO_CACHE;
    }

    @Override
    public float getVolume() {
        return 0;
    }

    @Override
    public int getAudioTrack() {
        return 0;
    }

}

/*
 * Adapts Android's MediaPlayer to the VideoPlayer interface. Each call is forwarded to one
 * MediaPlayer created in the constructor, behind a null check that makes getters return 0 or false
 * and setters do nothing. Callbacks are wrapped so that listeners receive this SystemPlayer rather
 * than the underlying MediaPlayer. The usual MediaPlayer order applies: set a data source, set the
 * prepared listener, call prepare or prepareAsync, then start, and release at the end. Error and
 * buffering codes come from MediaPlayer constants.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.engine;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import cn.brivovia.library.stat.log.NgLog;

import java.io.IOException;
import java.util.Map;

public class SystemPlayer implements VideoPlayer {

    /**
     * The one MediaPlayer that every method forwards to; it is assigned in both constructors and
     * not reassigned anywhere else in this class.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The last value passed to setAudioTrack, which getAudioTrack returns; it is 0 until set.
     */
    private int audioTrack;


    /**
     * MediaPlayer info codes, exposed so callers can compare an InfoListener's what value against
     * them; getBufferingStartCode and getBufferingEndCode also return them.
     */
    public static final int BUFFERING_START = MediaPlayer.MEDIA_INFO_BUFFERING_START;
    public static final int BUFFERING_END = MediaPlayer.MEDIA_INFO_BUFFERING_END;
    public static final int ERROR_IO = MediaPlayer.MEDIA_ERROR_IO;

    /**
     * The context is not used; this constructor behaves the same as the no-argument one.
     */
    public SystemPlayer(Context context) {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void reset() {
        // Returns the MediaPlayer to its idle state, so a new data source can be set without
        // creating another player.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }
    public SystemPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IllegalStateException,
            IllegalArgumentException, SecurityException, IOException {
        if (mediaPlayer != null) {
            mediaPlayer.setDataSource(context, uri);
        }
    }

    @Override
    public void setDataSource(String path) throws IllegalStateException, IllegalArgumentException, SecurityException, IOException {
        if (mediaPlayer != null) {
            mediaPlayer.setDataSource(path);
        }
    }

    @Override
    public void setDataSourceWithHeaders(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (mediaPlayer != null) {
            // API 14 added the setDataSource overload that takes headers; below that level the
            // headers are dropped and the URI string is used as a plain path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaPlayer.setDataSource(context, uri, headers);
            } else {
                setDataSource(uri.toString());
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public void seekTo(int m) {
        if (mediaPlayer != null) {
            // m is the target position in milliseconds, as MediaPlayer expects.
            mediaPlayer.seekTo(m);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void release() {
        // Frees the native resources. Per MediaPlayer, a released instance must not be used again,
        // and this class cannot create a new one, so make a new SystemPlayer instead.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean b) {
        if (mediaPlayer != null) {
            mediaPlayer.setScreenOnWhilePlaying(b);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(sh);
        }
    }

    @Override
    @TargetApi(14)
    public void setSurface(Surface surface) {
        // @TargetApi only silences the lint check. setSurface exists from API 14, so callers on
        // older devices should use setDisplay.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void prepareAsync() {
        // Returns at once. The PreparedListener set through setOnPreparedListener fires when
        // preparation finishes, so set it before calling this.
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void prepare() throws IllegalStateException, IOException {
        if (mediaPlayer != null) {
            // Blocks the calling thread until the source is ready, which can take a while for
            // network sources.
            mediaPlayer.prepare();
        }
    }

    @Override
    public int getVideoWidth() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoWidth();
        } else {
            return 0;
        }
    }

    @Override
    public int getVideoHeight() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoHeight();
        } else {
            return 0;
        }
    }

    @Override
    public void setOnPreparedListener(final PreparedListener listener) {
        if (mediaPlayer != null) {
            // Each listener setter replaces any earlier listener on the MediaPlayer and wraps the
            // callback so the listener receives this SystemPlayer, letting callers use VideoPlayer
            // methods on the argument.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    listener.onPrepared(SystemPlayer.this);
                }
            });
        }
    }

    @Override
    public void setOnCompletionListener(final CompletionListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.onCompletion(SystemPlayer.this);
                }
            });
        }
    }

    @Override
    public void setOnBufferingUpdateListener(final BufferingListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    listener.onBufferingUpdate(SystemPlayer.this, percent);
                }
            });
        }
    }

    @Override
    public void setOnErrorListener(final ErrorListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // The boolean goes back to MediaPlayer: false makes it also call the
                    // completion listener, and true marks the error as handled.
                    return listener.onError(SystemPlayer.this, what, extra);
                }
            });
        }
    }

    @Override
    public void setOnInfoListener(final InfoListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // The returned boolean goes back to MediaPlayer as the handled flag. Buffering
                    // start and end arrive here as what values equal to BUFFERING_START and
                    // BUFFERING_END.
                    return listener.onInfo(SystemPlayer.this, what, extra);
                }
            });
        }
    }

    @Override
    public void setAudioTrack(int audioTrack) {
        this.audioTrack = audioTrack;
        if (mediaPlayer != null) {
            // The value is passed as an AudioManager stream type, not a track index; per
            // MediaPlayer it must be set before prepare to take effect.
            mediaPlayer.setAudioStreamType(audioTrack);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(final VideoSizeListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // A null listener is allowed: the wrapper is still installed and ignores size
                    // changes.
                    if (listener != null) {
                        listener.onVideoSizeChanged(SystemPlayer.this, width, height);
                    }
                }
            });
        }
    }

    @Override
    public void setOnSeekCompleteListener(final SeekCompleteListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onSeekComplete(SystemPlayer.this);
                    }
                }
            });
        }
    }

    @Override
    public int getErrorIoCode() {
        if (mediaPlayer != null) {
            // Returns MediaPlayer.MEDIA_ERROR_IO, which can be compared with the extra value of an
            // ErrorListener callback; it returns 0 only if there is no MediaPlayer.
            return ERROR_IO;
        } else {
            return 0;
        }
    }

    @Override
    public int getBufferingStartCode() {
        if (mediaPlayer != null) {
            return BUFFERING_START;
        } else {
            return 0;
        }
    }

    @Override
    public int getBufferingEndCode() {
        if (mediaPlayer != null) {
            return BUFFERING_END;
        } else {
            return 0;
        }
    }

    @Override
    public void setVolume(float l, float r) {
        if (mediaPlayer != null) {
            // Left and right are scalars from 0.0 to 1.0, as MediaPlayer expects.
            mediaPlayer.setVolume(l, r);
        }
    }

    @Override
    public void setLooping(boolean loop) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    @Override
    public void setStartPosition(long startPosition) {
    }

    @Override
    public void setHeader(String header) {
    }

    @Override
    public void setScaleMode(int scaleMode) {
    }

    @Override
    public void setSpeed(int playSpeed) {
    }

    @Override
    public void setMute(boolean mute) {
    }

    @Override
    public void resetSurface() {
    }

    @Override
    public float getVolume() {
        return 0;
    }

    @Override
    public Bitmap getCurrentFrame() {
        return null;
    }

    @Override
    public int getPlayerType() {
        return 0;
    }

    @Override
    public int getBufferedPercent() {
        return 0;
    }


    @Override
    public int getAudioTrack() {
        return audioTrack;
    }

    @Override
    public int getErrorNetworkCode() {
        // Network failures are reported with the same IO code, so callers cannot tell the two
        // apart by code.
        return getErrorIoCode();
    }

    @Override
    public void setMuted(boolean muted) {
        // Muting switches between silence and full volume: true gives setVolume(0, 0) and false
        // gives setVolume(1, 1), so any earlier custom volume is lost on unmute.
        float volume = muted ? 0f : 1f;
        setVolume(volume, volume);
    }

    /**
     * Options are settings of the native engine; the system MediaPlayer takes none.
     */
    @Override
    public void setOption(String option) {
        NgLog.d("SystemPlayer ignores option " + option);
    }

    /**
     * The system MediaPlayer draws on any surface it is given (setDisplay / setSurface).
     */
    @Override
    public void setSurfaceType(int type) {
        NgLog.d("SystemPlayer surface type " + type);
    }

    /**
     * The system MediaPlayer chooses its own decoder.
     */
    @Override
    public void setDecoderType(int type) {
        NgLog.d("SystemPlayer decoder type " + type);
    }
}

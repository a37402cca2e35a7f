/*
 * Adapts the system android.media.MediaPlayer to MediaPlayer2. The inner player is built with the
 * object, and the constructor gives it one bridge listener per event. Each bridge checks the
 * matching MediaPlayer2 field at the time of the event, so listeners may be set before or after
 * construction. The bridge forwards to that listener with this wrapper in place of the system
 * player. The remaining methods hand their arguments straight to the system player, so its state
 * rules hold: prepareAsync needs a data source first, and start is valid only once the player is
 * prepared.
 */
package cn.brivovia.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

/**
 * Player type 0: the system android.media.MediaPlayer.
 */
public class DefaultMediaPlayer extends MediaPlayer2 {

    /**
     * There is one system player per wrapper for its whole life, and after release it cannot be
     * used again.
     */
    private final MediaPlayer player = new MediaPlayer();

    /**
     * @param playerType the factory's type for this player (0, the system player)
     */
    public DefaultMediaPlayer(byte playerType) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (preparedListener != null) preparedListener.onPrepared(DefaultMediaPlayer.this);
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(DefaultMediaPlayer.this, width, height);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) completionListener.onCompletion(DefaultMediaPlayer.this);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // With no listener this returns false. The system player treats that as unhandled
                // and goes on to call the completion listener.
                return errorListener != null && errorListener.onError(what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (bufferUpdateListener != null) bufferUpdateListener.onBufferUpdate(percent);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only what is forwarded. The system player's MEDIA_INFO_BUFFERING_START and
                // MEDIA_INFO_BUFFERING_END are the codes MediaPlayer2 returns by default.
                return infoListener != null && infoListener.onBufferingInfo(what);
            }
        });
    }

    @Override
    protected void startPlayer() {
        player.start();
    }

    @Override
    public void setDataSource(String url) throws IOException {
        // Takes a URL or file path. The overload below adds a Context for content URIs and request
        // headers.
        player.setDataSource(url);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setAudioStreamType(int streamType) {
        // setAudioStreamType is deprecated in the system player, hence the suppression. It must be
        // called before prepare.
        player.setAudioStreamType(streamType);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }
}

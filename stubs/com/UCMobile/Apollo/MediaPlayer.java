// Stand-in for the Apollo media player SDK's MediaPlayer: hands every call on to a platform
// android.media.MediaPlayer, with Apollo's string options, its own listener types (each given
// this player), the cached-positions callback (fed from buffering updates) and the current
// frame (read with MediaMetadataRetriever from the data source).
package com.UCMobile.Apollo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayer {
    public static final String VERSION = "platform";

    public interface OnPreparedListener { void onPrepared(MediaPlayer mp); }
    public interface OnCompletionListener { void onCompletion(MediaPlayer mp); }
    public interface OnBufferingUpdateListener { void onBufferingUpdate(MediaPlayer mp, int percent); }
    public interface OnErrorListener { boolean onError(MediaPlayer mp, int what, int extra); }
    public interface OnInfoListener { boolean onInfo(MediaPlayer mp, int what, int extra); }
    public interface OnVideoSizeChangedListener { void onVideoSizeChanged(MediaPlayer mp, int width, int height); }
    public interface OnSeekCompleteListener { void onSeekComplete(MediaPlayer mp); }
    public interface OnCachedPositionsListener { void onCachedPositions(MediaPlayer mp, Map startPercentToPosition); }

    protected final android.media.MediaPlayer platform = new android.media.MediaPlayer();
    private final Map<String, String> options = new HashMap<>();
    private final Context context;
    private OnCachedPositionsListener cachedPositionsListener;
    private OnBufferingUpdateListener bufferingListener;
    private String sourceUrl;
    private Uri sourceUri;
    private Map<String, String> sourceHeaders;
    private int audioTrack = -1;

    public MediaPlayer(Context context) {
        this.context = context;
        platform.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                if (bufferingListener != null) {
                    bufferingListener.onBufferingUpdate(MediaPlayer.this, percent);
                }
                if (cachedPositionsListener != null) {
                    Map<Integer, Integer> positions = new HashMap<>();
                    positions.put(0, (int) ((long) platform.getDuration() * percent / 100));
                    cachedPositionsListener.onCachedPositions(MediaPlayer.this, positions);
                }
            }
        });
    }

    public static String getVersionString() {
        return VERSION;
    }

    public int setOption(String key, String value) {
        options.put(key, value);
        return 0;
    }

    public String getOption(String key) {
        return options.get(key);
    }

    public void setDataSource(String url) throws IOException {
        sourceUrl = url;
        platform.setDataSource(url);
    }

    public void setDataSource(Context ctx, Uri uri) throws IOException {
        sourceUri = uri;
        platform.setDataSource(ctx, uri);
    }

    public void setDataSource(Context ctx, Uri uri, Map<String, String> headers) throws IOException {
        sourceUri = uri;
        sourceHeaders = headers;
        platform.setDataSource(ctx, uri, headers);
    }

    public void prepare() throws IOException { platform.prepare(); }
    public void prepareAsync() { platform.prepareAsync(); }
    public void start() { platform.start(); }
    public void pause() { platform.pause(); }
    public void stop() { platform.stop(); }
    public void reset() { platform.reset(); }
    public void release() { platform.release(); }
    public void seekTo(int msec) { platform.seekTo(msec); }
    public boolean isPlaying() { return platform.isPlaying(); }
    public int getCurrentPosition() { return platform.getCurrentPosition(); }
    public int getDuration() { return platform.getDuration(); }
    public int getVideoWidth() { return platform.getVideoWidth(); }
    public int getVideoHeight() { return platform.getVideoHeight(); }
    public void setVolume(float left, float right) { platform.setVolume(left, right); }
    public void setScreenOnWhilePlaying(boolean screenOn) { platform.setScreenOnWhilePlaying(screenOn); }
    public void setDisplay(SurfaceHolder holder) { platform.setDisplay(holder); }
    public void setSurface(Surface surface) { platform.setSurface(surface); }
    public void setVideoScalingMode(int mode) { platform.setVideoScalingMode(mode); }
    public void setLooping(boolean looping) { platform.setLooping(looping); }
    @SuppressWarnings("deprecation")
    public void setAudioStreamType(int streamType) { platform.setAudioStreamType(streamType); }

    /** Selects the audio track by index among the player's tracks. */
    public void setAudioTrack(int trackNo) {
        audioTrack = trackNo;
        android.media.MediaPlayer.TrackInfo[] tracks = platform.getTrackInfo();
        if (tracks != null && trackNo >= 0 && trackNo < tracks.length
                && tracks[trackNo].getTrackType() == android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
            platform.selectTrack(trackNo);
        }
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    /** The frame at the current position, read from the data source; null when it can't be read. */
    public Bitmap getCurrentFrame() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (sourceUri != null) {
                if (sourceHeaders != null && sourceUri.getScheme() != null && sourceUri.getScheme().startsWith("http")) {
                    retriever.setDataSource(sourceUri.toString(), sourceHeaders);
                } else {
                    retriever.setDataSource(context, sourceUri);
                }
            } else if (sourceUrl != null) {
                retriever.setDataSource(sourceUrl, new HashMap<String, String>());
            } else {
                return null;
            }
            return retriever.getFrameAtTime((long) platform.getCurrentPosition() * 1000);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void setOnCachedPositionsListener(OnCachedPositionsListener listener) {
        cachedPositionsListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        platform.setOnPreparedListener(listener == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared(MediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        platform.setOnCompletionListener(listener == null ? null : new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                listener.onCompletion(MediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        platform.setOnErrorListener(listener == null ? null : new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                return listener.onError(MediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        platform.setOnInfoListener(listener == null ? null : new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                return listener.onInfo(MediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        platform.setOnVideoSizeChangedListener(listener == null ? null : new android.media.MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(MediaPlayer.this, width, height);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        platform.setOnSeekCompleteListener(listener == null ? null : new android.media.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(android.media.MediaPlayer mp) {
                listener.onSeekComplete(MediaPlayer.this);
            }
        });
    }
}

/*
 * Common base for the two player adapters in this package. It stores the event listeners in
 * protected fields that the adapters read whenever their inner player reports an event. A listener
 * replaced at any time therefore takes effect on the next event, and setting it to null silences
 * that event. Starting goes through start, which calls the adapter's startPlayer and then the
 * start listener. The remaining playback and setup calls are abstract, and both adapters map them
 * one to one onto the inner player.
 */
package cn.brivovia.videoplayer.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

/**
 * The player the video views drive: one interface over the system player and the Apollo player.
 * Listeners are kept here and called by the implementations.
 */
public abstract class MediaPlayer2 {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer2 mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer2 mp, int width, int height);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer2 mp);
    }

    public interface OnErrorListener {
        /**
         * Return true when the error is handled. The adapters report false to their inner player
         * when no listener is set.
         */
        boolean onError(int what, int extra);
    }

    public interface OnBufferUpdateListener {
        void onBufferUpdate(int percent);
    }

    public interface OnInfoListener {
        /**
         * Receives only the info code, which can be compared against getInfoBufferingStart and
         * getInfoBufferingEnd.
         */
        boolean onBufferingInfo(int what);
    }

    public interface OnStartListener {
        void onStart();
    }

    protected OnPreparedListener preparedListener;
    protected OnVideoSizeChangedListener videoSizeChangedListener;
    protected OnCompletionListener completionListener;
    protected OnErrorListener errorListener;
    protected OnBufferUpdateListener bufferUpdateListener;
    protected OnInfoListener infoListener;
    /**
     * This is the only event raised by this class rather than by an inner player; see start.
     */
    protected OnStartListener startListener;

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        bufferUpdateListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnStartListener(OnStartListener listener) {
        startListener = listener;
    }

    /** Starts playback and tells the start listener. */
    public void start() {
        startPlayer();
        // The listener runs after startPlayer returns, so it does not fire if startPlayer throws.
        if (startListener != null) {
            startListener.onStart();
        }
    }

    /** Resumes after a pause (the same as start). */
    public void resume() {
        // Resuming therefore also fires the start listener.
        start();
    }

    protected abstract void startPlayer();

    public abstract void setDataSource(String url) throws IOException;

    public abstract void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

    public abstract void setAudioStreamType(int streamType);

    public abstract void setScreenOnWhilePlaying(boolean screenOn);

    public abstract void setLooping(boolean looping);

    public abstract void setVolume(float left, float right);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setSurface(Surface surface);

    public abstract void prepareAsync();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract void seekTo(int msec);

    public abstract boolean isPlaying();

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    /** The info code with which this player reports that buffering starts. */
    public int getInfoBufferingStart() {
        // Both adapters here inherit these system constants unchanged, so info codes from the
        // Apollo player are compared against the system values too.
        return android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
    }

    /** The info code with which this player reports that buffering ends. */
    public int getInfoBufferingEnd() {
        return android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;
    }
}

/*
 * Plays one audio file at a time through a single shared instance and reports to soft-referenced
 * listeners. startPlay stops the current clip if one is set, records the request id and path, and
 * asks for transient audio focus. If focus is granted it prepares and starts a MediaPlayer; if
 * not, it reports an error. Playback ends through onCompletion or stop; both release the player,
 * abandon focus, undo any muting and clear the current request. While the notification stream is
 * selected, the music stream is muted for the length of each clip.
 */
package cn.brivovia.library.voice.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class AudioPlayer implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener {
    public static final int STREAM_MUSIC = AudioManager.STREAM_MUSIC;
    public static final int STREAM_NOTIFICATION = AudioManager.STREAM_NOTIFICATION;
    private static AudioPlayer instance;
    /**
     * -1 while idle; set by startPlay and handed back to listeners in onCompleted and onStopped.
     */
    private int currentRequestId = -1;
    private String currentPath;
    private MediaPlayer mediaPlayer;
    /**
     * Stays STREAM_NOTIFICATION after useNotificationStream until stop() resets it; the stop
     * inside startPlay and onCompletion both keep it.
     */
    private int streamType = STREAM_MUSIC;
    private AudioManager audioManager;
    /**
     * Soft references let listeners be collected; cleared entries remain in the list and are
     * skipped on each dispatch.
     */
    private ArrayList<SoftReference<PlaybackListener>> callbacks = new ArrayList<>();

    private AudioPlayer(Context context) {
        // Only the AudioManager is kept, taken from the application context, so the caller's
        // context itself is not held.
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static AudioPlayer getInstance(Context context) {
        if (instance == null)
            instance = new AudioPlayer(context);

        return instance;
    }

    public AudioPlayer addCallback(PlaybackListener callback) {
        // Nothing removes entries, and a listener added twice is notified twice.
        this.callbacks.add(new SoftReference<>(callback));
        return this;
    }

    private void muteStream() {
        // Music is muted only when a clip plays on a non-music stream; unmuteStream applies the
        // same test, so the two stay paired.
        if (this.streamType != STREAM_MUSIC) {
            if (this.audioManager != null)
                this.audioManager.setStreamMute(STREAM_MUSIC, true);
        }
    }

    private void unmuteStream() {
        if (this.streamType != STREAM_MUSIC) {
            if (this.audioManager != null)
                this.audioManager.setStreamMute(STREAM_MUSIC, false);
        }
    }

    public boolean isPlayingPath(String path) {
        if (this.currentPath == null)
            return false;

        // False for a different path, and also for this path once its player has finished or been
        // released.
        if (this.currentPath.equals(path))
            return this.mediaPlayer != null && this.mediaPlayer.isPlaying();
        else
            return false;
    }

    public AudioPlayer useNotificationStream() {
        this.streamType = STREAM_NOTIFICATION;
        return this;
    }

    public void startPlay(int requestId, String path) {
        // The old clip is stopped with clean false, so listeners get onStopped with the old id and
        // path before they are overwritten, and the chosen stream type survives.
        if (this.currentPath != null)
            stopPlayback(false);

        this.currentRequestId = requestId;
        this.currentPath = path;

        if (this.audioManager != null) {
            // The focus result comes back synchronously and alone decides whether playback starts.
            int result = this.audioManager.requestAudioFocus(this, this.streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            onFocusResult(result);

        }
    }

    /**
     * 1 == AudioManager::AUDIOFOCUS_REQUEST_GRANTED
     **/
    private void onFocusResult(int result) {
        if (1 == result) {
            playCurrent();
        } else {
            onFocusDenied();
        }
    }

    private void onFocusDenied() {
        for (SoftReference<PlaybackListener> callback : this.callbacks) {
            if (callback == null)
                continue;
            PlaybackListener listener = callback.get();
            if (listener == null)
                continue;
            listener.onError("fail to focus audio");
        }
        if (this.audioManager != null)
            this.audioManager.abandonAudioFocus(this);
    }

    private void playCurrent() {
        // Muting comes before preparing; if the player cannot be created, onPlayError undoes it.
        muteStream();
        this.mediaPlayer = startPlayer(this.currentPath);
        if (this.mediaPlayer == null) {
            onPlayError();
        } else {
            int duration = this.mediaPlayer.getDuration();
            for (SoftReference<PlaybackListener> callback : this.callbacks) {
                if (callback == null)
                    continue;
                PlaybackListener listener = callback.get();
                if (listener == null)
                    continue;
                listener.onDurationReady(duration);
            }
        }
    }

    private void onPlayError() {
        // Clearing the request makes isPlayingPath report false and a later stop report -1 and
        // null.
        this.currentRequestId = -1;
        this.currentPath = null;
        if (this.audioManager != null)
            this.audioManager.abandonAudioFocus(this);
        unmuteStream();

        for (SoftReference<PlaybackListener> callback : this.callbacks) {
            if (callback == null)
                continue;
            PlaybackListener listener = callback.get();
            if (listener == null)
                continue;

            listener.onError("Media player run execption");
        }
    }

    private MediaPlayer createPlayer(String path) throws IOException, IllegalStateException {
        return prepareMediaPlayer(path, this.streamType);
    }

    private MediaPlayer prepareMediaPlayer(String path, int streamType) throws IOException, IllegalStateException {
        MediaPlayer player = new MediaPlayer();
        // The stream type is set before prepare, which MediaPlayer requires.
        player.setAudioStreamType(streamType);

        FileInputStream stream = new FileInputStream(path);
        player.setDataSource(stream.getFD());
        // prepare runs synchronously on the calling thread, and the input stream is closed only
        // after it returns.
        player.prepare();
        stream.close();

        return player;
    }

    public int getFileDuration(String path) {
        MediaPlayer player = null;
        int duration = -1;

        try {
            // A throwaway player on the music stream reads the length in milliseconds; any failure
            // leaves -1, and a created player is released in every case.
            player = prepareMediaPlayer(path, STREAM_MUSIC);
            duration = player.getDuration();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (player != null)
                player.release();
        }
        return duration;
    }

    private MediaPlayer startPlayer(String path) {
        MediaPlayer player;
        try {
            player = createPlayer(path);
            // The listener is attached before start so the end of the clip reaches onCompletion.
            player.setOnCompletionListener(this);
            player.start();

        } catch (Exception e) {
            // Any prepare or start failure yields null, which playCurrent reports through
            // onPlayError.
            e.printStackTrace();
            player = null;
        }

        return player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        mp.release();

        if (this.mediaPlayer != null) {
            // The field is cleared only if it still holds this player, so a completion from an
            // older player cannot drop a newer one.
            if (this.mediaPlayer.equals(mp))
                this.mediaPlayer = null;
        }

        if (this.audioManager != null)
            this.audioManager.abandonAudioFocus(this);
        unmuteStream();

        // The finished request is captured before notifying and cleared afterwards, so listeners
        // receive the id and path that just ended.
        int requestId = this.currentRequestId;
        String path = this.currentPath;

        for (SoftReference<PlaybackListener> callback : this.callbacks) {
            if (callback == null)
                continue;
            PlaybackListener listener = callback.get();
            if (listener == null)
                continue;

            listener.onCompleted(requestId, path);
        }

        this.currentRequestId = -1;
        this.currentPath = null;
    }

    public void stop() {
        stopPlayback(true);
    }

    private void stopPlayback(boolean clean) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        if (this.audioManager != null)
            this.audioManager.abandonAudioFocus(this);
        // Unmuting must run before the stream type is reset, because unmuteStream acts only while
        // the type is not music; reversing these steps would leave music muted.
        unmuteStream();

        if (clean && this.streamType != STREAM_MUSIC)
            this.streamType = STREAM_MUSIC;

        for (SoftReference<PlaybackListener> callback : this.callbacks) {
            if (callback == null)
                continue;
            PlaybackListener listener = callback.get();
            if (listener == null)
                continue;

            // This fires even when nothing was playing, in which case listeners receive -1 and
            // null.
            listener.onStopped(this.currentRequestId, this.currentPath);
        }

        this.currentRequestId = -1;
        this.currentPath = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    /**
     * Durations are in milliseconds as MediaPlayer reports them; onError receives a short message
     * rather than an exception.
     */
    public interface PlaybackListener {
        void onDurationReady(int duration);

        void onCompleted(int requestId, String path);

        void onStopped(int requestId, String path);

        void onError(String error);
    }
}

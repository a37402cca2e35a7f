package cn.brivovia.library.voice.player;

import android.support.annotation.NonNull;

import cn.brivovia.library.voice.VoiceConfig;
import cn.brivovia.library.voice.VoiceDownloader.DownloadListener2;
import cn.brivovia.library.voice.ui.VoicePlayButton;

/**
 * A voice play controller that reports to one PlayerListener: the start of each request, the
 * clip's length, its end (with the request's index, or -1 when it was stopped) and errors.
 */
public class BaseVoicePlayController extends VoicePlayController {

    private VoicePlayer.PlayerListener playListener;
    /** Kept here because the audio player holds its callbacks softly. */
    private final AudioPlayer.PlaybackListener playbackForwarder = new AudioPlayer.PlaybackListener() {
        @Override
        public void onDurationReady(int duration) {
            if (playListener != null) {
                playListener.onProgress(duration);
            }
        }

        @Override
        public void onCompleted(int requestId, String path) {
            if (playListener != null) {
                playListener.onComplete(requestId, path);
            }
        }

        @Override
        public void onStopped(int requestId, String path) {
            if (playListener != null) {
                playListener.onComplete(-1, path);
            }
        }

        @Override
        public void onError(String error) {
            if (playListener != null) {
                playListener.onError(-1, error);
            }
        }
    };

    public BaseVoicePlayController(VoiceConfig config) {
        super(config);
        addListener(playbackForwarder);
    }

    public void setPlayListener(VoicePlayer.PlayerListener listener) {
        this.playListener = listener;
    }

    /** Plays the request (downloading it first when needed); the listener hears its start. */
    public void playWith(@NonNull VoicePlayButton button, VoiceRequest request, DownloadListener2 callback) {
        if (playListener != null) {
            playListener.onStart(request.url);
        }
        play(button, request, callback);
    }

    /** Plays a request whose clip is already here (no download). */
    public void playWith(VoicePlayButton button, VoiceRequest request) {
        if (playListener != null) {
            playListener.onStart(request.url);
        }
        startPlayback(button, request);
    }

    /**
     * Starts the download of a clip that is not here yet: true when the caller must wait for the
     * callback, false when the clip can play now.
     */
    public boolean prepareDownload(PlayTask task, DownloadListener2 callback) {
        return ensureDownloaded(task, callback);
    }

    /** Stops what is playing. */
    public void release() {
        stop();
    }
}

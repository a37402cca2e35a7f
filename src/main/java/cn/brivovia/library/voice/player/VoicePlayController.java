/*
 * Decides, for a PlayTask tied to a play button, whether to wait, download or play. play returns
 * early, signalling event 100, while the task's download is neither cancelled nor finished.
 * Otherwise it starts a download when the local file is missing and plays only once the file
 * exists. startPlayback toggles the shared AudioPlayer for that path and makes the button
 * animation follow.
 */
package cn.brivovia.library.voice.player;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.library.voice.VoiceConfig;
import cn.brivovia.library.voice.VoiceDownloader;
import cn.brivovia.library.voice.VoiceDownloader.DownloadListener2;
import cn.brivovia.library.voice.VoiceDownloader.DownloadTask;
import cn.brivovia.library.voice.VoiceEventListener;
import cn.brivovia.library.voice.ui.VoicePlayButton;

import java.io.File;

public class VoicePlayController {
    public final boolean enabled = true;
    public final String TAG = "VoicePlayController";
    AudioPlayer player;
    private final VoiceConfig host;
    private VoiceEventListener eventListener;

    public VoicePlayController(VoiceConfig host) {
        this.host = host;
        // All controllers share the one AudioPlayer, so listeners added through any controller
        // hear every playback.
        player = AudioPlayer.getInstance(this.host.getContext());
    }

    public void addListener(AudioPlayer.PlaybackListener callback) {
        if (player == null)
            return;
        player.addCallback(callback);
    }

    public void setEventListener(VoiceEventListener listener) {
        this.eventListener = listener;
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void play(@NonNull VoicePlayButton button, PlayTask task, DownloadListener2 callback) {
        DownloadTask downloadTask = task.downloadTask;
        if (downloadTask != null) {
            // A cancelled or finished download falls through to the file check below.
            boolean downloading = !downloadTask.isCancelled();
            if (downloading && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
                if (this.eventListener != null) {
                    this.eventListener.onVoiceEvent(100);
                }
                return;
            }
        }

        // True means a download was just started, and this call plays nothing.
        if (ensureDownloaded(task, callback))
            return;

        startPlayback(button, task);
    }

    public boolean ensureDownloaded(PlayTask task, DownloadListener2 callback) {
        File source = new File(task.path);

        if (source.exists()) {
            return false;
        }

        if (task.downloadTask != null && !task.downloadTask.isCancelled()) {
            // A still-live earlier download is cancelled before the new one replaces it in the
            // task.
            task.downloadTask.cancel(true);
        }

        task.downloadTask = VoiceDownloader.startDownload(this.host, task.url, task.path, callback);
        return true;
    }

    public void startPlayback(@Nullable VoicePlayButton button, PlayTask task) {
        int type = task.type;
        String path = task.path;
        if (player == null)
            return;

        if (player.isPlayingPath(path)) {
            player.stop();

            if (button != null)
                button.stopAnimation();

        } else {
            playFile(type, path, task.playAfterLoad);

            if (button != null)
                button.startAnimation();
        }
    }

    private void playFile(int type, String path, boolean playAfterLoad) {
        // This switches the shared player to the notification stream, and it stays selected until
        // AudioPlayer.stop is called.
        if (playAfterLoad)
            player.useNotificationStream();

        player.startPlay(type, path);
    }
}

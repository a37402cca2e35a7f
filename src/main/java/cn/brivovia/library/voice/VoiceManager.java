/*
 * Process-wide entry point for voice playback and recording. A lazily created singleton owns one
 * VoiceConfig, built with the application context, and one VoicePlayController given that config;
 * applyConfig later overwrites that same config object's fields in place. playVoice goes through
 * the controller's download path and starts playback when it succeeds, while playVoiceSimple
 * starts playback directly. startRecording builds a new VoiceRecordController on each call, wires
 * its callbacks to AudioPlayer and the caller's RecordListener, and hands it back both through the
 * listener and as the return value.
 */
package cn.brivovia.library.voice;

import android.content.Context;

import cn.brivovia.library.voice.player.AudioPlayer;
import cn.brivovia.library.voice.player.AudioPlayer.PlaybackListener;
import cn.brivovia.library.voice.player.PlayTask;
import cn.brivovia.library.voice.player.VoicePlayController;
import cn.brivovia.library.voice.recorder.RecordCallback;
import cn.brivovia.library.voice.recorder.VoiceRecordController;
import cn.brivovia.library.voice.recorder.VoiceRecorder2;
import cn.brivovia.library.voice.ui.VoicePlayButton;
import cn.brivovia.library.voice.ui.VoicePopup;

public class VoiceManager {
    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static VoiceManager instance;
    private VoiceConfig config;
    private VoicePlayController player;

    public static VoiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceManager(context);
        }
        return instance;
    }

    private VoiceManager(Context context) {
        config = new VoiceConfig.Builder()
                .withContext(context.getApplicationContext())
                .build();
        player = new VoicePlayController(config);
    }

    /**
     * A null builder is ignored; otherwise every config field, the shared recorder included, takes
     * the builder's value, null values included.
     */
    public void applyConfig(VoiceConfig.Builder builder) {
        if (builder != null) {
            config.applyBuilder(builder);
        }
    }

    /**
     * The constructor normally sets config; the null branch builds one without a context.
     */
    public VoiceConfig getConfig() {
        if (config == null) {
            config = new VoiceConfig.Builder().build();
        }
        return config;
    }

    /**
     * On download success, playback starts for the same button and item; on failure, the event
     * listener is notified only if one was given.
     */
    public void playVoice(final VoicePlayButton button, final PlayTask item,
                          PlaybackListener playListener,
                          final VoiceEventListener eventListener) {
        // The playback listener is added to the shared player (held softly); the event listener
        // replaces the one from the previous call.
        player.addListener(playListener);
        player.setEventListener(eventListener);
        player.play(button, item, new VoiceDownloader.DownloadListener2() {
            @Override
            public void onSuccess() {
                player.startPlayback(button, item);
            }

            @Override
            public void onProgress(int p) {

            }

            @Override
            public void onFailure() {
                if (eventListener != null) {
                    // 101: voice download failed
                    eventListener.onVoiceEvent(101);
                }
            }
        });
    }

    /**
     * Wires the listeners the same way as playVoice but starts playback at once, with no download
     * step.
     */
    public void playVoiceSimple(final VoicePlayButton button, final PlayTask item,
                                PlaybackListener playListener,
                                final VoiceEventListener eventListener) {
        player.addListener(playListener);
        player.setEventListener(eventListener);
        player.startPlayback(button, item);
    }

    public VoiceRecordController startRecording(final VoicePopup view, RecordListener listener,
                                           VoiceEventListener eventListener) {
        // The defaults are a shortest clip of 600 ms and a longest of 60,000 ms.
        return startRecording(view, 60 * 10, 60 * 1000, listener, eventListener);
    }

    /**
     * view and listener are required and are checked first. fileSizeLimit and timeLength pass
     * straight to the VoiceRecordController constructor, and config must already hold a context.
     */
    public VoiceRecordController startRecording(final VoicePopup view, int fileSizeLimit, int timeLength,
                                           RecordListener listener,
                                           VoiceEventListener eventListener) {
        if (view == null) {
            throw new NullPointerException("recording view can not be null");
        }

        if (listener == null) {
            throw new NullPointerException("record status listener can not be null");
        }

        VoiceRecordController session = new VoiceRecordController(config.getContext(), view, fileSizeLimit, timeLength);
        session.setEventListener(eventListener);
        session.setCallbacks(new VoiceRecorder2.RecordCallbacks() {
            @Override
            public void onRecordStarted() {
                // A clip that is playing stops when recording starts.
                AudioPlayer.getInstance(config.getContext()).stop();
            }

            @Override
            public int getAudioDuration(String filePath) {
                return AudioPlayer.getInstance(config.getContext()).getFileDuration(filePath);
            }

            @Override
            public void onRecordSaved(String filePath, int time) {
                listener.onRecordFile(filePath, time);
            }
        });
        // The listener receives the session before this method returns it, so it can keep the
        // controller without using the return value.
        listener.onRecordResult(session);
        return session;
    }

    /**
     * onRecordResult receives the controller of a new session, and onRecordFile receives each
     * saved file's path together with the time reported for it.
     */
    public static interface RecordListener {
        void onRecordResult(RecordCallback callback);

        void onRecordFile(String path, int timeLength);
    }
}

package cn.brivovia.library.voice;

import android.content.Context;

import cn.brivovia.library.voice.player.VoiceCodec;
import cn.brivovia.library.voice.player.VoiceCodec.PlayListener;
import cn.brivovia.library.voice.player.VoiceItem;
import cn.brivovia.library.voice.player.VoicePlayer;
import cn.brivovia.library.voice.recorder.RecordCallback;
import cn.brivovia.library.voice.recorder.RecordingSession;
import cn.brivovia.library.voice.ui.VoicePlayButton;
import cn.brivovia.library.voice.ui.VoicePopup;

public class VoiceManager {
    private static VoiceManager instance;
    private VoiceConfig config;
    private VoicePlayer player;

    /**
     * This lazy singleton is not synchronized. The first caller's context decides the
     * configuration.
     */
    public static VoiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceManager(context);
        }
        return instance;
    }

    private VoiceManager(Context context) {
        // The application context is kept so the singleton does not hold an Activity.
        config = new VoiceConfig.Builder()
                .withContext(context.getApplicationContext())
                .build();
        player = new VoicePlayer(config);
    }

    /**
     * Settings are copied into the existing config, which the player already holds. A builder
     * without a context clears the context.
     */
    public void applyConfig(VoiceConfig.Builder builder) {
        if (builder != null) {
            config.applyBuilder(builder);
        }
    }

    public VoiceConfig getConfig() {
        if (config == null) {
            config = new VoiceConfig.Builder().build();
        }
        return config;
    }

    public void playVoice(final VoicePlayButton button, final VoiceItem item,
                          PlayListener playListener,
                          final VoiceEventListener eventListener) {
        // The listeners are set on the shared player, so each call replaces the ones from the
        // previous call.
        player.setListener(playListener);
        player.setEventListener(eventListener);
        player.play(button, item, new VoiceDownloader.DownloadListener2() {
            @Override
            public void onSuccess() {
                // Once the download succeeds, playback is retried through the overload without a
                // download listener.
                player.play(button, item);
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

    public void playVoiceSimple(final VoicePlayButton button, final VoiceItem item,
                                PlayListener playListener,
                                final VoiceEventListener eventListener) {
        player.setListener(playListener);
        player.setEventListener(eventListener);
        player.play(button, item);
    }

    public RecordingSession startRecording(final VoicePopup view, RecordListener listener,
                                           VoiceEventListener eventListener) {
        // The defaults are a size limit of 600 and a time length of 60,000, the latter presumably
        // 60 s in ms.
        return startRecording(view, 60 * 10, 60 * 1000, listener, eventListener);
    }

    public RecordingSession startRecording(final VoicePopup view, int fileSizeLimit, int timeLength,
                                           RecordListener listener,
                                           VoiceEventListener eventListener) {
        if (view == null) {
            throw new NullPointerException("recording view can not be null");
        }

        if (listener == null) {
            throw new NullPointerException("record status listener can not be null");
        }

        RecordingSession session = new RecordingSession(config.getContext(), view, fileSizeLimit, timeLength);
        session.setEventListener(eventListener);
        session.setCallback(new RecordingSession.Callback() {
            @Override
            public void onStop() {
                VoiceCodec.getInstance(config.getContext()).stop();
            }

            @Override
            public int check(String filePath) {
                return VoiceCodec.getInstance(config.getContext()).checkFile(filePath);
            }

            @Override
            public void onRecordFile(String filePath, int time) {
                listener.onRecordFile(filePath, time);
            }
        });
        // The session is passed to the listener before it is returned, so the listener can use it
        // right away.
        listener.onRecordResult(session);
        return session;
    }

    public static interface RecordListener {
        void onRecordResult(RecordCallback callback);

        void onRecordFile(String path, int timeLength);
    }
}

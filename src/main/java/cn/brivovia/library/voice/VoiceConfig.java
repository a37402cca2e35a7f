/*
 * Holds the voice module's settings: a per-instance context and file fetcher, plus one recorder
 * kept in a static field that all instances share. Builder.build and applyBuilder both write that
 * static recorder, so the latest build or apply sets it for the whole process.
 */
package cn.brivovia.library.voice;

import android.content.Context;

import cn.brivovia.library.voice.VoiceDownloader.FileFetcher;
import cn.brivovia.library.voice.recorder.Recorder;

/**
 * Voice model configuration
 */
public class VoiceConfig {

    /**
     * Static, so every build or applyBuilder call replaces it, even with null.
     */
    private static Recorder recorder;

    protected static void setRecorder(Recorder recorder) {
        VoiceConfig.recorder = recorder;
    }

    public static Recorder getRecorder() {
        return recorder;
    }

    private VoiceConfig() {

    }

    private FileFetcher fetcher;


    private Context context;

    protected void setFetcher(FileFetcher fetcher) {
        this.fetcher = fetcher;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    public FileFetcher getFetcher() {
        return fetcher;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Copies all three builder fields and overwrites current values with null for any field the
     * builder never set.
     */
    public void applyBuilder(final Builder builder) {
        setContext(builder.context);
        setFetcher(builder.fetcher);
        setRecorder(builder.recorder);
    }


    public static class Builder {
        private FileFetcher fetcher;

        private Context context;

        private Recorder recorder;

        public Builder() {
        }


        public Builder withFetcher(FileFetcher bgDownloadFetcher) {
            this.fetcher = bgDownloadFetcher;
            return this;
        }


        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withRecorder(Recorder recorder) {
            this.recorder = recorder;
            return this;
        }


        /**
         * Sets the shared recorder before creating the instance, because the recorder lives on the
         * class and not on the config object.
         */
        public VoiceConfig build() {
            VoiceConfig.setRecorder(recorder);
            VoiceConfig voiceConfig = new VoiceConfig();
            voiceConfig.setContext(context);
            voiceConfig.setFetcher(fetcher);
            return voiceConfig;
        }
    }
}

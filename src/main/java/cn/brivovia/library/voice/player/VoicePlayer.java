package cn.brivovia.library.voice.player;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import cn.brivovia.library.voice.VoiceFiles;

/**
 * What the app's voice player knows of clips: whether a remote clip is already in the local
 * cache. PlayerListener hears how playing goes.
 */
public final class VoicePlayer {

    private static VoicePlayer instance;
    private final Context context;

    private VoicePlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer(context);
        }
        return instance;
    }

    /** True when the clip of this address is in the local cache. */
    public boolean isDownloaded(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return new File(VoiceFiles.getVoicePath(context, url)).exists();
    }

    /**
     * How a clip plays: it started, played so far, ended (a negative index when it was stopped
     * rather than played to its end) or failed.
     */
    public interface PlayerListener {
        void onStart(String url);

        void onProgress(int current);

        void onComplete(int playIndex, String path);

        void onError(int code, String message);
    }
}

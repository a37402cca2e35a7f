package cn.brivovia.library.voice.player;

import android.content.Context;

/**
 * Makes and refills voice requests: a remote clip gets its local cache path, a local clip plays
 * from its path; the index is the player's request id.
 */
public final class VoiceRequests {

    private VoiceRequests() {
    }

    public static VoiceRequest create(Context context, int index, String source, int duration) {
        VoiceRequest request = new VoiceRequest();
        update(context, request, index, source, duration);
        return request;
    }

    public static void update(Context context, VoiceRequest request, int index, String source, int duration) {
        PlayTaskFactory.fillPlayTask(context, request, index, source, duration);
        request.index = index;
    }
}

package cn.brivovia.library.voice;

/**
 * Told of recording and playback events by code (for example 100 for a playback failure and 101
 * for a failed voice download).
 */
public interface VoiceEventListener {
    void onVoiceEvent(int eventCode);
}

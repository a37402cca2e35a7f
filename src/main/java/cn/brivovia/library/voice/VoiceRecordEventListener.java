package cn.brivovia.library.voice;

/**
 * The voice event listener under the name the chat views use for recording events.
 */
public interface VoiceRecordEventListener extends VoiceEventListener {
}

package cn.brivovia.library.voice.recorder;

import android.content.Context;

import cn.brivovia.library.voice.ui.VoicePopup;

/**
 * One recording session (press to talk) under the name the chat screens hold; see VoiceRecorder2.
 */
public class VoiceRecordController extends VoiceRecorder2 {

    public VoiceRecordController(Context context, VoicePopup bubble, int minDurationMs, int maxDurationMs) {
        super(context, bubble, minDurationMs, maxDurationMs);
    }
}

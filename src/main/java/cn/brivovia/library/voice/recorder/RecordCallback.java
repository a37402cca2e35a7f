package cn.brivovia.library.voice.recorder;

/**
 * Gesture events for one recording, from press to release or cancel.
 */
public interface RecordCallback {

    void onRecordStart();

    void onCancelHintChanged(boolean canceled);

    void onRecordRelease();

    void onCancel(boolean force);
}

package cn.brivovia.library.voice.recorder;

/**
 * Gesture events for one recording, from press to release or cancel. onStart, onMoveOutside and
 * onFinish are the names the record button calls them by.
 */
public interface RecordCallback {

    void onRecordStart();

    void onCancelHintChanged(boolean canceled);

    void onRecordRelease();

    void onCancel(boolean force);

    default void onStart() {
        onRecordStart();
    }

    /** The finger left (true) or came back into (false) the button: release would cancel. */
    default void onMoveOutside(boolean outside) {
        onCancelHintChanged(outside);
    }

    default void onFinish() {
        onRecordRelease();
    }
}

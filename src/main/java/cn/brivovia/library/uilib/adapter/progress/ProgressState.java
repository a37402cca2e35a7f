package cn.brivovia.library.uilib.adapter.progress;

/**
 * Captures a CircularProgressButton's progress and enabled state and later applies that button's
 * current values back through setProgress or setEnabled.
 */
final class ProgressState {
    float lastProgress;
    int progressStyle = -1;
    private boolean wasEnabled;

    public ProgressState(CircularProgressButton button) {
        this.wasEnabled = button.isEnabled();
        this.lastProgress = button.progress;
    }

    public void restore(CircularProgressButton button) {
        // A progress change takes priority; the enabled state is applied only when the progress
        // matches the snapshot.
        if (button.progress != lastProgress) {
            button.setProgress(button.progress, false, this.progressStyle);
        } else if (button.isEnabled() != wasEnabled) {
            button.setEnabled(button.isEnabled());
        }
    }
}

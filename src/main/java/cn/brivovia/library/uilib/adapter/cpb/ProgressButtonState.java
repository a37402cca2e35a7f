package cn.brivovia.library.uilib.adapter.cpb;

/**
 * The button states under the name some callers use; each maps to the {@link ButtonState} of the
 * same name.
 */
public enum ProgressButtonState {
    IDLE, PROGRESS, COMPLETE, ERROR, CUSTOM;

    public ButtonState toButtonState() {
        return ButtonState.valueOf(name());
    }
}

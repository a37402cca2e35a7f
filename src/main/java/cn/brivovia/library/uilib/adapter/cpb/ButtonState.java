package cn.brivovia.library.uilib.adapter.cpb;

/**
 * What a {@link CircularProgressButton} shows: its label (IDLE), a progress fill (PROGRESS), the
 * finished label (COMPLETE), an unavailable label (ERROR) or a caller-styled label (CUSTOM).
 */
public enum ButtonState {
    IDLE, PROGRESS, COMPLETE, ERROR, CUSTOM
}

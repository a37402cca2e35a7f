package cn.brivovia.gamemanager.business.common.ui.touchspan;

/**
 * Whether a TouchSpan is being pressed, so that a row's own click can give way to the span's.
 */
public class TouchSpanState {

    private static final TouchSpanState INSTANCE = new TouchSpanState();

    private volatile boolean touching;

    public static TouchSpanState getInstance() {
        return INSTANCE;
    }

    public boolean isTouching() {
        return touching;
    }

    public void setTouching(boolean touching) {
        this.touching = touching;
    }
}

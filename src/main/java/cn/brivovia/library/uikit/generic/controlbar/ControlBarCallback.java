package cn.brivovia.library.uikit.generic.controlbar;

public interface ControlBarCallback {

    /**
     * @param position the state ({@link ControlBarHelper#STATE_IDLE}, STATE_DRAG_START_SIDE,
     *                 STATE_DRAG_END_SIDE, STATE_BOUNCE_BACK)
     * @param offset   the list's shift in pixels: positive past the start, negative past the end
     */
    void onUpdate(ControlBarItem item, int position, float offset);
}

package in.srain.cube.views.ptr;

/**
 * Follows a pull-to-refresh layout: reset, prepare (pull starts), begin (refreshing), complete
 * (result shown, then onUIRefreshFinished when the header went back) and every position change.
 * The layout calls both the PtrPositionIndicator and the PtrFrameIndicator forms, so a handler
 * implements one of them; all default to doing nothing.
 */
public interface PtrUIHandler {

    default void onUIReset(PtrFrameLayout frame) {
    }

    default void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    /** Refresh begins. */
    default void onUIRefreshBegin(PtrFrameLayout frame, PtrPositionIndicator indicator) {
    }

    default void onUIRefreshBegin(PtrFrameLayout frame, PtrFrameIndicator indicator) {
    }

    /** Refresh ended with this result; the header shows it. */
    default void onUIRefreshComplete(PtrFrameLayout frame, boolean isSuccess) {
    }

    /** The header went back after the refresh completed. */
    default void onUIRefreshFinished(PtrFrameLayout frame) {
    }

    default void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrPositionIndicator indicator) {
    }

    default void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrFrameIndicator indicator) {
    }
}

package in.srain.cube.views.ptr;

/**
 * Follows a pull-to-refresh layout: reset, prepare (pull starts), begin (refreshing), complete
 * (result shown, then c when the header went back) and every position change. The layout calls
 * both names of each pair (onUIReset / a, onUIRefreshPrepare / b, and the PtrPositionIndicator / PtrFrameIndicator forms), so a
 * handler implements one of them; all default to doing nothing.
 */
public interface PtrUIHandler {

    default void onUIReset(PtrFrameLayout frame) {
    }

    default void a(PtrFrameLayout frame) {
    }

    default void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    default void b(PtrFrameLayout frame) {
    }

    /** Refresh begins. */
    default void a(PtrFrameLayout frame, PtrPositionIndicator indicator) {
    }

    default void a(PtrFrameLayout frame, PtrFrameIndicator indicator) {
    }

    /** Refresh ended with this result; the header shows it. */
    default void a(PtrFrameLayout frame, boolean isSuccess) {
    }

    /** The header went back after the refresh completed. */
    default void c(PtrFrameLayout frame) {
    }

    default void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrPositionIndicator indicator) {
    }

    default void a(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrPositionIndicator indicator) {
    }

    default void a(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrFrameIndicator indicator) {
    }
}

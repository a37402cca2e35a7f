package in.srain.cube.views.ptr;

import android.view.View;

/**
 * What a pull-to-refresh layout asks its owner: whether the content may be pulled down now, and to
 * start refreshing.
 */
public interface PtrHandler {

    /** May the content be pulled down now? By default: when it cannot scroll up any more. */
    default boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /** The pull passed the refresh point (or a refresh was started): load the data now. */
    default void onRefreshBegin(PtrFrameLayout frame) {
    }

    /** The refresh ended and the header went back. */
    default void onRefreshFinished() {
    }

    /** The layout's status changed (see PtrFrameLayout.PTR_STATUS_*). */
    default void onStatusChange(int status) {
    }
}

package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Handler (PtrHandler) with the default pull check checkContentCanBePulledDown: the content may be pulled once scrolled to its top.
 */
public abstract class DefaultPullCheckHandler implements PtrHandler {

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshFinished() {
    }

    @Override
    public void onStatusChange(int status) {
    }
}

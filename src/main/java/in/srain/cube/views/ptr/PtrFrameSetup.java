package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Set-up of a PtrFrameLayout by the page that owns it: header, handlers, offsets, enabling, and
 * completing a refresh.
 */
public class PtrFrameSetup {
    public final PtrFrameLayout ptrFrameLayout;

    public PtrFrameSetup(PtrFrameLayout ptrFrameLayout) {
        this.ptrFrameLayout = ptrFrameLayout;
    }

    /** Sets the header view. */
    public void setHeaderView(View header) {
        ptrFrameLayout.setHeaderView(header);
    }

    /** Adds a UI handler. */
    public void addPtrUIHandler(PtrUIHandler handler) {
        ptrFrameLayout.addPtrUIHandler(handler);
    }

    /** Sets the refresh handler. */
    public void setPtrHandler(PtrHandler handler) {
        ptrFrameLayout.setPtrHandler(handler);
    }

    /** Ends a refresh, successful or not (pages call it when their load is done). */
    public void refreshComplete(boolean isSuccess) {
        ptrFrameLayout.refreshComplete(false, isSuccess);
    }

    /** Turns pulling on or off. */
    public void setPullEnabled(boolean enabled) {
        ptrFrameLayout.setEnabled(enabled);
    }

    public void setEnabled(boolean enabled) {
        ptrFrameLayout.setEnabled(enabled);
    }

    /** Offset a pull must pass to refresh. */
    public void setOffsetToRefresh(int offset) {
        ptrFrameLayout.setOffsetToRefresh(offset);
    }

    /** Offset the header stays open at while loading. */
    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        ptrFrameLayout.setOffsetToKeepHeaderWhileLoading(offset);
    }

    public void setRefreshComplete(boolean isSuccess) {
        ptrFrameLayout.refreshComplete(false, isSuccess);
    }

    public void onRefreshComplete(boolean isSuccess) {
        ptrFrameLayout.refreshComplete(false, isSuccess);
    }
}

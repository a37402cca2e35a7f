/*
 * Controls a PtrFrameLayout for a list screen: setListener installs a PtrHandler that decides
 * whether a pull may start and reports refresh begin and finish to a RefreshListener, and a
 * RefreshChecker from setChecker, once set, takes over that decision. setCallback ends a running
 * refresh and defers its callback until the refresh UI has finished, or runs it at once when no
 * refresh is running. showLoading2 starts a refresh from code and hideLoading swaps in a blank
 * header.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uilib.adapter.template.ListViewController;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrPositionIndicator;
import in.srain.cube.views.ptr.PtrUIHandler;

public class PtrFrameHelper implements ListViewController {

    /**
     * Given by the constructor; setCallback still checks it for null.
     */
    private PtrFrameLayout ptrFrame;

    /**
     * Read each time a pull is checked, so a checker set after setListener still applies.
     */
    private RefreshChecker listener;

    public PtrFrameHelper(@NonNull PtrFrameLayout view) {
        this.ptrFrame = view;
    }

    @Override
    public void showLoading2() {
        ptrFrame.autoRefresh(false);
    }

    @Override
    public void setListener(final RefreshListener refreshListener) {
        // A null listener returns early and leaves any handler installed earlier in place.
        if (refreshListener == null) {
            return;
        }
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View header, View content) {
                // When a checker is set, its isEnabled result decides alone; canRefresh is asked
                // only when there is none.
                if (listener != null) {
                    return listener.isEnabled();
                }
                return refreshListener.canRefresh();
            }

            @Override
            public void onStatusChange(int status) {

            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                refreshListener.onRefresh();
            }

            @Override
            public void onRefreshFinished() {
                refreshListener.onFinish();
            }
        });
    }

    @Override
    public void setChecker(RefreshChecker listener) {
        this.listener = listener;
    }

    @Override
    public void setCallback(final StateCallback callback) {
        // Statuses 1 and 5 count as no refresh in progress, so the callback runs right away; any
        // other status waits for the refresh to finish.
        if (ptrFrame != null && ptrFrame.getStatus() != 5 && ptrFrame.getStatus() != 1) {
            // 刷新未结束时，等刷新完成后再回调
            NgLog.debug("devlog refreshComplete");
            ptrFrame.addPtrUIHandler(new PtrUIHandler() {
                @Override
                public void onUIReset(PtrFrameLayout frame) {

                }

                @Override
                public void onUIRefreshPrepare(PtrFrameLayout frame) {

                }

                @Override
                public void onUIRefreshFinished(PtrFrameLayout frame) {
                    if (callback != null) {
                        callback.run();
                    }
                    // Removes itself after the first finish, so each setCallback call runs its
                    // callback once and handlers do not pile up.
                    ptrFrame.removePtrUIHandler(this);
                }

                @Override
                public void onUIRefreshComplete(PtrFrameLayout frame, boolean isUnderTouch) {

                }

                @Override
                public void onUIRefreshBegin(PtrFrameLayout frame, PtrPositionIndicator ptrIndicator) {

                }

                @Override
                public void onUIPositionChange(PtrFrameLayout frame, boolean pIsUnderTouch, byte pStatus, PtrPositionIndicator ptrIndicator) {

                }
            });
            // Called after the handler is added, so the handler is already registered when the
            // finish is reported.
            ptrFrame.refreshComplete(false, true);
        } else {
            if (callback != null) {
                callback.run();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Replaces the header with an empty view 300 dp tall, so a pull shows blank space instead
        // of a loading indicator.
        View emptyHeader = new View(ptrFrame.getContext());
        float maxsize = 300;
        emptyHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BackgroundHelper.dp2px(ptrFrame.getContext(), maxsize)));
        ptrFrame.setHeaderView(emptyHeader);
    }

}

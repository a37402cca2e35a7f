/*
 * Switches the fragment reached through a ListRequestListener to its empty state; that listener
 * posts it when a response with no rows leaves pageIndex at 2.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

final class EmptyStateRunnable implements Runnable {
    final ListRequestListener listener;
    EmptyStateRunnable(ListRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.stateView.setViewState(NGStateView.ViewState.EMPTY);
    }
}

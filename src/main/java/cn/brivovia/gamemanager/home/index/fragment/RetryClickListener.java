/*
 * Retry click handler that sets the state view to loading before reloading panel data.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

final class RetryClickListener implements View.OnClickListener {
    final HomeIndexFragment fragment;

    RetryClickListener(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.stateView.setState(NGStateView.ViewState.LOADING);
        this.fragment.loadPanelData(true);
    }
}

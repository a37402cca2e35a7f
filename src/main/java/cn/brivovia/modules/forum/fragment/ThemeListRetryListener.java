/*
 * Retry click for the theme list. It puts stateView5 into LOADING first, so the loading state
 * shows while reload runs.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

final class ThemeListRetryListener implements View.OnClickListener {

    final ThemeListFragment fragment;

    ThemeListRetryListener(ThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.stateView5.setState(NGStateView.ViewState.LOADING);
        this.fragment.reload();
    }
}

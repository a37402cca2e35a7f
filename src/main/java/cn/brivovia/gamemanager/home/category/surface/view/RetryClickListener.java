/*
 * Retries the category tab's navigation request. The state view is set to loading first, then the
 * fragment's loadNavigations is called again.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

final class RetryClickListener implements View.OnClickListener {

    final CategoryTabFragment fragment;

    RetryClickListener(CategoryTabFragment categoryTabFragment) {
        this.fragment = categoryTabFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.stateView.setViewState(NGStateView.ViewState.LOADING);
        this.fragment.loadNavigations();
    }
}

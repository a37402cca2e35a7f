/*
 * Receives the result of the category tab's navigation request and switches the tab's state view
 * between empty, content and error. A non-empty result is handed to a NavigationUpdateRunnable
 * posted on the fragment's root view, which fills the navigation list and selects the first tab.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import java.util.List;

final class CategoryTabRequestListener implements RequestManager.RequestListener {

    final CategoryTabFragment fragment;

    CategoryTabRequestListener(CategoryTabFragment categoryTabFragment) {
        this.fragment = categoryTabFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // A null result, or a fragment no longer attached to an activity, is ignored and leaves
        // the state view as it was.
        if (resultData != null && this.fragment.getActivity() != null) {
            List parcelableArrayList = resultData.getParcelableArrayList("bundle_data");
            if (parcelableArrayList == null || parcelableArrayList.isEmpty()) {
                this.fragment.stateView.setViewState(NGStateView.ViewState.EMPTY);
                return;
            }
            this.fragment.stateView.setViewState(NGStateView.ViewState.CONTENT);
            // The adapter update is posted to the root view's queue instead of running here, so it
            // runs after this callback returns and after the content state is set.
            this.fragment.rootView.post(new NavigationUpdateRunnable(this, parcelableArrayList));
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int errorSubCode, String errorMsg) {
        // Every error code maps to the same error state; RetryClickListener sets it back to
        // loading and calls loadNavigations again.
        this.fragment.stateView.setViewState(NGStateView.ViewState.ERROR);
    }
}

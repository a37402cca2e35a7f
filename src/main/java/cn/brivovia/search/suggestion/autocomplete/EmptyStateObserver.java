/*
 * On every change of the observed suggestion list, shows the panel when the model has any
 * suggestion or a download item and sets it to GONE otherwise. SuggestionPresenter.attachView
 * registers it.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.view.View;

import cn.brivovia.search.model.AutoCompleteModel;

import com.norrirel.adapter.observable.EmptyDataObserver;

final class EmptyStateObserver extends EmptyDataObserver {

    final SuggestionPresenter presenter;

    EmptyStateObserver(SuggestionPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void onChanged() {
        SuggestionView soView;
        int visibility;
        // With no view attached there is nothing to show or hide.
        if (presenter.view == null) {
            return;
        }

        // Example: zero words but a download item gives 1, which maps to VISIBLE.
        visibility = ((AutoCompleteModel) presenter.model).getSuggestions().size() > 0
                || ((AutoCompleteModel) presenter.model).getDownloadItem() != null ? 1 : 0;
        soView = (SuggestionView) presenter.view;
        int visibilityCode = View.VISIBLE;
        if (visibility == 0) {
            visibilityCode = View.GONE;
        }

        soView.setVisibility(visibilityCode);
    }

}

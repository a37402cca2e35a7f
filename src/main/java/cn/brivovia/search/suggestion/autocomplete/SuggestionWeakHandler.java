/*
 * Handler for SuggestionPresenter2 whose getCallbackReference gives WeakReferenceHandler a weak
 * reference to the presenter as the message callback.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.os.Handler;

import cn.brivovia.search.mvp.util.WeakReferenceHandler;

import java.lang.ref.WeakReference;

final class SuggestionWeakHandler extends WeakReferenceHandler {
    final SuggestionPresenter2 presenter;

    SuggestionWeakHandler(SuggestionPresenter2 suggestionPresenter2, Handler.Callback callback) {
        super(callback);
        this.presenter = suggestionPresenter2;
    }

    @Override // cn.brivovia.search.base.handler.WeakReferenceHandler
    public final WeakReference<Handler.Callback> getCallbackReference() {
        // Builds a new weak reference to the presenter on every call instead of keeping a single
        // one.
        return new WeakReference<>(this.presenter);
    }
}

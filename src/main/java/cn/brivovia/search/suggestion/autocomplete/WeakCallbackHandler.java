package cn.brivovia.search.suggestion.autocomplete;

import android.os.Handler;

import cn.brivovia.search.mvp.util.WeakReferenceHandler;

import java.lang.ref.WeakReference;

/**
 * Handler whose getCallbackReference ignores the constructor's callback and returns a fresh
 * WeakReference to the stored presenter each time it is called.
 */
final class WeakCallbackHandler extends WeakReferenceHandler {

    final SuggestionPresenter presenter;

    WeakCallbackHandler(SuggestionPresenter presenter, Handler.Callback callback) {
        super(callback);
        this.presenter = presenter;
    }

    @Override
    public final WeakReference<Handler.Callback> getCallbackReference() {
        return new WeakReference<Handler.Callback>(presenter);
    }
}

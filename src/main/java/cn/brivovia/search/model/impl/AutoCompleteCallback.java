/*
 * Receives the outcome of an autocompletion network request and reports it to RequestAnalyzer. It
 * then passes the parsed SearchAutoCompleteData, or the error, to a ResultCallback that it holds
 * only weakly, so a caller that has gone away simply gets nothing.
 */
package cn.brivovia.search.model.impl;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.RequestAnalyzer;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.operation.AutoCompleteRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.search.model.pojo.SearchAutoCompleteData;

import java.lang.ref.WeakReference;

final class AutoCompleteCallback implements RequestManager.RequestListener2 {
    final AutoCompleteModelImpl owner;
    /**
     * Weak holder of the caller's ResultCallback; once it is cleared, results and errors are
     * dropped silently.
     */
    final WeakReference reference;

    AutoCompleteCallback(AutoCompleteModelImpl owner, WeakReference reference) {
        this.owner = owner;
        this.reference = reference;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle requestBundle) {
        RequestAnalyzer.getInstance().onRequestSuccess(request);
        if (requestBundle != null) {
            // The class loader must be set before getParcelable so the bundle can rebuild the
            // SearchAutoCompleteData parcelable; a null bundle delivers no callback at all.
            requestBundle.setClassLoader(SearchAutoCompleteData.class.getClassLoader());
            try {
                // If the cast or unparcelling throws, the exception is only logged and the
                // callback receives neither success nor failure.
                SearchAutoCompleteData bundle = (SearchAutoCompleteData) requestBundle.getParcelable(AutoCompleteRequest.resultKey);
                ResultCallback callback = (ResultCallback) this.reference.get();
                if (callback != null) {
                    callback.onSuccess(bundle);
                }
            } catch (Exception e) {
                StatLogger.log(e);
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle requestBundle, int errorCode, int subCode, String errorMsg) {
        RequestAnalyzer.getInstance().onRequestFailure(request, errorCode, errorMsg);
        ResultCallback callback = (ResultCallback) this.reference.get();
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }
}

package cn.brivovia.library.network.net.request.listener;

import android.os.Parcelable;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;

/**
 * The answer of a request task: its parsed result, or the error. Each answer also arrives under
 * the other name its implementers use, so an implementation gives one of each pair.
 */
public interface RequestCallback extends BrivoViaRequestTask.ResponseCallback<Parcelable> {

    default void onResponse(Request request, Parcelable result) {
        onRequestFinished(request, result);
    }

    default void onRequestFinished(Request request, Parcelable result) {
        onResponse(request, result);
    }

    default void onFailure(Request request, long code, int requestError, String msg) {
        onRequestError(request, code, requestError, msg);
    }

    default void onRequestError(Request request, long code, int requestError, String msg) {
        onFailure(request, code, requestError, msg);
    }

    @Override
    default void onFinish(Request request, Parcelable data) {
        onResponse(request, data);
    }

    @Override
    default void onError(Request request, long stateCode, int requestError, String msg) {
        onFailure(request, stateCode, requestError, msg);
    }
}

package cn.brivovia.library.aegis;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;

/**
 * Hears how the challenge an AegisRequest asked for ended: when it passed, the request runs again
 * with the challenge data; otherwise its listener gets the answer that asked for the challenge.
 */
final class AegisRetryListener extends IResultListener {
    final AegisRequest aegisRequest;
    final Request request;
    final Bundle resultBundle;

    AegisRetryListener(AegisRequest aegisRequest, Request request, Bundle resultBundle) {
        this.aegisRequest = aegisRequest;
        this.request = request;
        this.resultBundle = resultBundle;
    }

    @Override
    public final void onResult(Bundle bundle) {
        AegisChallengeResult result = bundle == null ? null
                : (AegisChallengeResult) bundle.getParcelable("bundle_aegis_result");
        if (result != null && result.challengeResult) {
            aegisRequest.challengeResult = result;
            aegisRequest.startRequest(aegisRequest.listener);
        } else if (aegisRequest.listener != null) {
            aegisRequest.listener.onRequestError(request, resultBundle, 0,
                    resultBundle.getInt("error_code"), resultBundle.getString("errorMessage"));
        }
    }
}

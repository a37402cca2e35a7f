/*
 * Packs the four values of an H5 challenge outcome into an AegisChallengeResult so they travel
 * inside a Bundle to the listener.
 */
package cn.brivovia.library.aegis;

import android.os.Bundle;

import cn.brivovia.aegissdk.h5challenge.inter.IH5ChallengeCallBack;
import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Hands the outcome of the H5 challenge that AegisController opened to the listener of the
 * message, as an AegisChallengeResult under "bundle_aegis_result".
 */
final class AegisChallengeCallback implements IH5ChallengeCallBack {
    final AegisController controller;
    final IResultListener listener;

    AegisChallengeCallback(AegisController controller, IResultListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean result, String msg, String challengeData, int challengeType) {
        AegisChallengeResult challengeResult = new AegisChallengeResult();
        challengeResult.challengeResult = result;
        challengeResult.challengeMsg = msg;
        challengeResult.challengeData = challengeData;
        challengeResult.challengeType = challengeType;
        Bundle bundle = new Bundle();
        // The key has to match the one AegisRetryListener reads the result back with.
        bundle.putParcelable("bundle_aegis_result", challengeResult);
        // With no listener the built result is dropped.
        if (listener != null) {
            listener.onResult(bundle);
        }
    }
}

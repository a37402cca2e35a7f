/*
 * Listens for a challenge result on behalf of a RegisterGiftRequest. It saves the
 * AegisChallengeResult into that request's aegisResult field, then either fails the JS callback or
 * resumes the request, with the same logic as GetGiftRequest$1.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.aegis.AegisChallengeResult;

class RegisterGiftRequest$1 extends IResultListener {
    final /* synthetic */ RegisterGiftRequest this$0;

    RegisterGiftRequest$1(RegisterGiftRequest registerGiftRequest) {
        this.this$0 = registerGiftRequest;
    }

    @Override
    public void onResult(Bundle resultData) {
        // Without a bundle, or without a parcelable under "bundle_aegis_result", the request is
        // left waiting and JS gets no callback here.
        if (resultData != null) {
            this.this$0.aegisResult = (AegisChallengeResult) resultData.getParcelable("bundle_aegis_result");
            if (this.this$0.aegisResult != null) {
                // Only challengeType -1 is treated as failure. Any other value, including 0, goes
                // on to continueRequest.
                if (this.this$0.aegisResult.challengeType == -1) {
                    BrivoViaClientJSBridge.callbackJS(this.this$0.callbackName, this.this$0.callbackId, false, this.this$0.aegisResult.challengeMsg, this.this$0.callbackData);
                } else {
                    this.this$0.continueRequest();
                }
            }
        }
    }
}

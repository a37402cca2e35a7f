/*
 * Handles the result of a challenge step for a GetGiftRequest. It stores the returned
 * AegisChallengeResult on that request, then either reports failure to the JS side or lets the
 * request carry on.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.aegis.AegisChallengeResult;

class GetGiftRequest$1 extends IResultListener {
    final /* synthetic */ GetGiftRequest this$0;

    GetGiftRequest$1(GetGiftRequest getGiftRequest) {
        this.this$0 = getGiftRequest;
    }

    @Override
    public void onResult(Bundle resultData) {
        // A null bundle or a missing result does nothing, so neither callbackJS nor
        // continueRequest runs.
        if (resultData != null) {
            this.this$0.aegisResult = (AegisChallengeResult) resultData.getParcelable("bundle_aegis_result");
            if (this.this$0.aegisResult != null) {
                // challengeType -1 ends the request: JS gets a false status with challengeMsg and
                // the request's callback data.
                if (this.this$0.aegisResult.challengeType == -1) {
                    BrivoViaClientJSBridge.callbackJS(this.this$0.callbackName, this.this$0.callbackId, false, this.this$0.aegisResult.challengeMsg, this.this$0.callbackData);
                } else {
                    this.this$0.continueRequest();
                }
            }
        }
    }
}

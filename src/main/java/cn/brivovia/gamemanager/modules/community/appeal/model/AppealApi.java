/*
 * Sends an appeal for one piece of content as the mtop request
 * mtop.brivovia.cscore.content.appeal, with contentId and reason as parameters. The result or
 * error is then forwarded to the caller's callback.
 */
package cn.brivovia.gamemanager.modules.community.appeal.model;

import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;

public class AppealApi {

    public static void submit(String contentId, String reason, final DataCallback<BooleanResult> callback) {
        NGRequest.createMtop("mtop.brivovia.cscore.content.appeal")
                .put("contentId", contentId)
                .put("reason", reason)
                .execute(new DataCallback<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult result) {
                        // A null callback is allowed: the request still runs and its outcome is
                        // dropped, on success and on failure alike.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onFailure(errorCode, errorMessage);
                        }
                    }
                });
    }
}

/*
 * Sends a report about a content item to the content report endpoint and passes the reply or error
 * through to an optional callback unchanged.
 */
package cn.brivovia.gamemanager.modules.community.home.model;

import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;

public class ContentReporter {

    /**
     * Report type constants passed through as the type parameter.
     */
    public static final int REPORT_TYPE_1 = 1;

    public static final int REPORT_TYPE_2 = 2;

    public static final int REPORT_TYPE_3 = 3;

    public static void reportContent(String contentId, int type, int reason, final DataCallback<BooleanResult> callback) {
        NGRequest.createMtop("mtop.brivovia.cscore.content.report")
            .put("contentId", contentId)
            .put("type", type)
            .put("reason", reason)
            .execute(new DataCallback<BooleanResult>() {
                @Override
                public void onSuccess(BooleanResult booleanResult) {
                    // Each callback method checks for null first, so callers can fire and forget
                    // by passing null.
                    if (callback != null) {
                        callback.onSuccess(booleanResult);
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

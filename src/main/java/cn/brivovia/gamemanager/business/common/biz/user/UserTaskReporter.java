/*
 * Sends the usertask reportBehavior mtop request for a scene, such as SQUARE_SCENE or
 * DISCOVERY_SCENE, and passes the outcome on.
 */
package cn.brivovia.gamemanager.business.common.biz.user;

import cn.brivovia.gamemanager.business.common.biz.user.pojo.ReportBehavior;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;

public class UserTaskReporter {

    public static final String SQUARE_SCENE = "square";
    public static final String DISCOVERY_SCENE = "discovery";

    /**
     * callback may be null, in which case the result is dropped. It is a raw DataCallback, so the
     * ReportBehavior is passed on unchecked.
     */
    public static void reportBehavior(String scene, final DataCallback callback) {
        NGRequest.createMtop("mtop.brivovia.cscore.usertask.reportBehavior")
                .put("scene", scene)
                .execute(new DataCallback<ReportBehavior>() {
                    @Override
                    public void onSuccess(ReportBehavior reportBehavior) {
                        // Both branches check for null, so callers that do not care about the
                        // result can pass null.
                        if (callback != null) {
                            callback.onSuccess(reportBehavior);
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

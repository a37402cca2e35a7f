/*
 * Sends one asynchronous detail request with the id under "evaluationId" and passes the result or
 * failure straight to the caller's callback.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.model;

import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.ResponseData;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;

public class EvaluationDetailApi {

    public void requestDetail(Integer evaluationId, DataCallback<ResponseData> callback) {
        NGNetwork.getInstance().asyncMtopCall(
                new NGRequest().setApiName("mtop.brivovia.cscore.game.evaluation.detail")
                        .put("evaluationId", evaluationId),
                callback);
    }

}

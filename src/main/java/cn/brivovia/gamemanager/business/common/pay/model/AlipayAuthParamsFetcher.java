/*
 * Fetches the auth parameters for the payment flow. The request is built inside a TaskRunner task
 * and sent as an asynchronous mtop call. Its success result or error code and message go to the
 * caller's DataCallback unchanged, on whichever thread the network layer delivers them.
 */
package cn.brivovia.gamemanager.business.common.pay.model;

import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.task.TaskRunner;

public class AlipayAuthParamsFetcher {

    public static void fetchAlipayAuthParams(DataCallback<GetAlipayAuthV2Params> callback) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Only the API name is set; the request carries no extra parameters.
                NGRequest request = new NGRequest("mtop.brivovia.cscore.safe.getAlipayAuthV2Params");
                NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<GetAlipayAuthV2Params>() {
                    @Override
                    public void onSuccess(GetAlipayAuthV2Params result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
            }
        });
    }
}

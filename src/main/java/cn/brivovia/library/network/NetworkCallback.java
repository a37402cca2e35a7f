/*
 * Adapts DataCallback to a single onComplete(NGResponse). Success passes the raw response through;
 * onFailure, which subclasses cannot override, builds a failed NGResponse from the error code and
 * message.
 */
package cn.brivovia.library.network;

import cn.brivovia.library.network.impl.NGResponse;

/**
 * 网络模块原始回调接口
 */

public abstract class NetworkCallback implements DataCallback<NGResponse> {

    @Override
    public void onSuccess(NGResponse response) {
        onComplete(response);
    }

    @Override
    public final void onFailure(String errorCode, String errorMessage) {
        NGResponse response = new NGResponse();
        response.setSuccess(false);
        response.setState(new NGResponse.State(errorCode, errorMessage, "NETWORK_RESPONSE_EXCEPTION"));
        onComplete(response);
    }

    public abstract void onComplete(NGResponse response);
}

/*
 * Supplies the per-request call used by NGNetwork.sequence, which defaults to a blocking syncCall
 * on the singleton, and receives the collected responses on the UI thread.
 */
package cn.brivovia.library.network;

import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;

import java.util.Map;

/**
 * 回调接口（依序执行）
 */

public abstract class SequenceCallback {

    protected NGResponse execute(NGRequest ngRequest) {
        return NGNetwork.getInstance().syncCall(ngRequest);
    }

    /**
     * 回调接口
     *
     * @param response NGResponse
     */
    public abstract void onComplete(Map<NGRequest, NGResponse> response);

}

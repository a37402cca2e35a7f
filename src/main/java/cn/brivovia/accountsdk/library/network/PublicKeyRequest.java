/*
 * Fetches the public key through the encrypted config.key.getPublicKey call. Both setter overrides
 * ignore their argument, so this request never runs a params processor or response interceptor,
 * yet still keeps the base class retry and key refresh logic. fetchPublicKey sends the same call
 * through RequestSender.
 */
package cn.brivovia.accountsdk.library.network;

import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.DebugAssert;
import cn.brivovia.accountsdk.library.network.response.JsonTransformer;
import cn.brivovia.accountsdk.library.network.response.TaskFactory;

import org.json.JSONObject;

public class PublicKeyRequest extends BaseApiRequest {

    public PublicKeyRequest() {
        super("config.key.getPublicKey", true);
    }

    public ApiResponse request() {
        DebugAssert.check(TaskPool.isCurrentThread(TaskMode.NETWORK));
        // Sends an empty params object inside the standard envelope.
        return super.execute(new JSONObject());
    }

    /**
     * The same call through RequestSender, for its key refresh.
     */
    public NetworkResponse fetchPublicKey() {
        return new RequestSender("config.key.getPublicKey", true).send(null, new JSONObject(), null);
    }

    @Override
    protected BaseApiRequest setParamsProcessor(JsonTransformer paramsProcessor) {
        return this;
    }

    @Override
    protected BaseApiRequest setResponseInterceptor(TaskFactory responseInterceptor) {
        return this;
    }
}

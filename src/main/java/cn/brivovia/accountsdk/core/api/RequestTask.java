/*
 * Runnable that performs one synchronous AccountRequester.request() and passes the Result2 fields
 * to the callback; requestAsync builds it and hands it to the scheduler.
 */
package cn.brivovia.accountsdk.core.api;

import cn.brivovia.accountsdk.core.api.model.response.LoginResult;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;

/**
 * 网络请求任务
 * @param <T> 接口返回数据的实体模型
 */
final class RequestTask<T> implements Runnable {

    final AccountRequester requester;

    final String api;

    final BaseRequest params;

    final Class<T> responseType;

    final ResultCallback<T> callback;

    RequestTask(AccountRequester requester, String api, BaseRequest params, Class<T> responseType,
                ResultCallback<T> callback) {
        this.requester = requester;
        this.api = api;
        this.params = params;
        this.responseType = responseType;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AccountRequester.Result2<T> result2 = requester.request(api, params, responseType);
        // Without a callback the request still runs and failures are still reported, but the
        // result is dropped; the instanceof check below skips null data and also matches
        // ThirdPartyLoginResult.
        if (callback != null) {
            // 错误码 20003 时将登录结果标记为新帐号
            if (result2.code == 20003 && result2.data instanceof LoginResult) {
                ((LoginResult) result2.data).newAccount = true;
            }
            callback.onResult(result2.success, result2.code, result2.message, result2.data);
        }
    }
}

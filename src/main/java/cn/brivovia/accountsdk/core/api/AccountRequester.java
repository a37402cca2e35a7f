/*
 * Wraps account-service calls: request() sends one call through RequestSender and packs the
 * success flag, code, message and a parsed model into a Result2, reporting failures to
 * LoginManager. requestAsync() wraps the same call in a RequestTask handed to TaskScheduler, so
 * the result reaches the caller through a ResultCallback. queryAccountHistory() calls request()
 * directly on the caller's thread.
 */
package cn.brivovia.accountsdk.core.api;

import cn.brivovia.accountsdk.base.executor.TaskScheduler;
import cn.brivovia.accountsdk.base.executor.ThreadType;
import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.base.util.JsonMapper;
import cn.brivovia.accountsdk.core.LoginManager;
import cn.brivovia.accountsdk.core.api.model.response.AccountListResponse;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.library.network.NetworkResponse;
import cn.brivovia.accountsdk.library.network.RequestSender;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;

import org.json.JSONObject;

public final class AccountRequester {

    /**
     * Private so the only instance is the one held by InstanceHolder.
     */
    private AccountRequester() {
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized; the JVM runs class initialization
         * once, so every getInstance() caller shares this object.
         */
        private static AccountRequester instance = new AccountRequester();

        public static AccountRequester getInstance() {
            return instance;
        }
    }

    /**
     * Only schedules the task; the task later calls request() with these arguments and then the
     * callback, which may be null.
     */
    public final <T> void requestAsync(String api, BaseRequest params, ResultCallback<T> resultCallback,
                                       Class<T> responseType) {
        TaskScheduler.execute(ThreadType.NETWORK, new RequestTask(this, api, params, responseType, resultCallback));
    }

    /**
     * 网络请求, 同步
     *
     * @param api          接口名
     * @param params       接口参数
     * @param responseType 接口响应的实体类型
     */
    final <T> Result2<T> request(String api, BaseRequest params, Class<T> responseType) {
        NetworkResponse response = RequestSender.request(api, params);
        boolean success = response.isSuccess();
        int code = response.state.code;
        String message = response.state.message;
        JSONObject data = response.data;
        // Stays null when responseType is null; otherwise the parse runs even when the call
        // failed.
        T model = null;

        if (responseType != null) {
            model = JsonMapper.fromJsonObject(data, responseType);
        }

        // Every failure is reported to LoginManager before the result is returned.
        if (!success) {
            LoginManager.reportError(code, message);
        }
        return new Result2<>(success, code, message, model);
    }

    public final AccountListResponse queryAccountHistory() {
        // Sends no parameters; returns null on failure, and may also return null on success if no
        // model was parsed.
        Result2<AccountListResponse> result = request("device.history.queryAccount", null, AccountListResponse.class);

        if (result.success) {
            AccountListResponse model = result.data;
            if (model != null && !CollectionUtil.isEmpty(model.list)) {
                for (AccountListResponse.AccountItem item : model.list) {
                    // Rewritten in place, so callers only see values produced by
                    // LoginType.normalizeValue.
                    item.loginMethod = LoginType.normalizeValue(item.loginMethod);
                }
            }
            return model;
        }
        return null;
    }

    /**
     * 封装请求接口后处理结果的实体
     */
    final class Result2<T> {
        final boolean success;
        final int code;
        final String message;
        final T data;

        Result2(boolean success, int code, String message, T data) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }
}

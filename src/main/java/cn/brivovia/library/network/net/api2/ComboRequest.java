/*
 * Sends a configured single or combined request through ConfigurableRequest and wraps the typed
 * response body in a Bundle. For the combine path it checks the item list first. When caching is
 * on but no key is set, it derives a cache key from the items before delegating to executeRequest.
 * Retry is always refused.
 */
package cn.brivovia.library.network.net.api2;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.ReqItemEx;
import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.library.network.net.request.RequestFactory;

import java.util.List;

/**
 * 直接使用Combo的接口，适用与一次性发送1个或多个的接口
 */
public final class ComboRequest<T extends RespBodyEx> extends ConfigurableRequest<T> {

    @Override
    public final boolean shouldRetry(Request request, Bundle responseData) {
        return false;
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException {
        RequestConfig config = this.config;
        boolean isCombo = false;
        // Only the exact "/combine" path counts as combined; any other path is sent with isCombo
        // false and skips these checks.
        if ("/combine".equals(config.requestPath)) {
            isCombo = true;
            // An empty item list fails as a NetworkTimeoutException with code -100 before anything
            // is sent.
            if (config.items.size() <= 0) {
                // 组合请求数量为0
                throw new NetworkTimeoutException("组合请求参数有误！", -100);
            }

            if ((config.dataCacheEnabled || config.memoryCacheEnabled) && config.cacheKey == null) {
                // 没有设置cacheKey，自动生成
                List<ReqItemEx> tempItems = config.items;
                int size = tempItems.size();
                StringBuilder type = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    ReqItemEx rie = tempItems.get(i);
                    // The key joins service and id for each item, in order: items (a,1) and (b,2)
                    // give "a1b2". Reordering the items changes the key.
                    type.append(rie.service + rie.id);
                }

                request.setCacheKey(type.toString());
            }
        }

        T combineResult = super.executeRequest(context,request,isCombo);

        Bundle res = new Bundle();
        // On success the body goes under "key_bundle_result" with its state code and message;
        // otherwise that message and code are thrown as a DataAccessException.
        if (RequestFactory.isSuccess(combineResult)) {
            res.putParcelable("key_bundle_result", combineResult);
            res.putLong("code", combineResult.getState().getCode());
            res.putString("msg", combineResult.getState().getMsg());
        } else {
            throw new DataAccessException(
                    combineResult.getState().getMsg(), combineResult.getState().getCode());
        }
        return res;
    }

}

/*
 * Runs a typed request through BrivoViaRequestTaskEx and packs the typed response T into a Bundle.
 * For the "/combine" URL it requires a non-empty item list. It also derives a cache key from the
 * items when caching is on and no key was given, and marks the call as combined for the parent's
 * execute. Results that fail TaskUtils.checkResult are thrown as a ConnectionException.
 */
package cn.brivovia.library.network.net.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.ReqItemEx;
import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.library.network.net.util.TaskUtils;

import java.util.List;

/**
 * @param <T> 只处理某个具体的类型
 */
public class GeneralRequestTask<T extends RespBodyEx> extends BrivoViaRequestTaskEx<T> {

    @Override
    public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {
        RequestParams params = getReqParams();
        boolean isCombine = false;
        // Combine detection uses the URL from getReqParams, not request.getRequestPath.
        if ("/combine".equals(params.getUrl())) {
            List<ReqItemEx> list = params.getCombineData();
            if (list.size() > 0) {
                boolean dataCache = params.isDataCacheEnable();
                boolean memoryCache = params.isMemoryCacheEnable();
                // The key is built only when a cache is enabled and no explicit key exists. It
                // appends item.service + item.id in list order, so the same items in a different
                // order can give a different key.
                if ((dataCache || memoryCache) && params.getCacheKey() == null) {
                    StringBuilder sb = new StringBuilder();
                    for (ReqItemEx item : list) {
                        sb.append(item.service + item.id);
                    }
                    request.setCacheKey(sb.toString());
                }
                isCombine = true;
            } else {
                // An empty combine list fails with code -100 before any network call.
                throw new CustomRequestException("组合请求参数有误！", -100);
            }
        }

        T result = super.execute(context, request, isCombine);

        Bundle resultBundle = new Bundle();
        // The check comes before anything is stored, so a failing result never reaches the Bundle.
        // The code and message stored afterwards come from the same state object that was checked.
        if (!TaskUtils.checkResult(result)) {
            throw new ConnectionException(result.getState().getMsg(), result.getState().getCode());
        }

        resultBundle.putParcelable(KEY_BUNDLE_RESULT, result);
        resultBundle.putLong(KEY_BUNDLE_CODE, result.getState().getCode());
        resultBundle.putString(KEY_BUNDLE_MSG, result.getState().getMsg());

        return resultBundle;
    }

    @Override
    public boolean onPostExecute(Request request, Bundle resultData) {
        return false;
    }
}

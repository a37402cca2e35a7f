/*
 * Network task for the supply check-in. It points the request at the supply-sign API path with
 * data and memory caching turned off, runs it through the shared commonExecute, and turns a
 * successful response into a bundle holding the remaining supply days. A failed result becomes a
 * CustomRequestException carrying the server's state message and code.
 */
package cn.brivovia.guild.biz.myguild.guildinfo;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.util.JsonUtils;

/**
 * 补签
 */
public class SupplyCheckInRequestTask extends BrivoViaRequestTask {
    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (result.checkResult()) {
            Bundle bundle = new Bundle();
            // Reads "leftSupplyDays" from the response's "data" object, with 0 passed as the
            // fallback when the field is absent.
            int leftSupplyDays = JsonUtils.getInt(JsonUtils.getJsonObject(result.getResult(), "data"), "leftSupplyDays", 0);

            bundle.putInt("leftSupplyDays", leftSupplyDays);
            return bundle;
        } else {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.growup.sign.supplySign");
        // Both caches are off so each supply check-in goes to the server instead of returning a
        // stored answer.
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        return commonExecute(context, request, 2, null);
    }
}

/*
 * Performs the guild sign-in call and turns its response into a Bundle. setupRequest fixes the API
 * path and turns off caching, and parseResult turns the response into a CheckInResult. A failed
 * status in parseResult becomes a CustomRequestException carrying the server message and code.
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
import cn.brivovia.modules.guild.model.pojo.CheckInResult;

import org.json.JSONObject;

/**
 * 签到请求任务
 */
public class CheckInRequestTask extends BrivoViaRequestTask {

    /**
     * The 2 and null passed to commonExecute are forwarded unchanged. Their meaning is defined by
     * BrivoViaRequestTask.
     */
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException,
            DataException, CustomRequestException {
        return commonExecute(context, request, 2, null);
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.growup.sign.sign");
        // With both data and memory caches off, a stored earlier sign-in response is not reused.
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException,
            CustomRequestException {
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        // The cast expects the data to be a JSON object. Any other type throws ClassCastException,
        // not a DataException.
        final JSONObject data = (JSONObject) result.getData();
        final Bundle bundle = new Bundle();
        // Callers read the parsed CheckInResult back under "key_bundle_result".
        bundle.putParcelable("key_bundle_result", CheckInResult.parse(data));
        return bundle;
    }

}

/*
 * Requests the details of one emoticon package by its id. execute sends the id as the only JSON
 * param through the inherited commonExecute with caching off. parseResult checks the reply's
 * state, parses its data into a single EmoticonPackageInfo, and puts it in the result Bundle with
 * the state code and message.
 */
package cn.brivovia.library.emoticon.task;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取指定表情包详情
 */
public class PackageDetatailRequestTask extends BrivoViaRequestTask{


    private String pkgId;

    public PackageDetatailRequestTask(String pkgId) {
        this.pkgId = pkgId;
    }


    @Override
    protected void setupRequest(Request request) {
        /**
         * 设置url
         */
        request.setRequestPath("/api/emoticon.pkg.getDetail");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        /**
         * 添加params参数
         */
        JSONObject joParams = new JSONObject();
        try {
            // The id reuses the favorites key table. A null id removes the key, so the params
            // object goes out empty. A JSONException is only logged and does not stop the request.
            joParams.put(FavoriteParams.KEY_PKG_ID,pkgId);
        } catch (JSONException e) {
            StatLogger.NgLog.warn(e);
        }
        Bundle bundle = commonExecute(context, request, 3, joParams);

        return bundle;

    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // A failed state stops parsing with a CustomRequestException built from the server's
        // message and code.
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        JSONObject jo = (JSONObject) result.getData();

        EmoticonPackageInfo info = EmoticonPackageInfo.parseJson(jo);

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        bundle.putParcelable("key_bundle_result",info);

        return bundle;

    }
}

/*
 * Requests a set of named configuration values and returns the server's data object as a JSON
 * string in the Bundle.
 */
package cn.brivovia.modules.guild.model.management.settings;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会模块-获取配置Operation
 * 
 * 
 */
public class GetConfigOperation extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        JSONObject data = new JSONObject();
        // The request's string array is copied element by element into a JSONArray. A null array
        // gives length 0, so an empty list is still sent; for example, ["a","b"] becomes
        // {"configNameList":["a","b"]}.
        String[] configNameArrayObj = null;
        JSONArray configNameArrayJSON = null;
        int length = 0;
        try {
            configNameArrayObj = request.getStringArray("configNameList");
            length = configNameArrayObj == null ? 0 : configNameArrayObj.length;
            configNameArrayJSON = new JSONArray();
            for (int i = 0; i < length; i++) {
                configNameArrayJSON.put(configNameArrayObj[i]);
            }
            data.put("configNameList", configNameArrayJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commonExecute(context, request, 2, data);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // commonParseResult builds the base Bundle first. The data object is then added as text
        // under threshold_data and left out when the data is null, so callers must parse the
        // string themselves.
        Bundle bundle = commonParseResult(result);

        JSONObject jsonData = (JSONObject) result.getData();
        if (jsonData != null) {
            bundle.putString("threshold_data", jsonData.toString());
        }
        return bundle;
    }
}

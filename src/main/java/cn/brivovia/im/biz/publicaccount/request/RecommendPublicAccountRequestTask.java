/*
 * Fetches the server's hot list of public accounts and adds an empty data object to the common
 * post data. parseResult builds the entries itself instead of calling
 * PublicAccountListInfo.parseToObject, because this response names the account "paName" and only
 * five fields are read. type, receiveType, sortLetters, authenticationName and isAuthenticated
 * keep their Java defaults.
 */
package cn.brivovia.im.biz.publicaccount.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.im.biz.publicaccount.pojo.PublicAccountListInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.StatLogger.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendPublicAccountRequestTask extends BrivoViaRequestTask {
    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/paccount.basic.hotList");
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(6, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body data = OperationHelper.buildPostData(context);
        try {
            JSONObject jsonObject = new JSONObject();
            // The data part is an empty object, so the body carries only the common fields.
            data.setData(jsonObject);
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(data.toString());
        String result = connection.execute().body;
        return handleResult(request, result);

    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle resultBundle = new Bundle();
        JSONObject jsonObject = (JSONObject) result.getData();
        resultBundle.putLong("code", result.getStateCode());
        resultBundle.putString("msg", result.getStateMsg());
        // The list is created up front but is stored only when a data object exists. With no data
        // object, key_bundle_result is absent.
        ArrayList<PublicAccountListInfo> list = new ArrayList<>();
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            // A missing or non-array "list" makes jsonArray null and ends the loop at once, so an
            // empty list is stored.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                try {
                    // getJSONObject throws for an element that is not an object. The catch skips
                    // only that element, so [obj, 5, obj] yields two entries.
                    JSONObject itemObject = jsonArray.getJSONObject(i);
                    PublicAccountListInfo publicAccountListInfo = new PublicAccountListInfo();
                    publicAccountListInfo.paId = itemObject.optLong("paId");
                    // Here the name comes from "paName", not from the "name" key that
                    // parseToObject reads.
                    publicAccountListInfo.name = itemObject.optString("paName");
                    publicAccountListInfo.logoUrl = itemObject.optString("logoUrl");
                    publicAccountListInfo.summary = itemObject.optString("summary");
                    publicAccountListInfo.platForm = itemObject.optInt("platform");
                    list.add(publicAccountListInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            resultBundle.putParcelableArrayList("key_bundle_result", list);
        }
        return resultBundle;
    }
}

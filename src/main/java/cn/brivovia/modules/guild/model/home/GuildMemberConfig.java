/*
 * Asks the server for two configuration values, the spokesman maximum and the custom member
 * maximum, and returns them in a Bundle. execute posts the two config names as a list. parseResult
 * reads each value back from the data object and uses 20 when a value is absent. A failed result
 * check throws DataException.
 */
package cn.brivovia.modules.guild.model.home;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取代言人与自定义成员数量上限配置
 */
public class GuildMemberConfig extends BrivoViaOperation {

    /**
     * The server names differ from the Bundle keys: spokesmanMax is returned under spokeNumber,
     * and customMemberMax under customMemberMax.
     */
    public static final String configNameListParam = "configNameList";
    public static final String spokeNumberKey = "spokeNumber";
    public static final String customMemberMaxKey = "customMemberMax";


    /**
     * 与服务器通讯，请求数据
     *
     * @param context 上下文变量
     * @param request 参数bundle
     * @return 需要的结果数据
     */
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(2,
                request.getRequestPath());

        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        JSONObject jsonObject = new JSONObject();
        try {
            // The names requested here must match the fields read in parseResult, or the defaults
            // take over.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("spokesmanMax");
            jsonArray.put("customMemberMax");
            jsonObject.put(configNameListParam, jsonArray);
            body.setData(jsonObject);
        } catch (Exception e) {
            NgLog.e(e);
        }

        connection.setPostText(body.toString());

        return handleResult(request, connection.execute().body);
    }

    /**
     * 返回数据
     *
     * @param result result
     * @return Bundle
     */
    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();

        // The failure is thrown before any key is put, so callers never see a partial bundle.
        if (!result.checkResult()) {
            throw new DataException();
        }

        long code = result.getStateCode();
        String msg = result.getStateMsg();
        bundle.putLong("code", code);
        bundle.putString("msg", msg);
        // optInt falls back to 20 when the field is missing or cannot be read as a number, so a
        // reply of {"spokesmanMax":30} gives spokeNumber 30 and customMemberMax 20.
        bundle.putInt(spokeNumberKey, ((JSONObject) result.getData()).optInt("spokesmanMax", 20));
        bundle.putInt(customMemberMaxKey, ((JSONObject) result.getData()).optInt("customMemberMax", 20));
        return bundle;
    }
}

/*
 * Reports one action taken on a batch of user ids within a module. execute builds the JSON data
 * from the moduleId, the ucid list given as a JSON array string, and the actionId, then posts it.
 * parseResult returns the code and message, or throws a ConnectionException with the server
 * message and code when the check fails.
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
 * 上报模块内一批用户的操作
 */
public class ModuleUcidActionReport extends BrivoViaOperation {

    /**
     * Each name is both a request key and a field of the posted JSON.
     */
    public static final String moduleIdParam = "moduleId";
    public static final String ucidListParam = "ucidList";
    public static final String actionIdParam = "actionId";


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
            // The ucid list is parsed first, so "[1001,1002]" becomes a two-element array, while a
            // string that is not a JSON array stops the whole block before any field is put.
            JSONArray jsonArray=new JSONArray(request.getString(ucidListParam));
            jsonObject.put(moduleIdParam, request.getLong(moduleIdParam));
            jsonObject.put(ucidListParam,jsonArray );
            jsonObject.put(actionIdParam, request.getInt(actionIdParam));
            body.setData(jsonObject);
        } catch (Exception e) {
            // Failures are only logged; setData is then skipped and the body is posted without the
            // report data.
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

        // On success the bundle carries only code and msg; there is no payload to parse.
        if (result.checkResult()) {
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());
        }
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        return bundle;
    }
}

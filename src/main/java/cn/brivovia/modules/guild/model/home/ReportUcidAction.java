/*
 * Reports one action for a batch of user ids, without any module. execute posts the ucid list,
 * given in the request as a JSON array string, together with the actionId. parseResult returns the
 * server code and message, or throws a ConnectionException carrying them when the check fails.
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
 * 上报一批用户的操作
 */
public class ReportUcidAction extends BrivoViaOperation {

    /**
     * Both names are request keys and also fields of the posted JSON.
     */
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
            // The list string is parsed here, so "[7,8]" is sent as an array of two ids; a string
            // that is not a JSON array throws before actionId is put.
            jsonObject.put(ucidListParam, new JSONArray(request.getString(ucidListParam)));
            jsonObject.put(actionIdParam, request.getInt(actionIdParam));
            body.setData(jsonObject);
        } catch (Exception e) {
            // The exception is only logged; setData is skipped and the body goes out without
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

        // Only code and msg are returned on success; there is no payload.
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

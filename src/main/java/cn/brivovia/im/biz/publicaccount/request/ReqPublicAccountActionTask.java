/*
 * Asks the server to run the action behind one public-account menu item and returns only the
 * reply's state code and message. The constructor fixes the account id and menu id. setupRequest
 * sets the path and stores both ids on the Request. execute reads them back into a JSON POST body
 * and passes the raw response to the inherited handleResult.
 */
package cn.brivovia.im.biz.publicaccount.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

/**
 * 用户点击公众号菜单
 */
public class ReqPublicAccountActionTask extends BrivoViaRequestTask {
    /**
     * These keys serve twice: as Request parameters in setupRequest and as field names in the JSON
     * body built by execute.
     */
    public static final String PARAM_PA_MENU_ID = "menuId";
    public static final String PARAM_PUBLIC_ACCOUNT_ID = "paId";
    final long mPublicAccountId;
    final int mMenuId;

    public ReqPublicAccountActionTask(long publicAccountId, int menuId) {
        mPublicAccountId = publicAccountId;
        mMenuId = menuId;
    }

    @Override
    protected void setupRequest(Request request) {
        // execute reads both ids back from the Request under these keys, so it depends on these
        // puts having run with matching names and types.
        request.setRequestPath("/api/paccount.menu.action");
        request.put(PARAM_PUBLIC_ACCOUNT_ID, mPublicAccountId);
        request.put(PARAM_PA_MENU_ID, mMenuId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The URL joins server selector 6 from OperationHelper with the path stored in
        // setupRequest.
        String url = OperationHelper.buildUrlByServer(6, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        // If building the JSON fails, the error is only logged and the POST is still sent.
        try {
            JSONObject data = new JSONObject();
            data.put(PARAM_PUBLIC_ACCOUNT_ID, request.getLong(PARAM_PUBLIC_ACCOUNT_ID));
            data.put(PARAM_PA_MENU_ID, request.getInt(PARAM_PA_MENU_ID));
            body.setData(data);
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(body.toString());

        String result = connection.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle resultBundle = new Bundle();
        resultBundle.putLong("code", result.getStateCode());
        resultBundle.putString("msg", result.getStateMsg());
        return resultBundle;
    }

}

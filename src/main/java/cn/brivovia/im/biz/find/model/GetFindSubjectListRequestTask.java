/*
 * Loads the list of interest subjects for a given type, on behalf of the signed-in account.
 * setupRequest stores the path and type on the Request. Unlike the other two tasks here, it turns
 * on the memory cache with a cache time while leaving the data cache off. execute sends the UCID
 * and type in the common post body, and parseResult returns code, message and, when data is
 * present, the parsed FindSubjectInfo list.
 */
package cn.brivovia.im.biz.find.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.im.biz.find.pojo.FindSubjectInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取发现兴趣部落列表接口
 */
public class GetFindSubjectListRequestTask extends BrivoViaRequestTask {

    /**
     * UC ID
     */
    public final String PARAM_UC_ID = "UCID";

    /**
     * type
     */
    public final String PARAM_TYPE = "type";

    /**
     * Passed through the Request to execute, which reads it back with getInt under PARAM_TYPE.
     */
    private int type;

    public GetFindSubjectListRequestTask(int type) {
        this.type = type;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/op.ad.getSubjectList");
        request.put(PARAM_TYPE, type);
        // 15 * 60 = 900 is passed as the cache time, in the unit setCacheTime expects.
        request.setCacheTime(15 * 60);
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body sendingBody = OperationHelper.buildPostData(context);
        // Any exception here, including one from the account lookup, is logged and the body goes
        // out without data.
        try {
            JSONObject demandJSON = new JSONObject();
            // The UCID is read when execute runs, not when the task is built, so it reflects the
            // account active at request time.
            demandJSON.put(PARAM_UC_ID, AccountFacade.getService().getUcid());
            demandJSON.put(PARAM_TYPE, request.getInt(PARAM_TYPE));
            sendingBody.setData(demandJSON);
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(sendingBody.toString());
        NetworkConnection.ConnectionResult result = connection.execute();

        NgLog.debug((Object) ("GetBookActiveInfoRequestTask# book active result = " + result.body));

        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if(result.checkResult()){
            Bundle bundle = new Bundle();
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());

            // The cast assumes the data is a JSON object; any other non-null type throws
            // ClassCastException.
            JSONObject jsonObject = (JSONObject) result.getData();

            if (jsonObject != null) {
                JSONArray listArray = jsonObject.optJSONArray("list");
                ArrayList<FindSubjectInfo> list = FindSubjectInfo.parseArrays(listArray);
                // The value comes straight from FindSubjectInfo.parseArrays; nothing is written
                // under this key when the data object is null.
                bundle.putParcelableArrayList("im_find_subject_list", list);
            }
            return bundle;
        }else{
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

    }
}

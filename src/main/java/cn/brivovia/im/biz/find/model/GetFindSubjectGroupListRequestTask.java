/*
 * Fetches the groups that belong to one interest subject and returns them as parcelable
 * FindSubjectGroupInfo items. setupRequest records the path and subject id on the Request with
 * caching off. execute reads the id back, wraps it in the common post body and posts it without
 * any user id. parseResult copies the code and message into a Bundle and, when the data object is
 * present, adds the parsed "list" array.
 */
package cn.brivovia.im.biz.find.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.im.biz.find.pojo.FindSubjectGroupInfo;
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
 * 获取兴趣部落圈子列表
 */
public class GetFindSubjectGroupListRequestTask extends BrivoViaRequestTask {

    /**
     *  兴趣部落 ID
     */
    public final String PARAM_SUBJECT_ID = "subjectId";

    private long mSubjectId;

    public GetFindSubjectGroupListRequestTask(long subjectId) {
        mSubjectId = subjectId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/op.group.getListBySubject");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // execute reads the subject id back from the Request under this same key, so both methods
        // must use PARAM_SUBJECT_ID.
        request.put(PARAM_SUBJECT_ID, mSubjectId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The path set in setupRequest is needed here, so setupRequest must run before execute.
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body sendingBody = OperationHelper.buildPostData(context);
        // A JSON failure is logged and the body is posted without the subject id.
        try {
            JSONObject demandJSON = new JSONObject();
            demandJSON.put(PARAM_SUBJECT_ID, request.getLong(PARAM_SUBJECT_ID));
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
                // parseArrays returns null for a missing or empty list, so the Bundle key can hold
                // null; if the data object itself is null, the key is not written at all.
                ArrayList<FindSubjectGroupInfo> list = FindSubjectGroupInfo.parseArrays(listArray);
                bundle.putParcelableArrayList("im_find_subject_group_list", list);
            }
            return bundle;
        }else{
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

    }
}

/*
 * Sends a remark about a target user, identified by ucid, to the profile remarks endpoint.
 * setupRequest fixes the path and turns off both data and memory caching. execute packs targetUcid
 * and remark into a JSON object and hands it to the shared commonExecute. parseResult turns a
 * passing Result into a Bundle holding "code" and "msg", and turns a failing one into a
 * CustomRequestException carrying the server's message and code.
 */
package cn.brivovia.modules.person.edit.model.task;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SetRemarkTask extends BrivoViaRequestTask {

    private long mTargetUcid;
    private String mRemark;

    public SetRemarkTask(long targetUcid, String remark) {
        mTargetUcid = targetUcid;
        mRemark = remark;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/profile.remarks.set");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);

    }

    @Override
    public Bundle execute(Context context, Request request) throws DataException, CustomRequestException, ConnectionException {
        // A JSONException here is only logged, and the request is still sent with whatever fields
        // were added before it.
        JSONObject dataJsonObj = new JSONObject();
        try {
            dataJsonObj.put("targetUcid", mTargetUcid);
            // JSONObject.put with a null value removes the key, so a null remark is left out of
            // the payload rather than sent as null.
            dataJsonObj.put("remark", mRemark);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        return commonExecute(context, request, 5, dataJsonObj);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (result.checkResult()) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());
            return bundle;

        } else {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }
    }
}

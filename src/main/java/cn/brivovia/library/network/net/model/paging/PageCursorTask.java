/*
 * Network task for one cursor page. setupRequest records the url and params on the Request with
 * caching off, execute posts a body whose data is the task params with the cursor merged in, and
 * parseResult turns a successful response's data.list into a list of the TaskParams class. The
 * returned Bundle carries that list under key_bundle_result and the state code under code; a
 * failed check, including missing data, is thrown as a ConnectionException carrying the server
 * message and code. Unlike PageIndexTask it sends no page object and returns no page info.
 */
package cn.brivovia.library.network.net.model.paging;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;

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
import cn.brivovia.library.util.check.ArgChecker;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageCursorTask extends BrivoViaRequestTask {

    TaskParams taskParams;

    public PageCursorTask(@NonNull TaskParams taskParams) {
        super();
        ArgChecker.checkNotNull(taskParams);
        this.taskParams = taskParams;
    }

    public TaskParams getTaskParams() {
        ArgChecker.checkNotNull(taskParams);
        return taskParams;
    }

    @Override
    protected void setupRequest(Request request) {
        final TaskParams taskParams = getTaskParams();
        request.setRequestPath(taskParams.getUrl());
        // Both caches are turned off for cursor pages, whatever the TaskParams cache settings say.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        request.put("generic_url", getTaskParams().getUrl());
        request.put("bundle_data", String.valueOf(getTaskParams().getParams()));
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // A host of 0 falls back to 5 before the url is built.
        int host = getTaskParams().getHost() == 0 ? 5 : getTaskParams().getHost();
        String url = OperationHelper.buildUrlByServer(host, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        // 设置POST数据
        try {
            Body body = OperationHelper.buildPostData(context);
            // The cursor is merged into the params before they become the body "data"; a failure
            // while building the body is reported as a DataException.
            body.setData(getTaskParams().putCursorPageToParams().getParams());
            connection.setPostText(body.toString());
        } catch (Exception e) {
            throw new DataException(e);
        }

        NetworkConnection.ConnectionResult result = connection.execute();
        Bundle bundle = handleResult(request, result.body);
        return bundle;
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (result.checkResult()) {
            Bundle bundle = new Bundle();

            // Expects data to be a JSON object holding "list"; an array throws at this cast, and a
            // missing "list" gives an empty result.
            JSONArray array = ((JSONObject) result.getData()).optJSONArray("list");

            String jsonList = array == null ? "[]" : array.toString();
            // fastjson maps each element onto getClazz(); the cast below needs the returned list
            // to be an ArrayList of Parcelable items.
            List list = JSON.parseArray(jsonList, getTaskParams().getClazz());

            bundle.putParcelableArrayList("key_bundle_result", (ArrayList<? extends Parcelable>) list);
            // Stored as a long although getStateCode returns an int, so readers must use
            // getLong("code").
            bundle.putLong("code", result.getStateCode());
            return bundle;
        } else {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
    }
}

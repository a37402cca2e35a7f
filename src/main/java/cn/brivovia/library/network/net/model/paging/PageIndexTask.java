/*
 * Page-number network task, marked deprecated. setupRequest copies the url, the TaskParams cache
 * settings and string forms of the params and page params onto the Request, and execute posts a
 * body with the params as data and a page object built from the ParamsPage's page and size.
 * parseResult turns a successful response's data.list into a list of the TaskParams class and,
 * when the response carries a page object, adds a PageInfo under key_page_info. A failed check
 * becomes a ConnectionException with the server message and code, and a response served from cache
 * gets a flag in the returned Bundle.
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
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.check.ArgChecker;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过taskParams与服务器通讯返回结果封装bundle（key:key_bundle_result参数:ArrayList<pojo>,key:key_page_info参数:PageInfo）
 */
@Deprecated
public class PageIndexTask extends BrivoViaRequestTask {

    /**
     * Request extras keys for the params and the ParamsPage JSON; each holds an empty string when
     * its source is null.
     */
    public static final String REQUEST_PARAMS = "request_params";
    public static final String PAGE_PARAMS = "page_params";
    TaskParams taskParams;

    /**
     * Leaves taskParams null, so setTaskParams must be called before setupRequest or execute run.
     */
    public PageIndexTask() {
        super();
    }

    public PageIndexTask(@NonNull TaskParams taskParams) {
        super();
        ArgChecker.checkNotNull(taskParams);
        this.taskParams = taskParams;
    }

    public TaskParams getTaskParams() {
        ArgChecker.checkNotNull(taskParams);
        return taskParams;
    }

    public void setTaskParams(@NonNull TaskParams taskParams) {
        this.taskParams = taskParams;
    }

    @Override
    protected void setupRequest(Request request) {
        final TaskParams taskParams = getTaskParams();

        request.setRequestPath(taskParams.getUrl());
        // Unlike PageCursorTask, caching follows the TaskParams, so a page can be served from
        // cache; execute marks that case.
        request.setMemoryCacheEnabled(taskParams.isMemoryCacheEnable());
        request.setDataCacheEnabled(taskParams.isDataCacheEnable());
        request.setCacheTime(taskParams.getCacheTime());

        request.put("generic_url", getTaskParams().getUrl());

        String requestParam = taskParams.getParams() == null ? "" : taskParams.getParams().toString();
        String pageParams = taskParams.getParamsPage() == null ? "" : taskParams.getParamsPage().toJsonString();

        request.put(REQUEST_PARAMS, requestParam);
        request.put(PAGE_PARAMS, pageParams);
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
            body.setData(getTaskParams().getParams());
            // Throws NullPointerException when getParamsPage() is null; this is caught below and
            // reported as a DataException.
            NgLog.debug("PageIndexTask execute, page:" + getTaskParams().getParamsPage().getPage() + " , size:" + getTaskParams().getParamsPage().getSize());

            // The order is always sent as an empty string.
            body.setPage(getTaskParams().getParamsPage().getPage(), getTaskParams().getParamsPage().getSize(), "");

            connection.setPostText(body.toString());
        } catch (Exception e) {
            throw new DataException(e);
        }

        NetworkConnection.ConnectionResult result = connection.execute();
        Bundle bundle = handleResult(request, result.body);
        // Only a cached response gets this flag; a network response has no such key, so a
        // getBoolean read defaults to false.
        if (result.fromCache) {
            bundle.putBoolean("cn.brivovia.library.network.datadroid.formCache", true);
        }
        return bundle;
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (result.checkResult()) {
            Bundle bundle = new Bundle();

            // The response data must be a JSON object that holds a "list" array.
            JSONArray array = ((JSONObject) result.getData()).optJSONArray("list");

            String jsonList = array.toString();
            List list = JSON.parseArray(jsonList, getTaskParams().getClazz());

            bundle.putParcelableArrayList("key_bundle_result", (ArrayList<? extends Parcelable>) list);

            JSONObject page = result.getPage();
            if (page != null) {
                // The page object is mapped onto PageInfo by fastjson field names; without one no
                // key_page_info is put, so callers must handle its absence.
                PageInfo pageInfo = JSON.parseObject(page.toString(), PageInfo.class);
                bundle.putParcelable("key_page_info", pageInfo);
            }
            // Stored as a long, so read it back with getLong("code").
            bundle.putLong("code", result.getStateCode());
            return bundle;
        } else {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
    }
}

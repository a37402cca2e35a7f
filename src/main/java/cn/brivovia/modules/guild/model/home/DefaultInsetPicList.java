/*
 * Fetches the default inset picture list from the server and turns the reply into a Bundle.
 * execute posts a common body whose data is an empty JSON object. parseResult reads the reply's
 * list as strings and stores them, with the page info, under fixed keys. A failed result check
 * yields an empty Bundle rather than an exception.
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
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取默认插图列表
 */
public class DefaultInsetPicList extends BrivoViaOperation {

    /**
     * Bundle key under which parseResult stores the list of picture strings; callers read the
     * result with it.
     */
    public static final String getDefaultInsetPicListKey = "getDefaultInsetPicList";

    private static final String TAG = "f";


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
        // No request parameters are sent, so the data object stays empty.
        JSONObject jsonObject = new JSONObject();
        try {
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

        // When the check fails nothing is put, and the caller gets an empty Bundle with no code or
        // msg.
        if (result.checkResult()) {
            JSONObject jsonObject = (JSONObject) result.getData();
            long code = result.getStateCode();
            String msg = result.getStateMsg();
            bundle.putLong("code", code);
            bundle.putString("msg", msg);
            // With no data object, neither the list nor the page is stored.
            if (jsonObject != null) {
                JSONArray list = jsonObject.optJSONArray("list");
                ArrayList<String> itemList = new ArrayList<>();
                // A missing list leaves itemList empty, but it is still stored, so callers get an
                // empty list rather than none.
                for (int i = 0; list != null && i < list.length(); i++) {
                    try {
                        itemList.add(list.getString(i));
                    } catch (JSONException e) {
                        NgLog.w(e);
                    }
                }
                bundle.putStringArrayList(getDefaultInsetPicListKey, itemList);
                PageInfo page = PageInfo.parse(result.getPage());
                bundle.putParcelable("page", page);
            }
        }
        return bundle;
    }
}

/*
 * Sends an edit of an existing article to the server, with its id, title, content and optional
 * image URL list, and reports the reply's code and message. execute copies the request parameters
 * into the JSON data. parseResult throws a ConnectionException carrying the server message and
 * code when the result check fails.
 */
package cn.brivovia.modules.guild.model.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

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
 * 更新文章
 */
public class EditArticle extends BrivoViaOperation {

    /**
     * These names serve both as request parameter keys and as JSON field names in the posted data.
     */
    public static final String articleIdParam = "articleId";
    public static final String titleParam = "title";
    public static final String contentParam = "content";

    public static final String imageUrlListParam = "imageUrlList";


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
            jsonObject.put(articleIdParam, request.getInt(articleIdParam));
            jsonObject.put(titleParam, request.getString(titleParam));
            jsonObject.put(contentParam, request.getString(contentParam));
            // The image list arrives as a JSON array string; an empty or missing string leaves the
            // field out, so ["a.png"] is posted as an array while "" sends no imageUrlList.
            if (!TextUtils.isEmpty(request.getString(imageUrlListParam))) {
                jsonObject.put(imageUrlListParam, new JSONArray(request.getString(imageUrlListParam)));
            }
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

        // code and msg are stored only on success; on failure the exception below replaces the
        // bundle.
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

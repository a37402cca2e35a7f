/*
 * Asks the server to parse a video page link at a given resolution and returns the parsed info as
 * text. The link and resolution are taken from the task's fields at execute time and posted as a
 * JSON body to a URL built from the context, with a retry count of 3 set on the Request.
 * parseResult turns a failed state into a ConnectionException and otherwise fills a Bundle with
 * code, msg and info.
 */
package cn.brivovia.library.network.net.request;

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
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

/**
 * 第三方视频页面参数解析接口
 */
public class VideoInfoParseRequestTask extends BrivoViaRequestTask {

    public static final String PARAM_PAGE_URL = "pageUrl";
    public static final String PARAM_RESOLUTION = "resolution";

    public static final String BUNDLE_PARAM_INFO = "info";

    private String mPageUrl;//视频页面链接url
    private String mResolution;//分辨率

    public VideoInfoParseRequestTask(String pageUrl, String resolution) {
        mPageUrl = pageUrl;
        mResolution = resolution;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/article.video.parseInfo");
        request.setRetryTime(3);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The URL comes from the context instead of a fixed server number, unlike the group unbind
        // task.
        String url = OperationHelper.buildUrl(context, request.getRequestPath());
        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        Body data = OperationHelper.buildPostData(context);
        JSONObject jo = new JSONObject();
        try {
            // A null link or resolution is left out of the body, since org.json removes a key put
            // with a null value.
            jo.put(PARAM_PAGE_URL, mPageUrl);
            jo.put(PARAM_RESOLUTION, mResolution);
            data.setData(jo);
        } catch (Exception e) {
            // On a JSON error the body is posted without data.
            NgLog.error((Object) "VedioInfoParseRequestTask#execute", e);
        }

        conn.setPostText(data.toString());

        return handleResult(request, conn.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {

        if (!result.checkResult()) {
            // A failed state becomes an exception carrying the server's message and code, so no
            // Bundle is returned.
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());
            Object data = result.getData();
            // info is present only when the reply has data; it holds that data's toString text,
            // not a parsed object.
            if (data != null) {
                bundle.putString(BUNDLE_PARAM_INFO, data.toString());
            }
            return bundle;
        }
    }
}

/*
 * Submits a user report built from nine Request values (game id, name and version, content, model,
 * report type, uid, tel and email) as form parameters to the default domain, then reports success
 * in a Bundle. Cache flags are left as the Request carries them, so loadResult follows them.
 * parseResult sets submitReportKey to true only when the result's status is "000000".
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * <p><b>用户举报操作</b></p>
 * <p><b>包括了游戏名称gamename、游戏ID gameid、游戏版本gameversion、举报内容content</b></p>
 */
public final class ReportRequest extends RequestOperation {
    /**
     * Each name is both the Request key that is read and the form parameter that is sent.
     */
    public static String gameNameParam = "gamename";
    public static String gameIdParam = "gameid";
    public static String gameVersionParam = "gameversion";
    public static String contentParam = "content";
    public static String modelParam = "model";
    public static String reportTypeParam = "reporttype";
    public static String uidParam = "uid";
    public static String telParam = "tel";
    public static String emailParam = "email";
    /**
     * 提交举报，服务器返回是否成功的key值
     */
    public static String submitReportKey = "sumbitReport";

    @Override
    public final Bundle execute(Context context, Request request)
            throws DataAccessException, ResponseException {
        String reportUrl = RequestHelper.buildDefaultUrl(context, request.getRequestPath());
        CachedRequest newtorkRequest = new CachedRequest(context, reportUrl, request);

        // 设定请求参数
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(gameIdParam, request.getString(gameIdParam));
        paramMap.put(gameNameParam, request.getString(gameNameParam));
        paramMap.put(gameVersionParam, request.getString(gameVersionParam));
        paramMap.put(contentParam, request.getString(contentParam));
        paramMap.put(modelParam, request.getString(modelParam));
        paramMap.put(reportTypeParam, request.getString(reportTypeParam));
        paramMap.put(uidParam, request.getString(uidParam));
        paramMap.put(telParam, request.getString(telParam));
        paramMap.put(emailParam, request.getString(emailParam));
        // loadResult throws DataAccessException once its retries are spent, and the exception
        // propagates out of execute.
        newtorkRequest.setParameters(paramMap);

        // 发送请求
        NetResponseHolder.NetResponse response = newtorkRequest.loadResult();
        // 处理结果
        return processResponse(request, response.body);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle data = new Bundle();
        try {
            JSONObject resultData = result.getResult();
            // Success needs result data whose "status" is exactly "000000"; a missing key throws,
            // is logged as a warning, and leaves the Bundle without submitReportKey.
            if (resultData != null && "000000".equals(resultData.getString("status"))) {
                data.putBoolean(submitReportKey, true);
            }
        } catch (Exception e) {
            StatLogger.warn(e);
        }
        return data;
    }
}

/*
 * Sends user feedback, built from the email, content and model values read from the Request, as
 * form parameters to the default domain and reports success in a Bundle. Caching is switched off
 * before loading, so every submission goes to the network and nothing is written back. The
 * inherited processResponse handles the body, and parseResult sets submitFeedbackKey to true only
 * when the result's status is "000000".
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
 * <p><b>用户反馈操作</b></p>
 * <p><b>包括了邮箱email、反馈内容content和反馈机型model</b></p>
 */
public final class FeedbackRequest extends RequestOperation {
    public static String emailParam = "email";
    public static String contentParam = "content";
    public static String modelParam = "model";
    /** The same keys under the names the feedback page uses. */
    public static String emailKey = emailParam;
    public static String contentKey = contentParam;
    public static String modelKey = modelParam;
    /**
     * 反馈是否提交成功的结果key
     */
    public static String submitFeedbackKey = "sumbitFeedback";

    @Override
    public final Bundle execute(Context context, Request request)
            throws DataAccessException, ResponseException {
        String feedbackUrl = RequestHelper.buildDefaultUrl(context, request.getRequestPath());
        CachedRequest newtorkRequest = new CachedRequest(context, feedbackUrl, request);

        // 设定请求参数
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(emailParam, request.getString(emailParam));
        paramMap.put(contentParam, request.getString(contentParam));
        paramMap.put(modelParam, request.getString(modelParam));

        // setUseCache(false) below clears memory caching on the shared Request, so both the forced
        // and the plain path of loadResult fetch from the network and write no cache.
        newtorkRequest.setParameters(paramMap);

        // 设定是否使用缓存
        newtorkRequest.setUseCache(false);
        // 发送请求
        NetResponseHolder.NetResponse newResponse = newtorkRequest.loadResult();
        // 处理结果
        return processResponse(request, newResponse.body);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle data = new Bundle();
        try {
            JSONObject resultData = result.getResult();
            // A missing "status" key throws, which is logged as a warning; the Bundle then lacks
            // the key, so callers see no key rather than false.
            if (resultData != null && "000000".equals(resultData.getString("status"))) {
                data.putBoolean(submitFeedbackKey, true);
            }
        } catch (Exception e) {
            StatLogger.warn(e);
        }
        return data;
    }
}

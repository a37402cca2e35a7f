/*
 * Does the network side of the upgrade check. execute copies the parameters that UpgradeCheckTask
 * put on the Request into a JSON body and sends it encrypted and compressed. parseResult turns the
 * reply into a Bundle holding a ClientUpgradeResult under newVersionInfosKey. Three parties share
 * the static key fields: the task writes the Request with them, this handler reads them, and
 * UpgradeCheckCallback reads the result Bundle by newVersionInfosKey.
 */
package cn.brivovia.gamemanager.upgrade.check;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.upgrade.ClientUpgradeResult;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONObject;

public final class UpgradeRequestHandler extends RequestOperation {
    /**
     * Each of these keys names both the Request parameter and the JSON field sent to the server,
     * so changing one value changes both sides together.
     */
    public static String apkChannelKey = "apkChannel";
    public static String versionCodeKey = "versionCode";
    public static String baselineKey = "afuBaseline";
    public static String bizTypeKey = "bizType";
    public static String newVersionInfosKey = "newVersionInfos";

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildIndexedUrl(request.getRequestPath(), 1);
        StatLogger.debug("checkNewVersion url=" + url);
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        // The body is built and set after these flags, so it is sent encrypted and compressed.
        cachedRequest.setEncrypted(true);
        cachedRequest.setCompressed(true);

        Body body = RequestHelper.buildNativeBody(context);
        JSONObject obj = new JSONObject();
        // If any put throws, setData is skipped and the body is sent without this JSON. The
        // exception is only logged, and the request still goes out.
        try {
            obj.put(apkChannelKey, request.getString(apkChannelKey));
            obj.put(versionCodeKey, request.getString(versionCodeKey));
            obj.put(baselineKey, request.getString(baselineKey));
            String bizType = request.getString(bizTypeKey);
            if (!TextUtils.isEmpty(bizType)) {
                obj.put(bizTypeKey, bizType);
            }
            body.setData(obj);
        } catch (Exception e) {
            StatLogger.warn(e);
        }
        StatLogger.debug("checkNewVersion body=" + body);
        cachedRequest.setBody(body.toString());

        // loadResult performs the request. Its result field is then handed to the inherited
        // handleResult, whose Bundle is returned as the request's result data.
        Result result = cachedRequest.loadResult().result;
        return handleResult(request, result);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {

        Bundle resultData = new Bundle();
        // A result that fails checkResult raises ResponseException before any parsing, so it
        // reaches the callback as an error.
        if (!result.checkResult()) {
            throw new ResponseException();
        }

        try {
            JSONObject jsonResult = (JSONObject) result.getData();
            StatLogger.debug("checkNewVersion parseResult=" + jsonResult);
            ClientUpgradeResult data = null;
            // An absent or empty JSON object stores null under the key, which the callback reports
            // as success with a null result.
            if (null != jsonResult && jsonResult.length() > 0) {
                data = ClientUpgradeResult.parse(jsonResult);
            }
            resultData.putParcelable(newVersionInfosKey, data);
        } catch (Exception e) {
            StatLogger.warn(e);
            throw new ResponseException(e);
        }

        return resultData;
    }
}

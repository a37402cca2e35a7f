package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.library.network.net.host.ApiHost;
import cn.brivovia.library.network.net.host.ApiHostManager;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.status.GlobalContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the URLs and post bodies of the operations: the host of a server type plus the
 * request's path, and the app's common body.
 */
public final class OperationHelper {

    private OperationHelper() {
    }

    /**
     * A host as a URL base: a host without a scheme gets "http://"; a host kept as a domain
     * suffix (".example") loses its leading dot.
     */
    static String toBaseUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        if (host.contains("://")) {
            return host;
        }
        return "http://" + (host.startsWith(".") ? host.substring(1) : host);
    }

    /**
     * The URL of a path on a server type's business host, e.g. (2, "/api/x").
     */
    public static String buildUrlByServer(int serverType, String path) {
        return buildUrlByServer(serverType, path, ApiHost.HOST_TYPE_BIZ);
    }

    /**
     * The URL of a path on one of a server type's hosts (biz, sys, log, ...).
     */
    public static String buildUrlByServer(int serverType, String path, int hostType) {
        String host = ApiHostManager.getApiHostByServer(serverType).getHost(hostType);
        return toBaseUrl(host) + (path == null ? "" : path);
    }

    /**
     * A path on the game manager's business host.
     */
    public static String buildUrl(String path) {
        return buildUrlByServer(ApiHostManager.SERVER_TYPE_GAMEMANAGER, path);
    }

    public static String buildUrl(Context context, String path) {
        return RequestHelper.buildDefaultUrl(context, path);
    }

    public static String buildSysUrl(String path) {
        return buildUrlByServer(ApiHostManager.SERVER_TYPE_GAMEMANAGER, path, ApiHost.HOST_TYPE_SYS);
    }

    public static String buildStatUrl(Context context, String path) {
        return RequestHelper.buildStatUrl(context, path);
    }

    /**
     * A path on the stat host.
     */
    public static String buildStatUrl(String path) {
        return buildUrlByServer(ApiHostManager.SERVER_TYPE_GAMEMANAGER, path, ApiHost.HOST_TYPE_STAT);
    }

    /**
     * One entry of a combined request whose data is given as JSON text.
     */
    public static JSONObject buildDataJsonObject(String id, String service, String json) {
        return RequestHelper.buildJsonFromString(id, service, json);
    }

    /**
     * The app's common post body (client, version, device fields) to which the operation adds
     * its data.
     */
    public static Body buildPostData(Context context) {
        return RequestHelper.buildNativeBody(context == null ? GlobalContext.getInstance().getApplication() : context);
    }

    public static Body buildUserCenterPostData(Context context) {
        return buildPostData(context);
    }

    /**
     * One entry of a combined request: {"id", "service", "data", "page"}.
     */
    public static JSONObject buildDataJsonObject(String id, String service, Object data, JSONObject page) {
        return RequestHelper.buildRequestJson(id, service, data, page);
    }

    public static JSONObject buildPageJsonObject(int page, int size, String order) {
        return RequestHelper.buildPageJson(page, size, order);
    }

    /**
     * Puts the "response" flags (flag, include) into a request's data; see
     * {@link RequestHelper#wrapResponse}.
     */
    public static JSONObject addFlagToData(int flag, JSONArray include, JSONArray exceptions, JSONObject data)
            throws JSONException {
        return RequestHelper.wrapResponse(flag, include, exceptions, data);
    }
}

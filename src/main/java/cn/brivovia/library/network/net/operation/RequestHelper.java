/*
 * Builds the URLs, JSON request bodies and query strings that the network operations send. The URL
 * builders join a domain from DomainManager's configs with a path, and some add the query string
 * from buildQueryParams, whose fixed prefix is computed once into queryParams while account and
 * network values are appended fresh on each call. buildNativeBody and buildAltBody also cache a
 * template Body of device and app fields, refresh its account fields, and hand out a copy with a
 * new request id, network type and encrypt mode. clearCache drops both templates but keeps
 * queryParams.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Build;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.AccountService;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.net.dns.DomainManager;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.security.ConfigGate;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DeviceInfoUtil;
import cn.brivovia.library.util.UrlParamUtil;
import cn.brivovia.location.permission.LocationCache;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p><strong>{@link RequestHelper}承载网络请求的工具方法</strong></p>
 */
public final class RequestHelper {
    /**
     * Templates built once by buildNativeBody and buildAltBody and changed in place on later
     * builds; the shown methods that touch them are all synchronized on the class.
     */
    public static Body nativeBody = null;             // native请求body
    public static Body nativeBodyAlt = null;          // 另一份native请求body
    /**
     * Fixed prefix of the query string, starting with "?platform=android"; built on first use and
     * not reset by clearCache.
     */
    public static String queryParams = null;   // 请求参数


    /**
     * <p>build平台url</p>
     * <p>带域名、路径以及请求参数</p>
     */
    public static String buildPlatformUrl(Context context, String path, int index) {
        // Domain 1 of config 1, then the path and the query string; buildAltUrl gives the same URL
        // without the query string.
        String domain = DomainManager.getConfig(1).getDomain(1);
        StringBuilder builder = new StringBuilder(domain)
                .append(path).append(buildQueryParams(context));
        return builder.toString();
    }

    /**
     * <p>build默认url</p>
     * <p>带域名、路径以及请求参数</p>
     */
    public static String buildDefaultUrl(Context context, String path) {
        // Domain 0 of config 1, then path and query string: domain D and path /p give
        // D/p?platform=android&...; buildBaseUrl is the same without the query. Paths are appended
        // as given, so the separator must come from the domain or the path.
        String domain = DomainManager.getConfig(1).getDomain(0);
        StringBuilder builder = new StringBuilder(domain)
                .append(path)
                .append(buildQueryParams(context));
        return builder.toString();
    }

    /**
     * <p>build指定下标的url</p>
     * <p>带域名和路径</p>
     */
    public static String buildIndexedUrl(String path, int index) {
        // No query string; index picks the domain within config 1, and 0 and 1 match buildBaseUrl
        // and buildAltUrl.
        String domain = DomainManager.getConfig(1).getDomain(index);
        StringBuilder builder = new StringBuilder(domain).append(path);
        return builder.toString();
    }

    /**
     * <p>build默认url</p>
     * <p>带域名和路径</p>
     */
    public static String buildBaseUrl(String path) {
        String domain = DomainManager.getConfig(1).getDomain(0);
        StringBuilder builder = new StringBuilder(domain).append(path);
        return builder.toString();
    }

    public static String buildAltUrl(String path) {
        String domain = DomainManager.getConfig(1).getDomain(1);
        StringBuilder builder = new StringBuilder(domain)
                .append(path);
        return builder.toString();
    }

    /**
     * <p>通过CDN URL获取链接地址</p>
     * <p>带域名和路径</p>
     */
    public static String buildCdnUrl(String path) {
        // Uses config 9's default domain instead of an indexed one.
        String domain = DomainManager.getConfig(9).getDefaultDomain();
        StringBuilder builder = new StringBuilder(domain).append(path);
        return builder.toString();
    }

    /**
     * <p>build默认指定domain url</p>
     * <p>带域名和路径</p>
     */
    public static String buildVersionedUrl(int configurationDomain, String path) {
        // Domain 0 of the given config; buildUrl is an alias, and buildVersionedIndexedUrl also
        // lets the caller pick the domain index.
        String domain = DomainManager.getConfig(configurationDomain).getDomain(0);
        StringBuilder builder = new StringBuilder(domain).append(path);
        return builder.toString();
    }

    /** {@link #buildVersionedUrl(int, String)} under the name the guild operations use. */
    public static String buildUrl(int configurationDomain, String path) {
        return buildVersionedUrl(configurationDomain, path);
    }

    public static String buildVersionedIndexedUrl(int configurationDomain, String path, int index) {
        String domain = DomainManager.getConfig(configurationDomain).getDomain(index);
        StringBuilder builder = new StringBuilder(domain).append(path);
        return builder.toString();
    }

    /**
     * build body对象
     */
    public synchronized static Body buildNativeBody(Context context) {
        Body b = null;
        try {
            // Only the first call, or the first after clearCache, builds the template with app,
            // device and screen fields; later calls only reset its template version.
            if (nativeBody == null) {
                // 仅在body对象未生成时生成body对象和基本字段
                ResourceUnpacker.Singleton.getInstance();
                nativeBody = new Body("native", "android", AppUtil.getVersionName(context), AppUtils.getVersionCode(context), AppUtil.getUuid(), AppUtil.getChannelId(context), "2000", AppUtil.getDeviceId4(context), AppUtil.getUtdid(context), "1.1");
                JSONObject clientObj = new JSONObject();
                // brivovia client特有的body字段
                clientObj.put("width", String.valueOf(DensityUtil.getScreenWidth(context)))
                        .put("height", String.valueOf(DensityUtil.getScreenHeight(context))).put("brand", Build.BRAND)
                        .put("model", Build.MODEL).put("appName", context.getString(R.string.server_app_name))
                        .put("appFlag", context.getString(R.string.server_app_flag))
                        .put("mac", DeviceInfoUtil.getMacAddress())
                        .put("apiLevel", String.valueOf(Build.VERSION.SDK_INT))
                        .put("build", context.getString(R.string.build))
                        .put("imsi", DeviceInfoUtil.getImsi())
                        .put("defaultChFlag", "1")
                        .put("appId", "112")
                        .put("cityCode", LocationCache.getCityCode()); //当前定位城市

                nativeBody.setClientExtra(clientObj);
            }else{
                ResourceUnpacker.Singleton.getInstance();
                nativeBody.setTplVer("2000");
            }

            // 对于经常变更的信息，需要每次读取动态更新。
            JSONObject clientObj = nativeBody.getJSONObject("client");
            // Account values change with login, so they are written into the template on every
            // call, not only at creation.
            clientObj.put("ucid", AccountManagerProvider.getInstance().getUcid())
                    .put("sid", AccountManagerProvider.getInstance().getUserName())
                    .put("ast", AccountManagerProvider.getInstance().getAst())
                    .put("st", AccountManagerProvider.getInstance().getSid());

            // The template is serialized and rebuilt as a new Body, so the per-request network
            // type, id and encrypt mode set below go on the copy and not on the shared template.
            String s = nativeBody.toString();
            b = new Body(s);
            // 动态获取网络信息
            b.setClientExtra("network",
                    NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).typeName);
            b.setId(DensityUtil.createRequestId());
            // The encrypt mode follows ConfigGate at each call, so it can change between requests
            // without clearing the template.
            b.setEncrypt(ConfigGate.getInstance().isEnabled()? "wsg-aes128" : "m9-v12");
        } catch (JSONException e) {
            // Any JSONException gives callers null; AutoCompleteRequest, for one, then fails
            // inside its own try when it calls setData.
            StatLogger.error(e);
            b = null;
        }

        return b;
    }

    /** {@link #buildNativeBody(Context)} under the name the guild operations use. */
    public static Body createBody(Context context) {
        return buildNativeBody(context);
    }

    /**
     * Same steps as buildNativeBody with its own template, nativeBodyAlt, so the two never share
     * state; the client fields are the same set, put in a different order.
     */
    public synchronized static Body buildAltBody(Context context) {
        Body b = null;
        try {
            if (nativeBodyAlt == null) {
                // 仅在body对象未生成时生成body对象和基本字段
                ResourceUnpacker.Singleton.getInstance();
                nativeBodyAlt = new Body("native", "android", AppUtil.getVersionName(context), AppUtils.getVersionCode(context), AppUtil.getUuid(), AppUtil.getChannelId(context), "2000", AppUtil.getDeviceId4(context), AppUtil.getUtdid(context), "1.1");
                JSONObject clientObj = new JSONObject();
                // brivovia client特有的body字段
                clientObj.put("build", context.getString(R.string.build))
                        .put("width", String.valueOf(DensityUtil.getScreenWidth(context)))
                        .put("height", String.valueOf(DensityUtil.getScreenHeight(context))).put("brand", Build.BRAND)
                        .put("model", Build.MODEL).put("appName", context.getString(R.string.server_app_name))
                        .put("appFlag", context.getString(R.string.server_app_flag))
                        .put("mac", DeviceInfoUtil.getMacAddress())
                        .put("apiLevel", String.valueOf(Build.VERSION.SDK_INT))
                        .put("imsi", DeviceInfoUtil.getImsi())
                        .put("defaultChFlag", "1")
                        .put("appId", "112")
                        .put("cityCode", LocationCache.getCityCode()); //当前定位城市

                nativeBodyAlt.setClientExtra(clientObj);
            }else{
                ResourceUnpacker.Singleton.getInstance();
                nativeBodyAlt.setTplVer("2000");
            }

            // 对于经常变更的信息，需要每次读取动态更新。
            JSONObject clientObj = nativeBodyAlt.getJSONObject("client");
            clientObj.put("ucid", AccountManagerProvider.getInstance().getUcid())
                    .put("sid", AccountManagerProvider.getInstance().getUserName())
                    .put("ast", AccountManagerProvider.getInstance().getAst())
                    .put("st", AccountManagerProvider.getInstance().getSid());

            String s = nativeBodyAlt.toString();
            b = new Body(s);
            b.setClientExtra("network",
                    NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).typeName);
            b.setId(DensityUtil.createRequestId());
            b.setEncrypt(ConfigGate.getInstance().isEnabled()? "wsg-aes128" : "m9-v12");
        } catch (JSONException e) {
            StatLogger.error(e);
            b = null;
        }

        return b;
    }


    /**
     * Makes both templates rebuild on the next call; only the fixed app and device fields need
     * this, because account fields are refreshed on every build.
     */
    public synchronized static void clearCache() {
        nativeBody = null;
        nativeBodyAlt = null;
    }

    /**
     * <p>通过各参数组装JSON</p>
     * <p>组装为一个子JSON</p>
     */
    public static JSONObject buildRequestJson(String id, String service, Object data, JSONObject page) {
        // A failing put is logged and the partly filled object returned; page is left out when
        // null, and a null data leaves no "data" key, because org.json's put with null removes the
        // key.
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("service", service);
            obj.put("data", data);
            if (page != null) {
                obj.put("page", page);
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return obj;
    }

    /**
     * <p>通过各参数组装JSON</p>
     * <p>组装为一个子JSON</p>
     */
    public static JSONObject buildPageJson(int page, int size, String order) {
        // Example: (2, 20, "time") gives {"page":2,"size":20,"order":"time"}; a null order leaves
        // the key out.
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            obj.put("size", size);
            obj.put("order", order);
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return obj;
    }

    /** One call of a batched request: {@link #buildRequestJson(String, String, Object, JSONObject)}. */
    public static JSONObject buildCallItem(String id, String service, JSONObject data, JSONObject page) {
        // Narrows data to a JSONObject; otherwise identical to buildRequestJson, as
        // buildPagination is to buildPageJson.
        return buildRequestJson(id, service, data, page);
    }

    public static JSONObject buildPagination(int page, int size, String order) {
        return buildPageJson(page, size, order);
    }

    /**
     * <p>build请求参数集合</p>
     * <p>获取各种系统信息，组成请求参数</p>
     */
    private static synchronized String buildQueryParams(Context context) {
        // Only the first call reads version, uuid, utdid, channel, build and app name and flag;
        // later calls reuse that prefix even when given a different Context.
        if (queryParams == null) {
            StringBuilder builder = new StringBuilder();
            // 安卓系统
            builder.append("?platform=android");
            // 应用版本
            builder.append("&version=").append(AppUtils.getVersion(context));
            // 唯一标识
            builder.append("&uuid=").append(AppUtil.getUuid());
            // utdid
            builder.append("&ut=").append(AppUtil.getUtdid(context));
            // 渠道号
            builder.append("&ch=").append(AppUtil.getChannelId(context));
            builder.append("&build=").append(context.getString(R.string.build));
            // 应用名
            String appName = "&app_name=" + context.getString(R.string.server_app_name);
            // 应用信息标识
            String appFlag = "&app_flag=" + context.getString(R.string.server_app_flag);
            String defaultChFlag = "&defaultChFlag=1";
            queryParams = builder.append(appName).append(appFlag)
                    .append(defaultChFlag)
                    .toString();
        }
        // 当前网络状态
        String network = "&network=" + NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).typeName;
        // Network, account and template values follow the cached prefix on every call; only ast,
        // st and appId are URL-encoded, while ucid and sid are appended as returned.
        AccountService accountManager = AccountManagerProvider.getInstance();

        // 用户uid
        String ucid = "&ucid=" + accountManager.getUcid();
        // 用户sid
        String sid = "&sid=" + accountManager.getUserName();
        // 模板版本
        ResourceUnpacker.Singleton.getInstance();
        String template_version = "&template_version=" + "2000";
        // 用户ast
        String ast = "&ast=" + UrlParamUtil.encode(accountManager.getAst());
        // 用户st
        String st = "&st=" + UrlParamUtil.encode(accountManager.getSid());
        String appId = "&appId="  + UrlParamUtil.encode("112");
        // Order: prefix, network, ucid, sid, template_version, ast, st, appId.
        return queryParams + network + ucid + sid + template_version + ast + st + appId;
    }

    /**
     * <p>组装返回数据</p>
     */
    public static JSONObject wrapResponse(int responseCode, JSONArray additionalJson,
                                          JSONArray exceptions, JSONObject responseData) throws JSONException {
        // Puts a "response" object into responseData and returns that same object, e.g. (0, null,
        // null, {"keyword":"a"}) gives {"keyword":"a","response":{"flag":0}}; "include" appears
        // only when additionalJson is non-null, and responseData must not be null.
        JSONObject response = new JSONObject();
        response.put("flag", responseCode);
        if (additionalJson != null) {
            response.put("include", additionalJson);
        }
        responseData.put("response", response);
        return responseData;
    }

    /**
     * <p>build用户行为日志地址</p>
     * <p>带域名、路径以及请求参数</p>
     */
    public static String buildStatUrl(Context context, String path) {
        // Domain 0 of config 4 with the shared query string.
        String domain = DomainManager.getConfig(4).getDomain(0);
        StringBuilder builder = new StringBuilder(domain).append(path).append(buildQueryParams(context));
        return builder.toString();
    }

	/**
     * <p>build地址</p>
     * <p>带域名、路径以及请求参数</p>
     */
    public static String buildIndexedContextUrl(Context context,int index,String path) {
        // index picks the config, not the domain; domain 0 of that config is used.
        String domain = DomainManager.getConfig(index).getDomain(0);
        StringBuilder builder = new StringBuilder(domain).append(path).append(buildQueryParams(context));
        return builder.toString();
    }


    /**
     * 构建用户行为日志的clientInfo
     */
    public static String buildClientInfo(Context context) {
        // Produces "st=<sid>&client_info=<encoded>", where client_info is key:value pairs, each
        // ending in a backtick, URL-encoded as UTF-8.
        StringBuilder param = new StringBuilder();
        // st
        AccountService accountManager = AccountManagerProvider.getInstance();
        param.append(String.format("st=%s", accountManager.getSid()));
        // client_info
        String ip = DensityUtil.getIpAddress(context);
        String imei = DeviceInfoUtil.getImei(context);
        String idfa = "";
        String imsi = DeviceInfoUtil.getImsi();
        String sn = "";

        String machine = Build.BRAND;
        String os = "Android";
        String mac = DeviceInfoUtil.getMacAddress();
        String utdid = AppUtil.getUuid();

        param.append("&client_info=");
        StringBuilder tembClientInfo = new StringBuilder();
        tembClientInfo.append(String.format("ip:%s`", ip));
        tembClientInfo.append(String.format("imei:%s`", imei));
        tembClientInfo.append(String.format("imsi:%s`", imsi));
        tembClientInfo.append(String.format("sn:%s`", sn));
        tembClientInfo.append(String.format("machine:%s`", machine));
        tembClientInfo.append(String.format("app_name:%s`", "BrivoViaClient"));
        tembClientInfo.append(String.format("os:%s`", os));
        tembClientInfo.append(String.format("mac:%s`", mac));
        tembClientInfo.append(String.format("idfa:%s`", idfa));
        tembClientInfo.append(String.format("utdid:%s`", utdid));
        try {
            // UTF-8 is always available on Java, so the catch below does not run in practice; if
            // it did, client_info would stay empty.
            param.append(URLEncoder.encode(tembClientInfo.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }

        return param.toString();
    }

    public static JSONObject buildJsonFromString(String id, String service, String json) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Top-level keys of json are copied after id and service, so a key named "id" or
            // "service" in json replaces them; invalid JSON is logged and leaves only id and
            // service.
            jsonObject.put("id", id);
            jsonObject.put("service", service);
            JSONObject jsonRequest = new JSONObject(json);
            Iterator<String> keys = jsonRequest.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                jsonObject.put(key, jsonRequest.opt(key));
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return jsonObject;

    }
}

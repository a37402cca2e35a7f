/*
 * Loads the service addresses that the DNS client talks to. It first restores a JSON config saved
 * in the app's files directory, then fetches a fresh copy over HTTP, falling back to HTTPS and
 * finally to the saved file. Each parsed response replaces, per network type, a map from protocol
 * to "ip[:port]" strings in the static hostCache. The shared HostSelector reads that cache to
 * answer getHostForScheme. Responses from the server are written back to the cache file, while the
 * startup read of that file is parsed without being rewritten.
 */
package com.brivovia.base.httpdns;

import android.content.Context;

import com.brivovia.base.httpdns.core.ErrorCode;
import com.brivovia.base.httpdns.core.HostSelector;
import com.brivovia.base.httpdns.core.UrlBuilder;
import com.brivovia.base.httpdns.core.callback.ResponseCallback;
import com.brivovia.base.httpdns.core.util.FileUtils;
import com.brivovia.base.httpdns.core.util.HttpUtils;
import com.brivovia.base.httpdns.core.util.Logger;
import com.brivovia.base.httpdns.core.util.StringUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置文件加载类
 */
public class DnsConfigLoader {

    /**
     * Log tag shared by every message from this class.
     */
    final static String TAG = DnsConfigLoader.class.getSimpleName();

    /**
     * 存储从服务器请求回来的网络配置
     */
    private static final Map<String, Map<String, List<String>>> hostCache = new ConcurrentHashMap<String, Map<String, List<String>>>();
    
    /**
     * 服务地址选择器,这里共用一个实例
     */
    private static final HostSelector httpClient = new HostSelector(new AtomicInteger(new Random().nextInt(10)), hostCache);
    
    /**
     * Leaves the logging state as it is; only the two-argument constructor can switch logging on.
     */
    public DnsConfigLoader() {
    }
    
    /**
     * 构造函数
     *
     * @param context
     * @param isEnableLog 是否启用日志
     */
    public DnsConfigLoader(Context context, boolean isEnableLog) {
        // 启用日志打印
        if (isEnableLog)
            Logger.setEnabled(context, isEnableLog);
    }

    /**
     * 获取并初始化最新配置
     * @param context
     * @param accountId 帐号id
     */
    public void loadConfig(Context context, String accountId) {
        // 如果本地有文件,先解析本地文件
        String resJson = null;
        // If the file is missing, resJson stays null and the parse step below is skipped.
        if (FileUtils.exists(getLocalCachePath(context))) {
        	resJson = FileUtils.read(getLocalCachePath(context));
        }
        // Logs only whether cached JSON was found, not its contents.
        Logger.debug(TAG, "local cache json: %s", resJson != null);
      
        try {
        	if (StringUtils.isNotEmpty(resJson)) {
        		// isCache is false so the file just read is not written back to itself.
        		initWithData(resJson, false, context);
        	}
        } catch (JSONException e) {
        	// A corrupt cache file is only logged; the network request below still runs, so a
        	// fresh config can replace it.
        	Logger.error(TAG, "initWithData houyi ip error! %s", resJson);
        }
        
        // 后台异步从服务器请求ip配置信息
        String host = httpClient.getHost(context, "http");
        // HostSelector shares hostCache, so these lookups can already see addresses restored from
        // the local file just above.
        final String https = httpClient.getHost(context, "https");
        String requestUrl = UrlBuilder.build(HttpDNS.getHostOption().getHyHttpHost(), "/v2/m", false);
        // A configured http address replaces the default HostOption host; both use the path /v2/m.
        requestUrl = (StringUtils.isNotEmpty(host)) ? UrlBuilder.build(host, "/v2/m", false) : requestUrl;
        requestUrl += "?account_id=" + accountId;
        Logger.debug(TAG, "request >>>>>> %s", requestUrl);
        

        // 使用https请求时指定ip访问
        String httpsIp = https;
        String requestUrlWithSSL = UrlBuilder.build(HttpDNS.getHostOption().getHyHttpsHost(), "/v2/m", true);
        String port = "";
        if (StringUtils.isNotEmpty(https)) {
            int idx = https.indexOf(":");
            if (idx > 0) {
            	port = https.substring(idx);
            	httpsIp = https.substring(0, idx);
            }
            try {
				// The URL keeps the default HTTPS host name with the configured port, and the IP
				// is passed separately to requestAsyncWithSsl; a malformed default host leaves the
				// URL built above.
				requestUrlWithSSL = UrlBuilder.build(new URL(HttpDNS.getHostOption().getHyHttpsHost()).getHost() + port, "/v2/m", true);
			} catch (MalformedURLException e) {
			}
        }
        
        final String sslUrl = requestUrlWithSSL + "?account_id=" + accountId;
        Logger.debug(TAG, "request >>>>>> %s, ip: %s", sslUrl, httpsIp);
        
        // Final copy so the anonymous callbacks can capture it.
        final String ip = httpsIp;
        
        // 异步请求最新的ip配置
        HttpUtils.requestAsync(context, requestUrl, "", new ResponseCallback() {

            @Override
            public void onSuccess(int code, String response) {
                try {
                	// Fresh server data goes through the two-argument overload, so it is also
                	// saved to the cache file.
                	initWithData(response, context);
                } catch (JSONException e) {
                    Logger.debug(TAG, "doPostAsync initWithData error.");
                }
            }

            @Override
            public void onFailure(int code, String response, Throwable error) {
                // 如果异步请求失败则使用https模式请求最新配置
                HttpUtils.requestAsyncWithSsl(context, ip, sslUrl, "", new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        try {
                            initWithData(response, context);
                        } catch (JSONException e) {
                            Logger.error(TAG, "doPostAsyncWithSSL initWithData error.");
                        }
                    }

                    @Override
                    public void onFailure(int code, String response, Throwable error) {
                        String resJson = null;
                        // Last resort after both requests fail: reload the saved file through the
                        // caching overload, which writes the same content back.
                        if (FileUtils.exists(getLocalCachePath(context))) {
                        	resJson = FileUtils.read(getLocalCachePath(context));
                        }
                        if (StringUtils.isNotEmpty(resJson)) {
                            try {
                            	Logger.debug(TAG, "host save error 1!");
                                initWithData(resJson, context);
                            } catch (JSONException e) {
                            	Logger.debug(TAG, "doPostAsync initWithData error.");
                            }
                        }
                    }
                
                });
            }
        });
    }

    /**
     * Convenience overload that always persists the parsed JSON (isCache true).
     */
    private void initWithData(String resJson, Context context) throws JSONException {
        initWithData(resJson, true, context);
    }

    /**
     * 初始化并缓存ip配置信息
     * @param resJson
     * @param context
     * @throws JSONException
     */
    private void initWithData(String resJson, boolean isCache, Context context) throws JSONException {
    	try {
    		JSONObject rootObj = new JSONObject(resJson);
            // A code of "400" means a wrong account id; the method returns without touching
            // hostCache or the file. getString coerces a numeric 400 to the same string.
            if (rootObj.has("code") && "400".equalsIgnoreCase(rootObj.getString("code"))) {
                // 错误的帐号id
            	Logger.error(TAG, "HDNS Error: %s", "错误的accountId");
            	return;
            }
            
            // A missing "res" or "network" key throws JSONException, which is logged and rethrown
            // below.
            JSONObject respObj = rootObj.getJSONObject("res");
            // 获取网络配置信息
            JSONArray netAry = respObj.getJSONArray("network");
            // An empty network array leaves hostCache unchanged, but the JSON is still saved when
            // isCache is true.
            if (netAry != null && netAry.length() > 0) {
                for (int i = 0, n = netAry.length(); i < n; i++) {
                    JSONObject itemObj = netAry.getJSONObject(i);
                    String theKey = itemObj.getString("type");
                    JSONArray hostAry = itemObj.getJSONArray("item");
                    // Each network type gets a fresh map, so the put below replaces that type's
                    // entry wholesale; types absent from the response keep their old entries.
                    Map<String, List<String>> tmpHostCache = new HashMap<String, List<String>>();
                    for (int j = 0, len = hostAry.length(); j < len; j++) {
                        JSONObject hostItemObj = hostAry.getJSONObject(j);
                        String protocol = hostItemObj.getString("protocol");
                        if (StringUtils.isEmpty(protocol)) {
                            continue;
                        }
                        String hostIp = hostItemObj.getString("ip");
                        if (StringUtils.isEmpty(hostIp)) {
                            continue;
                        }
                        StringBuilder builder = new StringBuilder(hostIp);
                        String port = hostItemObj.getString("port");
                        if (StringUtils.isNotEmpty(port)) {
                            builder.append(":").append(port);
                        }
                        List<String> ipList = tmpHostCache.get(protocol);
                        if (ipList == null) {
                            ipList = new ArrayList<String>();
                            tmpHostCache.put(protocol, ipList);
                        }
                        ipList.add(builder.toString());
                    }
                    // The inner map is fully built before this put, so readers of the concurrent
                    // map see either the old or the new map for a type.
                    hostCache.put(theKey, tmpHostCache);
                }
            }
            // 缓存服务器返回的ip配置信息到本地
            if (isCache) {
            	// 如果本地缓存文件不存在先创建
            	if (!FileUtils.exists(getLocalCachePath(context))) {
            		// Creates the file first so the write below has a target.
            		FileUtils.create(getLocalCachePath(context));
            	}
            	// save dns config into internal storage
            	FileUtils.write(getLocalCachePath(context), resJson);
            }
    	} catch (JSONException e) {
    		// JSON errors are rethrown so each caller logs them in its own context.
    		Logger.error(TAG, "HDNS Error: %s", ErrorCode.HDNS_103);
			throw e;
    	} catch (Exception e) {
		}
    }
    
    /**
     * 从服务端请求回来的配置信息中获取指定协议的服务地址
     *
     * @param scheme 协议名称(http, https...)
     * @return 返回ip:port形式的地址
     */
    public static String getHostForScheme(Context context, String scheme) {
        // Returns whatever the shared HostSelector picks from hostCache for the scheme;
        // HttpDNS.resolveHosts uses it to prefer configured addresses.
        return httpClient.getHost(context, scheme);
    }

    /**
     * 获取本地缓存文件绝对路径
     * @param context
     * @return
     */
    final String getLocalCachePath(Context context) {
    	// Fixed file under the app's internal files directory, in the subdirectory "dns".
    	return context.getFilesDir().toString() + File.separator + "dns/_hyDnsServiceIp.txt";
    }
    
}

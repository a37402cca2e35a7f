/*
 * Entry point of the DNS client. initService builds one process-wide HttpDNSService around a
 * HttpDNS instance and the DnsCache singleton, and starts the config load through DnsConfigLoader.
 * resolveHosts sends a comma-joined domain list, device network info and a signature as a form
 * POST to /v1/d. It tries HTTP first, against the configured or default host, then HTTPS when that
 * yields nothing usable. parseAndCache turns each reply into DnsRecord entries for DnsCache, and
 * failures are reported to /v1/r. The static HostOption holds the default service hosts, which
 * openDebugMode overwrites.
 */
package com.brivovia.base.httpdns;

import android.content.Context;
import android.content.IntentFilter;

import com.brivovia.base.httpdns.cache.DnsCache;
import com.brivovia.base.httpdns.core.ErrorCode;
import com.brivovia.base.httpdns.core.UrlBuilder;
import com.brivovia.base.httpdns.core.callback.JsonResponseHandler;
import com.brivovia.base.httpdns.core.util.HttpUtils;
import com.brivovia.base.httpdns.core.util.Logger;
import com.brivovia.base.httpdns.core.util.PhoneInfo;
import com.brivovia.base.httpdns.core.util.Signer;
import com.brivovia.base.httpdns.core.util.StringUtils;
import com.brivovia.base.httpdns.model.DnsRecord;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpDNS {

	/**
	 * Log tag for every message from this class.
	 */
	private static final String HDNS_TAG = "httpdns";

	Context context;
	private String accountId;
	/**
	 * Assigned only by initService; once set, later calls keep the first context and accountId.
	 */
	private static HttpDNS instance;
	private static HttpDNSService service;
	private static DnsConfigLoader configLoader;

	/**
	 * 是否启用xtq
	 */
	private static final AtomicBoolean xtqEnabled = new AtomicBoolean(true);
	
	/**
	 * The reference is final but its fields are mutable; openDebugMode changes them for every
	 * reader, DnsConfigLoader included.
	 */
	private final static HostOption hostOption = HostOption.createDefault();
	
	private NetworkReceiver networkReceiver;
	
	/**
	 * Appended to the domain list before signing in resolveHosts.
	 */
	private String appKey = "YOUR_APP_KEY";
	
	/**
	 * 构造函数
	 * @param context
	 * @param accountId 帐号id
	 */
	private HttpDNS(Context context, String accountId) {
		this.context = context;
		this.accountId = accountId;
	}
	
	/**
	 * 根据帐号id获取HttpDNS的单例对象
	 * @param context
	 * @param accountId 帐号id
	 * @return
	 */
	private synchronized static HttpDNS getInstance(Context context, String accountId) {
		// Does not store the new object; initService assigns it to instance.
		return instance == null ? new HttpDNS(context, accountId) : instance;
	}

	/**
	 * 获取HttpDNSService单例对象
	 * @param context
	 * @param accountId 帐号id
	 * @return
	 */
	public final static HttpDNSService getService(Context context, String accountId) {
		return initService(context, accountId, false);
	}

	/**
	 * 获取HttpDNSService单例对象
	 * @param context
	 * @param accountId 帐号id
	 * @param isEnableLog 是否启用日志打印
	 * @return
	 */
	public final static HttpDNSService getService(Context context, String accountId, boolean isEnableLog) {
		return initService(context, accountId, isEnableLog);
	}

	private static HttpDNSService initService(Context context, String accountId, boolean isEnableLog) {
		// Reassigned on every call, but getInstance returns the existing object once set, so the
		// first context and accountId stay.
		instance = HttpDNS.getInstance(context, accountId);

		// A call that finds service already set returns it without reloading the config.
		if (service == null) {
			synchronized (HttpDNSService.class) {
				if (service == null) {
					service = new HttpDNSService(instance, DnsCache.getInstance());
				}
				// isEnableLog only takes effect here, so a later getService call with true does
				// not switch logging on.
				configLoader = new DnsConfigLoader(context, isEnableLog);
				configLoader.loadConfig(context, accountId);
			}
		}

		return service;
	}

	public Context getContext() {
		return context;
	}

	public String getAccountId() {
		return accountId;
	}
	
	protected void reportError(Map<String, String> map) {
		// Reports always go to the default HTTP host from HostOption, not to the configured
		// addresses.
		String url = UrlBuilder.build(hostOption.getHyHttpHost(), "/v1/r", false);
		// Asynchronous; the outcome is only logged.
		HttpUtils.reportAsync(context, url, map, new JsonResponseHandler() {
            @Override
            protected void onSuccess(JSONObject jsonObject, int statusCode, String rawJsonData) {
            	Logger.debug(HDNS_TAG, "report log to %s success!", url);
            }

            @Override
            protected void onFailure(JSONObject jsonObject, int statusCode, String rawJsonData, Throwable e) {
            	Logger.debug(HDNS_TAG, "report log to %s fail!", url);
            }
        });
	}

	protected void setLogEnabled(boolean isEnable) {
		Logger.setEnabled(context, Boolean.valueOf(isEnable));
	}

	protected void registerNetworkReceiver() {
		// 注册网络状态变化广播接收器
		IntentFilter mFilter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new NetworkReceiver(this);
		// Kept in a field so unregisterNetworkReceiver can release it.
		context.registerReceiver(networkReceiver, mFilter);
	}

	protected void unregisterNetworkReceiver() {
		// Clearing the field afterwards makes a second unregister call a no-op.
		if (networkReceiver != null) {
			context.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}
	
	/**
	 * 解析域名
	 * @param hosts 要解析的域名列表
	 * @param isAsync 是否为异步请求, true表示异步请求, 不阻塞当前线程; false表示同步请求, 会阻塞当前线程.
	 */
	protected void resolveHosts(String[] hosts, boolean isAsync) {
		if (null != hosts && hosts.length > 0) {
			// 手机基本信息
			String isp = "";
			String net = "";
			String ldns = "";
			String ipSource = "";
			// If a lookup throws, values read before it are kept and the rest stay "".
			try {
				ldns = PhoneInfo.getLocalDns(context);
				isp = PhoneInfo.getIsp(context);
				net = PhoneInfo.getNetworkType(context);
				
				// The IP source is queried only on a known non-wifi network, and invalid values
				// are replaced by "".
				if (StringUtils.isNotEmpty(net) && !"wifi".equalsIgnoreCase(net)) {
					ipSource = PhoneInfo.getIpSource(context);
					if (PhoneInfo.isInvalid(ipSource)) {
						ipSource = "";
					}
				}
			} catch (Exception e) {
				Logger.debug(HDNS_TAG, "get phone info error!");
				Logger.error(HDNS_TAG, "HDNS Error: %s", ErrorCode.HDNS_303);
			}
			// 用逗号连接待解析域名
			String dn = StringUtils.join(hosts, ",");
			StringBuilder postData = new StringBuilder();
			postData.append("dn=").append(dn);
			postData.append("&accountId=").append(instance.getAccountId());
			postData.append("&ipSource=").append(ipSource);
			postData.append("&isp=").append(isp);
			postData.append("&net=").append(net);
			postData.append("&ldns=").append(ldns);
			// The signature covers the joined domain list followed by appKey.
			postData.append("&valid=").append(Signer.sign(dn + appKey));
			
			// 优先使用配置中的服务地址
			String httpHost = DnsConfigLoader.getHostForScheme(context, "http");  
			String httpsHost = DnsConfigLoader.getHostForScheme(context, "https");
			String requestUrl = UrlBuilder.build(hostOption.getHyHttpHost(), "/v1/d", false);
			String requestUrlWithSSL = UrlBuilder.build(hostOption.getHyHttpsHost(), "/v1/d", true);
			// A configured http address overrides the default host.
			if (StringUtils.isNotEmpty(httpHost)) {
				requestUrl = UrlBuilder.build(httpHost, "/v1/d", false);
			}
			
			if (StringUtils.isNotEmpty(httpsHost)) {
				int port = httpsHost.indexOf(":");
				if (port > 0) {
					String portStr = httpsHost.substring(port);
					httpsHost = httpsHost.substring(0, port);
					try {
						URL url = new URL(requestUrlWithSSL);
						requestUrlWithSSL = UrlBuilder.build(url.getHost() + portStr, "/v1/d", true);
					} catch (MalformedURLException e) {
					}
				}
			}
			
			if (!isAsync) { // 同步
				String result = null;
				// 最多尝试3次
				int count = 3;
				// Up to 3 attempts. The loop stops at the first call that does not throw, even if
				// its body is empty, and each failure is reported.
				while (count > 0) {
					try {
						Logger.debug(HDNS_TAG, "request url: %s", requestUrl);
						result = HttpUtils.post(requestUrl, postData.toString(), context);
						break;
					} catch (IOException e) {
						count--;
						Logger.error(HDNS_TAG, "HDNS Error: %s", ErrorCode.HDNS_102);
						Map<String, String> map = new HashMap<String, String>();
						map.put("code", ErrorCode.HDNS_102.getCode());
						map.put("msg", e.getMessage());
						reportError(map);
					}
				}
				// 如果最终还是失败就改用https访问
				if (!parseAndCache(result)) {
					try {
						Logger.debug(HDNS_TAG, "request url: %s, ip: %s", requestUrlWithSSL, httpsHost);
						result = HttpUtils.postWithSsl(httpsHost, requestUrlWithSSL, postData.toString(), context);
					} catch (IOException e) {
						Logger.error(HDNS_TAG, "HDNS Error: %s", ErrorCode.HDNS_102);
						Map<String, String> map = new HashMap<String, String>();
						map.put("code", ErrorCode.HDNS_102.getCode());
						map.put("msg", e.getMessage());
						reportError(map);
					}
					// If the HTTPS call throws, result keeps its previous value; the return value
					// here is not checked.
					parseAndCache(result);
				}
			} else { // 异步
				final String finalRequestUrl = requestUrl;
				final String finalSslUrl = requestUrlWithSSL;
				final String finalIp = httpsHost;
				// Shared by both fallback paths; a failure is only logged, with no further
				// fallback.
				final JsonResponseHandler sslHandler = new JsonResponseHandler() {
					@Override
					protected void onSuccess(JSONObject jsonObject, int statusCode, String rawJsonData) {
						Logger.debug(HDNS_TAG, "ssl request %s success!", finalSslUrl);
						parseAndCache(rawJsonData);
					}
					
					@Override
					protected void onFailure(JSONObject jsonObject, int statusCode, String rawJsonData, Throwable e) {
						Logger.debug(HDNS_TAG, "ssl request %s Fail!!!", finalSslUrl);
					}
				};
				HttpUtils.postAsync(context, requestUrl, postData.toString(), new JsonResponseHandler() {

					@Override
					protected void onSuccess(JSONObject jsonObject, int statusCode, String rawJsonData) {
						Logger.debug(HDNS_TAG, "request %s success!", finalRequestUrl);
						// A successful HTTP response with an unusable body also falls back to
						// HTTPS.
						if (!parseAndCache(rawJsonData)) {
							Logger.debug(HDNS_TAG, "request url: %s, ip: %s", finalSslUrl, finalIp);
							HttpUtils.postAsyncWithSsl(context, finalIp, finalSslUrl, postData.toString(), sslHandler);
						}
					}
					
					@Override
					protected void onFailure(JSONObject jsonObject, int statusCode, String rawJsonData, Throwable e) {
						Logger.debug(HDNS_TAG, "request %s Fail!!!", finalRequestUrl);
						Logger.debug(HDNS_TAG, "request url: %s, ip: %s", finalSslUrl, finalIp);
						HttpUtils.postAsyncWithSsl(context, finalIp, finalSslUrl, postData.toString(), sslHandler);
					}
				});
			}
		}
	}
	
	/**
	 * 解析ip并缓存
	 * @param jsonStr
	 */
	private boolean parseAndCache(String jsonStr) {
		// Only a JSONException turns success to false; any other non-empty string counts as
		// success.
		boolean success = StringUtils.isNotEmpty(jsonStr);
		if (StringUtils.isNotEmpty(jsonStr)) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONArray array = jsonObj.getJSONArray("res");
				List<DnsRecord.Entry> mappings = new ArrayList<DnsRecord.Entry>();
				int ipLen = array.length();
				int i, j;
				for (i = 0; i < ipLen; i++) {
					JSONObject ip = array.getJSONObject(i);
					// Entry is an inner class, so it needs an enclosing DnsRecord instance.
					DnsRecord.Entry mapping = new DnsRecord().new Entry();
					mapping.setDomain(ip.getString("dn"));
					mapping.setTtl(ip.getString("ttl"));
					
					JSONArray ips = ip.getJSONArray("ips");
					List<String> iparray = new ArrayList<String>(ips.length());
					int siLen = ips.length();
					for (j = 0; j < siLen; j++) {
						String content = ips.getString(j);
						iparray.add(content);
					}
					mapping.setIps(iparray);
					mappings.add(mapping);
				}
				// All entries go to the cache in one update after the whole array is parsed, so a
				// malformed element throws before the cache is touched.
				DnsCache.getInstance().update(mappings);
			} catch (JSONException e) {
				Logger.errorWithThrowable(HDNS_TAG, e, "HDNS Error: %s", ErrorCode.HDNS_101);
				Map<String, String> map = new HashMap<String, String>();
				map.put("code", ErrorCode.HDNS_101.getCode());
				map.put("msg", e.getMessage());
				reportError(map);
				success = false;
			} catch (Exception e) {
			}
		}
		return success;
	}

	/**
	 * 禁用xtq请求
	 */
	public static void disableXtq() {
		xtqEnabled.set(false);
	}

    public static HostOption getHostOption() {
        return hostOption;
    }
	
	/**
	 * 打开调试模式并使用指定的服务地址
	 * @param hostOption
	 */
	public static void openDebugMode(HostOption hostOption) {
		// Applies only when the given option is itself in debug mode; then its four hosts replace
		// the static defaults.
		if (hostOption != null && hostOption.isDebugMode()) {
			HttpDNS.hostOption.setDebugMode(true);
			HttpDNS.hostOption.setHyHttpHost(hostOption.getHyHttpHost());
			HttpDNS.hostOption.setHyHttpsHost(hostOption.getHyHttpsHost());
			HttpDNS.hostOption.setXtqHttpHost(hostOption.getXtqHttpHost());
			HttpDNS.hostOption.setXtqHttpsHost(hostOption.getXtqHttpsHost());
        }
	}
	
	/**
	 * 使用默认调试地址打开调试模式
	 */
	public static void openDebugMode() {
		// Same copy as above, but from the built-in debug addresses.
		HostOption hostOption = HostOption.createDebug();
		HttpDNS.hostOption.setDebugMode(true);
		HttpDNS.hostOption.setHyHttpHost(hostOption.getHyHttpHost());
		HttpDNS.hostOption.setHyHttpsHost(hostOption.getHyHttpsHost());
		HttpDNS.hostOption.setXtqHttpHost(hostOption.getXtqHttpHost());
		HttpDNS.hostOption.setXtqHttpsHost(hostOption.getXtqHttpsHost());
	}
	
}

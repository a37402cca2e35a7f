/*
 * Holds process-wide SDK collaborators in static fields: a response parser, a JSON transformer, a
 * task factory, a DNS fetcher and a map of common HTTP headers. Each setter replaces the stored
 * reference and each getter returns it, so every value is null until its setter runs and the last
 * call wins. Nothing here validates or synchronizes, so callers should set these before any
 * request code reads them.
 */
package cn.brivovia.accountsdk.library.network.common;

import cn.brivovia.accountsdk.library.network.hijack.IDNSFetcher;
import cn.brivovia.accountsdk.library.network.response.JsonTransformer;
import cn.brivovia.accountsdk.library.network.response.ResponseParser;
import cn.brivovia.accountsdk.library.network.response.TaskFactory;

import java.util.List;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
public class AccountSdkRegistry {
    private static ResponseParser responseInterceptor;
    private static JsonTransformer networkConfig;
    private static TaskFactory serviceSettings;
    private static IDNSFetcher dnsFetcher;
    private static Map<String, List<String>> headerMap;

    /**
     * 获取网络配置
     */
    public static JsonTransformer getNetworkConfig() {
        return networkConfig;
    }

    // Passing null clears the stored transformer; nothing here prevents it.
    public static void setNetworkConfig(JsonTransformer networkConfig) {
        AccountSdkRegistry.networkConfig = networkConfig;
    }

    /**
     * 获取服务配置
     */
    public static TaskFactory getServiceSettings() {
        return serviceSettings;
    }

    public static void setServiceSettings(TaskFactory serviceSettings) {
        AccountSdkRegistry.serviceSettings = serviceSettings;
    }

    /**
     * 配置的响应拦截器
     */
    public static ResponseParser getResponseInterceptor() {
        return responseInterceptor;
    }

    /**
     * 配置一个响应拦截器
     */
    public static void setResponseInterceptor(ResponseParser responseInterceptor) {
        AccountSdkRegistry.responseInterceptor = responseInterceptor;
    }

    /**
     * 设置dns获取的实现
     */
    public static void setDnsFetcher(IDNSFetcher fetcher) {
        dnsFetcher = fetcher;
    }

    /**
     * 获取dns获取实现
     */
    public static IDNSFetcher getDnsFetcher() {
        return dnsFetcher;
    }

    /**
     * 获取通用HTTP请求头
     */
    public static Map<String, List<String>> getHeaderMap() {
        return headerMap;
    }

    /**
     * 设置HTTP头
     */
    public static void setHeaderMap(Map<String, List<String>> headerMap) {
        // The map is kept by reference, not copied, so later changes the caller makes to it show
        // up through getHeaderMap.
        AccountSdkRegistry.headerMap = headerMap;
    }
}

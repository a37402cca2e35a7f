/*
 * Names the statistics events and parameter keys for DNS requests, response codes, cache hits,
 * failures and dynamic parameters, and offers static reporting methods. HttpDnsResolver reports
 * request starts, response codes, each resolved IP and cache hits through these methods. It passes
 * its server name "httpdns" as the server type.
 */
package cn.brivovia.library.network.anet.host;

public class NGDnsStat {
    //请求行为事件
    public static final String ACTION_UCDNS_REQ = "act_ucdns_req";      // 请求UC的DNS
    public static final String ACTION_UCDNS_CODE = "act_ucdns_code";        // 请求UC的DNS结果
    public static final String ACTION_UCDNS_CACHE_HIT = "act_ucdns_cache_hit";      // ucdns 缓存命中
    public static final String ACTION_UCDNS_FAIL = "act_ucdns_fail";        // ucdns 解析失败
    public static final String ACTION_UCDNS_DYM = "act_ucdns_dym";       // ucdns host和dym
    public static final String ACTION_UCDNS_BEGIN = "act_ucdns_begin";       // ucdns 开始请求

    //请求参数
    public static final String UCDNS_REQ_SERVER = "ucdns_req_server";     // 服务类型
    public static final String UCDNS_REQ_DOMAIN = "ucdns_req_domain";     // 请求域名
    public static final String UCDNS_REQ_IP = "ucdns_req_ip";         // 请求ip
    public static final String UCDNS_CODE_SERVER = "ucdns_code_server";
    public static final String UCDNS_CODE_REQUEST = "ucdns_code_request";
    public static final String UCDNS_CODE_RESPONSE = "ucdns_code_response";

    public static final String UCDNS_CODE_NET_TYPE = "ucdns_code_net_type ";       // ucdns 请求当前网络

    public static final String UCDNS_CODE_NUM = "ucdns_code_num";               // ucdns 请求次数
    public static final String UCDNS_CODE_CURRENT_IP = "ucdns_code_current_ip";    // ucdns 用来请求的ip
    public static final String UCDNS_CODE_CURRENT_TIME = "ucdns_code_current_time";   // ucdns 当前耗时

    /**
     * Old and new values recorded for a dynamic-parameter event.
     */
    public static final String UCDNS_DYM_OLD = "ucdns_dym_old";
    public static final String UCDNS_DYM_NEW = "ucdns_dym_new";

    //统计缓存命中
    public static final String UCDNS_CACHE_HIT = "ucdns_cache_hit";      // ucdns 缓存命中
    public static final String UCDNS_FAIL_DOMAIN = "ucdns_fail_domain";    // 解析失败的域名
    public static final String UCDNS_FAIL_IP = "ucdns_fail_ip";        // 解析失败的ip

    /**
     * HttpDnsResolver passes "1" and an empty string, then "200" in the last slot when IPs came
     * back or "404" when none did.
     */
    public static void statRequestCode(String serverType, String domain, String requestResult, String responseResult, String useTime) {
    }

    /**
     * Called once per resolved IP, or once with "empty" when resolution yields nothing.
     */
    public static void statRequestResult(String serverType, String domain, String resultIp) {
    }

    public static void statDynamicParams(String url, String ip) {
    }

    /**
     * hit is false when the cache lookup returns no IP.
     */
    public static void statCacheHit(String serverType, String domain, boolean hit) {
    }

    public static void statRequestBegin(String serverType, String domain) {
    }

    public static void statRequestFail(String serverType, String host) {
    }

}

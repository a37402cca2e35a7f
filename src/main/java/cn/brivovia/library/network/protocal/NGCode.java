/*
 * Defines HTTP status constants and ready-made NGResponse.State values for failures that arise on
 * the client. Every state shares the same first string. The numeric codes fall into ranges: 10000s
 * and 50000 for the network, 20000s for throttling, 30000s for empty or unparsable responses, and
 * 40000s for setup, signing and conversion errors. States in the same range mostly share one
 * message text, while the last argument repeats the constant's name.
 */
package cn.brivovia.library.network.protocal;

import cn.brivovia.library.network.impl.NGResponse;

public class NGCode {

    /**
     * Plain HTTP status codes kept as ints, separate from the State values below.
     */
    public static final int HTTP_STATUS_CODE_BAD_REQUEST = 400;

    public static final int HTTP_STATUS_CODE_REQUEST_TIMEOUT = 408;


    // ANDROID 系统错误
    public static final NGResponse.State ANDROID_SYS_NO_NETWORK = new NGResponse.State("AEC",
            10000, "网络竟然崩溃了", "ANDROID_SYS_NO_NETWORK");
    /**
     * 10000, 10001 and 50000 share the same message text.
     */
    public static final NGResponse.State ANDROID_SYS_NETWORK_ERROR = new NGResponse.State("AEC",
            10001, "网络竟然崩溃了", "ANDROID_SYS_NETWORK_ERROR");

    /**
     * Both throttling states show the same message.
     */
    public static final NGResponse.State ANDROID_SYS_API_FLOW_LIMIT_LOCKED = new NGResponse.State("AEC",
            20000, "前方拥挤，亲稍等再试试", "ANDROID_SYS_API_FLOW_LIMIT_LOCKED");
    public static final NGResponse.State ANDROID_SYS_API_41X_ANTI_ATTACK = new NGResponse.State("AEC",
            20001, "前方拥挤，亲稍等再试试", "ANDROID_SYS_API_41X_ANTI_ATTACK");

    /**
     * The 30000s states cover a blank response body, a body that cannot be parsed, and a missing
     * state block.
     */
    public static final NGResponse.State ANDROID_SYS_JSONDATA_BLANK = new NGResponse.State("AEC",
            30000, "服务竟然出错了", "ANDROID_SYS_JSONDATA_BLANK");
    public static final NGResponse.State ANDROID_SYS_JSONDATA_PARSE_ERROR = new NGResponse.State("AEC",
            30001, "服务竟然出错了", "ANDROID_SYS_JSONDATA_PARSE_ERROR");
    public static final NGResponse.State ANDROID_SYS_STATE_BLANK = new NGResponse.State("AEC",
            30002, "服务竟然出错了", "ANDROID_SYS_STATE_BLANK");

    /**
     * The 40000s states use the same message as the 30000s states, so users cannot tell these two
     * groups apart by their text.
     */
    public static final NGResponse.State ANDROID_SYS_MTOPSDK_INIT_ERROR = new NGResponse.State("AEC",
            40000, "服务竟然出错了", "ANDROID_SYS_MTOPSDK_INIT_ERROR");
    public static final NGResponse.State ANDROID_SYS_MTOPCONTEXT_INIT_ERROR = new NGResponse.State("AEC",
            40001, "服务竟然出错了", "ANDROID_SYS_MTOPCONTEXT_INIT_ERROR");
    public static final NGResponse.State ANDROID_SYS_GENERATE_MTOP_SIGN_ERROR = new NGResponse.State("AEC",
            40002, "服务竟然出错了", "ANDROID_SYS_GENERATE_MTOP_SIGN_ERROR");
    public static final NGResponse.State ANDROID_SYS_NETWORK_REQUEST_CONVERT_ERROR = new NGResponse.State("AEC",
            40003, "服务竟然出错了", "ANDROID_SYS_NETWORK_REQUEST_CONVERT_ERROR");
    public static final NGResponse.State ANDROID_SYS_MTOP_APICALL_ASYNC_TIMEOUT = new NGResponse.State("AEC",
            40004, "服务竟然出错了", "ANDROID_SYS_MTOP_APICALL_ASYNC_TIMEOUT");
    public static final NGResponse.State ANDROID_SYS_INIT_MTOP_ISIGN_ERROR = new NGResponse.State("AEC",
            40005, "服务竟然出错了", "ANDROID_SYS_INIT_MTOP_ISIGN_ERROR");
    /**
     * It sits in the 50000 range but repeats the message used by the 10000s network states.
     */
    public static final NGResponse.State ANDROID_SYS_NET_NOT_FOUND = new NGResponse.State("AEC",
            50000, "网络竟然崩溃了", "ANDROID_SYS_NET_NOT_FOUND");
}

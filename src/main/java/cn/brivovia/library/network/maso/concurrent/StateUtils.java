/*
 * Shared helpers that turn maga responses and states into the app's error states.
 * stateFromResponse judges the transport layer and mapErrorState judges the business code; both
 * return null for success and a new NGState otherwise. extractState pulls the business state out
 * of a result object by reflection. checkCall guards callers against a null call, and the
 * CacheControl constants give shorter names to the library's cache modes.
 */
package cn.brivovia.library.network.maso.concurrent;

import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ResultCallback;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.adapter.NGMagaHttpCall;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;

import java.lang.reflect.Field;

public final class StateUtils {

    /**
     * Aliases of the NGMagaHttpCall.CacheControl values, reachable through StateUtils.
     */
    public static final NGMagaHttpCall.CacheControl forceNet = NGMagaHttpCall.CacheControl.FORCE_NET;
    public static final NGMagaHttpCall.CacheControl cacheFirst = NGMagaHttpCall.CacheControl.CACHE_FIRST;
    public static final NGMagaHttpCall.CacheControl forceCache = NGMagaHttpCall.CacheControl.FORCE_CACHE;
    public static final NGMagaHttpCall.CacheControl onlyCache = NGMagaHttpCall.CacheControl.ONLY_CACHE;

    /**
     * Returns false when no call exists and, if a callback is given, reports code 500 with a
     * network error text to it; callers should stop their request when this returns false.
     */
    public static boolean checkCall(NGCall call, ResultCallback callback) {
        if (call == null) {
            if (callback != null) {
                callback.onFailure(500, "网络异常，请稍后重试");
            }
            return false;
        }
        return true;
    }

    /**
     * Same check as above, but for a PageListener callback.
     */
    public static boolean checkCall(NGCall call, PageListener callback) {
        if (call == null) {
            if (callback != null) {
                callback.onFailure(500, "网络异常，请稍后重试");
            }
            return false;
        }
        return true;
    }

    /**
     * Scans the result object's declared fields and returns the first non-null state of either
     * NGState type, copying a cs state into a new NGState. Returns null when the response or
     * result is null, when no such field holds a value, or when reflection throws, which is
     * logged.
     */
    public static NGState extractState(NGResponse responseObj) {
        Object result;
        if (responseObj != null && (result = responseObj.result) != null) {
            Field[] declaredFields = result.getClass().getDeclaredFields();
            try {
                NGState state = null;
                for (Field declaredField : declaredFields) {
                    if (declaredField.getType() == NGState.class) {
                        state = (NGState) declaredField.get(result);
                    } else if (declaredField.getType() == com.norrirel.cs.spi.dto.NGState.class) {
                        com.norrirel.cs.spi.dto.NGState csState = (com.norrirel.cs.spi.dto.NGState) declaredField.get(result);
                        if (csState != null) {
                            state = new NGState();
                            state.code = csState.code;
                            state.msg = csState.msg;
                        }
                    }

                    // Because the method returns on the first non-null value, field order decides
                    // the outcome when a result has several state fields, and getDeclaredFields
                    // promises no particular order.
                    if (state != null) {
                        return state;
                    }
                }
            } catch (Exception e) {
                StatLogger.logException(e);
            }
        }
        return null;
    }

    /**
     * 映射规则
     * state 为空或 code <= 0 网络异常(503)
     * code 2000000 成功，返回 null
     * code >5000100 透传服务器返回的 msg
     * 其他 code 请求异常
     *
     * @param state 服务器返回的 NGState
     * @return 自定义的NGState，成功时为 null
     */
    public static NGState mapErrorState(NGState state) {
        NGState resultState = new NGState();
        // Except on success, a freshly created state is returned, so callers can change it without
        // touching the server's object.
        if (state == null || state.code <= 0) {
            resultState.code = 503;
            resultState.msg = "网络异常，请稍后重试";
        } else if (state.code == 2000000) {
            resultState = null;
        } else {
            switch (state.code) {
                case 5000000:
                    resultState.code = state.code;
                    resultState.msg = "程序员开小差，请稍后重试";
                    break;
                case 5000001:
                    resultState.code = state.code;
                    resultState.msg = "请求异常，请稍后再试";
                    break;
                case 5000002:
                    resultState.code = state.code;
                    resultState.msg = "服务异常，请稍后再试";
                    break;
                default:
                    break;
            }

            //透传服务器的 msg
            if (state.code > 5000100) {
                resultState.code = state.code;
                resultState.msg = state.msg;
            } else {
                resultState.code = state.code;
                resultState.msg = "请求异常，请稍后再试";
            }
        }
        return resultState;
    }

    /**
     * 映射规则
     * response 为空、code <= 0 或 result 为空 6000000 网络异常
     * code 200 成功，返回 null
     * 其余 code 按 HTTP 及网络错误码映射为对应提示
     *
     * @param response 服务器返回的 NgResponse
     * @return 自定义的NGState，成功时为 null
     */
    public static NGState stateFromResponse(NGResponse response) {
        NGState ngState = new NGState();
        // A 200 code with a null result still counts as failure with code 6000000, so later steps
        // can rely on result being present.
        if (response == null || response.code <= 0 || response.result == null) {
            ngState.code = 6000000;
            ngState.msg = "网络异常，请稍后重试";
        } else {
            // Worked cases: 200 gives null, 453 asks the user to log in again, and 502, which is
            // not listed, falls to the default service error with code 502 kept.
            switch (response.code) {
                case 200:
                    ngState = null;
                    break;
                case 400:
                case 403:
                case 404:
                case 450:
                    ngState.code = response.code;
                    ngState.msg = "请求异常，请稍后再试";
                    break;
                case 451:
                    ngState.code = response.code;
                    ngState.msg = "网络异常，请稍后重试";
                    break;
                case 452:
                case 453:
                case 454:
                    ngState.code = response.code;
                    ngState.msg = "用户验证失败，请重新登录";
                    break;
                case 500:
                case 503:
                case 504:
                    ngState.code = response.code;
                    ngState.msg = "服务异常，请稍后再试";
                    break;
                case 550:
                case 551:
                    ngState.code = response.code;
                    ngState.msg = "程序员开小差，请稍后重试";
                    break;
                case 6000000:
                case 6000001:
                case 6000003:
                    ngState.code = response.code;
                    ngState.msg = "网络异常，请检查网络状态";
                    break;
                default:
                    ngState.code = response.code;
                    ngState.msg = "服务异常，请稍后再试";
                    break;
            }
        }
        return ngState;
    }

    /**
     * Fallback used when mapping gives no usable state or when handling throws; it carries code
     * 5000000 with the generic program error text.
     */
    public static NGState defaultErrorState() {
        NGState state = new NGState();
        state.code = 5000000;
        state.msg = "程序员开小差，请稍后重试";
        return state;
    }

}

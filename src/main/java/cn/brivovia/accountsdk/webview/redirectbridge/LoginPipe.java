/*
 * Handles the login commands that reach it through the redirect bridge. A command name, matched
 * without regard to case, picks one of two handlers. Each handler reads string parameters from the
 * map and, when a callback is given, replies with a JSONObject that holds only the non-empty
 * values. A successful phone check that carries a mobile number also sends an in-app local
 * broadcast asking for the phone login view.
 */
package cn.brivovia.accountsdk.webview.redirectbridge;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.brivovia.accountsdk.app.fragment.LoginMode;
import cn.brivovia.accountsdk.base.core.SystemInfo;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.webview.ui.WebViewCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理登录相关的跳转指令
 */
public class LoginPipe implements RedirectHandler {
    /**
     * RedirectBridge uses this as its log tag as well.
     */
    public static final String TAG = "RedirectBridge-";

    /**
     * 业务模块标识
     */
    public static final String BUSINESS_ID = "login";

    public static final String ON_RECHECK_SUCCESS = "onRecheckSuccess";

    public static final String ON_MOBILE_AUTH_SUCCESS = "onMobileAuthSuccess";

    /**
     * Reply key for onRecheckSuccess: the incoming value is read under auth_code but returned
     * under this name.
     */
    private static final String KEY_AUTH_CODE = "authCode";

    public static final String AUTH_MOBILE_CODE = "mobile_auth_code";
    public static final String AUTH_CODE = "auth_code";

    public static final String AUTH_MOBILE_RESP_CODE = "code";
    public static final String AUTH_MOBILE_MOBILE = "mobile";
    public static final String AUTH_MOBILE_ERROR_MSG = "error_msg";

    @Override
    public boolean execute(String command, Map<String, String> params, WebViewCallback callback) {
        boolean handle = true;
        // Matching ignores case, so "onrechecksuccess" selects the same handler; any other command
        // leaves handle false and runs nothing.
        if (ON_RECHECK_SUCCESS.equalsIgnoreCase(command)) {
            onRecheckSuss(params, callback);
        } else if (ON_MOBILE_AUTH_SUCCESS.equalsIgnoreCase(command)) {
            onMobileAuthSuccess(params, callback);
        } else {
            handle = false;
        }
        return handle;
    }

    /**
     * 手机认证登录成功
     */
    private void onMobileAuthSuccess(Map<String, String> params, WebViewCallback callback) {
        Logger.info(TAG, "手机验证成功的时候webview回调给出authMobileCode");

        // Map lookups return null for absent keys, and TextUtils.equals and isEmpty below accept
        // null, so missing parameters simply drop out of the reply.
        String mobileAuthCode = params.get(AUTH_MOBILE_CODE);
        String code = params.get(AUTH_MOBILE_RESP_CODE);
        String errorMsg = params.get(AUTH_MOBILE_ERROR_MSG);
        String mobile = params.get(AUTH_MOBILE_MOBILE);

        // The broadcast goes out only when code is exactly "0" and mobile is non-empty, but the
        // reply below is built in every case; for example, code "1" with error_msg "x" yields
        // {"code":"1","error_msg":"x"}.
        if (TextUtils.equals("0", code)) {
            //手机验证成功
            if (!TextUtils.isEmpty(mobile)) {
                //通知打开手机号登录框
                notifyOpenPhoneLoginView(mobile);
            }
        }
        if (callback != null) {
            // If every field is empty, the callback still receives an empty object.
            JSONObject response = new JSONObject();
            try {
                if (!TextUtils.isEmpty(mobileAuthCode)) {
                    response.put(AUTH_MOBILE_CODE, mobileAuthCode);
                }
                if (!TextUtils.isEmpty(code)) {
                    response.put(AUTH_MOBILE_RESP_CODE, code);
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    response.put(AUTH_MOBILE_ERROR_MSG, errorMsg);
                }
            } catch (JSONException e) {
            }
            //响应结果
            callback.onResult(response);
        }
    }

    private void notifyOpenPhoneLoginView(String mobile) {
        try {
            Intent intent = new Intent("cn.brivovia.accounts.open_login_view");
            intent.putExtra("accountType", LoginMode.PHONE.value);
            intent.putExtra("loginName", mobile);
            // A local broadcast stays inside this app's process; any exception here is swallowed
            // and the caller still sends its reply.
            LocalBroadcastManager.getInstance(SystemInfo.appContext).sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * web页面验证完成的通知
     */
    private void onRecheckSuss(Map<String, String> params, WebViewCallback callback) {
        Logger.info(TAG, "");
        // Example: auth_code=abc produces {"authCode":"abc"}; without it the callback gets {}.
        String authCode = params.get(AUTH_CODE);
        if (callback != null) {
            JSONObject response = new JSONObject();
            try {
                if (!TextUtils.isEmpty(authCode)) {
                    response.put(KEY_AUTH_CODE, authCode);
                }
            } catch (JSONException e) {
            }

            //响应结果
            callback.onResult(response);
        }
    }
}

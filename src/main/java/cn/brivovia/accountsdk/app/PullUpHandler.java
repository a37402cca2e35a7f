/*
 * Handles an incoming intent with the pull-up scheme and, for the login action, turns it into a
 * verify code for the calling app. The query parameters are parsed, the PARAMS_KEY value is
 * Base64-decoded, and any login in progress is cancelled by broadcast. Then either a confirmation
 * fragment is shown when auto-login is active, or a loading fragment is shown and a login is
 * started. The service ticket from either path is exchanged through AccountApi for a verify code,
 * which reaches the ResultCallback2; failures arrive as a ResponseBean with a numeric code. The
 * launch mode in AccountContext is set to 100 on dispatch, 101 on a verify-code result and 102 on
 * an error result. The context and loginFrom fields are written during handling and read by later
 * steps, so overlapping requests on one instance overwrite each other's values.
 */
package cn.brivovia.accountsdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.brivovia.accountsdk.app.bean.PullupParam;
import cn.brivovia.accountsdk.app.bean.ResponseBean;
import cn.brivovia.accountsdk.app.callback.ResultCallback2;
import cn.brivovia.accountsdk.app.fragment.PullUpFragment;
import cn.brivovia.accountsdk.app.fragment.PullUpLoadingFragment;
import cn.brivovia.accountsdk.app.fragment.helper.ToastUtil;
import cn.brivovia.accountsdk.app.stat.PullupStatistics;
import cn.brivovia.accountsdk.app.uikit.fragment.FragmentHelper;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.Base64DecoderException;
import cn.brivovia.accountsdk.base.util.BitmapUtils;
import cn.brivovia.accountsdk.base.util.JsonMapper;
import cn.brivovia.accountsdk.base.util.StringUtils2;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.api.AccountApi;
import cn.brivovia.accountsdk.core.api.ApiCallback;
import cn.brivovia.accountsdk.core.login.model.VerifyCodeInfo;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.library.network.stat.Page;

import java.util.Map;

/**
 *
 * 调用入口：当前app的任意activity
 *
 */
public class PullUpHandler {

    private static final String LOG_TAG = "BG-PULL-UP";

    /**
     * Set from the activity in handleIntent and used by dispatchLogin to obtain the
     * LocalBroadcastManager.
     */
    private Context context;
    /**
     * 参数的key
     */
    public static final String PARAMS_KEY = "parasms";
    /**
     * Query key holding the pull-up source, which becomes loginFrom.
     */
    private static final String FROM_KEY = "from";
    /**
     * Source of the current pull-up. It is written in showPullUpPage and stored in AccountContext,
     * then sent as login_from by loginWithType.
     */
    private String loginFrom;

    /**
     * 处理拉起授权的intent
     *
     * @param activity 当前的activity，用于展示授权界面
     * @param intent 拉起时收到的intent
     * @param callback 授权结果回调
     * @return true 为ngaccount协议的intent，false 反之
     */
    public boolean handleIntent(final Activity activity,
                                final Intent intent, final ResultCallback2 callback) {
        // A null intent is not claimed: false is returned and no field changes.
        if (intent == null) {
            return false;
        }
        this.context = activity;

        // Any intent with this scheme is claimed and returns true, even when its action is not
        // login and nothing is dispatched.
        if ("ngaccount".equals(intent.getScheme())) {
            final Map<String, String> map = parseUriParams(intent.getData());
            if ("login".equals(map.get("action"))) {
                dispatchLogin(activity, map, callback);
            }
            return true;
        }

        return false;
    }

    private void dispatchLogin(final Activity activity, final Map<String, String> map, final ResultCallback2 callback) {
        // Set before any UI or result is produced; startPullUp later overwrites it once an outcome
        // arrives.
        AccountContext.getInstance().setLaunchMode(100);
        // A login already in progress is told by local broadcast to cancel, and the pull-up starts
        // on the UI thread 100 ms later so the cancel is received first.
        if (AccountContext.getInstance().isLoggingIn()) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("cn.brivovia.accounts.canceled.by.pull.up"));

            // 延迟一个周期，保证安全接收
            TaskPool.postDelayed(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    startPullUp(activity, map, callback);
                }
            }, 100L);
        } else {
            startPullUp(activity, map, callback);
        }
    }

    /**
     * 拉活入口
     * activity 当前的activity,用于实际上的界面处理
     * map 从uri中解析出的参数
     * callback 拉活处理结果回调
     */
    private void startPullUp(final Activity activity, final Map<String, String> map, final ResultCallback2 callback) {
        // The launch mode is updated before the caller's callback runs, so the caller can read the
        // final mode from AccountContext.
        showPullUpPage(activity, map.get(FROM_KEY), map.get(PARAMS_KEY), new ResultCallback2() {
            @Override
            public void onResult(String ticket, boolean isNewAccount) {
                AccountContext.getInstance().setLaunchMode(101);
                callback.onResult(ticket, isNewAccount);
            }

            @Override
            public void onResult(ResponseBean response) {
                AccountContext.getInstance().setLaunchMode(102);
                callback.onResult(response);
            }
        });

    }


    /**
     *
     * 启动拉活过程
     *
     * @param activity      启动拉活界面的activity
     * @param from          拉活源
     * @param paramsJson    用于登录界面显示的参数的json，解析失败时返回码是105
     * @param callback      用于接收拉活结果的回调。返回点包括：
     *                      1.初始化未完成，错误码104
     *                      2.登录失败，错误码为101
     *                      3.ticket转换失败，错误码为103
     *                      4.登录出错，错误码为100
     *
     */
    private void showPullUpPage(@NonNull Activity activity, String from,
                                String paramsJson, @NonNull ResultCallback2 callback) {

        AccountSdk accountSdk = AccountContext.getInstance().getAccountSdk();

        if (accountSdk == null) {
            callback.onResult(new ResponseBean(104,
                    "九游初始化未完成，请重试"));
            return;
        }

        // Deserializes the decoded parameter JSON. A null result ends the flow with code 105
        // before any statistics are reported or UI is shown.
        PullupParam params = JsonMapper.fromJson(paramsJson, PullupParam.class);
        if (params == null) {
            callback.onResult(new ResponseBean(105,
                    "九游内部错误，请重试"));
            return;
        }
        PullupStatistics.reportPullup(params);
        boolean isLoggedIn = accountSdk.isAutoLogin();
        // loginFrom must be set here before loginWithType runs, because that method reads the
        // field rather than taking the source as an argument.
        loginFrom = from;
        AccountContext.getInstance().setLoginFrom(loginFrom);
        if (isLoggedIn) {
            StatReporter.reportAppLaunch(from, isLoggedIn);
            Logger.info(LOG_TAG, "已经登录了，让用户点击授权就授权成功了: " + activity.toString());
            PullUpFragment fragment = new PullUpFragment();
            Bundle args = new Bundle();
            args.putParcelable(PARAMS_KEY, params);
            fragment.setArgs(args);
            // An empty ticket from the fragment is ignored, so the caller's callback receives no
            // result on that path.
            fragment.setResultListener(new PullUpFragment.ResultListener() {
                @Override
                public void onResult(String inputTicket, boolean isNewAccount) {
                    Logger.info(LOG_TAG, "返回到controller");
                    if (!TextUtils.isEmpty(inputTicket)) {
                        refreshVerifyCode(inputTicket, isNewAccount, callback);
                    }
                }
            });
            PullupStatistics.reportPullupResult(params, isLoggedIn);
            FragmentHelper.startFragment(activity, fragment);

        } else {
            Logger.info(LOG_TAG, "用户没有登录，让用户登录了就等于授权: " + activity.toString());
            // Shows a loading page while the login runs, using the login type given in the pull-up
            // parameters.
            FragmentHelper.startFragment(activity, new PullUpLoadingFragment());
            PullupStatistics.reportPullupResult(params, isLoggedIn);
            loginWithType(params.getLoginType(), callback);
        }

    }

    /**
     * 用某种方式登录
     *
     * @param type 登录的方式
     */
    private void loginWithType(String type, @NonNull final ResultCallback2 callback) {
        // Assumes AccountContext already holds an AccountSdk, which showPullUpPage checked before
        // the first call.
        Bundle params = new Bundle();
        params.putString("login_from", loginFrom);
        params.putString("login_type", type);

        AccountContext.getInstance().getAccountSdk().login(params,
                new LoginStateCallback() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // Success feeds the service ticket into the same verify-code exchange used
                        // by the already-logged-in path.
                        String inputTicket = loginInfo.serviceTicket;
                        refreshVerifyCode(inputTicket, loginInfo.isNewAccount, callback);
                    }

                    @Override
                    public void onErrorDetail(String errorMessage, String errorEventType,
                            int resultCode) {
                        // Detailed login errors end the flow with code 101.
                        ResponseBean responseBean = new ResponseBean();
                        responseBean.code = 101;
                        responseBean.message = resultCode + ':' + errorEventType;
                        callback.onResult(responseBean);
                    }

                    @Override
                    public void onError2(String info) {
                        // The plain error path reports code 100 and leaves the message unset.
                        ResponseBean responseBean = new ResponseBean();
                        responseBean.code = 100;
                        callback.onResult(responseBean);
                    }
                }
        );

    }


    /**
     * Exchanges a service ticket for a verify code. A missing result or an empty verify code
     * counts as a failure, just like an unsuccessful call.
     */
    private void refreshVerifyCode(@NonNull String inputTicket, final boolean isNewAccount,
                                   @NonNull final ResultCallback2 callback) {
        fetchVerifyCode(inputTicket, new ApiCallback<VerifyCodeInfo>() {
            @Override
            public void onResult(boolean isSucceed, int resultCode, String msg,
                                 @Nullable VerifyCodeInfo result) {
                if (!isSucceed || result == null || TextUtils.isEmpty(result.verifyCode)) {

                    StatReporter.reportPageShowWithFlags(Page.PULLUP_LOGIN, false, false);

                    // 50051：登录态失效，50052：账号被踢出
                    if (resultCode == 50051
                            || resultCode == 50052) {
                        // For an expired or kicked-out session, a toast is shown on the UI thread
                        // and a new login starts with an empty login type. A successful re-login
                        // returns through this method again.
                        Logger.info(LOG_TAG, "用户ST失效或被踢出，让用户重新登录，然后授权");
                        TaskPool.post(TaskMode.UI, new Runnable() {
                            @Override
                            public void run() {
                                String message =
                                        resultCode == 50051
                                                ? "登录态已失效，请重新登录" : "账号被踢出，请重新登录";
                                ToastUtil.showToast(message);
                            }
                        });

                        loginWithType("", callback);
                    } else {
                        // Any other failure ends the flow with code 103, carrying the server
                        // result code and message.
                        Logger.info(LOG_TAG, "换verifycode失败");
                        ResponseBean responseBean = new ResponseBean();
                        responseBean.code = 103;
                        String msg1 = resultCode + ':' + msg;
                        responseBean.message = msg1;
                        callback.onResult(responseBean);
                    }
                } else {
                    // The verify code is delivered through the ticket-style callback, together
                    // with the isNewAccount flag captured from the login.
                    StatReporter.reportPageShowWithFlags(Page.PULLUP_LOGIN, true, false);
                    Logger.info(LOG_TAG, "换verifycode成功");
                    callback.onResult(result.verifyCode, isNewAccount);
                }
            }
        });
    }

    /**
     * Thin wrapper that passes the login service ticket to AccountApi.getVerifyCode.
     */
    private void fetchVerifyCode(String stLogin, ApiCallback<VerifyCodeInfo> callback) {
        AccountApi.getInstance().getVerifyCode(stLogin, callback);
    }

    /**
     * 从uri中解析出参数列表，并对参数json做Base64解码
     *
     * @param uri 拉起的uri
     * @return 参数表
     */
    private static Map<String, String> parseUriParams(Uri uri) {
        Map<String, String> params = StringUtils2.getQueryParams(uri);

        // 转码
        if (params.containsKey(PARAMS_KEY)) {
            String b64 = params.get(PARAMS_KEY);
            // Decoded bytes become a String in the platform default charset. On a decode error the
            // undecoded value stays in the map and goes on to the JSON parse in showPullUpPage.
            try {
                params.put(PARAMS_KEY, new String(BitmapUtils.decodeBase64(b64)));
            } catch (Base64DecoderException e) {
                // FALL THROUGH
                e.printStackTrace();
            }
        }

        return params;
    }

}

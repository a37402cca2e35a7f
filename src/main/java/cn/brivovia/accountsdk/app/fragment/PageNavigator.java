/*
 * Opens account pages on behalf of other modules. A static table from page tag to fragment class
 * drives openPage, which does one of three things: it starts the mapped fragment in
 * AccountMainActivity with a result callback, it builds a POST-loaded web page for phone binding,
 * or it reports an unknown tag to the listener. The login-page openers reuse the table's login
 * entry. The web pages are started from the application context with FLAG_ACTIVITY_NEW_TASK, which
 * Android requires outside an activity.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountMainActivity;
import cn.brivovia.accountsdk.app.LoginSession;
import cn.brivovia.accountsdk.app.api.FailureCallback;
import cn.brivovia.accountsdk.app.api.SessionData;
import cn.brivovia.accountsdk.app.fragment.view.BindPhonePipe;
import cn.brivovia.accountsdk.app.fragment.view.BindPhoneViewController;
import cn.brivovia.accountsdk.app.uikit.fragment.ResultDispatcher;
import cn.brivovia.accountsdk.base.core.GlobalConfig;
import cn.brivovia.accountsdk.base.core.SystemInfo;
import cn.brivovia.accountsdk.base.util.BundleBuilder;
import cn.brivovia.accountsdk.core.LoginManager;
import cn.brivovia.accountsdk.core.report.LoginReporter;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.webview.ui.WebActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 其它模块跳转到账号相关页面
 *
 */
public final class PageNavigator {

    /**
     * Filled once by the static block below. Only "p_login_main" and "p_update_user" are present,
     * so "p_bd_phone" and every other tag miss the lookup.
     */
    private static Map<String/*pageTag*/, Class<? extends android.support.v4.app.Fragment>> pageFragments;

    static {
        int capacity = 4;
        pageFragments = new HashMap<String, Class<? extends android.support.v4.app.Fragment>>(capacity);
        pageFragments.put("p_login_main", MainLoginFragment.class);
        pageFragments.put("p_update_user", UserProfileFragment.class);
    }

    /**
     * 打开页面，不同的pageTag有不同的页面显示，可接受参数，有回调。
     */
    public static void openPage(Context context, SessionData requestInfo, FailureCallback listener) {
        // requestInfo and its params map must be non-null, because both are read before any check.
        // The bundle carries the user name as the title, the logged-in flag as cancelable, and
        // whether a listener was given.
        boolean notice = listener != null;
        BundleBuilder builder = new BundleBuilder()
                .putString("pg_title", requestInfo.userName)
                .putBoolean("pg_cancelable", requestInfo.loggedIn)
                .putBoolean("pg_need_callback", notice);
        Bundle paramsMap = new Bundle();
        // Copies every params entry, key for key, as a string into the nested bundle stored under
        // pg_param_map.
        Iterator<String> keys = requestInfo.params.keySet().iterator();
        while (keys.hasNext()) {
            String next = keys.next();
            paramsMap.putString(next, requestInfo.params.get(next));
        }
        builder.bundle.putBundle("pg_param_map", paramsMap);
        Bundle params = builder.bundle;

        // A tag found in the table opens its fragment. Otherwise only "p_bd_phone" is handled, and
        // any other tag sends error -201 to the listener when there is one.
        Class<? extends android.support.v4.app.Fragment> fragmentClass = pageFragments.get(requestInfo.tag);
        if (fragmentClass == null) {
            // 绑定手机走 H5 页面
            if ("p_bd_phone".equals(requestInfo.tag)) {
                LoginSession loginSession = AccountContext.InstanceHolder.getInstance().loginSession;
                // The current LoginInfo is dereferenced for the ucid and the service ticket, so
                // binding expects a signed-in user.
                LoginInfo loginInfo = LoginManager.getLoginInfo();
                BindPhoneViewController realPipe = new BindPhoneViewController(requestInfo, listener);

                String appId = GlobalConfig.getPartner();

                String ucid = String.valueOf(loginInfo.ucid);
                String st = loginInfo.serviceTicket;

                Bundle bundlez = new Bundle();
                // The controller's finish receiver is registered locally before the page starts.
                // The first action of its filter is also passed to the page as finish_action.
                LocalBroadcastManager.getInstance(SystemInfo.appContext).
                        registerReceiver(realPipe.finishReceiver, realPipe.finishReceiver.getIntentFilter());
                String bindPhoneUrl = BindPhonePipe.getBindPhoneUrl(ucid);
                String caasBindUrlPattern = "https://id.uc.cn/next/mobile/bindMobile?client_id=APP_ID&display=mobile&browser_type=html5&redirect_uri=mikase.ackerman&callback_result_type=1";
                // The address is nested twice. The bind-phone URL is encoded into the bind
                // address's redirect token, and that whole bind address is encoded again into the
                // outer REDIRECT_URL. APP_ID becomes the partner id in both.
                String caasBindUrl = caasBindUrlPattern
                        .replace("APP_ID", appId)
                        .replace("mikase.ackerman", BindPhoneViewController.encode(bindPhoneUrl));
                String accessCasUrlPattern = "https://api.open.uc.cn/cas/?client_id=APP_ID&display=mobile&target_client_id=4&target_redirect_uri=REDIRECT_URL";
                String accessCasUrl = accessCasUrlPattern
                        .replace("APP_ID", appId)
                        .replace("REDIRECT_URL", BindPhoneViewController.encode(caasBindUrl));
                Intent intent = new Intent(SystemInfo.appContext, WebActivity.class);
                intent.putExtras(bundlez);
                intent.putExtra("_url", accessCasUrl);
                // The page is loaded by POST with the body st=<service ticket>&client_info=<client
                // info>, turned into bytes with the platform default charset.
                intent.putExtra("_method", "_method_post_load");
                String data = "st=" + st;
                String clientInfo = realPipe.getClientInfo();
                data += "&client_info=" + clientInfo;
                intent.putExtra("_post_load_data", data.getBytes());
                intent.putExtra("finish_action", realPipe.finishReceiver.getIntentFilter().getAction(0));
                intent.putExtra("close_by_back_key", true);
                intent.putExtra("show_top_bar", true);
                intent.putExtra("cancelable", realPipe.request.loggedIn);
                intent.putExtra("view_title", realPipe.request.userName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The bind-start report is sent only when startActivity returns without throwing.
                try {
                    SystemInfo.appContext.startActivity(intent);
                    LoginReporter.reportBindStart();
                } catch (Exception e) {
                }
            } else {
                if (listener != null) {
                    listener.onError(-201, "请求界面不存在");
                }
            }
        } else {
            // PageResultCallback turns the opened page's result bundle into calls on the listener.
            AccountMainActivity.startFromContext(context, fragmentClass, params, new PageResultCallback(listener, requestInfo));
        }
    }

    /**
     * Both login-page openers look up the p_login_main entry and differ only in starting from a
     * Context or from an Activity.
     */
    public static void openLoginPage(Context context, Bundle bundle, ResultDispatcher.ResultCallback callback) {
        Class<? extends android.support.v4.app.Fragment> fragmentClass = pageFragments.get("p_login_main");
        AccountMainActivity.startFromContext(context, fragmentClass, bundle, callback);
    }

    public static void openLoginPageFromActivity(Activity activity, Bundle bundle, ResultDispatcher.ResultCallback callback) {
        Class<? extends android.support.v4.app.Fragment> fragmentClass = pageFragments.get("p_login_main");
        AccountMainActivity.startFromActivity(activity, fragmentClass, bundle, callback);
    }

    /**
     * Starts the web activity as a plain load of the given URL, without POST data or a finish
     * action, and sends the bind-start report only if the start does not throw.
     */
    public static void openWebPage(String title, boolean cancelable, String url) {
        Intent intent = new Intent(SystemInfo.appContext, WebActivity.class);
        intent.putExtra("_url", url);
        intent.putExtra("close_by_back_key", true);
        intent.putExtra("show_top_bar", true);
        intent.putExtra("cancelable", false);
        intent.putExtra("view_title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            SystemInfo.appContext.startActivity(intent);
            LoginReporter.reportBindStart();
        } catch (Exception e) {
        }
    }
}

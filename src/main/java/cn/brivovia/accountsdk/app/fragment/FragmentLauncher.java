/*
 * Routes a login request to a page chosen by the app key in LoginParams. A key found in
 * pageClasses starts its fragment either inside AccountMainActivity or in a FragmentManager the
 * caller supplies. The bind-phone key is handed to BindPhoneViewController, and any other key
 * fails with code -201. Both fragment paths build their arguments through buildArguments and turn
 * the page's "result" int back into LoginCallback calls. The class also opens the main login page
 * directly and shows URLs in WebActivity.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountMainActivity;
import cn.brivovia.accountsdk.app.callback.LoginCallback;
import cn.brivovia.accountsdk.app.callback.LoginParams;
import cn.brivovia.accountsdk.app.fragment.view.BindPhoneViewController;
import cn.brivovia.accountsdk.app.uikit.fragment.BaseFragment;
import cn.brivovia.accountsdk.app.uikit.fragment.FragmentCallback;
import cn.brivovia.accountsdk.app.uikit.fragment.FragmentHelper;
import cn.brivovia.accountsdk.base.env.AppContextHolder;
import cn.brivovia.accountsdk.base.env.DebugSwitch;
import cn.brivovia.accountsdk.base.env.SdkEnvironment;
import cn.brivovia.accountsdk.base.util.BundleBuilder;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.webview.ui.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class FragmentLauncher {

    /**
     * Only LOGIN_MAIN, UPDATE_USER and UPDATE_USER_DIALOG have entries in pageClasses, so the
     * other keys never resolve to a fragment class.
     */
    public static class PageKeys {
        public static final String LOGIN_MAIN = "p_login_main";

        public static final String PULLUP_LOGIN = "p_pullup_login";

        /**
         * 绑定手机页
         */
        public static final String BD_PHONE = "p_bd_phone";

        /**
         * 用户信息补全页（全屏）
         */
        public static final String UPDATE_USER = "p_update_user";

        /**
         * 用户信息补全页（半屏）
         */
        public static final String UPDATE_USER_DIALOG = "p_update_user_dialog";
    }

    /**
     * A static registry filled once when the class loads and read by every launcher. A key absent
     * from it cannot be opened as a fragment.
     */
    private static Map<String, Class<? extends BaseFragment>> pageClasses = new HashMap<>(4);
    static {
        pageClasses.put(PageKeys.LOGIN_MAIN, MainLoginFragment.class);
        pageClasses.put(PageKeys.UPDATE_USER, UserProfileFragment.class);
        pageClasses.put(PageKeys.UPDATE_USER_DIALOG, UserProfileDialogFragment.class);
    }

    /**
     * Returns null for any key that has no registered page.
     */
    public static Class<? extends BaseFragment> getPageClass(String appKey) {
        return pageClasses.get(appKey);
    }

    public static void launchPage(@NonNull Context context, @NonNull LoginParams loginParams, final LoginCallback loginCallback) {

        // The arguments are built before the lookup, and pg_need_callback is true only when a
        // callback was passed in.
        Bundle arguments = buildArguments(loginParams, loginCallback != null);

        Class pageClass = pageClasses.get(loginParams.getAppKey());
        if (pageClass == null) {
            // Bind phone has no fragment. It reads ucid and serviceTicket from the current
            // LoginInfo together with the configured app id, so a LoginInfo must already be
            // present.
            if (PageKeys.BD_PHONE.equals(loginParams.getAppKey())) {
                LoginInfo loginInfo = AccountContext.getInstance().getLoginManager().getLoginInfo();
                new BindPhoneViewController(loginParams, loginCallback).startBindPhone(SdkEnvironment.getInstance().getSettings().getConfig().getAppId(), String.valueOf(loginInfo.ucid), loginInfo.serviceTicket);
                return;
            }
            // An unknown key reports -201 with a fixed message and opens nothing. Without a
            // callback this failure is silent.
            if (loginCallback != null) loginCallback.onFailure(loginParams, -201, "\u8bf7\u6c42\u754c\u9762\u4e0d\u5b58\u5728");
            return;
        }

        AccountMainActivity.launch(context, pageClass, arguments, new FragmentCallback.BundleTask() {
            @Override
            public void execute(Bundle result) {
                // A null result or a missing callback ends here, and nothing is called.
                if (loginCallback == null || result == null) return ;
                // A missing "result" key reads as -1, which this switch sends to onSuccess. A
                // value of 1 goes to onStart, and 0 goes to onFailure with -9999 and an empty
                // message.
                int code = result.getInt("result", -1);

                switch (code) {
                    case 1:
                        loginCallback.onStart(loginParams);
                        break;

                    case -1:
                        loginCallback.onSuccess(loginParams);
                        break;

                    case 0:
                        loginCallback.onFailure(loginParams, -9999, "");
                        break;
                }
            }
        });
    }

    /**
     * Uses the same result mapping as launchPage, but adds the page to the caller's
     * FragmentManager. BD_PHONE is not special-cased here, so that key fails with -201.
     */
    public static void launchPageInFragment(@NonNull FragmentManager fragmentManager, @NonNull LoginParams loginParams, final LoginCallback loginCallback) {
        Bundle arguments = buildArguments(loginParams, loginCallback != null);

        Class pageClass = pageClasses.get(loginParams.getAppKey());
        if (pageClass == null) {
            if (loginCallback != null) loginCallback.onFailure(loginParams, -201, "\u8bf7\u6c42\u754c\u9762\u4e0d\u5b58\u5728");
            return;
        }

        boolean fragmentSupported = FragmentHelper.addFragment(fragmentManager, pageClass, arguments, new FragmentCallback.BundleTask() {
            @Override
            public void execute(@Nullable Bundle result) {
                if (loginCallback == null || result == null) return ;
                int code = result.getInt("result", -1);

                switch (code) {
                    case 1:
                        loginCallback.onStart(loginParams);
                        break;

                    case -1:
                        loginCallback.onSuccess(loginParams);
                        break;

                    case 0:
                        loginCallback.onFailure(loginParams, -9999, "");
                        break;
                }
            }
        });

        // A false return from addFragment is reported as the same -201 failure as an unknown key.
        if (!fragmentSupported && loginCallback != null) {
            loginCallback.onFailure(loginParams, -201, "\u8bf7\u6c42\u754c\u9762\u4e0d\u5b58\u5728");
        }
    }

    /**
     * Pages read these keys back; UserProfileFragment, for example, uses pg_title and
     * pg_cancelable. pg_cancelable takes the value of isForceLogin, and the whole LoginParams
     * bundle travels under pg_param_map.
     */
    public static Bundle buildArguments(LoginParams loginParams, boolean needLoginCallback) {
        return new BundleBuilder()
                .putString("pg_title", loginParams.getTitle())
                .putBoolean("pg_cancelable", loginParams.isForceLogin())
                .putString("page_from", loginParams.getScene())
                .putBoolean("pg_need_callback", needLoginCallback)
                .putBundle("pg_param_map", loginParams.toBundle())
                .getBundle();
    }


    /**
     * Both direct entries skip LoginParams and pass the caller's Bundle and task through
     * unchanged. This one launches from any Context, while the next one uses launchForResult on an
     * Activity.
     */
    public static void startLoginPage(@NonNull Context context, @Nullable Bundle params, FragmentCallback.BundleTask task) {
        AccountMainActivity.launch(context,
                pageClasses.get(PageKeys.LOGIN_MAIN),
                params,
                task);
    }

    public static void startLoginPageFromActivity(@NonNull Activity activity, @Nullable Bundle params, FragmentCallback.BundleTask callback) {
        AccountMainActivity.launchForResult(activity,
                pageClasses.get(PageKeys.LOGIN_MAIN),
                params,
                callback);
    }


    /**
     * 在 WebActivity 中打开网页
     */
    public static void openWebPage(String title, boolean cancelable, String url) {
        // Because the intent starts from the application context rather than an Activity,
        // FLAG_ACTIVITY_NEW_TASK is required below.
        Intent webIntent = new Intent(AppContextHolder.getContext(), WebActivity.class);
        webIntent.putExtra("_url", url);
        webIntent.putExtra("close_by_back_key",true);
        webIntent.putExtra("show_top_bar", true);
        webIntent.putExtra("cancelable", cancelable);
        webIntent.putExtra("view_title", title);
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The click stat is reported only when startActivity does not throw. A failure is printed
        // and otherwise ignored.
        try {
            AppContextHolder.getContext().startActivity(webIntent);
            StatReporter.reportAccountClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

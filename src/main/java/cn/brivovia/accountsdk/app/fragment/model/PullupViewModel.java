/*
 * Prepares the pull-up quick-login page. On creation it gets the parameters, from setParam or from
 * the host, and gathers both app icons, a label icon for the stored login type, a switch-login
 * caption and the user's display name. The view then reads these through getters. confirmLogin
 * hands the stored ticket to the result listener. switchLogin starts a fresh login through the
 * SDK, first checking that a different requested type is enabled.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountSdk;
import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.bean.PullupParam;
import cn.brivovia.accountsdk.app.stat.PullupStatistics;
import cn.brivovia.accountsdk.app.fragment.PullUpFragment;
import cn.brivovia.accountsdk.base.env.AppContextHolder;
import cn.brivovia.accountsdk.base.util.DebugAssert;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.library.network.stat.Page;

/**
 * 九游快速登录
 */
public class PullupViewModel extends BaseViewModel {


    /**
     * Taken from the application context, so icons and resources load without an activity.
     */
    private final Context context;

    private PullupParam param;

    /**
     * Receives a ticket and a new-account flag from both confirmLogin and switchLogin. Failures
     * and cancels send an empty ticket and false.
     */
    PullUpFragment.ResultListener callback;
    private PullUpFragment.PullUpCallback hostCallback;
    /**
     * True when the stored login's type name equals the requested type. It is set in onCreated and
     * read by switchLogin, so it stays false until onCreated has run.
     */
    private boolean sameType;

    /**
     * appLogo
     */
    private Drawable appIcon;
    /**
     * 游戏Logo
     */
    private Drawable targetIcon;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 标签图标
     */
    private Drawable labelIcon;

    /**
     * 切换登录文字
     */
    private String switchLabel;

    public PullupViewModel() {
        this.context = AppContextHolder.getContext().getApplicationContext();
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        // Without parameters the page is not built: a start statistic is reported and the host is
        // asked to close it.
        PullupParam param = resolveParam();
        if (param == null) {
            PullupStatistics.reportPullupStart();
            if (hostCallback != null)
                hostCallback.onClose();
            return;
        }

        StatReporter.reportPageShow(Page.PULLUP_LOGIN);

        // An icon load failure, such as the target package not being installed, is only printed
        // and leaves that icon null.
        try {
            PackageManager manager = context.getPackageManager();
            appIcon = context.getApplicationInfo().loadIcon(manager);
            targetIcon = manager.getApplicationInfo(param.getPkg(), 0).loadIcon(manager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginInfo loginInfo = AccountContext.getInstance().getAccountSdk().getLoginInfo();
        DebugAssert.check(loginInfo != null, "没有LoginInfo不会走到拉起快速登录页面的");

        // 添加标签
        switch (loginInfo.loginType) {
            // Only WECHAT and QQ get a label image. Any other type gets a transparent drawable, so
            // the label icon is non-null whenever this switch completes.
            case WECHAT:
                labelIcon = context.getResources().getDrawable(AccountResources.drawable.ac_login_label_wechat);
                break;
            case QQ:
                labelIcon = context.getResources().getDrawable(AccountResources.drawable.ac_login_label_qq);
                break;
            default:
                labelIcon = new ColorDrawable(Color.TRANSPARENT);
                break;
        }

        // Compares by type-name string. The result decides both the caption here and whether
        // switchLogin adds a login type to its request.
        sameType = loginInfo.loginType.typeName().equals(param.getLoginType());

        // 切换登录文字
        if (sameType) {
            switchLabel = context.getResources().getString(AccountResources.string.ac_switch_label_when_sametype);
        } else {
            switchLabel = resolveSwitchLabel();
        }

        // 用户名
        UserProfile userProfile = AccountContext.getInstance().getAccountSdk().getUserProfile();
        // Without a profile, the user name stays null.
        if (userProfile != null)
            userName = userProfile.showName;
    }

    private PullupParam resolveParam() {
        // The host is asked only while no parameter is set, so a value given through setParam, or
        // fetched earlier, takes priority.
        if (param == null && hostCallback != null)
            param = hostCallback.getPullupParam();
        return param;
    }

    private String resolveSwitchLabel() {
        // Maps the requested type string to a caption. uc uses the same resource as the same-type
        // case. An unknown type calls DebugAssert.fail and yields an empty string.
        String loginType = resolveParam().getLoginType();
        switch (loginType) {
            case "qq":
                return "继续使用QQ登录";
            case "wechat":
                return "继续使用微信登录";
            case "uc":
                return context.getResources().getString(AccountResources.string.ac_switch_label_when_sametype);
            default:
                DebugAssert.fail();
                return "";
        }
    }

    private String resolveLoginName() {
        // The same mapping gives the name shown in the unsupported-type message, and an empty
        // string for an unknown type.
        String loginType = resolveParam().getLoginType();
        switch (loginType) {
            case "qq":
                return "QQ";
            case "wechat":
                return "微信";
            case "uc":
                return "九游";
            default:
                DebugAssert.fail();
                return "";
        }
    }
    public void setParam(PullupParam param) {
        this.param = param;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public Drawable getTargetIcon() {
        return targetIcon;
    }

    public String getUserName() {
        return userName;
    }

    public Drawable getLabelIcon() {
        return labelIcon;
    }

    public String getSwitchLabel() {
        return switchLabel;
    }

    public void setCallback(PullUpFragment.ResultListener callback) {
        this.callback = callback;
    }

    public void setHost(PullUpFragment.PullUpCallback callback) {
        this.hostCallback = callback;
    }

    public void confirmLogin() {
        // Hands back the ticket and new-account flag of the login the SDK already holds; no
        // request is made.
        LoginInfo loginInfo = AccountContext.getInstance().getAccountSdk().getLoginInfo();

        DebugAssert.check(loginInfo != null, "显示立即登录按钮了，不可能这时候loginInfo是空的吧");

        if (loginInfo == null)
            return;

        if (callback != null)
            callback.onResult(loginInfo.serviceTicket, loginInfo.isNewAccount);
    }

    public void switchLogin() {
        StatReporter.reportPullupLoginStart();
        // The bundle marks a switch login and names the source. For a different type it also
        // carries the requested login_type.
        Bundle params = new Bundle();
        params.putString("login_from", AccountContext.getInstance().getLoginFrom());
        params.putBoolean("switch_login", true);
        if (sameType) {
            // 同类型登录
            Logger.log("BG-PULL-UP", "same type pullup");
        } else {
            // 不同类型登录
            Logger.log("BG-PULL-UP", "different type pullup");
            String loginType = resolveParam().getLoginType();
            params.putString("login_type", loginType);

            // An unsupported type ends here with an error message shown by the host, and the
            // result listener is not called.
            if (!isSupportedLoginType(loginType)) {
                String message = "暂不支持" + resolveLoginName() + "登录";
                if (hostCallback != null)
                    hostCallback.showError(message);
                return;
            }
        }

        AccountSdk manager = AccountContext.getInstance().getAccountSdk();
        // Success passes the new ticket on. Detailed errors and cancels both return an empty
        // ticket and false, so the listener cannot tell them apart.
        manager.login(params, new LoginStateCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                Logger.log("BG-PULL-UP", "切换登录成功，Model收到消息");
                callback.onResult(loginInfo.serviceTicket, loginInfo.isNewAccount);
            }

            @Override
            public void onErrorDetail(String s, String s1, int i) {
                Logger.log("BG-PULL-UP", "切换登录失败，Model收到消息");
                callback.onResult("", false);
            }

            @Override
            public void onError2(String s) {
                Logger.log("BG-PULL-UP", "切换登录取消，Model收到消息");
                callback.onResult("", false);
            }
        });
    }

    private boolean isSupportedLoginType(String loginType) {
        // UC is always accepted. Any other string is converted to a LoginType and checked against
        // the types enabled in the account context.
        if (LoginType.UC.typeName().equals(loginType)) {
            return true;
        }
        LoginType type = LoginType.toLoginType(loginType);
        return AccountContext.getInstance().isLoginTypeEnabled(type);
    }

    public String getTitle() {
        return "九游快速登录";
    }
}

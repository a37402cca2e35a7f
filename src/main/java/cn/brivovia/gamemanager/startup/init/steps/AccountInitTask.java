/*
 * Turns account login, logout and nickname-change events into app-wide signals, and fetches user
 * info at startup when a session exists but none is cached. AccountListener's callbacks feed
 * notifyAccountState, which builds one JSON payload and derives the manual-login flag from it with
 * isManualLogin. It then starts or stops chat through framework messages and finally sends a
 * base_biz_account_status_change notification carrying the state name and the JSON. A login also
 * marks isSyncingFollow true in the KV cache and starts a follow sync, and HomeDataInitTask clears
 * that flag when the sync completes.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.accountadapter.AccountListenerRegistry;
import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.AccountStates;
import cn.brivovia.accountsdk.app.api.AccountInfo;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.VersionInfoArg;
import cn.brivovia.gamemanager.home.usercenter.UserCenterManager;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.hybird.api.bridge.data.FollowSyncHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.gamemanager.business.common.storage.cache.KVCacheManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountInitTask extends InitStep {
    /**
     * Reads data.loginType from the payload built in notifyAccountState and returns true only when
     * it equals 1. Null input returns false. A payload without a data object makes optJSONObject
     * return null; the resulting NullPointerException is logged and false is returned.
     */
    static boolean isManualLogin(String str) {
        boolean z = false;
        try {
            if (str != null) {
                // Example: loginType 1 gives true. With no AccountInfo the field holds the empty
                // string, so optInt falls back to 0 and the result is false.
                if (new JSONObject(str).optJSONObject("data").optInt("loginType") == 1) {
                    z = true;
                }
                return z;
            }
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        return false;
    }

    @Override
    protected final void onPreInit(Context application) {
    }

    @Override
    protected final void onInit(Context application) {
        // Refetches only when a session exists and UserCenterManager has no cached info, so a
        // profile that is already loaded is not requested again.
        if (AccountManagerProvider.getInstance().isLogined() && UserCenterManager.getInstance().info == null) {
            FollowSyncHelper.requestUserInfo();
        }
    }

    @Override
    protected final void onPostInit(Context application) {
    }

    /**
     * 账号信息监听器
     */
    public static final class AccountListener implements AccountListenerRegistry {


        /**
         * Called with the logged-in account and reports the LOGINED state.
         */
        @Override
        public final void addListener(AccountInfo info) {
            notifyAccountState(true, info);
        }

        /**
         * Reports the UNLOGINED state. accountInfo may be null, in which case the payload's
         * account fields become empty strings.
         */
        @Override
        public final void removeListener(AccountInfo accountInfo) {
            notifyAccountState(false, accountInfo);
        }

        /**
         * Reports a nickname change rather than clearing anything: no JSON payload is built, only
         * an UPDATE_NICKNAME status notification is sent.
         */
        @Override
        public final void clearListeners() {
            StatLogger.log("AccountAdapter### account nickname change");

            Bundle bundle = new BundleBuilder().putString("account_status", AccountStates.AccountState.UPDATE_NICKNAME.name()).bundle;
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.make("base_biz_account_status_change", bundle));
        }

        /**
         * 广播登陆信息
         *
         * @param shouldLogin boolean 是否登陆
         */
        private static void notifyAccountState(boolean shouldLogin, AccountInfo accountInfo) {
            StatLogger.log("AccountAdapter### account state change login: %b", shouldLogin);
            AccountStates.AccountState accountState = shouldLogin ? AccountStates.AccountState.LOGINED : AccountStates.AccountState.UNLOGINED;

            // Builds {data:{sid, nickname, loginType, ucid}, isLogout, code:0, state}. ucid is
            // filled from accountInfo.time, and every data field except sid falls back to an empty
            // string when accountInfo is null.
            JSONObject jsonObject = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                object.put("sid", AccountManagerProvider.getInstance().getSid());
                object.put("nickname", accountInfo != null ? accountInfo.account : "");
                object.put("loginType", accountInfo != null ? accountInfo.loginType : "");
                object.put("ucid", accountInfo != null ? Long.valueOf(accountInfo.time) : "");

                jsonObject.put("data", object);

                jsonObject.put("isLogout", !shouldLogin);
                jsonObject.put("code", 0);
                // Locale.US keeps the lowercasing independent of the device locale, so LOGINED
                // always becomes "logined".
                jsonObject.put("state", accountState.name().toLowerCase(Locale.US));
            } catch (JSONException e) {
                // A failed put is only logged, and whatever was added before it is still sent
                // below.
                StatLogger.logError(e.toString());
            }
            VersionInfoArg<AccountStates.AccountState, String> accountStateAndInfo = new VersionInfoArg<>(accountState, jsonObject.toString());

            // On login the steps run in this order: broadcast the sync-follow intent, flag
            // isSyncingFollow, start the sync, refresh user info, then start chat with the manual
            // flag and fc set to true.
            if (shouldLogin) {
                Intent intent = new Intent();
                intent.setAction("cn.brivovia.gamemanager.notifications.syncFollowNotify.login");
                BrivoViaClientApplication.getUpgradedApplication().sendBroadcast(intent);
                KVCacheManager.getInstance().putKVBoolean("isSyncingFollow", true);
                FollowSyncHelper.syncFollowState(false, false, false);
                StatLogger.log("UserCenter### account login and get new UserCenterInfo");
                FollowSyncHelper.requestUserInfo();
                boolean manualLogin = AccountInitTask.isManualLogin((String) accountStateAndInfo.text);
                Bundle bundle = new Bundle();
                bundle.putBoolean("manual", manualLogin);
                bundle.putBoolean("fc", true);
                GenericFramework.getInstance().getEnvironment().sendMessage("im_chat_start", bundle);
            } else {
                // Logout stops chat, drops the cached user info and sends
                // base_biz_get_user_info_complete so listeners see the cleared state.
                boolean manualLogin = AccountInitTask.isManualLogin((String) accountStateAndInfo.text);
                Bundle bundle = new Bundle();
                bundle.putBoolean("manual", manualLogin);
                GenericFramework.getInstance().getEnvironment().sendMessage("im_chat_stop", bundle);
                UserCenterManager.getInstance().info = null;
                GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.make("base_biz_get_user_info_complete"));
            }
            // Sent for both login and logout, after the branch-specific work is done.
            Bundle statusBundle = new BundleBuilder().putString("account_status", accountState.name()).putString("json_value", (String) accountStateAndInfo.text).bundle;
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.make("base_biz_account_status_change", statusBundle));
        }

    }

    public static AccountInitTask instance;
}

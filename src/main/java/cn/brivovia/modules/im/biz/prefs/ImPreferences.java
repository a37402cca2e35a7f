/*
 * Hands out SharedPreferences under the base name brivovia_im through SpUtil, either as a store
 * that needs no login or as stores keyed by the logged-in account id. The per-account getters need
 * a login: with an account id of 0 or below they log a warning and return a SpUtil.NoOpPreferences
 * instead of a real store.
 */
package cn.brivovia.modules.im.biz.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.SpUtil;

/**
 * 简单封装, 主要为了通过 accountId 区分不同用户的会话数据
 */

public class ImPreferences {
    private static final String PREF_NAME = "brivovia_im";

    /**
     * Private constructor; only the static getters are meant to be used.
     */
    private ImPreferences() {
    }

    public static SharedPreferences getAccountPreferences(Context context) {
        long accountId = AccountFacade.getService().getAccountId();
        if (accountId <= 0) {
            NgLog.w("Cannot get account relative preference without login on IM Service");
            return new SpUtil.NoOpPreferences();
        }
        return SpUtil.getPreferences(context, PREF_NAME, String.valueOf(accountId));
    }

    /**
     * Takes no account id, so it works before login and is the same for every account.
     */
    public static SharedPreferences getGlobalPreferences(Context context) {
        return SpUtil.getPreferences(context, PREF_NAME);
    }

    public static SharedPreferences getNamedAccountPreferences(Context context, String name) {
        long accountId = AccountFacade.getService().getAccountId();
        if (accountId <= 0) {
            NgLog.w("Cannot get account relative preference without login on IM Service");
            return new SpUtil.NoOpPreferences();
        }
        // The extra name goes to SpUtil before the account id, which lets several stores exist for
        // the same account.
        return SpUtil.getPreferences(context, PREF_NAME, name, String.valueOf(accountId));
    }
}

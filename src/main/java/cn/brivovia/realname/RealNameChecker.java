/*
 * Entry points for the real-name check: both start a login through the account provider and hand
 * the rest to a RealNameLoginCallback, which runs the check once login succeeds.
 */
package cn.brivovia.realname;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.genericframework.basic.IResultListener;

public final class RealNameChecker {

    /**
     * Shared guard: RealNameLoginCallback sets it before sending a check request, and
     * RealNameRequestListener clears it on error or finish.
     */
    static boolean checkInProgress = false;

    public static void checkRealName(int bizType, Bundle extras, IResultListener listener) {
        checkRealNameWithLogin(bizType, extras, listener, null);
    }

    public static void checkRealNameWithLogin(int bizType, Bundle extras, IResultListener listener, String source) {
        AccountManagerProvider.getInstance().login(
                StatSource.create("realname"),
                new RealNameLoginCallback(bizType, extras, listener, source)
        );
    }
}

/*
 * Builds the result bundles that the result callbacks read. "result" is 1 for success, added on
 * top of the LoginInfo's own bundle. It is 0 for an error, with accountType, errorMessage and
 * errorCode, and -1 for a cancel, with accountType only.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;

import cn.brivovia.accountsdk.core.model.LoginInfo;

public final class ResultBundles {

    public static Bundle successBundle(LoginInfo loginInfo) {
        Bundle bundle = loginInfo.toBundle();
        bundle.putInt("result", 1);
        return bundle;
    }

    public static Bundle errorBundle(String accountType, String errorMsg, int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putString("accountType", accountType);
        bundle.putString("errorMessage", errorMsg);
        bundle.putInt("errorCode", errorCode);
        bundle.putInt("result", 0);
        return bundle;
    }

    public static Bundle cancelBundle(String accountType) {
        Bundle bundle = new Bundle();
        bundle.putString("accountType", accountType);
        bundle.putInt("result", -1);
        return bundle;
    }
}

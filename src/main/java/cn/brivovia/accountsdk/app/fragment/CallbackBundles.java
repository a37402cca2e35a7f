/*
 * Builds the result Bundles that login pages hand back, and turns such a Bundle into calls on a
 * LoginStateCallback. Each builder writes an int under "result": 1 for success, 0 for error and -1
 * for cancel. The task from createLoginCallback reads that same key to choose onSuccess,
 * onErrorDetail or onCancel, so builders and reader must agree on both the keys and the codes.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;

import cn.brivovia.accountsdk.app.uikit.fragment.FragmentCallback;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.accountsdk.core.model.LoginInfo;

public class CallbackBundles {

    /**
     * 构建一个直接的登录回调，并处理结果
     */
    public static FragmentCallback.BundleTask createLoginCallback(final String accountType, final LoginStateCallback loginCallback) {
        // The returned task captures accountType and loginCallback. With a null callback it only
        // logs and returns, and a null result Bundle is treated as a cancel.
        return new FragmentCallback.BundleTask() {
            @Override
            public void execute(Bundle result) {
                if (loginCallback == null) {
                    if (LogManager.isLoggingEnabled()) {
                        LogManager.logDebug("", "onResultCallback > loginCallback is NULL");
                    }
                    return;
                }
                if (result == null) {
                    loginCallback.onCancel(accountType);
                    return;
                }

                // A missing "result" key reads as -1, so such a bundle counts as a cancel. Any
                // value other than 1, 0 or -1 matches no case, and no callback method is called.
                int ret = result.getInt("result", -1);
                switch (ret) {
                    case 1:
                        LoginInfo loginInfo = LoginInfo.toObject(result);
                        loginCallback.onSuccess(loginInfo); break;
                    case 0:
                        String errMsg = result.getString("errorMessage");
                        int errCode = result.getInt("errorCode");
                        loginCallback.onErrorDetail(accountType, errMsg, errCode);
                        break;
                    case -1:
                        loginCallback.onCancel(accountType);
                        break;
                }
            }
        };
    }


    public static Bundle buildLoginResult(LoginInfo loginInfo) {
        // The success bundle is LoginInfo's own bundle plus result 1, so case 1 above can rebuild
        // the LoginInfo from it through LoginInfo.toObject.
        Bundle result = loginInfo.toBundle();
        result.putInt("result", 1);
        return result;
    }


    public static Bundle buildErrorResult(String accountType, String errMsg, int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putString("accountType", accountType);
        bundle.putString("errorMessage", errMsg);
        bundle.putInt("errorCode", errorCode);
        bundle.putInt("result", 0);
        return bundle;
    }

    public static Bundle buildCancelResult(String accountType) {
        Bundle bundle = new Bundle();
        bundle.putString("accountType", accountType);
        bundle.putInt("result", -1);
        return bundle;
    }

    public static Bundle buildPullUpCancelResult() {
        Bundle bundle = new Bundle();
        bundle.putString("accountType", "");
        // The pull-up cancel adds a boolean flag and an empty account type. The task above still
        // sees only result -1 and treats it like any other cancel.
        bundle.putBoolean("cancel_by_pullup", true);
        bundle.putInt("result", -1);
        return bundle;
    }
}

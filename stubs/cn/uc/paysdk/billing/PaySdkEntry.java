// Stand-in for the UC pay SDK's entry cn.uc.paysdk.PaySdkEntry (billing is not rebuilt here), in
// a package of its own so that it never clashes with that class. The first commit's shell
// (src/main/java/cn/uc/paysdk/PaySdkEntry) loads its pay module from an encrypted plug-in through
// DexLoader, which needs a decoder of the app's hidden data and stays out of the build. With no
// pay module, init answers an error and pay answers "plugin load error" (4097): nothing is ever paid.
package cn.uc.paysdk.billing;

import android.app.Activity;
import android.content.Intent;

import cn.uc.paysdk.face.commons.ResultListener;
import cn.uc.paysdk.face.commons.SDKError;

public class PaySdkEntry {

    private PaySdkEntry() {
    }

    public static void startShell(Activity activity, Intent intent, ResultListener listener) throws SDKError {
        if (listener == null) {
            throw new SDKError("");
        }
        listener.onError(new SDKError(""));
    }

    public static void pay(Activity context, Intent intent, ResultListener callBack) throws Exception {
        if (callBack == null) {
            throw new SDKError("callBack is null", 4100);
        }
        callBack.onError(new SDKError("", 4097));
    }
}

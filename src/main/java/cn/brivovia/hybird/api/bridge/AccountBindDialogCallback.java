/*
 * Handles the buttons of a message box shown for a bridge call that needs an account. onResult
 * ignores its flag and always starts a login, using the url stored in the bridge extras;
 * AccountBindResultCallback then handles the login result. onConfirm answers the page at once with
 * success and an empty object.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.model.LoginParams;
import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

import org.json.JSONObject;

final class AccountBindDialogCallback implements MessageBoxDialog.ResultListener {

    final BridgeHost bridge;

    final String callbackId;

    AccountBindDialogCallback(BridgeHost bridge, String string) {
        this.bridge = bridge;
        this.callbackId = string;
    }

    @Override
    public final void onResult(boolean z) {
        AccountManagerProvider.getInstance().login(LoginParams.create(BundleArgs.getString(this.bridge.getExtras(), "url")), new AccountBindResultCallback(this));
    }

    @Override
    public final void onConfirm() {
        BrivoViaClientJSBridge.callbackJS(this.bridge, this.callbackId, true, "", new JSONObject());
    }
}

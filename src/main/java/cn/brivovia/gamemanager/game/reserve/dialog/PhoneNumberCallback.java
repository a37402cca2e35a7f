package cn.brivovia.gamemanager.game.reserve.dialog;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.DensityUtil;

/**
 * Fills the phone field with the account's bound mobile number, unless the one-second lookup
 * limit has passed (the user may be typing by then) or the dialog is gone.
 */
final class PhoneNumberCallback implements RequestManager.b {
    final PhoneReserveDialog dialog;

    PhoneNumberCallback(PhoneReserveDialog phoneReserveDialog) {
        this.dialog = phoneReserveDialog;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        if (this.dialog.timedOut || !this.dialog.isAdded() || resultData == null) {
            return;
        }
        String mobile = resultData.getString("bundle_phoneNumber");
        if (DensityUtil.matches(mobile, DensityUtil.getPhoneRegex())) {
            this.dialog.phoneInput.setText(mobile);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int code, int subCode, String msg) {
        // The field stays empty for the user to fill in.
    }
}

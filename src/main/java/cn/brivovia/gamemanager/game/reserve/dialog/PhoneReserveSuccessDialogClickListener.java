/*
 * Closes the reservation success dialog on click and does nothing else with the dialog it was
 * built with.
 */
package cn.brivovia.gamemanager.game.reserve.dialog;

import android.view.View;

final class PhoneReserveSuccessDialogClickListener implements View.OnClickListener {
    final PhoneReserveSuccessDialog dialog;

    PhoneReserveSuccessDialogClickListener(PhoneReserveSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}

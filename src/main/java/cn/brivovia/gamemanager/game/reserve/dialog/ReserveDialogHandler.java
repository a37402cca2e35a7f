/*
 * Marks the owning PhoneReserveDialog as timed out when message 1023 is delivered; the dialog
 * posts that message one second after starting its phone lookup, and other messages are ignored.
 */
package cn.brivovia.gamemanager.game.reserve.dialog;

import android.os.Handler;
import android.os.Message;

final class ReserveDialogHandler extends Handler {
    final PhoneReserveDialog dialog;

    ReserveDialogHandler(PhoneReserveDialog phoneReserveDialog) {
        this.dialog = phoneReserveDialog;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1023) {
            this.dialog.timedOut = true;
        }
    }
}

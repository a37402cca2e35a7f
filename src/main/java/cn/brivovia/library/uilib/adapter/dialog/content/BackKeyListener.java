/*
 * Key listener that lets the hardware back key close a FloatDialog: a back-key press dismisses the
 * dialog only when its cancelable flag is set, and reports the event consumed.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final FloatDialog dialog;

    BackKeyListener(FloatDialog floatDialog) {
        this.dialog = floatDialog;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Stays false unless the dialog was dismissed, so every other key keeps its normal
        // handling.
        boolean z = false;
        switch (keyEvent.getAction()) {
            case KeyEvent.ACTION_DOWN:
                // Up events and non-cancelable
                // dialogs fall through unconsumed.
                if (i == KeyEvent.KEYCODE_BACK && this.dialog.cancelable) {
                    this.dialog.dismiss();
                    z = true;
                    break;
                }
        }
        return z;
    }
}

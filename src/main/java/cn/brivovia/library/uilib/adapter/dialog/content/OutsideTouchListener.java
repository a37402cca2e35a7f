/*
 * Touch listener that closes its FloatDialog as soon as a finger lands on the view it is attached
 * to; later move and up events of the same gesture trigger no further dismiss calls.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
    final FloatDialog dialog;

    OutsideTouchListener(FloatDialog floatDialog) {
        this.dialog = floatDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Dismisses on ACTION_DOWN. Returning false leaves the touch to other handlers.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.dialog.dismiss();
        }
        return false;
    }
}

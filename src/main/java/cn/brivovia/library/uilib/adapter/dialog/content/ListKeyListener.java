/*
 * Forwards key events from the list to the owner's current key listener, looked up at each event,
 * and throws NullPointerException when none has been set.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.KeyEvent;
import android.view.View;

final class ListKeyListener implements View.OnKeyListener {
    final ListDialogContent owner;

    ListKeyListener(ListDialogContent owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (this.owner.keyListener == null) {
            throw new NullPointerException("KeyListener should not be null");
        } else {
            return this.owner.keyListener.onKey(view, keyCode, event);
        }
    }
}

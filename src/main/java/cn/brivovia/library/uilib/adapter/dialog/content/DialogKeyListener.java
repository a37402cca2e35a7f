/*
 * Forwards key events from a DialogFrame's content area to whatever listener the frame holds at
 * event time and returns its consumed flag; with no listener set it throws a NullPointerException.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.KeyEvent;
import android.view.View;

final class DialogKeyListener implements View.OnKeyListener {
    final DialogFrame frame;

    DialogKeyListener(DialogFrame dialogFrame) {
        this.frame = dialogFrame;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (this.frame.keyListener != null) {
            return this.frame.keyListener.onKey(view, i, keyEvent);
        }
        throw new NullPointerException("keyListener should not be null");
    }
}

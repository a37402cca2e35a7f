/*
 * Forwards key events from a DialogOptions list to whatever listener the options hold at event
 * time and returns its consumed flag; with none set it throws a NullPointerException.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.KeyEvent;
import android.view.View;

final class KeyListenerProxy implements View.OnKeyListener {
    final DialogOptions frame;

    KeyListenerProxy(DialogOptions dialogOptions) {
        this.frame = dialogOptions;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (this.frame.keyListener != null) {
            return this.frame.keyListener.onKey(view, i, keyEvent);
        }
        throw new NullPointerException("KeyListener should not be null");
    }
}

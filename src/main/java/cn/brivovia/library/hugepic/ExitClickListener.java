/*
 * Click handler for a GIF page that forwards a tap to the item view's exit listener and does
 * nothing while no listener is set.
 */
package cn.brivovia.library.hugepic;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final HugeImageItemView view;

    ExitClickListener(HugeImageItemView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.exitListener != null) {
            view.exitListener.onExit();
        }
    }
}

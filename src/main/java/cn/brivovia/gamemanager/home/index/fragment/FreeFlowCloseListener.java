/*
 * Close button handler for the free flow tip: a click takes the tip view out of the container it
 * was added to, before the timed dismiss does.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;
import android.view.ViewGroup;

final class FreeFlowCloseListener implements View.OnClickListener {
    final FreeFlowTipTask owner;

    final ViewGroup container;

    final View view;

    FreeFlowCloseListener(FreeFlowTipTask task, ViewGroup container, View view) {
        this.owner = task;
        this.container = container;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.container.removeView(this.view);
    }
}

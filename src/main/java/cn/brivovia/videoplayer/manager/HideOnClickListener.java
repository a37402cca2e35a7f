/*
 * Click handler that sets the view it was built with to GONE, whichever view was clicked, then
 * hands the clicked view to playerControl.onViewClicked if a player control is set.
 */
package cn.brivovia.videoplayer.manager;

import android.view.View;

final class HideOnClickListener implements View.OnClickListener {
    final FullScreenController controller;
    final View targetView;

    HideOnClickListener(FullScreenController controller, View view) {
        this.controller = controller;
        this.targetView = view;
    }

    @Override
    public final void onClick(View v) {
        this.targetView.setVisibility(View.GONE);
        if (this.controller.playerControl != null) {
            this.controller.playerControl.onViewClicked(v);
        }
    }
}

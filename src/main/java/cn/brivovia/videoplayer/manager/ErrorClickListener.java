/*
 * Handles a tap on the error view: it hides that view, then passes the tap to the player's
 * onViewClick when a player is set.
 */
package cn.brivovia.videoplayer.manager;

import android.view.View;

final class ErrorClickListener implements View.OnClickListener {

    final VideoControllerView controller;

    final View errorView;

    ErrorClickListener(VideoControllerView controllerview, View view) {
        controller = controllerview;
        errorView = view;
    }

    @Override
    public final void onClick(View view) {
        errorView.setVisibility(View.GONE);
        if (controller.player != null) {
            controller.player.onViewClick(view);
        }
    }
}

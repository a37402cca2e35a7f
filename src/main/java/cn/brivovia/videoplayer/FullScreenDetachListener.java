/*
 * Detach callback of the full-screen container that puts the core view back into the layout it
 * came from. It acts only when screenType is no longer 1 and a core exists, and it always clears
 * originalParent afterwards.
 */
package cn.brivovia.videoplayer;

import android.view.ViewGroup;

import cn.brivovia.videoplayer.view.FullScreenContainer;

final class FullScreenDetachListener implements FullScreenContainer.DetachCallback {

    final VideoPlayer player;

    FullScreenDetachListener(VideoPlayer videoPlayer) {
        player = videoPlayer;
    }

    @Override
    public final void onDetached() {
        String tag = VideoPlayer.TAG;
        if (player.screenType != 1 && player.player != null) {
            // A view can have only one parent, so the core is removed from the container before
            // addView, which would otherwise throw IllegalStateException.
            if (player.player.getParent() != null) {
                ((ViewGroup) player.player.getParent()).removeView(player.player);
            }

            if (player.originalParent != null) {
                player.originalParent.addView(player.player);
            }

            player.originalParent = null;
        }
    }
}

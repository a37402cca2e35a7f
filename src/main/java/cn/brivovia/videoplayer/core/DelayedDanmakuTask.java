/*
 * Runs on the UI thread after a delay and tells the controller onDanmakuContinue; it does nothing
 * if the manager or controller is null.
 */
package cn.brivovia.videoplayer.core;

import cn.brivovia.videoplayer.manager.PlayerManager;

final class DelayedDanmakuTask implements Runnable {

    final MediaPlayerCore owner;

    DelayedDanmakuTask(MediaPlayerCore owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.playerManager != null) {
            PlayerManager manager = owner.playerManager;
            if (manager.controller != null) {
                manager.controller.onDanmakuContinue();
            }
        }
    }
}

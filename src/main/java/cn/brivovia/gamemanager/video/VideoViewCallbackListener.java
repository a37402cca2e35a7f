/*
 * Calls initPlayer on the VideoView for both create and destroy, so the same setup runs at either
 * end of the lifecycle.
 */
package cn.brivovia.gamemanager.video;

import cn.brivovia.u3wrap.api.LifecycleListener;

final class VideoViewCallbackListener implements LifecycleListener {

    final VideoView view;

    VideoViewCallbackListener(VideoView view) {
        this.view = view;
    }

    @Override
    public final void onCreate() {
        view.initPlayer();
    }

    @Override
    public final void onDestroy() {
        view.initPlayer();
    }
}

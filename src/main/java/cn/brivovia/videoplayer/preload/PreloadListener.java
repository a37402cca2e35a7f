/*
 * Preload event listener tied to a PreloadManager; its onInfo callback does nothing with the
 * events it receives.
 */
package cn.brivovia.videoplayer.preload;

import com.UCMobile.Apollo.MediaPreload;

/**
 * 预加载监听
 */
public final class PreloadListener implements MediaPreload.IPreloadListener {

    final PreloadManager owner;

    public PreloadListener(PreloadManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onInfo(final String url,
                             int eventType,
                             int i1) {

    }

}

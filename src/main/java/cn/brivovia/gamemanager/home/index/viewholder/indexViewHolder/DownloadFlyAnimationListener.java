/*
 * When a download fly animation ends, broadcasts base_biz_download_fly_animation_end through the
 * framework environment so any registered listener can react.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.gamemanager.home.main.home.view.FlyAnimator;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;

final class DownloadFlyAnimationListener implements FlyAnimator.FlyEndListener {
    
    private final IndexBaseViewHolder owner;

    DownloadFlyAnimationListener(IndexBaseViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onEnd() {
        GenericFramework.getInstance().getEnvironment()
                .sendNotification(BizMessage.create("base_biz_download_fly_animation_end"));
    }
}

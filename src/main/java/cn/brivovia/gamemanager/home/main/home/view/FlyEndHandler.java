package cn.brivovia.gamemanager.home.main.home.view;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;

/**
 * Tells the app that an icon has landed on the download entry, as the index holders do, so the
 * entry can react (for example its count or badge).
 */
final class FlyEndHandler implements FlyAnimator.FlyEndListener {
    final FlyAnimationStarter owner;

    FlyEndHandler(FlyAnimationStarter owner) {
        this.owner = owner;
    }

    @Override
    public final void onEnd() {
        GenericFramework.getInstance().getEnvironment()
                .sendNotification(BizMessage.create("base_biz_download_fly_animation_end"));
    }
}

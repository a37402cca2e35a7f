/*
 * Decides whether the guide video page shows during startup. It records the decision in the
 * arguments for GuideViewPagerStep, which runs next.
 */
package cn.brivovia.gamemanager.modules.startup.controller.step;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.DesktopMessageConfig;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.startup.biz.APPActiveBean;
import cn.brivovia.gamemanager.modules.startup.biz.SplashHelper;
import cn.brivovia.genericframework.basic.Framework;

/**
 * 新手引导视频
 */
public class GuideVideoStep implements StartupStep {

    @Override
    public boolean show(Bundle args) {
        return PageType.GUIDE_VIDEO.matches(args);
    }

    @Override
    public boolean shouldShow(Bundle args) {
        boolean fromPullUp = BundleArgs.getBoolean(args, "from_pull_up");
        if (fromPullUp) {
            return false;
        }
        APPActiveBean active = SplashHelper.getAppActiveBean();
        // Conditions are checked in order: not a pull-up launch, guide enabled with type 1, at
        // least one of the high, normal or poster urls, and a network connection. Failing any of
        // them returns false without writing the flag.
        if (active == null || active.newGuideVideo == null || !active.newGuideVideo.showNewPeopleVideo || active.newGuideVideo.type != 1) {
            return false;
        }
        if (active.newGuideVideo.video == null) return false;
        if (TextUtils.isEmpty(active.newGuideVideo.video.highVideoUrl)
                && TextUtils.isEmpty(active.newGuideVideo.video.normalVideoUrl)
                && TextUtils.isEmpty(active.newGuideVideo.video.posterUrl)) {
            return false;
        }
        if (!cn.uc.paysdk.common.utils.ConnectivityUtils.isConnected(Framework.getInstance().getMessageCenter().getContext())) {
            return false;
        }
        // The final answer comes from SplashHelper.hasVideoGuideShown. When it is true, desktop
        // messages are turned off and the flag is set for the next step.
        boolean isVideo = SplashHelper.hasVideoGuideShown();
        if (isVideo) {
            DesktopMessageConfig.setEnabled(false);
        }
        args.putBoolean("key_startup_has_show_video_guide", isVideo);
        return isVideo;
    }
}

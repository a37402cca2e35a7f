/*
 * Decides whether the guide pager shows, for type 2 guide configs on launches that are not
 * pull-ups. It is skipped when the video step already claimed this launch.
 */
package cn.brivovia.gamemanager.modules.startup.controller.step;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.DesktopMessageConfig;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.startup.biz.APPActiveBean;
import cn.brivovia.gamemanager.modules.startup.biz.SplashHelper;

/**
 * 新手引导页
 */
public class GuideViewPagerStep implements StartupStep {

    @Override
    public boolean show(Bundle args) {
        return PageType.GUIDE_VIEWPAGER.matches(args);
    }

    @Override
    public boolean shouldShow(Bundle args) {
        boolean fromPullUp = BundleArgs.getBoolean(args, "from_pull_up");
        if (fromPullUp) {
            return false;
        }

        APPActiveBean active = SplashHelper.getAppActiveBean();
        if (active == null || active.newGuideVideo == null || !active.newGuideVideo.showNewPeopleVideo || active.newGuideVideo.type != 2) {
            return false;
        }
        // GuideVideoStep writes this flag into the same bundle; when the flag is absent it counts
        // as false.
        boolean isVideo = args.getBoolean("key_startup_has_show_video_guide", false);
        if (isVideo) {
            return false;
        } else {
            // Otherwise SplashHelper.shouldShowGuide decides, and a positive answer also turns
            // desktop messages off.
            boolean shouldShow = SplashHelper.shouldShowGuide();
            if (shouldShow) {
                DesktopMessageConfig.setEnabled(false);
            }
            return shouldShow;
        }
    }
}

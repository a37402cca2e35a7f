/*
 * Interest selection step. shouldShow caches the active bean in a field that show then reads, so
 * show relies on shouldShow having run first, as runSteps does.
 */
package cn.brivovia.gamemanager.modules.startup.controller.step;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.startup.biz.APPActiveBean;
import cn.brivovia.gamemanager.modules.startup.biz.SplashHelper;
import cn.brivovia.library.status.GlobalContext;

/**
 * 游戏兴趣选择
 */
public class InterestStep implements StartupStep {
    private APPActiveBean activeBean;

    @Override
    public boolean show(Bundle args) {
        // Bundle.EMPTY cannot take new values, so a fresh bundle is used for it and for null.
        if (args == null || args == Bundle.EMPTY) {
            args = new Bundle();
        }

        if (activeBean != null && activeBean.userInterestInfo != null) {
            args.putBoolean("skip_able", activeBean.userInterestInfo.showSkipButton);
        } else {
            args.putBoolean("skip_able", false);
        }

        return PageType.START_INTEREST.matches(args);
    }

    @Override
    public boolean shouldShow(Bundle args) {
        activeBean = SplashHelper.getAppActiveBean();
        // Only an explicit false in the interest config hides the page. With no bean or no info,
        // the stored selected-interest flag alone decides.
        if (activeBean != null && activeBean.userInterestInfo != null && !activeBean.userInterestInfo.showUserInterestPage) {
            return false;
        }
        boolean valid = !GlobalContext.getInstance().getStorage().getBoolean("prefs_key_has_select_interest", false);
        return valid;
    }
}

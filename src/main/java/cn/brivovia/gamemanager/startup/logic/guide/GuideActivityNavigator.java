package cn.brivovia.gamemanager.startup.logic.guide;

import android.app.Activity;

import cn.brivovia.gamemanager.startup.init.StartupHelper;

/**
 * Ends the guide shown in the start activity by entering home from that activity.
 */
public final class GuideActivityNavigator implements GuideNavigator {
    private final Activity activity;

    public GuideActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void finishGuide() {
        if (activity != null) {
            StartupHelper.enterHome(activity);
        }
    }
}

/*
 * Fallback jump: opens the fragment named by windowName and returns true, ignoring urlPrefix and
 * url. If windowName is null, it records in JumpStats that no strategy handled the jump and
 * returns false.
 */
package cn.brivovia.framework.urljump;

import android.os.Bundle;

import cn.brivovia.framework.urljump2.JumpStats;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * 默认的url jump方式。
 */
public final class DefaultUrlJumpStrategy implements UrlJumpStrategy {

    @Override
    public final boolean jump(String urlPrefix, String windowName, Bundle bundle, String url) {
        if (windowName != null) {
            int balanceJumpPlan;
            // Only this home fragment gets balanceJumpPlan 2; every other window gets 0.
            if ("cn.brivovia.gamemanager.home.index.fragment.HomeFragment".equals(windowName)) {
                balanceJumpPlan = 2;
            } else {
                balanceJumpPlan = 0;
            }
            GenericFramework.getInstance().getEnvironment().startFragment(windowName, bundle, false, balanceJumpPlan);
            return true;
        }

        StatLogger.warn("urlJump#No UrlJumpStrategy handled!");
        // These fields mark the jump as unhandled.
        JumpStats.getInstance().strategyName = "NoUrlJumpStrategy";
        JumpStats.getInstance().handled = false;
        return false;
    }

    @Override
    public final String getName() {
        return "DefaultUrlJumpStrategy";
    }
}

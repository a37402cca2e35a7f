package cn.brivovia.framework.adapter;

import android.app.Activity;

import cn.brivovia.genericframework.basic.Framework;

import java.util.List;

/**
 * The activity stack the framework keeps (created, not yet destroyed), read by the activity bases.
 */
final class NotificationCenter {

    private NotificationCenter() {
    }

    static int getActivityCount() {
        return Framework.getInstance().getEnvironment().getStackSize();
    }

    /**
     * Returns null when no activity is alive.
     */
    static Activity getTopActivity() {
        List<Activity> activities = Framework.getInstance().getEnvironment().getActivityStacks();
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}

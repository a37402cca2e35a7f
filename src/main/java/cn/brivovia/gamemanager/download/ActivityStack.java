package cn.brivovia.gamemanager.download;

import android.app.Activity;

import cn.brivovia.genericframework.basic.GenericFramework;

/**
 * The app's activity stack as the download prompts see it: the activity on top is the one a
 * prompt is shown over.
 */
public final class ActivityStack {

    private ActivityStack() {
    }

    /**
     * @return the activity on top of the app's stack, or null when none is open
     */
    public static Activity getTopActivity() {
        return GenericFramework.getInstance().getEnvironment().getTopActivity();
    }
}

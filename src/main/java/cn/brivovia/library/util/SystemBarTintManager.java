package cn.brivovia.library.util;

import android.app.Activity;

/**
 * The status bar tint of an activity under the name the account pages use; see
 * {@link StatusBarHelper}.
 */
public class SystemBarTintManager extends StatusBarHelper {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}

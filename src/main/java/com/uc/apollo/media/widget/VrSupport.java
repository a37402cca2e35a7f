/*
 * Decides whether VR playback is on. The VR type provider forces it on with type 1 or off with
 * type 2; any other type falls back to the crsp_vr setting.
 */
package com.uc.apollo.media.widget;

import com.uc.apollo.Settings;
import com.uc.apollo.media.base.Config;
import com.uc.apollo.media.base.VrTypeProvider;

public final class VrSupport {
    public static boolean isVrEnabled() {
        boolean ret;
        if (1 == VrTypeProvider.getVRType()) {
            ret = true;
        } else if (2 == VrTypeProvider.getVRType()) {
            ret = false;
        } else {
            ret = Settings.getBoolValue("crsp_vr");
        }

        // Even when VR is selected, the result is false unless Config currently holds an activity.
        if (ret && Config.getActivity() != null) {
            return true;
        }
        return false;
    }
}

/*
 * VR is enabled when the codec's VR type is 1 and disabled when it is 2. Otherwise it follows the
 * crsp_vr setting. In every case it also needs a non-null activity.
 */
package com.uc.apollo.media.widget;

import com.uc.apollo.Settings;
import com.uc.apollo.media.base.CodecVersion;
import com.uc.apollo.media.base.Config;

public final class VRUtil {
	public static boolean isVREnabled() {
		return (1 == CodecVersion.getVRType() ? true : (2 == CodecVersion.getVRType() ? false : Settings.getBoolValue("crsp_vr"))) && Config.getActivity() != null;
	}
}

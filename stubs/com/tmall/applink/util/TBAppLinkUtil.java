// Stand-in for the shop app-link SDK's check: whether an app on this device handles app links.
package com.tmall.applink.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TBAppLinkUtil {
    public static boolean isSupportAppLinkSDK(Context context) {
        Intent probe = new Intent(Intent.ACTION_VIEW, Uri.parse("tbopen://m.taobao.com/tbopen/index.html"));
        return !context.getPackageManager().queryIntentActivities(probe, 0).isEmpty();
    }
}

package cn.brivovia.share.core;

import android.app.Activity;
import android.content.Context;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.share.platform.GenericShareChannel;

/**
 * Shares a page's share parameter: through the app's share channels, or, where a check's answer
 * asks for it (ShareUtil$3, ShareUtil$4), as plain text through the system's share.
 */
public final class ShareUtil {

    /** Shares from that activity (the current one when null); nothing happens without a parameter. */
    public static void share(Activity activity, ShareParameter shareParameter) {
        if (shareParameter == null) {
            return;
        }
        Context context = activity != null ? activity : GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        ShareHelper.shareWithParameter(context != null ? context : BrivoViaClientApplication.getUpgradedApplication(), shareParameter);
    }

    static void doShare(ShareParameter shareParameter) {
        share(null, shareParameter);
    }

    /** The fallback: the share text through the system's share. */
    static void access$3800(ShareParameter shareParameter) {
        AppUtil.shareText(BrivoViaClientApplication.getUpgradedApplication(), GenericShareChannel.buildShareText(shareParameter));
    }
}

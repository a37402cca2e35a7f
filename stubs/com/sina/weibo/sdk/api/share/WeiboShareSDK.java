// Stand-in for the Weibo SDK's share entry (sharing is not rebuilt here): the API registers, finds
// the Weibo app through the package manager, and sends nothing (sendRequest answers false, the
// request not delivered) unless a test's own call set sendRequest's next answer.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.pm.PackageManager;

public class WeiboShareSDK {
    private static Boolean nextSendResult;
    private static SendMultiMessageToWeiboRequest lastRequest;

    public static synchronized void setNextSendResult(boolean delivered) {
        nextSendResult = delivered;
    }

    public static synchronized SendMultiMessageToWeiboRequest getLastRequest() {
        return lastRequest;
    }

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            private boolean registered;

            @Override
            public boolean registerApp() {
                registered = appKey != null;
                return registered;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
                synchronized (WeiboShareSDK.class) {
                    lastRequest = request;
                    boolean r = nextSendResult != null && nextSendResult && registered;
                    nextSendResult = null;
                    return r;
                }
            }
        };
    }
}

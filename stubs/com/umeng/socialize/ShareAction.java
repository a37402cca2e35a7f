// Stand-in for the Umeng share SDK's share (sharing is not rebuilt here): share() tells the
// listener onStart, then onCancel, unless a test's own call set the next outcome with
// setNextResult (true for onResult, an error for onError).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Holds what a test reads back through getLastShared; an outcome set by setNextResult serves one
 * share() only, since share() clears it.
 */
public class ShareAction {
    private static Boolean nextSuccess;
    private static Throwable nextError;
    private static ShareAction lastShared;

    private SHARE_MEDIA platform;
    private String text;
    private Object media;
    private UMShareListener callback;

    /**
     * The activity is ignored here, unlike the Umeng SDK, whose share needs it.
     */
    public ShareAction(Activity activity) {
    }

    public static synchronized void setNextResult(boolean success, Throwable error) {
        nextSuccess = success;
        nextError = error;
    }

    public static synchronized ShareAction getLastShared() {
        return lastShared;
    }

    public ShareAction setPlatform(SHARE_MEDIA p) { platform = p; return this; }
    public ShareAction withText(String t) { text = t; return this; }
    public ShareAction withMedia(UMImage image) { media = image; return this; }
    public ShareAction withMedia(UMWeb web) { media = web; return this; }
    public ShareAction setCallback(UMShareListener l) { callback = l; return this; }
    public SHARE_MEDIA getPlatform() { return platform; }
    public String getText() { return text; }
    public Object getMedia() { return media; }

    public void share() {
        Boolean success;
        Throwable error;
        synchronized (ShareAction.class) {
            lastShared = this;
            success = nextSuccess;
            error = nextError;
            nextSuccess = null;
            nextError = null;
        }
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        if (error != null) {
            callback.onError(platform, error);
        } else if (success != null && success) {
            callback.onResult(platform);
        } else {
            callback.onCancel(platform);
        }
    }
}

// Stand-in for the Weibo SDK's sign-in (not rebuilt here): authorize answers "cancelled" unless a
// test's own call set the next result with setNextResult (values for onComplete, or an error).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    private static Bundle nextValues;
    private static WeiboException nextError;

    private final WeiboAuth auth;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, WeiboAuth auth) {
        this.auth = auth;
    }

    public static synchronized void setNextResult(Bundle values, WeiboException error) {
        nextValues = values;
        nextError = error;
    }

    public void authorize(WeiboAuthListener l) {
        listener = l;
        Bundle values;
        WeiboException error;
        synchronized (SsoHandler.class) {
            values = nextValues;
            error = nextError;
            nextValues = null;
            nextError = null;
        }
        if (l == null) {
            return;
        }
        if (error != null) {
            l.onWeiboException(error);
        } else if (values != null) {
            l.onComplete(values);
        } else {
            l.onCancel();
        }
    }

    /** An activity result for sign-in: a cancelled result reaches the listener as onCancel. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener != null && resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        }
    }
}

// Stand-in for the QQ open SDK (sign-in is not rebuilt here): login and sharing answer
// "cancelled" unless a test's own call sets the next result with setNextResult (an
// IUiListener-style outcome: a response object, or a UiError).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private static Object nextResponse;
    private static UiError nextError;
    private static IUiListener pending;

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** For tests: the next login or share completes with this response (or fails with this error). */
    public static synchronized void setNextResult(Object response, UiError error) {
        nextResponse = response;
        nextError = error;
    }

    static synchronized void answer(IUiListener listener) {
        if (listener == null) {
            return;
        }
        Object response = nextResponse;
        UiError error = nextError;
        nextResponse = null;
        nextError = null;
        if (error != null) {
            listener.onError(error);
        } else if (response != null) {
            listener.onComplete(response);
        } else {
            listener.onCancel();
        }
    }

    public QQToken getQQToken() { return token; }
    public void setOpenId(String openId) { token.setOpenId(openId); }
    public void setAccessToken(String accessToken, String expiresIn) {
        long secs = 0;
        try {
            secs = Long.parseLong(expiresIn);
        } catch (NumberFormatException ignored) {
        }
        token.setAccessToken(accessToken, System.currentTimeMillis() + secs * 1000);
    }
    public boolean isSessionValid() { return token.isSessionValid(); }

    public int login(Activity activity, String scope, IUiListener listener) {
        synchronized (Tencent.class) {
            pending = listener;
        }
        answer(listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }

    /** Hands an activity result to the listener; false when it is not a QQ result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        answer(listener);
        return true;
    }

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
}

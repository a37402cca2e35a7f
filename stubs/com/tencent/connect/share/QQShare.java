// Stand-in for the QQ open SDK's share to QQ: answers like Tencent.shareToQQ (cancelled unless a
// test set the next result).
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQShare {
    private final QQToken token;

    public QQShare(Context context, QQToken token) {
        this.token = token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Tencent.createInstance(token.getAppId(), activity).shareToQQ(activity, params, listener);
    }
}

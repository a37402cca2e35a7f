/*
 * Delivers a UserInfo update, which may be null.
 */
package cn.brivovia.accountsdk.app.callback;

import android.support.annotation.Nullable;

public interface NotifyCallback {
    void onNotify(@Nullable UserInfo data);
}

/*
 * Receives the result of an IdProvider lookup and publishes the id in the maga library's
 * AppContext under the key uuid; failure and timeout are only logged and leave AppContext
 * unchanged.
 */
package cn.brivovia.library.network.maso;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.IdProvider;

import com.alibaba.mbg.maga.android.core.base.AppContext;

final class UuidCallback implements IdProvider.IdCallback {
    @Override
    public final void onSuccess(String uuid) {
        StatLogger.log("NGCode maso >> onSuccess uuid =" + uuid);
        // A null id is stored as an empty string, so the stored value is never null.
        AppContext.INSTANCE.put("uuid", uuid != null ? uuid : "");
    }

    @Override
    public final void onFailure(Exception e) {
        StatLogger.log("NGCode maso >> Exception e =" + e);
    }

    @Override
    public final void onTimeout() {
        StatLogger.log("NGCode maso >> onTimeout");
    }
}

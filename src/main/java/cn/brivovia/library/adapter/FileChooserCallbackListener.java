/*
 * Hands a ValueCallback the Uri list carried under "select_album_pictures" in a result bundle,
 * converted to a Uri array, or null when the bundle or that list is absent, so the callback gets
 * one value for each onResult call.
 */
package cn.brivovia.library.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;

import cn.brivovia.genericframework.basic.IResultListener;

import java.util.ArrayList;

class FileChooserCallbackListener extends IResultListener {

    final U3SettingImpl settingImpl;

    final ValueCallback callback;

    FileChooserCallbackListener(U3SettingImpl u3settingimpl, ValueCallback valuecallback) {
        super();
        settingImpl = u3settingimpl;
        callback = valuecallback;
    }

    @Override
    public void onResult(Bundle bundle) {
        Object obj;
        if (bundle != null) {
            obj = bundle.getParcelableArrayList("select_album_pictures");
        } else {
            obj = null;
        }
        if (obj != null) {
            Uri[] uris = (Uri[]) ((ArrayList) obj).toArray(new Uri[((ArrayList) obj).size()]);
            callback.onReceiveValue(uris);
        } else {
            callback.onReceiveValue(null);
        }
    }

}

package cn.brivovia.library.moneyshield.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands an icon loaded in the background (message.obj, null when it failed) to the callback on the
 * main thread.
 */
final class IconLoadHandler extends Handler {
    final AppIconCache owner;
    final AppIconCache.IconCallback callback;
    final String path;

    IconLoadHandler(AppIconCache owner, AppIconCache.IconCallback callback, String path) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (callback != null) {
            callback.onIconLoaded((Bitmap) msg.obj, path);
        }
    }
}

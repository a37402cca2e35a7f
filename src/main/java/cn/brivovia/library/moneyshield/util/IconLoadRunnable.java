/*
 * Worker run on AppIconCache's thread pool. It fetches a drawable for an installed package or an
 * APK file and renders it into an ARGB_8888 bitmap at its intrinsic size. It sends that bitmap, or
 * null, to the handler and then caches it.
 */
package cn.brivovia.library.moneyshield.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class IconLoadRunnable implements Runnable {

    final AppIconCache owner;
    final boolean fromApkFile;
    final String key;
    final Handler handler;

    IconLoadRunnable(AppIconCache owner, boolean fromApkFile, String key, Handler handler) {
        this.owner = owner;
        this.fromApkFile = fromApkFile;
        this.key = key;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Drawable icon;
        if (fromApkFile) {
            icon = owner.getApkIcon(key);
        } else {
            icon = owner.getAppIcon(key);
        }

        Bitmap newBitmap = null;
        if (icon != null) {
            Rect bounds = new Rect();
            icon.copyBounds(bounds);
            int width = icon.getIntrinsicWidth();
            int height = icon.getIntrinsicHeight();
            // The bitmap takes the drawable's intrinsic size, and the bounds are set to match, so
            // the whole icon is drawn onto it.
            newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            icon.setBounds(0, 0, width, height);
            icon.draw(canvas);
            icon.copyBounds(bounds);
        }

        // The message goes out even when no icon was found, with obj set to null, so the handler
        // is told either way.
        Message message = this.handler.obtainMessage();
        message.obj = newBitmap;
        this.handler.sendMessage(message);

        // Caching happens after the send. A bitmap already cached for the same key by a concurrent
        // load is kept, and a null result is never stored.
        if (owner.getCachedBitmap(key) == null && newBitmap != null) {
            owner.bitmapCache.put(key, newBitmap);
        }
    }
}

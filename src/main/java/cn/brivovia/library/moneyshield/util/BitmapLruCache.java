/*
 * An LRU cache of bitmaps keyed by string, whose capacity is counted in kilobytes.
 */
package cn.brivovia.library.moneyshield.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The icon cache of AppIconCache, sized in KB.
 */
final class BitmapLruCache extends LruCache<String, Bitmap> {
    final AppIconCache owner;

    BitmapLruCache(AppIconCache owner, int maxSizeKb) {
        super(maxSizeKb);
        this.owner = owner;
    }

    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        // Each bitmap is weighed in whole KB, rounded down; a 40,000-byte bitmap counts as 39.
        return bitmap.getByteCount() / 1024;
    }
}

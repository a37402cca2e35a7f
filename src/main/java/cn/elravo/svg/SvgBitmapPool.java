/*
 * Static cache of decoded bitmaps keyed by resource id, filled from base64 strings found through
 * SvgRegistry.findStringById. acquire returns the cached holder, re-decoding it if its bitmap is
 * missing or recycled, and stamps the requested draw size on it. release counts a holder down and,
 * at zero or when forced, drops it from the cache and recycles its bitmap. clear recycles every
 * live bitmap and empties the cache.
 */
package cn.elravo.svg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SvgBitmapPool {
    private static ConcurrentHashMap<Integer, SvgBitmapHolder> cache = new ConcurrentHashMap();

    /**
     * Returns null only on a first request whose data decodes to nothing; because holders are
     * shared per id, the width and height overwrite whatever an earlier caller stored.
     */
    public static SvgBitmapHolder acquire(int resId, float width, float height) {
        SvgBitmapHolder holder;
        if (cache.containsKey(resId)) {
            holder = (SvgBitmapHolder) cache.get(resId);
            if (holder.bitmap == null || holder.bitmap.isRecycled()) {
                holder.bitmap = decodeBase64(SvgRegistry.findStringById(resId));
            }
        } else {
            Bitmap bitmap = decodeBase64(SvgRegistry.findStringById(resId));
            if (bitmap != null) {
                holder = new SvgBitmapHolder(bitmap, resId);
                cache.put(resId, holder);
            } else {
                holder = null;
            }
        }
        if (holder != null) {
            holder.width = width;
            holder.height = height;
        }
        return holder;
    }

    public static void retain(SvgBitmapHolder holder) {
        if (holder != null) {
            if (holder.bitmap.isRecycled()) {
                holder.bitmap = decodeBase64(SvgRegistry.findStringById(holder.key));
                // A freshly re-decoded bitmap restarts the count at 1 instead of incrementing it.
                holder.refCount = 1;
                return;
            }
            holder.refCount++;
        }
    }

    private static Bitmap decodeBase64(String base64Data) {
        if (TextUtils.isEmpty(base64Data)) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Declares the encoded images as 320 dpi, so BitmapFactory scales them to the screen
            // density; on a 480 dpi screen a 100-pixel image decodes at 150 pixels.
            options.inDensity = 320;
            options.inTargetDensity = SvgEnvironment.getDensityDpi();
            byte[] decodedString = Base64.decode(base64Data, 0);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
        } catch (Exception e) {
            // Bad base64 or undecodable bytes give null rather than an exception.
            return null;
        }
    }



    public static void release(SvgBitmapHolder holder, boolean forced) {
        if (holder != null) {
            holder.refCount--;
            // Example: a holder with refCount 1 drops to 0 and is removed and recycled; one with
            // refCount 3 drops to 2 and stays cached unless forced is true.
            if (holder.refCount <= 0 || forced) {
                cache.remove(Integer.valueOf(holder.key));
                if (holder.bitmap != null) {
                    holder.bitmap.recycle();
                }
            }
        }
    }

    public static int size() {
        return cache.size();
    }

    public static void clear() {
        for (Map.Entry<Integer, SvgBitmapHolder> entry : cache.entrySet()) {
            SvgBitmapHolder holder = (SvgBitmapHolder) entry.getValue();
            if (!(holder == null || holder.bitmap == null || holder.bitmap.isRecycled())) {
                holder.refCount = 0;
                holder.bitmap.recycle();
            }
        }
        cache.clear();
    }
}

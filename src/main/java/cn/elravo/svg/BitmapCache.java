/*
 * Reference-counts bitmap entries: retain adds a reference or, when the entry's bitmap was
 * recycled, decodes it again from the Base64 source that SvgRegistry gives for its resId and
 * restarts the count at one; release drops a reference and, at zero or when forced, removes the
 * entry from the shared map and recycles its bitmap.
 */
package cn.elravo.svg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.util.concurrent.ConcurrentHashMap;

public final class BitmapCache {
    private static ConcurrentHashMap<Integer, BitmapEntry> entries
            = new ConcurrentHashMap<Integer, BitmapEntry>();

    public static void retain(BitmapEntry data) {
        if (data == null) {
            return;
        }

        if (data.bitmap.isRecycled()) {
            data.bitmap = decodeBitmap(SvgRegistry.getSource(data.resId));
            data.refCount = 1;
        } else {
            data.refCount++;
        }
    }

    private static Bitmap decodeBitmap(String svgSource) {
        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(svgSource)) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding from 320 dpi to the device dpi scales the image, so a source 100 pixels
                // wide decodes 150 wide at 480 dpi; an empty source or any decode failure gives
                // null.
                options.inDensity = 320;
                options.inTargetDensity = SvgConfig.getDensityDpi();
                byte[] bytes = Base64.decode(svgSource, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (Exception e) {
            }
        }

        return bitmap;
    }

    public static void release(BitmapEntry data, boolean forced) {
        if (data == null) {
            return;
        }

        data.refCount--;
        if (data.refCount <= 0 || forced) {
            entries.remove(data.resId);

            if (data.bitmap != null) {
                data.bitmap.recycle();
            }
        }
    }
}

/*
 * Decodes an image file scaled down by a power of two that still covers the requested size. A
 * bounds-only pass reads the dimensions, then a second decode uses the chosen sample size.
 */
package cn.brivovia.accountsdk.app.fragment.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * 按目标尺寸采样解码图片文件
 */
public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    /**
     * @return 解码后的图片；路径为空或文件无法解码时为 null
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // The sample doubles while half the current size still covers the request: a 4000x3000
        // file for 1000x700 goes 1, 2, 4 and stops at 8 (500 < 1000), decoding to 1000x750.
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }
}

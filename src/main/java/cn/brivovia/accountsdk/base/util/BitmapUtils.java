package cn.brivovia.accountsdk.base.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Base64 text of images (avatar upload) and of payloads.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * The bitmap as JPEG, in Base64.
     */
    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64Util.encode(out.toByteArray());
    }

    public static String encode(byte[] data) {
        return Base64Util.encode(data);
    }

    public static byte[] decodeBase64(String text) throws Base64DecoderException {
        return Base64Util.decode(text);
    }
}

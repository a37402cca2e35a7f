package cn.brivovia.library.imageloader.hash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * A short fingerprint of an app icon (average hash): the icon drawn at 8x8 in grey, one bit per
 * pixel that is at least as bright as the mean, written as 16 hex digits. Icons that look alike
 * give the same or near hashes; no icon gives "".
 */
public final class IconHashHelper {
    private static final int SIZE = 8;

    private IconHashHelper() {
    }

    public static String computeHash(Drawable icon, Context context) {
        if (icon == null) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        icon.setBounds(0, 0, SIZE, SIZE);
        icon.draw(canvas);
        int[] grey = new int[SIZE * SIZE];
        long sum = 0;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int c = bitmap.getPixel(x, y);
                int g = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                grey[y * SIZE + x] = g;
                sum += g;
            }
        }
        bitmap.recycle();
        long mean = sum / grey.length;
        long bits = 0;
        for (int i = 0; i < grey.length; i++) {
            if (grey[i] >= mean) {
                bits |= 1L << (grey.length - 1 - i);
            }
        }
        return String.format("%016x", bits);
    }
}

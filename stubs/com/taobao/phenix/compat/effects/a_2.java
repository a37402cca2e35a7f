// Stand-in for the Phenix image library's obfuscated blur processor (context, radius): a box blur
// of the given radius over the bitmap's pixels.
package com.taobao.phenix.compat.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.phenix.a.c_2;

public class a_2 implements c_2 {
    private final int radius;

    public a_2(Context context, int radius) {
        this.radius = Math.max(1, radius);
    }

    @Override
    public String id() {
        return "blur" + radius;
    }

    @Override
    public Bitmap a(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        blur(in, out, w, h, radius);
        blur(out, in, h, w, radius);
        return Bitmap.createBitmap(in, w, h, Bitmap.Config.ARGB_8888);
    }

    /** One horizontal box-blur pass, written transposed so two passes blur both ways. */
    private static void blur(int[] src, int[] dst, int w, int h, int r) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, x - r); k <= Math.min(w - 1, x + r); k++) {
                    int p = src[y * w + k];
                    a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
                }
                dst[x * h + y] = ((a / n) << 24) | ((rr / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}

/*
 * Static bitmap helpers. Some forward straight to ImageUtils, while others work on Bitmap
 * directly. File decoding takes two BitmapFactory passes, bounds first and then a sampled decode.
 * Scaling and rounding can recycle their input when asked, after which the caller must use only
 * the returned bitmap. fastBlur approximates a smooth blur by repeating a sliding-window box blur
 * over every row and column.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Bitmap helpers on top of {@link ImageUtils}: decoding, scaling, round corners, blur and saving.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Uri toFileUri(String path) {
        return ImageUtils.toFileUri(path);
    }

    /**
     * "gif" or "png" read from the file's header, "" when it cannot be read.
     */
    public static String getImageFormat(Context context, String path) {
        return ImageUtils.getImageExtension(context, path);
    }

    /**
     * Whether a format ("gif") or a file path names a GIF.
     */
    public static boolean isGifFile(String formatOrPath) {
        // A case-insensitive match on any string ending in gif, so both a format and a path such
        // as a.GIF pass. Null or empty gives false.
        return !TextUtils.isEmpty(formatOrPath) && formatOrPath.toLowerCase().endsWith("gif");
    }

    /**
     * {width, height} of the image, {0, 0} when it cannot be read.
     */
    public static int[] getImageSize(Context context, Uri uri) {
        BitmapFactory.Options options = ImageUtils.decodeBounds(context, uri);
        // A failed read, or a zero width, gives {0, 0} rather than null.
        if (options == null || options.outWidth <= 0) {
            return new int[]{0, 0};
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    public static Bitmap decodeSampledBitmapFromFileName(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be worked out from the full size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves as JPEG (quality 90) and recycles the bitmap.
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, File jpeg) {
        // A null bitmap gives false without calling ImageUtils.
        return bitmap != null && ImageUtils.saveBitmap(bitmap, jpeg);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * The bitmap scaled so that its longer side is maxSide (never enlarged).
     */
    public static Bitmap scaleToMaxSide(Bitmap bitmap, int maxSide, boolean recycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        // The bitmap is returned unchanged, and never recycled, when maxSide is not positive or
        // the image already fits.
        if (maxSide <= 0 || longer <= maxSide) {
            return bitmap;
        }
        // Example: 4000x3000 with maxSide 1000 gives scale 0.25 and a 1000x750 result. Math.max(1,
        // ...) keeps a very thin side from rounding to 0.
        float scale = (float) maxSide / longer;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
        // The identity check keeps the returned bitmap from being recycled when createScaledBitmap
        // hands back the same object.
        if (recycle && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * The bitmap drawn into width x height with corners of the given radius.
     */
    public static Bitmap createRoundCornerBitmap(Bitmap bitmap, int radius, int width, int height, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        // The output always has the requested size, and the source is stretched into it, so its
        // aspect ratio is not kept.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, width, height);
        // The rounded rectangle acts as a mask. SRC_IN then keeps source pixels only where the
        // mask is opaque, which cuts the corners off.
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
        if (recycle) {
            bitmap.recycle();
        }
        return output;
    }

    /**
     * A box blur of the given radius, run twice in each direction; canReuseInBitmap blurs the
     * given bitmap itself (it must be mutable) instead of a copy.
     */
    public static Bitmap fastBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // A copy keeps the source's config, or uses ARGB_8888 when that config is null, and it is
        // made mutable so setPixels works.
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig() == null
                ? Bitmap.Config.ARGB_8888 : sentBitmap.getConfig(), true);
        // A radius below 1 returns the bitmap, or the copy, unblurred.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // pixels holds the image and buffer holds the horizontal result. Each vertical pass writes
        // back into pixels, so pixels ends with the final image.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // Two rounds of horizontal and then vertical box blur give a smoother, roughly Gaussian
        // falloff than a single round.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        // A horizontal pass walks the h rows of w pixels, and a vertical pass walks the w columns
        // of h pixels.
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0, count = 0;
            // Primes the window for centre 0 with positions 0..radius. Positions past an edge are
            // left out, so count shrinks near the borders instead of edge pixels being repeated.
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < length) {
                    int p = in[index(line, i, w, horizontal)];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < length; i++) {
                // Each output pixel is the integer mean of the window, channel by channel.
                // Example: with radius 1, i=0 averages pixels 0 and 1 (count 2), while a middle
                // pixel averages three.
                out[index(line, i, w, horizontal)] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                // Moves the window from centre i to i+1: position i-radius drops out and
                // i+radius+1 comes in, each only when it lies inside the line.
                int leaving = i - radius;
                if (leaving >= 0) {
                    int p = in[index(line, leaving, w, horizontal)];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                int entering = i + radius + 1;
                if (entering < length) {
                    int p = in[index(line, entering, w, horizontal)];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Rows are lines in a horizontal pass, so i is the column; columns are lines in a vertical
        // pass, so i is the row. Both use row-major order with stride w.
        return horizontal ? line * w + i : i * w + line;
    }
}

/*
 * Decodes an image from a content Uri at reduced size, scales it so its longer side fits a limit,
 * and writes it as JPEG. compressToFile runs that chain. decodeScaledBitmap runs a bounds-only
 * pass through decodeBounds, picks a sample size, then decodes. scaleBitmap caps the longer side,
 * and saveAsJpeg writes the file at quality 40. Failures are swallowed along the way and come out
 * as null or false.
 */
package cn.brivovia.modules.im.common.summary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import cn.brivovia.library.util.StreamUtils;
import cn.brivovia.library.voice.util.StorageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class ImageCompressor {
    public static final int MAX_DIMENSION = 960;
    private static Paint paint = new Paint(1);

    /**
     * Returns null when the Uri can't be opened, the bounds pass fails, or decoding throws or runs
     * out of memory. The bounds pass opens its own stream, so this stream is still unread when
     * decoding starts.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, int width) {
        Bitmap bitmap = null;
        InputStream openInputStream = null;
        try {
            openInputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options decodeBounds = decodeBounds(context, uri);
            if (decodeBounds != null) {
                // The height limit is width divided by 1.778; for width 960 that gives 540.
                int maxHeight = Math.round(((float) width) / 1.778f);
                int outHeight = decodeBounds.outHeight;
                int outWidth = decodeBounds.outWidth;
                int sampleSize = 1;
                if (outHeight > maxHeight || outWidth > width) {
                    // This takes the smaller of the rounded height and width ratios. Example: a
                    // 4000x3000 image with width 960 gives round(3000/540)=6 and
                    // round(4000/960)=4, so the sample size is 4. A ratio can round to 0, which
                    // the decoder treats as 1.
                    sampleSize = Math.round(((float) outHeight) / ((float) maxHeight));
                    int widthRatio = Math.round(((float) outWidth) / ((float) width));
                    if (sampleSize >= widthRatio) {
                        sampleSize = widthRatio;
                    }
                }
                decodeBounds.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeStream(openInputStream, null, decodeBounds);
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError oom) {
        } finally {
            StreamUtils.closeQuietly(openInputStream);
        }
        return bitmap;
    }

    /**
     * Only the dimensions are filled in, in outWidth and outHeight. If opening the Uri throws, the
     * result is null.
     */
    public static BitmapFactory.Options decodeBounds(Context context, Uri uri) {
        InputStream openInputStream = null;
        BitmapFactory.Options options = null;
        try {
            openInputStream = context.getContentResolver().openInputStream(uri);
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(openInputStream, null, options);
            // The flag is cleared so the caller can reuse these options for the full decode.
            options.inJustDecodeBounds = false;
        } catch (Exception e) {
            return options;
        } finally {
            StreamUtils.closeQuietly(openInputStream);
        }
        return options;
    }

    /**
     * Returns the written file's path, or null when decoding, scaling, writing or the rename
     * fails.
     */
    public static String compressToFile(Context context, Uri uri, File file, int maxWidth, int quality, int[] output) {
        String absolutePath = null;
        Bitmap decodeScaledBitmap = decodeScaledBitmap(context, uri, maxWidth);
        if (decodeScaledBitmap != null) {
            Bitmap scaleBitmap = scaleBitmap(decodeScaledBitmap, maxWidth);
            if (scaleBitmap != null) {
                int height = scaleBitmap.getHeight();
                int width = scaleBitmap.getWidth();
                boolean saveAsJpeg = saveAsJpeg(scaleBitmap, file);
                // scaleBitmap may return the decoded bitmap itself, and writeJpeg has already
                // recycled the scaled one, so each bitmap is checked before it is recycled.
                if (decodeScaledBitmap != null && !decodeScaledBitmap.isRecycled()) {
                    decodeScaledBitmap.recycle();
                }
                if (scaleBitmap != null && !scaleBitmap.isRecycled()) {
                    scaleBitmap.recycle();
                }
                if (saveAsJpeg) {
                    // The scaled size is reported only when the array has room for width and
                    // height.
                    if (output != null && output.length > 1) {
                        output[0] = width;
                        output[1] = height;
                    }
                    File file2 = new File(file.getAbsolutePath() + "");
                    if (file.renameTo(file2)) {
                        absolutePath = file2.getAbsolutePath();
                    }
                }
            }
        }
        return absolutePath;
    }

    public static boolean saveAsJpeg(Bitmap bitmap, File file) {
        return writeJpeg(bitmap, file, 40, true);
    }

    /**
     * Replaces any existing file. The bitmap is recycled after the write attempt whether it
     * succeeded or not, so callers must not use it afterwards.
     */
    private static boolean writeJpeg(Bitmap bitmap, File file, int quality, boolean checkBitmapSize) {
        boolean saved = false;
        if (bitmap != null && file != null) {
            if (file.exists()) {
                file.delete();
            }
            // Quality is clamped to 0..100; for example, 150 becomes 100 and -5 becomes 0.
            int clampedQuality = quality < 0 ? 0 : quality > 100 ? 100 : quality;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, clampedQuality, bufferedOutputStream);
                bufferedOutputStream.flush();
                saved = true;
            } catch (Exception e) {
                saved = false;
            } finally {
                StreamUtils.closeQuietly(bufferedOutputStream);
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return saved;
    }

    /**
     * The file is named after the current time in milliseconds, so two calls in the same
     * millisecond get the same path.
     */
    public static File createTempImageFile(Context context) {
        String absolutePath = StorageUtil.getStorageDir(context, "image").getAbsolutePath();
        return new File(absolutePath + File.separator + System.currentTimeMillis());
    }

    /**
     * Shrinks the longer side to maxResolution and keeps the aspect ratio; for example, 1920x1080
     * with 960 gives scale 0.5 and 960x540. A bitmap already within the limit is returned as is.
     * Running out of memory returns null.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int maxResolution) {
        Bitmap bitmap2 = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = 1.0f;
        int targetHeight = height;
        int targetWidth = width;
        if (width > height) {
            if (width > maxResolution) {
                scale = ((float) maxResolution) / ((float) width);
                targetHeight = (int) (((float) height) * scale);
                targetWidth = maxResolution;
            }
        } else if (height > maxResolution) {
            scale = ((float) maxResolution) / ((float) height);
            targetWidth = (int) (((float) width) * scale);
            targetHeight = maxResolution;
        }
        if (scale != 1.0f) {
            try {
                Bitmap.Config config = bitmap.getConfig();
                // A bitmap with no known config is copied as RGB_565.
                bitmap2 = Bitmap.createBitmap(targetWidth, targetHeight, config == null ? Bitmap.Config.RGB_565 : config);
                if (bitmap2 != null) {
                    Canvas canvas = new Canvas(bitmap2);
                    canvas.scale(scale, scale);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                    return bitmap2;
                }
                return bitmap2;
            } catch (OutOfMemoryError e) {
                return bitmap2;
            }
        }
        return bitmap;
    }
}

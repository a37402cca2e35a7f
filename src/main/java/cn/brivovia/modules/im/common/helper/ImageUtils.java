/*
 * Loads, rotates, scales and writes images as JPEG. compressToFile chains the steps:
 * decodeSampledBitmap reads bounds through decodeBounds, picks a subsample factor with
 * calculateInSampleSize and decodes; rotateBitmap then turns the result, scaleBitmap caps its
 * longer side, and saveJpeg writes it at the default quality of 40. Several helpers recycle the
 * bitmap they are given, so a caller must not reuse a source after passing it to rotateBitmap,
 * saveJpeg, or saveJpegWithQuality with recycle true. Most I/O failures and OutOfMemoryError in
 * decoding, rotation and scaling are caught and turned into null or false.
 */
package cn.brivovia.modules.im.common.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.Nullable;

import cn.brivovia.library.util.IoUtils2;
import cn.brivovia.library.voice.util.StorageUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageUtils {

    public static final int QUALITY_MAX = 100;
    public static final int QUALITY_HIGH = 80;
    public static final int QUALITY_MEDIUM = 60;
    public static final int QUALITY_LOW = 30;
    public static final int QUALITY_MIN = 10;
    /**
     * Width-to-height ratio that derives the requested height from the requested width, e.g. 960
     * gives round(960 / 1.778) = 540.
     */
    private static final float ASPECT_RATIO = 1.778f;
    /**
     * Fallback limit for saveJpegWithSizeLimit when it is given zero or a negative maxSizeKB.
     */
    public static final int MAX_SIZE_KB = 1024;
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final int MAX_WIDTH = 960;

    /**
     * 计算InSampleSize
     *
     * @param options   options
     * @param reqWidth  目标图的宽
     * @param reqHeight 目标图的高
     * @return InSampleSize的值
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Stays 1, meaning full size, when the image already fits in both dimensions.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Example: a 4000x3000 image with a 960x540 request gives heightRatio round(5.56) = 6
            // and widthRatio round(4.17) = 4, so the factor is 4 and the decode comes out near
            // 1000x750.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * 解码压缩图片
     *
     * @param context 上下文对象
     * @param uri     Bitmap在文件中的uri
     * @param quality 目标宽度，目标高度按 1.778 的比例算出
     * @return 解码后的Bitmap，失败时为null
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int quality) {
        Bitmap bitmap = null;
        InputStream in = null;

        try {
            in = context.getContentResolver().openInputStream(uri);
            // decodeBounds opens and closes its own stream, because the bounds-only decode reads
            // through the stream it is given; in is therefore still unread for the full decode
            // below.
            BitmapFactory.Options options = decodeBounds(context, uri);
            if (options != null) {
                // The quality argument serves as the requested width, and the height follows from
                // ASPECT_RATIO.
                options.inSampleSize = calculateInSampleSize(options, quality,
                        Math.round(quality / ASPECT_RATIO));
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError er) {

        } finally {
            IoUtils2.closeQuietly(in);
        }
        // Null when the Uri cannot be opened, the bounds could not be read, decoding threw an
        // Exception or ran out of memory, or the stream could not be decoded.
        return bitmap;
    }

    /**
     * decodeBounds
     * @param context   Context
     * @param uri       Uri
     * @return          BitmapFactory.Options
     */
    public static BitmapFactory.Options decodeBounds(Context context, Uri uri) {
        InputStream inputStream = null;
        BitmapFactory.Options options = null;

        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills only the size fields and MIME type
            // without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            // Cleared so the same options can drive a real decode.
            options.inJustDecodeBounds = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            IoUtils2.closeQuietly(inputStream);
        }
        // Null when opening the Uri throws, since the options are created only after it opens.
        return options;
    }

    /**
     * 压缩图片并保存到文件
     * @param context   Context
     * @param fromUri   Uri
     * @param saveFile  File
     * @param maxWidth  图片最大宽
     * @param angle     旋转角度
     * @param outSize   int[]
     * @return          Bitmap文件路径
     */
    @Nullable
    public static String compressToFile(Context context, Uri fromUri, File saveFile, int maxWidth,
                                        int angle, int[] outSize) {
        // maxWidth serves both as the subsample request for decoding and as the cap on the longer
        // side in scaleBitmap.
        Bitmap bitmap = decodeSampledBitmap(context, fromUri, maxWidth);
        if (bitmap == null) {
            return null;
        }

        // Only positive angles are applied; zero and negative angles skip rotation.
        if (angle > 0) {
            // rotateBitmap recycles the decoded bitmap on success, so bitmap is replaced by the
            // rotated copy; on OutOfMemoryError it returns null.
            bitmap = rotateBitmap(bitmap, angle);

            if (null == bitmap) {
                return null;
            }
        }

        // scaled may be the very same object as bitmap when no scaling is needed.
        Bitmap scaled = scaleBitmap(bitmap, maxWidth);
        if (null == scaled) {
            return null;
        }

        int height = scaled.getHeight();
        int width = scaled.getWidth();

        // saveJpeg recycles scaled, and therefore bitmap when they are the same object, so the
        // isRecycled checks below keep either from being recycled twice.
        boolean saved = saveJpeg(scaled, saveFile);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (!scaled.isRecycled()) {
            scaled.recycle();
        }

        if (saved) {
            // outSize receives width then height of the written image, but only when saving
            // succeeded and the array holds at least two slots.
            if (outSize != null && outSize.length > 1) {
                outSize[0] = width;
                outSize[1] = height;
            }

            File newFile = new File(saveFile.getAbsolutePath());
            if (saveFile.renameTo(newFile)) {
                return newFile.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * Writes at getDefaultQuality, which is 40, and recycles src afterwards.
     */
    public static boolean saveJpeg(Bitmap src, File destFile) {
        return saveJpegWithQuality(src, destFile, getDefaultQuality(), true/*recycle = true*/);
    }

    public static boolean saveJpegWithQuality(Bitmap src, File destFile, int quality, boolean recycle) {
        if (src == null || destFile == null) {
            return false;
        }

        boolean succ = false;
        // Any existing file is deleted before writing.
        if (destFile.exists()) {
            destFile.delete();
        }

        // Quality is clamped into the 0 to 100 range that JPEG compression accepts, e.g. 120
        // becomes 100.
        if (quality < 0) {
            quality = 0;/*maybe not a good idea, never mind*/
        } else if (quality > 100) {
            quality = 100;
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(destFile));
            src.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            // Success means compress and flush returned without throwing.
            succ = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils2.closeQuietly(bos);
        }

        // When recycle is true, src is recycled whether or not the write succeeded.
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }

        return succ;
    }

    /**
     * 压缩图片并保存到文件
     * @param src               Bitmap
     * @param destFile          聊天图片file
     * @param maxSizeKB         图片大小
     * @param quality           压缩质量
     * @param isRecycle         未使用
     * @return  true 保存成功; false 保存失败
     */
    public static boolean saveJpegWithSizeLimit(Bitmap src, File destFile, int maxSizeKB, int quality,
                                                boolean isRecycle) {
        if (src == null || destFile == null) {
            return false;
        }

        if (destFile.exists()) {
            destFile.delete();
        }
        if (quality < 0) {
            quality = 0;// maybe not a good idea, never mind
        } else if (quality > 100) {
            quality = 100;
        }

        if (maxSizeKB <= 0) {
            maxSizeKB = MAX_SIZE_KB;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass always compresses at 100, whatever quality was passed; only later passes
        // use quality, lowered by 10 each time.
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        while (baos.toByteArray().length / 1024 > maxSizeKB && quality > 0) {	//循环判断如果压缩后图片是否大于特定的大小(KB),如果大于则进一步压缩
            baos.reset(); //重置baos即清空baos
            // Example: quality 60 with a 300 KB limit tries 100, then 50, 40, 30 and so on, until
            // the output fits or quality reaches 0; Math.max turns 5 into 0 for the last pass.
            // Sizes use integer KB, so 300 KB plus up to 1023 bytes still passes.
            quality = Math.max(quality - 10, 0);
            src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        FileOutputStream out;
        try {
            // The whole buffered JPEG is written in one call; an exception here returns false.
            out = new FileOutputStream(destFile);
            out.write(baos.toByteArray());
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils2.closeQuietly(baos);
        }
        return true;
    }

    /**
     * 旋转图片
     * @param src       Bitmap
     * @param angle     旋转角度
     * @return          返回 src 顺时针旋转 angle 度后的图片
     */
    public static Bitmap rotateBitmap(Bitmap src, float angle) {
        return rotateBitmapRecycling(src, angle, true/*recycle = true*/);
    }
    


    /**
     * 旋转图片
     *
     * @param   src         Bitmap
     * @param   angle       旋转角度
     * @param   recycle     原来的图片是否释放掉
     * @return  返回 src 顺时针旋转 angle 度后的图片
     */
    public static Bitmap rotateBitmapRecycling(Bitmap src, float angle, boolean recycle) {
        Matrix matrix = new Matrix();
        // A positive angle turns the image clockwise on screen, and filtering is on to smooth the
        // resampled pixels.
        matrix.postRotate(angle);

        int width = src.getWidth();
        int height = src.getHeight();

        Bitmap bitmap = null;
        try {
            // src is recycled only after the copy exists, so on OutOfMemoryError the source stays
            // usable and null is returned.
            bitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
            if (recycle) {
                src.recycle();
            }
        } catch (OutOfMemoryError e) {
        }

        return bitmap;
    }

    /**
     * 创建图片file
     *
     * @param context Context
     * @return File
     */
    public static File createImageFile(Context context) {
        // Names the file by the current time in milliseconds, with no extension, inside the
        // "image" subdirectory from StorageUtil; the file itself is not created here.
        String subDir = StorageUtil.getSubDir(context, "image").getAbsolutePath();
        String imageName = subDir + File.separator + System.currentTimeMillis();
        return new File(imageName);
    }

    /**
     * 按最大边长缩放图片
     *
     * @param src Bitmap实例
     * @return Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap src, int maxSizePiexl) {
        float newScale;
        int newHeight;
        int newWidth;
        int width = src.getWidth();
        int height = src.getHeight();
        // The longer side is capped, and a square image goes through the height branch. Example:
        // 1920x1080 with a cap of 960 gives scale 0.5 and 960x540, while 800x600 stays as is.
        if (width > height) {
            if (width > maxSizePiexl) {
                newWidth = maxSizePiexl;
                newScale = newWidth / (float) width;
                newHeight = (int) (height * newScale);
            } else {
                newScale = 1;
                newWidth = width;
                newHeight = height;
            }
        } else {
            if (height > maxSizePiexl) {
                newHeight = maxSizePiexl;
                newScale = newHeight / (float) height;
                newWidth = (int) (width * newScale);
            } else {
                newScale = 1;
                newWidth = width;
                newHeight = height;
            }
        }
        // When no scaling is needed the source itself is returned, not a copy, so the caller then
        // holds the same object twice.
        if (newScale == 1) {
            return src;
        }

        Bitmap bitmap = null;
        try {
            Bitmap.Config config = src.getConfig();
            // A source whose config is unknown falls back to RGB_565, which has no alpha channel.
            bitmap = Bitmap.createBitmap(newWidth, newHeight, config == null ? Bitmap.Config.RGB_565 : config);
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                // Drawing the source at the origin under a uniform scale fills the new bitmap,
                // e.g. 1920 x 0.5 = 960; the shorter side was truncated by the int cast, so it can
                // lose up to one pixel.
                canvas.scale(newScale, newScale);
                canvas.drawBitmap(src, 0, 0, null);
            }
        } catch (OutOfMemoryError e) {
        }

        // Null when allocating the new bitmap runs out of memory.
        return bitmap;
    }

    /**
     * Quality that saveJpeg uses.
     */
    public static int getDefaultQuality() {
        return 40;
    }
}

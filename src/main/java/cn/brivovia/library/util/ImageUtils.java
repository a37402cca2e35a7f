/*
 * Decodes, rotates, scales, crops and saves bitmaps through static helpers whose only shared state
 * is maxSide, computed once from the screen when the class loads. The save path runs
 * decodeSampledBitmap (which uses decodeBounds and calculateInSampleSize to subsample while
 * decoding), then an optional rotateBitmap, then scaleBitmap to cap the longest edge, then
 * saveBitmap to write a JPEG and rename the file. Several operations can recycle their input
 * bitmap, so a caller must not use a source bitmap after handing it over with recycling enabled.
 * Out-of-memory errors are caught and turn into a null or unchanged result.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * 图片工具类
 * 
 */
public class ImageUtils {

    /** The longest edge, in pixels, that a picture is scaled down to before it is uploaded. */
    public static final int MAX_SIZE = 1024;

    /**
     * 默认的宽高比例，约为16:9
     */
    private final static float aspectRatio = 1.778f;

    /**
     * 最大边
     */
    public final static int maxSide;
    static {
        // 根据屏幕分辨率, 设置图片最大边
        Context context = GlobalContext.getInstance().getApplication();
        // This runs on first use of the class and needs GlobalContext to already hold the
        // application, because it queries the window manager for display metrics.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // Taking the longer screen edge makes the bucket independent of orientation. For example,
        // a 1080x2340 screen gives 2340 and so 1920, while a 1024x600 screen gives 1024 and so
        // 960.
        int width = Math.max(metrics.widthPixels, metrics.heightPixels);
        if (width >= 1920) {
            maxSide = 1920;
        } else if (width >= 1600) {
            maxSide = 1600;
        } else if (width >= 1280) {
            maxSide = 1280;
        } else if (width >= 800) {
            maxSide = 960;
        } else {
            maxSide = 640;
        }
    }

    /**
     * 按矩形的宽高缩放并裁切图片
     *
     * @param rect 目标矩形
     * @param bitmap 原始的bitmap
     * @param isWidthRect 是否按宽度缩放适合
     * @param needRecycle 如果新建bitmap，是否回收被替换的bitmap
     * @return 处理后的图片
     */
    public static synchronized Bitmap cropBitmapToRect(Rect rect, Bitmap bitmap, boolean isWidthRect, boolean needRecycle) {
        // Passes the rectangle's width and height as the target size. Like scaleAndCropBitmap, it
        // may recycle the input. It is synchronized on the class, while the method it calls is
        // not.
        return scaleAndCropBitmap(bitmap, isWidthRect, needRecycle, rect.width(), rect.height());
    }

    /**
     * 对bitmap进行缩放和裁切
     * 
     * @param bitmap : 原始的bitmap
     * @param isWidthFit : 是否是按宽度缩放适合
     * @param needRecycle : 如果新建bitmap，是否回收被替换的bitmap
     * @param desWidth : 缩放后的目标宽度
     * @param desHeight : 缩放后的目标高度
     * @return 裁切后的图片
     */
    public static Bitmap scaleAndCropBitmap(Bitmap bitmap, boolean isWidthFit, boolean needRecycle, int desWidth, int desHeight) {
        try {
            // Width-fit scales to exactly desWidth, keeps the aspect ratio, then centre-crops any
            // extra height. For example, 800x600 into 400x200 scales by 0.5 to 400x300, then keeps
            // the 200 rows that start at offset 50.
            if (isWidthFit) {
                // 按正比例缩放至目标宽度
                if (desWidth != bitmap.getWidth()) {
                    float factor = desWidth / (float) bitmap.getWidth();
                    int heightByFactor = (int) (bitmap.getHeight() * factor);
                    Bitmap cropBitmap = Bitmap.createScaledBitmap(bitmap, desWidth, heightByFactor, true);
                    // 缩放成功，回收
                    if (needRecycle && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = cropBitmap;
                }
                if (bitmap.getHeight() > desHeight) {
                    // 高度超出目标高度，截取中间部份
                    int offset = (bitmap.getHeight() - desHeight) / 2;
                    // Cropping with desWidth relies on the bitmap already being desWidth wide,
                    // which the scaling step above ensures.
                    Bitmap cropBitmap = Bitmap.createBitmap(bitmap, 0, offset, desWidth, desHeight);
                    // 裁切成功，回收原图
                    if (needRecycle && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = cropBitmap;
                }
            } else {
                //  按正比例缩放至目标高度
                if (desHeight != bitmap.getHeight()) {
                    float factor = desHeight / (float) bitmap.getHeight();
                    int widthByFactor = (int) (bitmap.getWidth() * factor);
                    if (widthByFactor > desWidth) {
                        // 当前宽度超过，按目标宽度修正
                        factor = desWidth / (float) bitmap.getWidth();
                        int heightByFactor = (int) (bitmap.getHeight() * factor);
                        Bitmap cropBitmap = Bitmap.createScaledBitmap(bitmap, desWidth, heightByFactor, true);
                        // 缩放成功，回收原图
                        if (needRecycle && factor != 1 && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        bitmap = cropBitmap;
                    } else {
                        // 当前宽度未超过，按实际宽度缩放
                        Bitmap cropBitmap = Bitmap.createScaledBitmap(bitmap, widthByFactor, desHeight, true);
                        // 缩放成功，回收原图
                        if (needRecycle && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        bitmap = cropBitmap;
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            StatLogger.NgLog.warn(e);
        }
        return bitmap;
    }

    /**
     * 获取图片扩展名
     */
    public static String getImageExtension(Context context, String path) {
        // Only the image header is decoded. A mime type ending in gif yields "gif", any other
        // decodable type yields "png", and an unreadable path yields an empty string.
        Uri uri = ImageUtils.toFileUri(path);
        BitmapFactory.Options options = decodeBounds(context, uri);
        if (options != null && options.outMimeType != null) {
            if (options.outMimeType.endsWith("gif")) {
                return "gif";
            } else {
                return "png";
            }
        }
        return "";
    }

    /**
     * 本地文件file到uri的转换(file is a local file : eg. path = "/mnt/sdcard/temp.png")
     * 
     * @param path 本地文件路径
     * @return 本地文件uri
     */
    public static Uri toFileUri(String path) {
        // The path is concatenated without encoding, so characters such as # or % in it are
        // interpreted by Uri.parse rather than taken literally.
        return Uri.parse("file://" + path);
    }

    /**
     * 获取图像缓存目录
     */
    public static File getImageCacheDir(Context context) {
        File file = FileUtils2.getTmpSubDir(context, "image");
        // Each call creates a new subdirectory named by the current time in milliseconds under the
        // image temp directory, so calls made in different milliseconds get separate folders.
        String dir = file.getAbsolutePath() + File.separator + System.currentTimeMillis();
        file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * 根据制定的角度旋转图片
     * 
     * @param source : 源图片
     * @param angle : 顺时针旋转角度（单位度）
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        return rotateBitmap(source, angle, true);
    }

    /**
     * 根据制定的角度旋转图片
     * 
     * @param source : 源图片
     * @param angle : 顺时针旋转角度（单位度）
     * @param needRecycle ：是否回收源图片
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle, boolean needRecycle) {
        // Filtering is enabled when rotating. The source is recycled only after the rotated copy
        // exists, so on out-of-memory the source stays usable and null is returned.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
            if (needRecycle) {
                source.recycle();
            }
        } catch (OutOfMemoryError ex) {
            // not enough memory
        }
        return bmp;
    }

    /**
     * 把图片按照指定的大小压缩，并保存到指定文件
     *
     * @param context       上下文
     * @param srcImagePath  需要压缩的图片路径
     * @param outputFile    输出的Jpeg文件
     * @param maxSize       压缩时，最大的边（长或宽）
     * @param degrees       旋转角度 (旋转方向为顺时针)
     * @param outImageSize  输出参数，输出图片的宽高
     * @return 成功时返回输出文件的绝对路径，失败返回null
     */
    @Nullable
    public static String compressAndSaveImage(Context context, Uri srcImagePath, File outputFile, int maxSize, int degrees, int[] outImageSize) {
        // Decoding first subsamples by a whole factor, so the scale step below only has to finish
        // the reduction to maxSize.
        Bitmap bitmap = decodeSampledBitmap(context, srcImagePath, maxSize);
        if (bitmap == null) {
            return null;
        }
        // step2: 旋转
        if (degrees > 0) {
            // Only positive angles rotate. rotateBitmap recycles the decoded bitmap, so from here
            // on bitmap refers to the rotated copy.
            bitmap = ImageUtils.rotateBitmap(bitmap, degrees);
            if (bitmap == null) {
                return null;
            }
        }

        // step2: 缩放
        Bitmap scaledBitmap = scaleBitmap(bitmap, maxSize);
        if (scaledBitmap == null) {
            return null;
        }

        // Dimensions are read before saving because saveBitmap recycles scaledBitmap.
        int bitmapHeight = scaledBitmap.getHeight();
        int bitmapWidth = scaledBitmap.getWidth();

        // step3: 保存
        boolean ok = saveBitmap(scaledBitmap, outputFile);
        // When scaleBitmap returned the same instance, saveBitmap has already recycled it, so
        // these isRecycled checks prevent a second recycle.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (!scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
        }

        if (ok) {
            // outImageSize is optional and is filled only when it has room for both width and
            // height.
            if (outImageSize != null && outImageSize.length > 1) {
                outImageSize[0] = bitmapWidth;
                outImageSize[1] = bitmapHeight;
            }

            File newFile = new File(outputFile.getAbsolutePath());
            // The rename target has the same absolute path as outputFile; the path is returned
            // only when renameTo reports success.
            if (outputFile.renameTo(newFile)) {
                return newFile.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * 把图片按照指定的大小压缩，并保存到指定文件
     *
     * @param context      上下文
     * @param srcImagePath 需要压缩的图片路径
     * @param outFile      输出的Jpeg文件
     * @param maxSize      压缩时最大的边（长或宽）
     * @return 成功时返回输出文件的绝对路径，失败返回null
     */
    public static String saveImage(Context context, Uri srcImagePath, File outFile, int maxSize) {
        // An angle of 0 skips rotation, so the image is only decoded, scaled and saved.
        return saveImageWithSize(context, srcImagePath, outFile, maxSize, 0);
    }

    /**
     * 把图片按照指定的大小压缩，并保存到指定文件，文件名附加输出图片的宽高
     *
     * @param context      上下文
     * @param srcImagePath 需要压缩的图片路径
     * @param outFile      输出的Jpeg文件
     * @param maxSize      压缩时最大的边（长或宽）
     * @param angle        旋转角度 (旋转方向为顺时针)
     * @return 成功时返回输出文件的绝对路径，失败返回null
     */
    public static String saveImageWithSize(Context context, Uri srcImagePath, File outFile, int maxSize, int angle) {
        // step1: 采样解析
        Bitmap bitmap = decodeSampledBitmap(context, srcImagePath, maxSize);
        if (bitmap == null) {
            return null;
        }
        if (angle > 0) {
            bitmap = ImageUtils.rotateBitmap(bitmap, angle);
            if (bitmap == null) {
                return null;
            }
        }

        // step2: 缩放
        Bitmap scaledBitmap = ImageUtils.scaleBitmap(bitmap, maxSize);
        if (scaledBitmap == null) {
            return null;
        }

        int bitmapHeight = scaledBitmap.getHeight();
        int bitmapWidth = scaledBitmap.getWidth();

        // step3: 保存
        boolean ok = saveBitmap(scaledBitmap, outFile);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (!scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
        }

        if (ok) {
            StringBuilder builder = new StringBuilder();
            // Appends _WIDTHxHEIGHT to the whole path, extension included, so /tmp/a.jpg saved at
            // 1024x768 becomes /tmp/a.jpg_1024x768.
            builder.append(outFile.getAbsolutePath()).append("_").append(bitmapWidth).append("x").append(bitmapHeight);

            File newFile = new File(builder.toString());
            if (outFile.renameTo(newFile)) {
                return newFile.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * Caps the longer edge at maxSize and keeps the aspect ratio; a square image takes the height
     * branch. For example, 2000x1500 with maxSize 1024 gives scale 0.512 and 1024x768. If neither
     * edge exceeds maxSize, the same instance is returned unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scale = 1.0f;
        int scaledWidth = bitmapWidth;
        int scaledHeight = bitmapHeight;

        if (bitmapWidth > bitmapHeight) {
            if (bitmapWidth > maxSize) {
                scale = (float) maxSize / bitmapWidth;
                scaledHeight = (int) (scaledHeight * scale);
                scaledWidth = maxSize;
            }
        } else {
            if (bitmapHeight > maxSize) {
                scale = (float) maxSize / bitmapHeight;
                scaledWidth = (int) (scaledWidth * scale);
                scaledHeight = maxSize;
            }
        }

        if (scale != 1.0f) {
            Bitmap target = null;
            try {
                Bitmap.Config config = bitmap.getConfig();
                // A bitmap with no known config is drawn into RGB_565, which has no alpha channel.
                if (config == null) {
                    config = Bitmap.Config.RGB_565;
                }
                target = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
                if (target != null) {
                    Canvas canvas = new Canvas(target);
                    // Scaling the canvas lets a plain draw at 0,0 fill the smaller target. The
                    // input is not recycled here. On out-of-memory, target stays null and null is
                    // returned.
                    canvas.scale(scale, scale);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                }
            } catch (OutOfMemoryError ex) {
            }
            bitmap = target;
        }
        return bitmap;
    }

    public static Bitmap decodeSampledBitmap(Context context, Uri srcImagePath, int maxSize) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            inputStream = context.getContentResolver().openInputStream(srcImagePath);
            BitmapFactory.Options options = decodeBounds(context, srcImagePath);
            // The height limit comes from the 16:9 ratio, so maxSize 1024 gives round(1024 /
            // 1.778) = 576. The options arrive with inJustDecodeBounds already cleared, so this
            // decode produces pixels. Any failure leaves bitmap null.
            if (options != null) {

                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, maxSize, Math.round(maxSize / aspectRatio));

                // Decode bitmap with inSampleSize set
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            }
        } catch (OutOfMemoryError e1) {
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            IoUtils2.closeQuietly(inputStream);
        }
        return bitmap;
    }

    /**
     * Reads only the header, filling outWidth, outHeight and outMimeType, then clears
     * inJustDecodeBounds so the same options can drive a full decode. It returns null only when
     * opening the stream throws; other failures are logged and the options are still returned.
     */
    public static BitmapFactory.Options decodeBounds(Context context, Uri srcImagePath) {
        BitmapFactory.Options options = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(srcImagePath);
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            options.inJustDecodeBounds = false;
        } catch (Exception ex) {
            StatLogger.NgLog.warn(ex);
        } finally {
            IoUtils2.closeQuietly(inputStream);
        }

        return options;
    }

    /**
     * Uses the smaller of the two rounded ratios. For example, 4000x3000 against 1024x576 gives
     * widthRatio round(3.906) = 4 and heightRatio round(5.208) = 5, so 4. Images within both
     * limits keep 1. When one side is far under its limit the result can be 0, for example 100x600
     * gives 0.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > maxHeight || width > maxWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) maxHeight);
            final int widthRatio = Math.round((float) width / (float) maxWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    public static boolean saveBitmap(Bitmap bitmap, File jpeg) {
        // Writes a JPEG at quality 90 and recycles the bitmap afterwards, even when writing
        // failed.
        return saveBitmapAsJpeg(bitmap, jpeg, 90, true);
    }

    /**
     * 根据特定尺寸返回在最大边的值下等比缩放的尺寸值，范围在maxSize与minSize之间
     */
    public static int[] calculateScaledSize(int width, int height, int maxSize, int minSize) {
        // Clamps the longer edge into the range from minSize to maxSize and scales the other edge
        // by the same ratio with rounding; square inputs use the width branch. For example,
        // 3000x2000 with maxSize 1024 gives 1024x683, and 200x400 with minSize 300 gives 150x300.
        // Non-positive sizes come back unchanged.
        int[] result = new int[]{width, height};
        if (width > 0 && height > 0) {
            if (width >= height) {
                if (width > maxSize) {
                    //横向图片边过大
                    result[0] = maxSize;
                    result[1] = (int) Math.round((double) height * (double) maxSize / (double) width);
                } else if (width < minSize) {
                    result[0] = minSize;
                    result[1] = (int) Math.round((double) height * (double) minSize / (double) width);
                }
            } else {
                //纵向图片边过大
                if (height > maxSize) {
                    result[0] = (int) Math.round((double) width * (double) maxSize / (double) height);
                    result[1] = maxSize;
                } else if (height < minSize) {
                    result[0] = (int) Math.round((double) width * (double) minSize / (double) height);
                    result[1] = minSize;
                }
            }
        }
        return result;
    }

    /**
     * bitmap转换为jpeg保存在指定位置
     * <p/>
     * 通过参数决定是否保存完后立即回收bitmap
     *
     * @param quality   0-100，0为最差的质量（高压缩），100为最好的质量（低压缩）
     * @param needDecode 是否立即回收bitmap
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, File jpeg, int quality, boolean needDecode) {
        if (bitmap == null || jpeg == null)
            return false;

        if (jpeg.exists()) {
            jpeg.delete();
        }

        // Quality outside 0 to 100 is clamped, so 120 becomes 100 and -5 becomes 0.
        if (quality < 0) {
            quality = 0;
        } else if (quality > 100) {
            quality = 100;
        }

        BufferedOutputStream bufferedOutputStream = null;
        boolean result = false;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(jpeg));
            // The boolean returned by compress is not checked; result becomes true once compress
            // and flush finish without throwing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bufferedOutputStream);
            bufferedOutputStream.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils2.closeQuietly(bufferedOutputStream);
        }
        // Recycling happens after the stream is closed and regardless of whether the write
        // succeeded.
        if (needDecode) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return result;
    }
}

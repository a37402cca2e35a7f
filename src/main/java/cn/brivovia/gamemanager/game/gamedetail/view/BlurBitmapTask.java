/*
 * Blurs one gallery image on a worker thread and hands the result to the UI thread. The task first
 * takes the source bitmap out of the shared image loader. It then shrinks a copy, blurs it with
 * radius 5, wraps the blur in a RecyclingBitmapDrawable and posts a ShowBlurResultRunnable. The
 * finally block hands the source bitmap back to the loader on every exit, including the early
 * return.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.graphics.Bitmap;

import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.drawable.RecyclingBitmapDrawable;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.BitmapUtils;

final class BlurBitmapTask extends BaseTask {
    final PageGalleryView gallery;
    final Bitmap bitmap;
    final boolean isDark;
    final String cacheKey;
    final int index;

    BlurBitmapTask(PageGalleryView gallery, String name, ThreadType threadType, Bitmap bitmap, boolean isDark, String cacheKey, int index) {
        super(name, threadType);
        this.gallery = gallery;
        this.bitmap = bitmap;
        this.isDark = isDark;
        this.cacheKey = cacheKey;
        this.index = index;
    }

    @Override
    public final void run() {
        try {
            // If the loader does not release the bitmap, no blur is made, but the finally block
            // still adds the bitmap back.
            if (!ImageLoaderManager.getInstance().removeBitmap(bitmap)) {
                return;
            }
            // 高斯模糊一下
            Bitmap blurBitmap = null;
            Bitmap sampledBitmap = null;
            // The shrink factor depends on isShow: a 1080x600 image becomes 180x100 with isShow
            // set and 540x300 without it, and integer division drops any remainder.
            int sampleSize = gallery.gameHeadData.isShow ? 6 : 2;
            sampledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / sampleSize, bitmap.getHeight() / sampleSize, false);
            try {
                // An ArrayIndexOutOfBoundsException from the blur is only logged as a warning;
                // blurBitmap stays null and nothing is posted to the UI thread.
                blurBitmap = BitmapUtils.fastBlur(sampledBitmap, 5, false);
            } catch (ArrayIndexOutOfBoundsException e) {
                StatLogger.warn(e);
            }

            if (blurBitmap != null) {
                RecyclingBitmapDrawable blurDrawable = new RecyclingBitmapDrawable(blurBitmap, isDark ? false : true);
                TaskExecutor.runOnUiThread(new ShowBlurResultRunnable(this, blurDrawable));
            }
            if (sampledBitmap != null && !sampledBitmap.isRecycled()) {
                sampledBitmap.recycle();
            }
        } catch (Throwable e) {
            StatLogger.error(e);
        } finally {
            ImageLoaderManager.getInstance().addBitmap(bitmap);
        }
    }
}

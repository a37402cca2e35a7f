/*
 * Background task that turns a head-view bitmap into a rounded-corner drawable and hands it to the
 * UI thread. run first redraws a bitmap that has no config into an RGB_565 copy. It then scales
 * the bitmap through BitmapUtils.scaleToMaxSide with 3 dp in pixels, wraps the result in a
 * CornerDrawable sized by the size_3 dimension, and posts HeadImageUpdater to apply it. A failure
 * is logged, and then nothing is posted.
 */
package cn.brivovia.modules.forum.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.BitmapUtils;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uilib.generic.base.ViewUtils;

import com.alralix.export.NGCornerBitmapDisplayer;

import elritia.wk.R;

/**
 * 处理背景为圆角
 */
final class RoundCornerLoadTask extends BaseTask {
    final ForumHomeHeadView headView;
    final Bitmap sourceBitmap;

    RoundCornerLoadTask(ForumHomeHeadView headView, String taskName, ThreadType threadType, Bitmap bitmap) {
        super(taskName, threadType);
        this.headView = headView;
        this.sourceBitmap = bitmap;
    }

    @Override
    public final void run() {
        Bitmap scaleToMaxSide;
        Bitmap bitmap = null;
        try {
            Bitmap bitmap2;
            // getConfig returns null when the bitmap's format matches no public Bitmap.Config.
            // Drawing it onto a new RGB_565 bitmap gives the scaling step a known config, at the
            // cost of any alpha.
            if (this.sourceBitmap.getConfig() == null) {
                Bitmap createBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(createBitmap);
                Paint paint = new Paint();
                // The colour used is opaque black, so the paint draws the source bitmap at full
                // alpha.
                paint.setColor(ViewCompat.MEASURED_STATE_MASK);
                canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
                bitmap2 = createBitmap;
            } else {
                bitmap2 = this.sourceBitmap;
            }
            // 3 dp is converted to rounded pixels for the screen density; e.g. a density of 3
            // gives 9 px.
            scaleToMaxSide = BitmapUtils.scaleToMaxSide(bitmap2, ViewUtils.dipToPxRounded(this.headView.getContext(), (float) 3),
                    false);
        } catch (Exception e) {
            // Any exception, including one from a null sourceBitmap, is logged and leaves the
            // result null, so the rounding and posting below are skipped.
            StatLogger.error(e);
            scaleToMaxSide = bitmap;
        }
        //处理圆角
        if (scaleToMaxSide != null) {
            // The size_3 dimension is passed for two of the CornerDrawable's size arguments, and
            // the remaining three are 0.
            int dimensionPixelSize = this.headView.getContext().getResources().getDimensionPixelSize(R.dimen.size_3);
            NGCornerBitmapDisplayer.CornerDrawable cornerDrawable = new NGCornerBitmapDisplayer.CornerDrawable(scaleToMaxSide, dimensionPixelSize, dimensionPixelSize, 0, 0, 0);
            // Views may only be changed on the UI thread, so the drawable is applied there by
            // HeadImageUpdater.
            TaskExecutor.runOnUiThread(new HeadImageUpdater(this, cornerDrawable));
        }
    }
}

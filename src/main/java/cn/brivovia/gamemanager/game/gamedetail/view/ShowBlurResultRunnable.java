/*
 * Runs on the UI thread after a blur finishes. It stores the drawable in bitmapCache under the
 * task's key. If resetPending shows a page is still waiting and the task's index equals
 * currentStep, it puts the blur into the background view and clears the flag.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.graphics.drawable.Drawable;

import cn.brivovia.library.imageloader.drawable.RecyclingBitmapDrawable;

final class ShowBlurResultRunnable implements Runnable {
    final BlurBitmapTask task;
    final RecyclingBitmapDrawable image;

    ShowBlurResultRunnable(BlurBitmapTask task, RecyclingBitmapDrawable image) {
        this.task = task;
        this.image = image;
    }

    @Override
    public final void run() {
        // If the view or the cache is gone, the drawable is dropped without being cached.
        if (task.gallery.gaussianImageView == null || task.gallery.bitmapCache == null) {
            return;
        }
        task.gallery.bitmapCache.put(task.cacheKey, image);

        if (task.gallery.resetPending) {
            // 应该显示的时候，执行下
            if (task.index == task.gallery.currentStep) {
                if (task.gallery.bitmapCache.containsKey(task.cacheKey)) {
                    // 设置背景图
                    task.gallery.gaussianImageView.setImageDrawable((Drawable) task.gallery.bitmapCache.get(task.cacheKey));
                    task.gallery.resetPending = false;
                }
            }
        }
    }
}

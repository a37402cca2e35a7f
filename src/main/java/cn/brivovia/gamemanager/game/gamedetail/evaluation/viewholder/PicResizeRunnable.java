/*
 * Stores the arguments of one resizeImage call so that the call can be repeated later from the
 * item view's message queue.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder;

import android.widget.ImageView;

/**
 * 重新调整图片尺寸的Runnable
 */
final class PicResizeRunnable implements Runnable {

    /**
     * 图片视图持有者
     */
    final EvaluationPicViewHolder holder;

    /**
     * 图片视图
     */
    final ImageView imageView;

    /**
     * 图片的宽度
     */
    final int width;

    /**
     * 图片的高度
     */
    final int height;

    /**
     * 图片地址
     */
    final String url;

    PicResizeRunnable(EvaluationPicViewHolder holder, ImageView imageView, int width, int height, String url) {
        this.holder = holder;
        this.imageView = imageView;
        this.width = width;
        this.height = height;
        this.url = url;
    }

    /**
     * If the view width is still zero when this runs, resizeImage posts another instance of this
     * runnable.
     */
    @Override
    public final void run() {
        holder.resizeImage(imageView, width, height, url);
    }
}

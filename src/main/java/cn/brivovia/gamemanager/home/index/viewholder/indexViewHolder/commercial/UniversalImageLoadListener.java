/*
 * Handles the start of an image load for a commercial universal panel. It asks the image loader to
 * show the URL in the holder's animated image view and, when that call returns false, shows the
 * holder's background drawable in a solid color instead. The failure, completion and cancel
 * callbacks do nothing.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelUniversal;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;

import elritia.wk.R;

/**
 * 商业化元素 图片加载监听
 */
final class UniversalImageLoadListener implements ImageLoaderBase.ImageLoadingListener {

    /**
     * 商业化元素 holder 持有引用
     */
    final IndexUniversalViewHolder holder;
    /**
     * 单个商业化元素引用
     */
    final PanelUniversal universal;

    /**
     * 持有者 holder 和当前 model，一一对应
     *
     * @param holder  商业化元素 holder 引用
     * @param universal 数据项引用
     */
    UniversalImageLoadListener(IndexUniversalViewHolder holder, PanelUniversal universal) {
        this.holder = holder;
        this.universal = universal;
    }

    @Override
    public final void onLoadingStarted(String s, View view) {
        // Only a false result from displayIntoView triggers the fallback; when it returns true the
        // view is left to the loader.
        if (!ImageLoaderManager.getInstance().displayIntoView(holder.animatedImage, holder.imageOptions, s)) {
            // 未能展示图片时，采用背景色展示背景
            // 展示前重置一次颜色
            holder.background.setColor(universal.isDefaultColor ? holder.itemView.getContext().getResources().getColor(R.color.color_f5f5f5) : universal.colorPaletteInt);
            holder.animatedImage.setImageDrawable(holder.background);
        }
    }

    @Override
    public final void onLoadingFailed(String s, View view) {

    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {

    }

    @Override
    public final void onLoadingCancelled(String s, View view) {

    }
}

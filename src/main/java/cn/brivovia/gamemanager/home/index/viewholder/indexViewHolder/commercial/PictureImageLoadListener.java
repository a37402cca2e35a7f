/*
 * Handles the start of a background image load for a picture panel. It asks the image loader to
 * show the URL in the holder's background view and falls back to a solid color when that call
 * returns false. The failure, completion and cancel callbacks do nothing.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelPicture;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;

import elritia.wk.R;

/**
 * 图片背景 图片加载监听
 */
final class PictureImageLoadListener  implements ImageLoaderBase.ImageLoadingListener {
    /**
     * 视图持有者 holder 引用
     */
    final IndexPictureViewHolder holder;

    /**
     * 视图模型引用
     */
    final PanelPicture panelData;

    /**
     * 构造方法
     *
     * @param holder   视图持有者
     * @param panelData 视图模型
     */
    PictureImageLoadListener(IndexPictureViewHolder holder, PanelPicture panelData) {
        this.holder = holder;
        this.panelData = panelData;
    }

    @Override
    public final void onLoadingStarted(String url, View view) {
        // Only a false result from displayIntoView triggers the color fallback; when it returns
        // true the view is left to the loader.
        if (!ImageLoaderManager.getInstance().displayIntoView(holder.backgroundImage, holder.imageOptions, url)) {
            // 未能展示图片时，采用背景色展示背景
            // 展示前重置一次颜色
            holder.emptyDrawable.setColor(panelData.isDefaultColor ? holder.itemView.getContext().getResources().getColor(R.color.color_f5f5f5) : panelData.colorPaletteInt);
            holder.backgroundImage.setImageDrawable(holder.emptyDrawable);
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }
}

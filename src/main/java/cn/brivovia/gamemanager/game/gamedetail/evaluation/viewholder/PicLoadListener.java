/*
 * Resizes an evaluation picture from its loaded bitmap when the data gave no usable dimensions.
 * Only onLoadingComplete acts; start, failure and cancel are ignored.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo.GameEvaluationPicData;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.NGImageView;

/**
 * 图片加载事件
 */
final class PicLoadListener implements ImageLoaderBase.ImageLoadingListener {

    /**
     * 视图持有者
     */
    final EvaluationPicViewHolder holder;

    PicLoadListener(EvaluationPicViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A missing view or bitmap leaves the layout as it was bound.
        if (view == null || bitmap == null) {
            return;
        }
        GameEvaluationPicData data = (GameEvaluationPicData) holder.getData();
        // When both declared dimensions are positive, bindData has already sized the view, so the
        // bitmap size is not used.
        if (data != null && data.width > 0 && data.height > 0) {
            // 忽略，因为使用了自定义的width和height的情况下，使用自定义的值
        } else {
            // 如果按照bitmap设置，那只需要按照ImageView的宽度来进行缩放和对齐即可
            NGImageView imageView = (NGImageView) view;
            // Replaces the FIT_XY scale type set in bindData.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 数据中的宽度和高度，可以用来做最小尺寸的兼容
            if (data != null) {
                // Each side takes the larger of the bitmap size and the declared size. For
                // example, a 400 by 300 bitmap with declared width 0 and height 500 resizes as 400
                // by 500.
                width = Math.max(width, data.width);
                height = Math.max(height, data.height);
            }
            holder.resizeImage(imageView, width, height, imageUri);
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}

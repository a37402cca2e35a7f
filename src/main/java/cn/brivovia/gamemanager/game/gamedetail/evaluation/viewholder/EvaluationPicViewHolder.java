/*
 * Shows one evaluation picture with an optional caption and sizes its image view to the picture's
 * aspect ratio. bindData uses the width and height from the data when both are non-zero. Otherwise
 * it passes MATCH_PARENT and WRAP_CONTENT, and PicLoadListener later resizes the view from the
 * loaded bitmap. resizeImage scales the height to the view's current width and posts
 * PicResizeRunnable when the view has no width yet. A tap on the image goes to PicClickListener.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo.GameEvaluationPicData;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGAnimatedImageView;
import cn.brivovia.library.stat.log.StatLogger;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

/**
 * <pre>
 * 显示一张图片
 * </pre>
 */
public class EvaluationPicViewHolder extends ItemViewHolder {

    /**
     * 图片显示的参数
     */
    private static ImageLoaderBase.DisplayOptions displayOptions;

    static {
        // Shared by every instance: one placeholder image for loading, failure and empty, caching
        // in memory and on disk, and RGB_565 bitmaps, which use 2 bytes per pixel instead of 4.
        ImageLoaderBase.DisplayOptions options = new ImageLoaderBase.DisplayOptions();
        options.failedResId = ImageOptions.DEFAULT_PIC_PATCH_ICON_RES;
        options.loadingResId = ImageOptions.DEFAULT_PIC_PATCH_ICON_RES;
        options.emptyResId = ImageOptions.DEFAULT_PIC_PATCH_ICON_RES;
        options.cacheOnDisk = true;
        options.cacheInMemory = true;
        displayOptions = options.setBitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 图片的点击事件
     */
    private View.OnClickListener clickListener = new PicClickListener(this);

    /**
     * 图片的加载事件
     */
    private ImageLoaderBase.ImageLoadingListener loadListener = new PicLoadListener(this);

    /**
     * 图片展示控件
     */
    private NGAnimatedImageView imageView;

    /**
     * 图片的描述
     */
    private TextView descText;

    @Override
    public final void bindData(Object data) {
        GameEvaluationPicData evaluationPicData = (GameEvaluationPicData) data;
        super.bindData(evaluationPicData);
        if (evaluationPicData != null) {
            // Declared dimensions are used only when both are non-zero; for example, width 0 with
            // height 300 takes the MATCH_PARENT, WRAP_CONTENT branch.
            if (evaluationPicData.width != 0 && evaluationPicData.height != 0) {
                resizeImage(imageView, evaluationPicData.width, evaluationPicData.height, evaluationPicData.url);
            } else {
                resizeImage(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, evaluationPicData.url);
            }
            // FIT_XY stretches the bitmap to fill the view, so the height computed in resizeImage
            // is what keeps its proportions.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageURL(evaluationPicData.url, displayOptions, loadListener);
            if (!TextUtils.isEmpty(evaluationPicData.text)) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(evaluationPicData.text);
            } else {
                descText.setVisibility(View.GONE);
            }
        }
        // Set even when data is null; PicClickListener checks for null itself.
        imageView.setOnClickListener(clickListener);
    }

    public EvaluationPicViewHolder(View itemView) {
        super(itemView);
        imageView = (NGAnimatedImageView) findView(R.id.img);
        descText = (TextView) findView(R.id.img_desc);
    }

    /**
     * Sets the view height to imageHeight * viewWidth / imageWidth and never changes the width.
     * For example, a 1080 by 720 image in a 360-wide view gets height 720 * 360 / 1080 = 240.
     */
    void resizeImage(ImageView imageView, int imageWidth, int imageHeight, String imageUri) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int imageViewWidth = imageView.getWidth();
        if (imageViewWidth == 0) {
            // 如果图片容器的宽度为0，等布局完成后再处理一次
            itemView.post(new PicResizeRunnable(this, imageView, imageWidth, imageHeight, imageUri));
        }
        // Skipped when the requested size already equals the layout params. With a view width of 0
        // and a positive imageWidth, the computed height is 0 until the posted retry runs.
        if (imageWidth != params.width || imageHeight != params.height) {
            if (StatLogger.isEnabled()) {
                StatLogger.debug("setImageViewLayoutParams#(%d,%d) -> (%d,%d) - imageViewWidth:%d- imageUri:%s "
                        + imageView.getMeasuredWidth(), params.width, params.height, imageWidth, imageHeight, imageViewWidth, imageUri);
            }
            // When MATCH_PARENT (-1) and WRAP_CONTENT (-2) are passed as sizes, the height is
            // used as given.
            params.height = imageWidth > 0 ? imageHeight * imageViewWidth / imageWidth : imageHeight;
            // setLayoutParams makes the view lay out again with the new height.
            imageView.setLayoutParams(params);
        }
    }
}

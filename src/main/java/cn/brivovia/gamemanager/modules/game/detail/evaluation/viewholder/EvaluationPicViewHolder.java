/*
 * Shows one image from an evaluation with an optional caption, and opens it full screen in
 * SimpleGalleryFragment when tapped. bindData stores the data, then bindPic sizes the view from
 * the declared width and height, clears the old drawable and starts an asynchronous load.
 * imageLoadCallback ignores any result whose URL no longer matches the bound data, so a recycled
 * holder is not painted with a stale image. When the data gives no size, the callback resizes the
 * view from the decoded bitmap. adjustImageSize keeps the view's width and sets its height to
 * match the target aspect ratio.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.GameEvaluationPicData;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.imageload.ImageLoadContract;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.log.NgLog;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 图片
 */

public class EvaluationPicViewHolder extends BaseViewHolder {

    public static final int layoutId = GameResources.GameLayout.layout_game_evaluation_pic;


    private ImageLoadView imageView;

    private TextView descView;

    /**
     * Reads the bound data at tap time, so it always opens the image bound most recently.
     */
    private View.OnClickListener clickListener3 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            GameEvaluationPicData gameEvaluationPicData = (GameEvaluationPicData) getData();
            if (gameEvaluationPicData == null) {
                return;
            }
            // The list holds only the bound image, so indexOf finds it at 0 and the gallery always
            // opens on index 0.
            ArrayList<String> list = new ArrayList<>();
            list.add(gameEvaluationPicData.url);

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("url_list", list);
            bundle.putInt("index", list.indexOf(gameEvaluationPicData.url));
            Framework.getInstance().getModuleHost().startModule(SimpleGalleryFragment.class.getName(), bundle);
        }
    };


    @Override
    public void setData2(Object o) {
        bindData((GameEvaluationPicData) o);
    }

    public EvaluationPicViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageLoadView) findView(GameResources.GameId.img);
        descView = (TextView) findView(GameResources.GameId.img_desc);
    }


    public void bindData(GameEvaluationPicData data) {
        // The data is stored first because the click listener and the load callback both read it
        // back through getData.
        super.setData2(data);
        bindPic(data);
        imageView.setOnClickListener(clickListener3);
    }


    public void bindPic(GameEvaluationPicData data) {
        if (data == null) {
            return;
        }
        // A zero in either dimension means the size is unknown; the layout-param constants are
        // passed, and the callback later sizes the view from the decoded bitmap.
        if (data.width == 0 || data.height == 0) {
            adjustImageSize(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, data.url);
        } else {
            adjustImageSize(imageView, data.width, data.height, data.url);
        }
        // FIT_XY is used while the declared size applies; the callback switches to CENTER_CROP
        // when it sizes the view itself.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Clears any foreground drawable left from a previous bind, such as the failure
        // placeholder set by onFailure.
        imageView.setImageDrawable(null);
        ImageLoader.loadImage(data.url, imageLoadCallback);
        // 图片描述
        if (!TextUtils.isEmpty(data.text)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(data.text);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    private ImageLoadContract.LoadCallback imageLoadCallback = new ImageLoadContract.LoadCallback() {

        @Override
        public void onSuccess(final String requestUrl, final Drawable result) {
            GameEvaluationPicData boundData = (GameEvaluationPicData) getData();
            // A holder can be rebound before an earlier load finishes, so a result for any URL
            // other than the current one is dropped.
            if (boundData == null || !TextUtils.equals(requestUrl, boundData.url)) {
                return;
            }
            // The result is cast to BitmapDrawable, and its bitmap supplies the decoded size used
            // below.
            Bitmap bitmap = ((BitmapDrawable) result).getBitmap();

            if (imageView == null || bitmap == null) {
                return;
            }

            // The result is set as the view's background, which Android stretches to the view's
            // bounds.
            imageView.setBackground(result);

            GameEvaluationPicData gameEvaluationPicData = (GameEvaluationPicData) getData();
            // With a positive declared size, the layout chosen in bindPic is kept.
            if (gameEvaluationPicData != null && gameEvaluationPicData.width > 0 && gameEvaluationPicData.height > 0) {
                return;
            }

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Each side takes the larger of the bitmap and the declared size; for example, an
            // 800x600 bitmap with a declared 1000x0 gives 1000x600.
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (gameEvaluationPicData != null) {
                w = Math.max(w, gameEvaluationPicData.width);
                h = Math.max(h, gameEvaluationPicData.height);
            }
            adjustImageSize(imageView, w, h, requestUrl);
        }

        @Override
        public void onFailure(String url, Exception msg) {
            if (imageView != null) {
                // On failure a default nine-patch placeholder replaces the image.
                imageView.setImageResource(GameResources.GameDrawable.default_pic_9patch);
            }
        }
    };

    /**
     * Works from a target width and height, which can be real pixel sizes or the layout-param
     * constants; only the layout height is ever changed, and the width is left to the layout.
     */
    private void adjustImageSize(final ImageView imageView, final int targetWidth, final int targetHeight, final @Nullable String imageUri) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        int imageViewWidth = imageView.getWidth();
        if (imageViewWidth == 0) {
            // Width not measured yet, retry after layout.
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    adjustImageSize(imageView, targetWidth, targetHeight, imageUri);
                }
            });
        }

        // Prevent layout requests when the width & height are not changed
        if (targetWidth == layoutParams.width && targetHeight == layoutParams.height) {
            return;
        }

        NgLog.debug("setImageViewLayoutParams#(%d,%d) -> (%d,%d) - imageViewWidth:%d- imageUri:%s " + imageView.getMeasuredWidth(), layoutParams.width, layoutParams.height, targetWidth, targetHeight, imageViewWidth, imageUri);

        // Keeps the target aspect ratio using integer division; for example, a 720-pixel-wide view
        // with a 1280x720 target gets a height of 720*720/1280 = 405.
        layoutParams.height = imageViewWidth * targetHeight / targetWidth;
        imageView.setLayoutParams(layoutParams);
    }
}

/*
 * Shows one Image inside the intro image strip, loading its URL with a fallback drawable on error.
 * Clicks and onStayVisible are passed on to the holder's listener only when that listener
 * implements ImageClickListener, together with the item position and the bound Image. The same
 * class serves both the portrait and the landscape layout, and each must contain the iv_game_image
 * view.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.images;

import android.view.View;
import android.widget.ImageView;

import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.stat.BizLogItemViewHolder;

public class SubGameMediaImageItemViewHolder extends BizLogItemViewHolder {
    public static final int landscapeLayoutId = GameResources.GameLayout.layout_game_detail_header_media_image_landscape;
    public static final int portraitLayoutId = GameResources.GameLayout.layout_game_detail_header_media_image_portrait;
    private final ImageView imageView;
    /**
     * Created once per holder and reused on every bind; the constructor sets the error image.
     */
    private final ImageLoader.LoadOptions imageOptions = new ImageLoader.LoadOptions();

    public SubGameMediaImageItemViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) findView(GameResources.GameId.iv_game_image);
        imageOptions.setErrorImageResId(GameResources.GameDrawable.default_icon_9u);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instanceof check turns a missing or differently typed listener into a no-op.
                if (getListener() instanceof ImageClickListener) {
                    ((ImageClickListener) getListener()).onImageClick(v, getItemPosition(), getData());
                }
            }
        });
    }

    @Override
    public void bindData(Object data) {
        bindImage((Image) data);
    }

    public void bindImage(Image image) {
        // The image is stored in the base class first, so getData in the click handler returns it.
        super.bindData(image);
        ImageLoader.display(imageView, image.url, imageOptions);
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // Driven by onStayVisible but reported as onRecycled; the parent holder treats this call
        // as a show event.
        if (getListener() instanceof ImageClickListener) {
            ((ImageClickListener) getListener()).onRecycled();
        }
    }

    /**
     * Callback for image rows: onImageClick fires on a tap, and onRecycled fires from
     * onStayVisible.
     */
    public interface ImageClickListener<D> {

        void onImageClick(View view, int position, D data);

        void onRecycled();
    }
}

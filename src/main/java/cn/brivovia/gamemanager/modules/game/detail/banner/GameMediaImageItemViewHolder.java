/*
 * Shows one screenshot in the media strip, loading image.url and falling back to the default icon
 * drawable when the load fails. Taps and stay-visible events are forwarded to this holder's
 * listener only when it is an ImageClickListener; any other listener is ignored.
 */
package cn.brivovia.gamemanager.modules.game.detail.banner;

import android.view.View;
import android.widget.ImageView;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.stat.BizLogItemViewHolder;

public class GameMediaImageItemViewHolder extends BizLogItemViewHolder {
    public static final int LAYOUT_RES_LANDSCAPE = GameResources.GameLayout.layout_game_detail_header_media_image_landscape;
    public static final int LAYOUT_RES_PORTRAIT = GameResources.GameLayout.layout_game_detail_header_media_image_portrait;

    private final ImageView imageView;
    /**
     * Created once per holder and reused on every bind.
     */
    private final ImageLoader.LoadOptions imageOptions = new ImageLoader.LoadOptions();

    public GameMediaImageItemViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) findView(GameResources.GameId.iv_game_image);
        imageOptions.setErrorImageResId(GameResources.GameDrawable.default_icon_9u);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the holder's item position and its bound Image, so the banner can map the
                // tap to a gallery index.
                if (getListener() instanceof ImageClickListener) {
                    ((ImageClickListener)getListener()).onImageClicked(v, getItemPosition(), getData());
                }
            }
        });
    }

    @Override
    public void onRecycle(Object data) {
        bindImage((Image) data);
    }

    public void bindImage(Image image) {
        super.onRecycle(image);
        ImageLoader.display(imageView, image.url, imageOptions);
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // onStayVisible is forwarded as onImageViewDetached, which the banner uses to log an image
        // show.
        if (getListener() instanceof ImageClickListener) {
            ((ImageClickListener) getListener()).onImageViewDetached();
        }
    }

    /**
     * 图片点击及展示的回调接口
     */
    public interface ImageClickListener<D> {
        void onImageClicked(View view, int pos, D data);
        void onImageViewDetached();
    }
}

/*
 * Card holder for a big-image item. It shows the scrolling three-row gallery when the item has a
 * URL list and a single cover image otherwise. bindData casts to NewGameIndexItem and delegates to
 * bindItem. The action button forwards clicks to the listener, and staying visible reports a show
 * event; both use the item's own index field, not the holder position.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.listener.NewGameItemListener;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.NewGameStats;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.view.ImageGalleryView;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogItemViewHolder;

public class NewGameBigImageViewHolder extends BizLogItemViewHolder implements View.OnClickListener {

    /**
     * Layout the adapter inflates for this card type.
     */
    public static final int layoutId = MainResources.LayoutRes.layout_index_new_game_big_image;

    private ImageGalleryView imageGallery;
    private ImageLoadView singleImage;
    private ViewGroup galleryContainer;
    private ViewGroup singleImageContainer;
    private View actionButton;

    public NewGameBigImageViewHolder(View itemView) {
        super(itemView);
        imageGallery = (ImageGalleryView) findView(MainResources.IdRes.image);
        singleImage = (ImageLoadView) findView(MainResources.IdRes.iv_image_single);
        galleryContainer = (ViewGroup) findView(MainResources.IdRes.card_image_gallery);
        singleImageContainer = (ViewGroup) findView(MainResources.IdRes.card_single_image);
        actionButton = findView(MainResources.IdRes.v_btn);
        // Only the action button is wired for clicks; other taps on the card do nothing here.
        actionButton.setOnClickListener(this);
    }

    public void bindItem(NewGameIndexItem itemData) {
        // The base class gets the item before the null check, so a null item is still handed to it
        // but binds no views.
        super.bindData(itemData);
        if (itemData == null) {
            return;
        }

        // A non-empty URL list selects the gallery, whose setData rebuilds its three row adapters
        // on each bind.
        if (itemData.imgUrls != null && !itemData.imgUrls.isEmpty()) {
            galleryContainer.setVisibility(View.VISIBLE);
            imageGallery.setData(itemData.imgUrls);
            singleImageContainer.setVisibility(View.GONE);
        } else {
            galleryContainer.setVisibility(View.GONE);
            singleImageContainer.setVisibility(View.VISIBLE);

            // The single image uses imgColor as a placeholder; that string must parse with
            // Color.parseColor.
            ImageLoader.display(singleImage, itemData.imgUrl,
                    ImageLoader.getDefaultOptions()
                            .setPlaceholderDrawable(TextUtils.isEmpty(itemData.imgColor) ? null : new ColorDrawable(Color.parseColor(itemData.imgColor))));

        }
    }

    @Override
    public void bindData(Object itemData) {
        bindItem((NewGameIndexItem) itemData);
    }

    @Override
    public void onClick(View v) {
        Object itemListener = getListener();
        if (!(itemListener instanceof NewGameItemListener)) {
            return;
        }
        ((NewGameItemListener) itemListener).onItemClick(v, getAdapter2(), ((NewGameIndexItem) getData()).index, (NewGameIndexItem) getData());

    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // Assumes an item was bound, since getData() is dereferenced for its index without a null
        // check.
        NewGameStats.reportItemShow((NewGameIndexItem) getData(), ((NewGameIndexItem) getData()).index);
    }

}

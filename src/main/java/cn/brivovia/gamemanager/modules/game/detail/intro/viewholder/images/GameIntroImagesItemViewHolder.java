/*
 * Renders a game's intro images as a horizontal scrolling strip inside one row of the detail page.
 * Binding a GameIntroItem turns each Image into a typed item: type 1 when it is taller than wide,
 * 0 otherwise. The multi-type adapter uses that type to pick a portrait or landscape layout for
 * the child holder. One listener is shared by every child. It opens a gallery at the tapped index
 * and logs clicks, child visibility and settled slides against the bound item's gameId. Rebinding
 * the same item object is skipped, so the adapter data is rebuilt only when a different item
 * arrives.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.images;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.gamemanager.modules.game.detail.stats.GameDetailStats;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.recyclerview.HorizontalRecyclerView;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情页-图片组件
 */
public class GameIntroImagesItemViewHolder extends BizLogItemViewHolder{
    public static final int LAYOUT_RES = GameResources.GameLayout.layout_game_detail_intro_images_vh;
    private HorizontalRecyclerView imageRecyclerView;

    private HeaderFooterAdapter<TypedItem> imageAdapter;
    /**
     * Last item whose images were pushed into the adapter, compared by reference so that binding
     * the same object again does no work.
     */
    private Object boundItem;

    @SuppressLint("ClickableViewAccessibility")
    public GameIntroImagesItemViewHolder(View itemView) {
        super(itemView);
        imageRecyclerView = (HorizontalRecyclerView) findView(GameResources.GameId.rv_live_items);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The view type comes straight from each TypedItem's type, which buildImageItems sets to 0
        // or 1 to match the two registrations below.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<TypedItem>() {
            @Override
            public int resolveType(List<TypedItem> itemList, int position) {
                return itemList.get(position).getItemType();
            }
        });

        // One instance serves both registered types, and it reads the parent's bound data only
        // when it is called, so it always acts on the item bound at that moment.
        SubGameMediaImageItemViewHolder.ImageClickListener<Image> imageClickListener = new SubGameMediaImageItemViewHolder.ImageClickListener<Image>() {
            @Override
            public void onImageClick(View view, int position, Image image) {
                // Collects the URLs of every image in the bound item, not just the tapped one, so
                // the gallery opens at the position the child reported within the full list; for
                // example, tapping the third of five images passes index 2 with all five URLs.
                ArrayList<String> images = new ArrayList<>();
                for (Image tmp : (List<Image>) ((GameIntroItem) getData()).data) {
                    images.add(tmp.url);
                }
                Navigation.navigate("cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment",
                        new BundleBuilder().putInt("index", position).putStringArrayList("url_list", images).create());
                if (getData() != null) {
                    GameDetailStats.trackTpClick(((GameIntroItem) getData()).gameId);
                }
            }

            @Override
            public void onRecycled() {
                // Called from each child's onStayVisible, so every image that stays on screen
                // reports a show event for this game.
                if (getData() != null) {
                    GameDetailStats.trackTpShow(((GameIntroItem) getData()).gameId);
                }
            }
        };
        // Types 0 (landscape) and 1 (portrait) use the same holder class and listener and differ
        // only in layout.
        multiTypeAdapter.registerWithData(0, SubGameMediaImageItemViewHolder.landscapeLayoutId, SubGameMediaImageItemViewHolder.class, imageClickListener);
        multiTypeAdapter.registerWithData(1, SubGameMediaImageItemViewHolder.portraitLayoutId, SubGameMediaImageItemViewHolder.class, imageClickListener);

        imageAdapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<TypedItem>(), multiTypeAdapter);
        imageRecyclerView.setAdapter(imageAdapter);
        imageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set by any scroll movement and cleared when a settling phase begins, so one slide
            // event is logged for each fling after the list has actually moved.
            private boolean scrolled;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING && scrolled) {
                    scrolled = false;
                    if (getData() != null) {
                        GameDetailStats.trackGameSlide(((GameIntroItem) getData()).gameId);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolled = true;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return imageRecyclerView;
    }

    @Override
    public void bindData(Object item) {
        setIntroItem((GameIntroItem)item);
    }

    public void setIntroItem(GameIntroItem<List<Image>> item) {
        // The base class receives the item before the identity check, so it holds the item even
        // when the rebuild is skipped.
        super.bindData(item);
        if (boundItem == item) {
            return;
        }
        boundItem = item;
        imageAdapter.setData(buildImageItems(item.data));
        // Only the right padding is changed, to 10dp converted to pixels; the other sides keep
        // their current values.
        imageRecyclerView.setPadding(
                imageRecyclerView.getPaddingLeft(),
                imageRecyclerView.getPaddingTop(),
                BackgroundHelper.dpToPx(getContext(), 10.0F),
                imageRecyclerView.getPaddingBottom());

        // Hides the strip when there are no images, which includes null data, because
        // buildImageItems returns an empty list in that case.
        if (imageAdapter.getDataList().isEmpty()) {
            imageRecyclerView.setVisibility(View.GONE);
        } else {
            imageRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Images strictly taller than wide become type 1, and square or wider ones become type 0; for
     * example, width 720 and height 1280 gives 1, while 1000 by 1000 gives 0. Null or empty input
     * yields an empty list.
     */
    private List<TypedItem> buildImageItems(List<Image> images) {
        List<TypedItem> items = new ArrayList<>();
        if (images != null && !images.isEmpty()) {

            for (Image image : images) {
                if (image.height > image.width) {
                    // 竖向图片
                    items.add(ItemWrapper.of(image, 1));
                } else {
                    // 横向图片
                    items.add(ItemWrapper.of(image, 0));
                }
            }
        }
        return items;
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
    }

}

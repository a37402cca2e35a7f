/*
 * Shows a horizontal strip made of an optional game video followed by the game's screenshots, with
 * an optional drag-to-open footer for more player videos. The constructor wires a MultiTypeAdapter
 * (type 0 for video, 1 for landscape images, 2 for portrait images) inside a HeaderFooterAdapter,
 * along with the shared image listener, the drag-more callbacks and a scroll listener that logs
 * slides. bindHeadInfo rebuilds the item list, adds or removes the footer and hides the strip when
 * it has no items. Tapping an image opens a gallery over imageList, and dragging past the
 * threshold clicks the footer, which opens the player content list. Every listener reads the bound
 * GameHeadInfo through getData().
 */
package cn.brivovia.gamemanager.modules.game.detail.banner;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.ViewHolderFactory;
import cn.brivovia.gamemanager.business.common.ui.recyclerview.DragMoreTouchHelper;
import cn.brivovia.gamemanager.business.common.ui.recyclerview.DragMoreItemViewHolder;
import cn.brivovia.gamemanager.business.common.ui.recyclerview.DragMoreRecyclerView;
import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameHeadInfo;
import cn.brivovia.gamemanager.modules.game.detail.stats.GameDetailStats;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.model.TypedItem;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;
import com.norrirel.adapter.viewholder.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GameMediaBannerItemViewHolder extends BizLogItemViewHolder {

    public static final int LAYOUT_RES_ID = GameResources.GameLayout.layout_game_detail_header_media_banner;
    private DragMoreRecyclerView mediaRecyclerView;
    /**
     * The outer adapter holds the media items plus, when player videos exist, the drag-more
     * footer.
     */
    private HeaderFooterAdapter<TypedItem> adapter5;
    /**
     * A single footer instance, created once and then added or removed on each bind.
     */
    private final DragMoreItemViewHolder moreViewHolder;

    /**
     * Compared by reference, so binding the same GameHeadInfo again skips rebuilding the list.
     */
    private Object boundInfo;

    @SuppressLint("ClickableViewAccessibility")
    public GameMediaBannerItemViewHolder(View itemView) {
        super(itemView);
        mediaRecyclerView = (DragMoreRecyclerView) findView(GameResources.GameId.rv_live_items);
        mediaRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        MultiTypeAdapter adapter = new MultiTypeAdapter(new MultiTypeAdapter.ViewTypeResolver<TypedItem>() {
            @Override
            public int resolveType(List<TypedItem> data, int position) {
                // The view type is the type number that buildItems stored in each TypedItem.
                return data.get(position).getItemType();
            }
        });
        GameMediaImageItemViewHolder.ImageClickListener<Image> imageListener = new GameMediaImageItemViewHolder.ImageClickListener<Image>() {

            @Override
            public void onImageClicked(View view, int position, Image data) {
                // The position is the adapter position, which includes the video at index 0 when
                // one exists; for example, with a video and three images, tapping the second image
                // gives position 2 and gallery index 1.
                ArrayList<String> imgUrlList = new ArrayList<>();
                // The URL list is built from the full imageList at click time and in list order,
                // which matches the order of the image items in the strip.
                for (Image info: ((GameHeadInfo) getData()).imageList) {
                    imgUrlList.add(info.url);
                }
                //点击图片跳转相册进行查看，但点击时index位置要排除视频位置，所以点击时position的实际位置为判断是否有视频，有则省去1，否则不变
                Navigation.navigate("cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment", new BundleBuilder().put("index", position + (((GameHeadInfo) getData()).videoInfo==null?0:-1)).putStringArrayList("url_list", imgUrlList).build());

                if (getData() != null && ((GameHeadInfo) getData()).gameInfo != null) {
                    GameDetailStats.trackTpClick(((GameHeadInfo) getData()).gameInfo.getGameId());
                }
            }

            @Override
            public void onImageViewDetached() {
                if (getData() != null && ((GameHeadInfo) getData()).gameInfo != null) {
                    // Called from the image holder's onStayVisible, so this logs an image show for
                    // the game.
                    GameDetailStats.trackTpShow(((GameHeadInfo) getData()).gameInfo.getGameId());
                }
            }
        };
        // These type numbers must match the ones buildItems passes to ItemWrapper.of; both image
        // layouts share one holder class and the same image listener.
        adapter.register(0, GameMediaVideoItemViewHolder.LAYOUT_RES_ID, GameMediaVideoItemViewHolder.class);
        adapter.registerWithData(1, GameMediaImageItemViewHolder.LAYOUT_RES_LANDSCAPE, GameMediaImageItemViewHolder.class, imageListener);
        adapter.registerWithData(2, GameMediaImageItemViewHolder.LAYOUT_RES_PORTRAIT, GameMediaImageItemViewHolder.class, imageListener);
        // Starts empty; bindHeadInfo fills it.
        adapter5 = new HeaderFooterAdapter(getContext(), new ArrayList(), adapter);

        mediaRecyclerView.setAdapter(adapter5);

        moreViewHolder = ViewHolderFactory.create(DragMoreItemViewHolder.class, mediaRecyclerView, GameResources.GameLayout.layout_drag_more_view);
        moreViewHolder.setLabels("更多玩家视频", "释放查看");
        moreViewHolder.setListener(new ItemClickListener<Boolean>() {
            @Override
            public void onItemClick(View view, NotifiableList notifiableList, int position, Boolean item) {
                // Logs the click, then opens the content list with the fixed content type 3 and
                // category 0.
                GameDetailStats.trackJrwjspClick(((GameHeadInfo) getData()).gameInfo);
                Navigation.navigate(PageType.CONTENT_LIST, new BundleBuilder()
                        .put("gameId", ((GameHeadInfo) getData()).gameInfo.getGameId())
                        .put("content_lite_type", 3)
                        .put("category_id", 0)
                        .put("gameName", ((GameHeadInfo) getData()).gameInfo.getGameName())
                        .build());
            }
        });

        // The drag target is the footer's fl_more_view.
        mediaRecyclerView.setTargetView(moreViewHolder.findView(GameResources.GameId.fl_more_view));
        // 75dp in pixels serves both as the drag limit and as the cap on the footer's corner
        // radius.
        final int maxOffset = BackgroundHelper.dpToPx(getContext(), 75);
        mediaRecyclerView.setMaxOffset(maxOffset);
        mediaRecyclerView.setOnDragMoreListener(new DragMoreTouchHelper.DragMoreListener() {
            @Override
            public void onOffsetChanged(View view, int offsetX) {
                // Uses integer division: with maxOffset at 150px, an offset of 100 gives 150/150 =
                // 1 (finished) and an offset of 99 gives 148/150 = 0, so the drag counts as
                // finished at about two thirds of maxOffset.
                boolean dragFinished = (int) (offsetX * 1.5f) / maxOffset >= 1;
                moreViewHolder.bindData(dragFinished);
                // The radius grows by 8px for each pixel of offset and is capped at maxOffset; for
                // example, an offset of 10 gives 80.
                int radius = (int) (offsetX * 8f);
                moreViewHolder.updateCornerRadius(radius < maxOffset ? radius : maxOffset, maxOffset);
            }

            @Override
            public void onDragReleased(View view, int offsetX) {
                boolean dragFinished = (int) (offsetX * 1.5f) / maxOffset >= 1;
                if (getData() != null && ((GameHeadInfo) getData()).gameInfo != null) {
                    if (dragFinished) {
                        // Releasing past the threshold goes through the footer's click path, so
                        // logging and navigation both happen in its listener.
                        moreViewHolder.itemView.performClick();
                    }
                }
            }
        });

        mediaRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set by any scroll movement and cleared once a slide has been logged.
            private boolean scrolled;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A slide is logged once when the list starts settling after it has moved; the
                // flag is then cleared, so settling again without new scroll events logs nothing.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING && scrolled) {
                    scrolled = false;
                    if (getData() != null && ((GameHeadInfo) getData()).gameInfo != null) {
                        GameDetailStats.trackGameSlide(((GameHeadInfo) getData()).gameInfo.getGameId());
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
        return mediaRecyclerView;
    }

    @Override
    public void onRecycle(Object data) {
        bindHeadInfo((GameHeadInfo) data);
    }

    public void bindHeadInfo(GameHeadInfo headInfo) {
        super.onRecycle(headInfo);
        if (boundInfo == headInfo) {
            return;
        }
        boundInfo = headInfo;
        // The whole item list is replaced on each new bind.
        adapter5.setData(buildItems(headInfo));
        if (headInfo.hasPlayerVideo) {
            adapter5.addFooter(moreViewHolder);
            mediaRecyclerView.setTargetView(moreViewHolder.findView(GameResources.GameId.fl_more_view));
            mediaRecyclerView.setMaxOffset(BackgroundHelper.dpToPx(getContext(), 75));
            // With the footer present the right padding is 0; without it the padding is 10dp.
            mediaRecyclerView.setPadding(mediaRecyclerView.getPaddingLeft(), mediaRecyclerView.getPaddingTop(), 0, mediaRecyclerView.getPaddingBottom());
        } else {
            mediaRecyclerView.setPadding(mediaRecyclerView.getPaddingLeft(), mediaRecyclerView.getPaddingTop(), BackgroundHelper.dpToPx(getContext(), 10), mediaRecyclerView.getPaddingBottom());
            adapter5.removeFooter(moreViewHolder);
            // Clears the drag target, since no footer exists to reveal.
            mediaRecyclerView.setTargetView(null);
        }
        // Hides the whole strip when there is no video and there are no images.
        if (adapter5.getDataList().isEmpty()) {
            mediaRecyclerView.setVisibility(View.GONE);
        } else {
            mediaRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private List<TypedItem> buildItems(GameHeadInfo headInfo) {
        List<TypedItem> items = new ArrayList<>();
        // The video is added first so it takes position 0, which the gallery index correction in
        // the image listener relies on.
        if (headInfo.videoInfo != null) {
            items.add(ItemWrapper.of(headInfo.videoInfo, 0));
        }
        if (headInfo.imageList == null || headInfo.imageList.isEmpty()) {
            return items;
        }
        for (Image image: headInfo.imageList) {
            // An image is portrait only when it is strictly taller than it is wide; square images
            // use the landscape layout.
            if (image.height > image.width) {
                items.add(ItemWrapper.of(image, 2));
            } else {
                items.add(ItemWrapper.of(image, 1));
            }
        }
        return items;
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
    }

    public void resolveFragment() {
        // Detaches the adapter from the inner list.
        mediaRecyclerView.setAdapter(null);
    }

    private int isFragmentForeground() {
        return 8;
    }

    private static int getMediumSize() {
        return 12;
    }

    private static int getLargeSize() {
        return 16;
    }
}

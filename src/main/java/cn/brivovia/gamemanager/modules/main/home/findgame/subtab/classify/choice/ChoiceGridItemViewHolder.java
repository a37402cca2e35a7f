/*
 * Renders one ChoiceGridItem as a title, a three-column grid of its recommended games and a "more"
 * button. Each call to bind builds a fresh MultiTypeAdapter and HeaderFooterAdapter, with the
 * nested GridViewHolder registered as the single cell type. Cells report icon taps through a
 * GameClickListener, which passes the game id to this holder's own listener as a ValueCallback and
 * logs game_click. The more button opens either a subcategory page built from the item's category
 * fields or the item's url, and then logs block_click.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.choice;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractFindGameItemViewHolder;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.pojo.ChoiceGridItem;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

public class ChoiceGridItemViewHolder extends AbstractFindGameItemViewHolder {

    private final RecyclerView gridView;
    private TextView titleView;
    private View moreButton;
    private ChoiceGridItem item2;

    @Override
    protected RecyclerView getRecyclerView() {
        return gridView;
    }

    public ChoiceGridItemViewHolder(View itemView) {
        super(itemView);
        this.gridView = (RecyclerView) itemView.findViewById(MainResources.IdRes.game_grid);
        moreButton = itemView.findViewById(MainResources.IdRes.btn_more);
        titleView = (TextView) itemView.findViewById(MainResources.IdRes.tv_title);
    }

    /**
     * Replaces the grid's layout manager and adapter on every call, so rebinding swaps in the new
     * item's games completely.
     */
    public void bind(final ChoiceGridItem item) {
        item2 = item;
        titleView.setText(item.getTitle());
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.registerWithListener(0, MainResources.LayoutRes.find_game_category_content_item_view_grid_game_item, GridViewHolder.class,
                new GameClickListener() {
                    @Override
                    public void onGameClick(ChoiceGridItem.GameItem gameItem) {
                        // Taps on a cell whose data is null are dropped. The holder's listener
                        // must be a ValueCallback, or the cast throws; ChoiceRecyclerAdapter
                        // registers one that takes the game id. game_status is logged as 2 when
                        // the game is downloadable and as 1 otherwise.
                        if (gameItem == null) return;
                        ((ValueCallback) getListener()).onReceiveValue(gameItem.gameId);
                        // 统计
                        BizLogBuilder.ofStat("game_click")
                                .put("game_id", gameItem.gameId)
                                .put("column_name", "recommend")
                                .put("column_element_name", gameItem.cateTag)
                                .put("game_status", gameItem.downloadAble ? 2 : 1)
                                .commit();
                    }
                });
        HeaderFooterAdapter<ChoiceGridItem.GameItem> gridViewAdapter = new HeaderFooterAdapter<>(getContext(), multiTypeAdapter);
        // Example: seven recommended games laid out in three columns give rows of 3, 3 and 1.
        gridViewAdapter.setData(item.getRecommendItems());

        gridView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        gridView.setAdapter(gridViewAdapter);

        BackgroundHelper.expandTouchArea(moreButton, 50, 50, 100, 20);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty url opens the subcategory page; cateId is turned into a string
                // by concatenation. Otherwise the url itself is opened. In both cases block_click
                // is logged afterwards.
                if (TextUtils.isEmpty(item.url)) {
                    Navigation.navigate(
                            PageType.SUB_CATEGORY_CHOICE_CONTENT,
                            new BundleBuilder()
                                    .put("title", item.getTitle())
                                    .put("category_id", "" + item.cateId)
                                    .put("category_tag", item.cateTag)
                                    .put("stat_info", item.statAdpId)
                                    .put("from_column", "recommend")
                                    .build()
                    );
                } else {
                    Navigation.navigate(item.url, new BundleBuilder().put("from_column", "recommend").build());
                }
                // 统计
                BizLogBuilder.ofStat("block_click").put("column_name", "recommend").put("column_element_name", item.cateTag).commit();
            }
        });
    }

    @Override
    public void bind(Object data) {
        // Any data that is not a ChoiceGridItem throws ClassCastException here.
        ChoiceGridItem choiceData = (ChoiceGridItem) data;
        bind(choiceData);
    }

    /**
     * Carries cell taps from GridViewHolder to the listener built in bind, which holds this outer
     * holder's own listener.
     */
    private interface GameClickListener {
        void onGameClick(ChoiceGridItem.GameItem gameItem);
    }

    /**
     * One game cell in the grid: icon, name and gift badge. It logs game_show with the same fields
     * that the click logs.
     */
    public static class GridViewHolder extends BizLogItemViewHolder {
        private View giftIcon;
        private NGImageView iconView;
        private TextView nameView;

        @Override
        public void bindData(Object data) {
            bindGameItem((ChoiceGridItem.GameItem) data);
        }

        @Override
        protected void onStayVisible() {
            super.onStayVisible();
            ChoiceGridItem.GameItem data = (ChoiceGridItem.GameItem) getData();
            // game_show is logged only when the cell holds data.
            if (data != null) {
                BizLogBuilder.ofStat("game_show")
                        .put("game_id", data.gameId)
                        .put("column_name", "recommend")
                        .put("column_element_name", data.cateTag)
                        .put("game_status", data.downloadAble ? 2 : 1)
                        .commit();
            }
        }

        public void bindGameItem(final ChoiceGridItem.GameItem item) {
            // Storing the item first makes getData return it, both for the icon tap and for
            // onStayVisible.
            super.bindData(item);
            nameView.setText(item.name);
            // The name becomes selected after a 1500 ms delay; a TextView needs the selected state
            // to run marquee ellipsizing.
            nameView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (GridViewHolder.this.nameView != null) {
                        GridViewHolder.this.nameView.setSelected(true);
                    }
                }
            }, 1500);
            // The gift badge is GONE rather than INVISIBLE, so it takes up no space when there is
            // no gift.
            giftIcon.setVisibility(item.hasGift ? View.VISIBLE : View.GONE);


            // The image loads only when the URL differs from the one already shown, so a rebind
            // with the same icon does not reload it. A null new URL still triggers a load when an
            // image is shown, because equals(null) is false. The 12.5 dp corner radius is
            // converted to pixels first.
            if (iconView.getImageUrl() == null || !iconView.getImageUrl().equals(item.iconUrl)) {
                ImageLoader.display(
                        iconView,
                        item.iconUrl,
                        ImageLoader.getDefaultOptions().setCornerRadius(BackgroundHelper.dpToPx(getContext(), 12.5f))
                );
            }
        }

        public GridViewHolder(View itemView) {
            super(itemView);
            giftIcon = itemView.findViewById(MainResources.IdRes.game_has_gift_icon);
            iconView = (NGImageView) itemView.findViewById(MainResources.IdRes.gameIcon);
            nameView = (TextView) itemView.findViewById(MainResources.IdRes.gameName);

            // Passes the current data, possibly null, to the GameClickListener registered in
            // ChoiceGridItemViewHolder.bind. That listener ignores null.
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GameClickListener) getListener()).onGameClick((ChoiceGridItem.GameItem) getData());
                }
            });
        }
    }
}

/*
 * Binds the home extendable-function panel, a horizontal row of entrance tiles. bindEntrance
 * rebuilds the row only when a different panel object arrives. Two entrances get two 75 dp tiles,
 * three or more get three wrap-content tiles, and fewer than two clear the row. Tiles are reused
 * while the count type stays the same. bindEntranceItems then fills each tile from the entrance at
 * the same index, and sends an ad exposure stat the first time each statAdId is seen.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.view.IndexExtendableItemView;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexBaseViewHolder;
import cn.brivovia.library.density.DensityUtil;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 首页扩展功能区
 */
public class IndexExtendableFunctionViewHolder extends IndexBaseViewHolder {

    /**
     * This list is static, so every holder of this class shares it while the class is loaded. Each
     * statAdId, including null, triggers ad_show only once, and ids are never removed.
     */
    private static List<String> reportedAdStatIds = new ArrayList<>();
    /**
     * Tiles in left-to-right order; tile i is filled from indexEntrances.get(i).
     */
    List<IndexExtendableItemView> itemViews = new ArrayList<>();
    LinearLayout containerLayout;
    /**
     * 0 means no tiles, 2 the two-tile layout and 3 the three-tile layout. The value lets a rebind
     * skip rebuilding views when only the data changes.
     */
    private int currentLayoutType = 0;

    @Override
    public final void bindPanelData(AbsPanelData panelData) {
        // Panels bound here must be PanelEntrance; any other type throws ClassCastException.
        bindEntrance((PanelEntrance) panelData);
    }

    public IndexExtendableFunctionViewHolder(View itemView) {
        super(itemView);
        containerLayout = (LinearLayout) itemView;
    }

    private void bindEntrance(PanelEntrance nativeAdsPanelItem) {
        // region 布局样式调整
        boolean shouldContentViewRefresh = this.panelData != nativeAdsPanelItem;
        // The comparison above reads panelData by reference before this base bind runs. Binding
        // the same object again skips all layout and data work.
        super.bindPanelData(nativeAdsPanelItem);
        if (shouldContentViewRefresh) {
            // With 0 or 1 entrances the previous layout and itemViews are cleared, so
            // bindEntranceItems has no views to fill.
            int entranceSize = nativeAdsPanelItem.indexEntrances.size();
            if (entranceSize == 2) {
                // Views are rebuilt only when switching from another layout type; a two-to-two
                // rebind reuses the existing tiles with new data.
                if (currentLayoutType != 2) {
                    containerLayout.removeAllViews();
                    // Zero width with equal weights splits the row evenly. The first tile gets a
                    // 10 dp left margin, the last a 10 dp right margin, and both have a fixed
                    // height of 75 dp.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    IndexExtendableItemView lhsSubView = new IndexExtendableItemView(itemView.getContext(), false);
                    layoutParams.weight = 1;
                    layoutParams.height = DensityUtil.dipToPx(itemView.getContext(), 75);
                    layoutParams.leftMargin = DensityUtil.dipToPx(itemView.getContext(), 10);
                    lhsSubView.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    IndexExtendableItemView rhsSubView = new IndexExtendableItemView(itemView.getContext(), false);
                    layoutParams2.weight = 1;
                    layoutParams2.rightMargin = DensityUtil.dipToPx(itemView.getContext(), 10);
                    layoutParams2.height = DensityUtil.dipToPx(itemView.getContext(), 75);
                    rhsSubView.setLayoutParams(layoutParams2);

                    this.containerLayout.addView(lhsSubView);
                    this.containerLayout.addView(rhsSubView);

                    itemViews.clear();
                    itemViews.add(lhsSubView);
                    itemViews.add(rhsSubView);

                    currentLayoutType = 2;
                }

            } else if (entranceSize >= 3) {
                // With more than three entrances only the first three get tiles, because
                // bindEntranceItems loops over itemViews.
                if (currentLayoutType != 3) {

                    containerLayout.removeAllViews();

                    IndexExtendableItemView lhsSubView = new IndexExtendableItemView(itemView.getContext(), true);
                    IndexExtendableItemView midSubView = new IndexExtendableItemView(itemView.getContext(), true);
                    IndexExtendableItemView rhsSubView = new IndexExtendableItemView(itemView.getContext(), true);

                    // Three equal-weight columns with 10 dp margins only on the outer edges.
                    // Unlike the two-tile layout, their height wraps the content.
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.weight = 1;
                    layoutParams1.leftMargin = DensityUtil.dipToPx(itemView.getContext(), 10);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams2.weight = 1;
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams3.weight = 1;
                    layoutParams3.rightMargin = DensityUtil.dipToPx(itemView.getContext(), 10);
                    lhsSubView.setLayoutParams(layoutParams1);
                    midSubView.setLayoutParams(layoutParams2);
                    rhsSubView.setLayoutParams(layoutParams3);

                    containerLayout.addView(lhsSubView);
                    containerLayout.addView(midSubView);
                    containerLayout.addView(rhsSubView);

                    itemViews.clear();
                    itemViews.add(lhsSubView);
                    itemViews.add(midSubView);
                    itemViews.add(rhsSubView);

                    currentLayoutType = 3;
                }
            } else {
                // With fewer than two entrances, the type resets to 0, so a later bind with two or
                // more entrances always rebuilds the tiles.
                containerLayout.removeAllViews();
                itemViews.clear();
                currentLayoutType = 0;
            }
            // endregion

            // 遍历确定的布局风格并且依次填充数据
            bindEntranceItems(nativeAdsPanelItem);
        }
    }

    private void bindEntranceItems(PanelEntrance nativeAdsPanelItem) {
        List<IndexEntrance> indexEntranceItems = nativeAdsPanelItem.indexEntrances;
        // The loop runs over the tiles, not the entrances. The layout choice ensures there are at
        // least as many entrances as tiles, so get(i) stays in range.
        for (int i = 0; i < itemViews.size(); i++) {
            IndexExtendableItemView subView = itemViews.get(i);
            IndexEntrance adItem = indexEntranceItems.get(i);

            // Each bind creates a new listener that captures the entrance and its index i.
            subView.setOnClickListener(new EntranceClickListener(this, adItem, nativeAdsPanelItem, i));

            // region 广告曝光埋点
            String panelStatA1 = nativeAdsPanelItem.getPanelStatA1();
            String statAdId = adItem.statAdId;

            // Example: when two holders bind the same ad id, only the first sends ad_show for it.
            if (!reportedAdStatIds.contains(statAdId)) {
                reportedAdStatIds.add(statAdId);
                StatManager.getInstance().recordFields("ad_show", panelStatA1, "", "", "", statAdId);
            }
            // endregion

            String title = adItem.title;
            String subTitle = adItem.subTitle;
            String iconUrl = adItem.iconUrl;
            // The tile's title, detail and image views are each null-checked before use.
            if (subView.titleView != null) {
                subView.titleView.setText(title);
            }
            if (subView.detailView != null) {
                subView.detailView.setText(subTitle);
            }
            if (subView.imageView != null) {
                subView.imageView.setImageURL(iconUrl, R.drawable.default_pic_9patch);
            }
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();

        PanelEntrance pojo = (PanelEntrance) this.panelData;
        if (pojo != null) {
            // The fourth field is the holder's current adapter position, sent as text.
            StatManager.getInstance().recordFieldsExtra("block_show", pojo.getPanelStatA1(), "", "", String.valueOf(getAdapterPosition()), "", "");
        }
    }
}

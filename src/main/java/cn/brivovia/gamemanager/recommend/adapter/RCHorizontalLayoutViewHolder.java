/*
 * Builds a vertical row holder in code: one horizontal strip of four equal-width game item views
 * above a 5dp white spacer, filled from a horizontal-layout panel. Binding goes from onRecycle to
 * bindPanelData to bindItems. bindItems shows one view per wrapper, hides the rest, passes a
 * Bundle built from the holder's extras and logs a game_show stat for each shown game. A click on
 * slot i looks up wrapper i of the stored panel and opens the game detail page with a game_click
 * stat.
 */
package cn.brivovia.gamemanager.recommend.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.recommend.VerticalGameItemView;
import cn.brivovia.gamemanager.recommend.pojo.RCHorizontalLayoutPanelData;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向排列Item，默认有4个固定的子item
 *
 */
public class RCHorizontalLayoutViewHolder extends RCBaseViewHolder<RCHorizontalLayoutPanelData> {
    private static final int COLUMN_COUNT = 4;

    private LinearLayout rootLayout;
    private LinearLayout itemContainer;
    private View divider;

    private List<VerticalGameItemView> itemViews;

    private LinearLayout.LayoutParams itemLayoutParams;

    public RCHorizontalLayoutViewHolder(View itemView) {
        super(itemView);

        // The item view handed in must be a LinearLayout, or this cast throws.
        rootLayout = (LinearLayout) itemView;
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(createItemRow(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 底部间距
        divider = new View(getContext());
        divider.setBackgroundColor(Color.WHITE);
        rootLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, KeyboardUtil.dpToPx(getContext(), 5f)));

        itemLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    private View createItemRow() {
        itemViews = new ArrayList<>(COLUMN_COUNT);
        itemContainer = new LinearLayout(getContext());
        itemContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);

        // Width 0 with weight 1 splits the row width evenly, so each of the four views gets a
        // quarter.
        itemLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < COLUMN_COUNT; i++) {
            // index is copied into a final local so each listener keeps its own slot number for
            // the click lookup.
            final int index = i;
            VerticalGameItemView itemView = new VerticalGameItemView(getContext());
            itemView.setLayoutParams(itemLayoutParams);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The wrapper is looked up at click time, so a rebind of the holder changes
                    // what this slot opens without new listeners.
                    openGameDetail(getPanelData().getDataWrapper(index));
                }
            });
            itemContainer.addView(itemView);
            itemViews.add(itemView);
        }

        return itemContainer;
    }

    @Override
    public void bindPanelData(RCHorizontalLayoutPanelData panelData) {
        super.bindPanelData(panelData);

        bindItems(panelData);
    }

    @Override
    public void onRecycle(Object panelData) {
        // The cast is checked here, so binding data of any other panel type throws
        // ClassCastException.
        bindPanelData((RCHorizontalLayoutPanelData) panelData);
    }

    private void bindItems(RCHorizontalLayoutPanelData data) {
        divider.setVisibility(View.VISIBLE);

        DownLoadItemDataWrapper[] wrappers = data.getDataWrapperList();
        // With no wrappers every item view is hidden.
        if (wrappers == null || wrappers.length == 0) {
            for (VerticalGameItemView itemView : itemViews) {
                itemView.setVisibility(View.INVISIBLE);
            }
            return;
        }

        for (int i = 0; i < COLUMN_COUNT; i++) {
            // Slots without a wrapper are hidden, so a panel with 2 wrappers does not show items
            // 3 and 4 from an earlier bind.
            if (i < itemViews.size() && i < wrappers.length && wrappers[i] != null) {
                itemViews.get(i).setVisibility(View.VISIBLE);
                //携带信息
                Bundle extra = new Bundle();
                // A fresh Bundle per item keeps each view's extras apart; the column name read
                // back from it also resets statPage through setColumnName.
                if(this.extras != null){
                    extra.putAll(this.extras);
                }
                String columnName= extra.getString("column_name");
                setColumnName(columnName);
                //顺便修正column_element_name
                setColumnElementName(((RCHorizontalLayoutPanelData) getData()).getColumnId().startsWith("youmaylike")?"cnxh":"xlyx");

                extra.putString("column_name", this.columnName);
                extra.putString("column_element_name",this.columnElementName);
                itemViews.get(i).setData(wrappers[i],extra);
                // One game_show stat is logged for every shown slot on every bind, so rebinding
                // the same panel logs again.
                BizLogBuilder.ofStat("game_show")
                        .put("game_id", wrappers[i].getGameId())
                        .put("column_element_name", this.columnElementName)
                        .put("column_name", this.columnName)
                        .put("recid", wrappers[i].getRecId())
                        .commit();

            } else if (i < itemViews.size()) {
                itemViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void openGameDetail(DownLoadItemDataWrapper dataWrapper) {
        // A null wrapper or a missing framework environment makes the click do nothing, with no
        // page opened and no stat logged.
        if (dataWrapper != null && Framework.getInstance().getEnvironment() != null) {
            Bundle bundle = new Bundle();
            if(this.extras != null){
                bundle.putAll(this.extras);
            }
            // from_column joins the two names with an underscore; for example, column name "xzgl"
            // and element "cnxh" give "xzgl_cnxh".
            bundle.putString("from_column",this.columnName+"_"+this.columnElementName);
            bundle.putInt("gameId", dataWrapper.getGameId());
            bundle.putString("rec_id", dataWrapper.getRecId());
            PageType.GAME_DETAIL.open(bundle);

            // 统计
            BizLogBuilder.ofStat("game_click")
                    .put("game_id", dataWrapper.getGameId())
                    .put("column_element_name", this.columnElementName)
                    .put("column_name", this.columnName)
                    .put("recid", dataWrapper.getRecId())
                    .commit();
        }
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // The show flag is set once per panel and stays true across later attaches.
        if (!getPanelData().isShowDone()) {
            getPanelData().setShowDone(true);
        }
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
    }


}

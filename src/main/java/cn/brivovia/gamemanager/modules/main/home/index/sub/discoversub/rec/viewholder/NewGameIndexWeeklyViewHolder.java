/*
 * Shows the weekly ranking list horizontally, with cards 5 dp apart, each bound by
 * NewGameIndexWeeklySubViewHolder with a WeeklyItemListener that handles its clicks. A card click
 * navigates to the item's weeklyUrl and then logs statistics. The detail and ad callbacks are
 * forwarded to this holder's listener when it is a NewGameItemListener. Binding a new
 * NewGameIndexListItem loads its list and scrolls so the first item flagged selected sits at the
 * start.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.listener.NewGameItemListener;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexListItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.sub.NewGameIndexWeeklySubViewHolder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.recyclerview.HorizontalRecyclerView;
import cn.brivovia.library.uikit.recyclerview.decoration.SpaceItemDecoration;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * 即期榜单
 */
public class NewGameIndexWeeklyViewHolder extends BizLogItemViewHolder {

    public static int layoutId = MainResources.LayoutRes.layout_index_new_game_weekly;


    // 列表
    private HorizontalRecyclerView listView = (HorizontalRecyclerView) findView(MainResources.IdRes.rv_game_list);
    private HeaderFooterAdapter<NewGameIndexItem> adapter;

    public NewGameIndexWeeklyViewHolder(View itemView) {
        super(itemView);
        listView.setHandleTouchEvent(true);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        listView.addItemDecoration(new SpaceItemDecoration(KeyboardUtil.dpToPx(getContext(), 5f), 0));

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<>();
        multiTypeAdapter.registerWithData(0, NewGameIndexWeeklySubViewHolder.LAYOUT_ID, NewGameIndexWeeklySubViewHolder.class,
                new NewGameIndexWeeklySubViewHolder.WeeklyItemListener() {
                    @Override
                    public void onItemClick(NewGameIndexItem item) {
                        // The bundle carries the content id and the ad position and material;
                        // navigation happens before any statistics are committed.
                        final Bundle bundle = new BundleBuilder()
                                .put("content_id", item.contentId)
                                .put("ad_position", item.adpId)
                                .put("ad_material", item.admId)
                                .create();

                        Navigation.navigate(item.weeklyUrl, bundle);

                        // An ad click is logged only for a positive ad position, in addition to
                        // the block click below.
                        if (item.adpId > 0) {
                            BizLogBuilder.ofStat("ad_click").put("column_name", "jqqdxy")
                                    .put("content_id", item.contentId)
                                    .put("game_id", item.getGameId())
                                    .put("column_position", item.mHorizontalIndex2)
                                    .put("ad_position", item.adpId)
                                    .put("ad_material", item.admId)
                                    .put("column_element_name", "icon")
                                    .commit();

                        }
                        // Logged for every card click, ad or not, with the same fields as the ad
                        // click plus k5.
                        BizLogBuilder.ofStat("block_click").put("column_name", "jqqdxy")
                                .put("content_id", item.contentId)
                                .put("game_id", item.getGameId())
                                .put("column_position", item.mHorizontalIndex2)
                                .put("ad_position", item.adpId)
                                .put("ad_material", item.admId)
                                .put("column_element_name", "icon")
                                .put("k5", "tz")
                                .commit();

                    }

                    @Override
                    public void onItemDetailClick(NewGameIndexItem item) {
                        // Ignored unless this holder's listener is a NewGameItemListener; the
                        // constant 999 is passed through as is.
                        if (getListener() instanceof NewGameItemListener) {
                            ((NewGameItemListener) getListener()).onRankItemClick(item, 999);
                        }
                    }

                    @Override
                    public void onItemAdClick(NewGameIndexItem item) {
                        // Ad callbacks go to onItemDisplay rather than a click method, under the
                        // same listener check and constant.
                        if (getListener() instanceof NewGameItemListener) {
                            ((NewGameItemListener) getListener()).onItemDisplay(item, 999);
                        }
                    }
                });

        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<NewGameIndexItem>(), multiTypeAdapter);
        listView.setAdapter(adapter);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // The horizontal ranking list is returned as this holder's RecyclerView.
        return listView;
    }


    private Object lastItem;
    /**
     * The first item of the bound list whose selected flag is set, or null when none is.
     */
    private NewGameIndexItem selectedItem;

    public void bindListItem(NewGameIndexListItem listItem) {
        super.bindData(listItem);
        // Repeated binds of the same instance skip reloading and re-scrolling, so a position the
        // user scrolled to is kept.
        if (lastItem == listItem) return;

        // Cleared on each new list item, so the search below starts fresh.
        selectedItem = null;
        lastItem = listItem;
        adapter.setData(listItem.list);
        // 滚动到显示
        int selectedIndex = 0;
        if (selectedItem != null) {
            // 第二次刷新，重新选中
        } else {
            // Counts the items before the first one flagged selected: for [a, b*, c] the index is
            // 1, and b is scrolled to the start edge with offset 0. With no flagged item the loop
            // finishes with the index equal to the list size.
            for (NewGameIndexItem item : listItem.list) {
                if (item.selected) {
                    selectedItem = item;
                    break;
                }
                selectedIndex++;
            }
        }
        ((LinearLayoutManager) listView.getLayoutManager()).scrollToPositionWithOffset(selectedIndex, 0);

    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
    }

    @Override
    public void bindData(Object listItem) {
        // Data of any type other than NewGameIndexListItem throws ClassCastException on this cast.
        bindListItem((NewGameIndexListItem) listItem);
    }
}

/*
 * Hosts a category tab strip (IndexChannelTopTab) as one full-width row of an outer list. Data
 * arrives through setData2, is stored by the base class and is handed with the holder's listener
 * to the tab, which renders the categories. The tab's own RecyclerView is exposed through
 * getRecyclerView() and getTopTab(), and resolveFragment() clears the tab's selection.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.model.content.category.TagCategory;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.listener.CategorySelectListener;
import cn.brivovia.gamemanager.modules.main.home.index.view.IndexChannelTopTab;
import cn.brivovia.library.stat.BizLogItemViewHolder;

import java.util.List;

/**
 * 二级、三级分类 VH
 */
public class ExtraCategoryViewHolder extends BizLogItemViewHolder {

    public static final int layoutId = MainResources.LayoutRes.layout_index_content_lite_category_extra;

    private IndexChannelTopTab topTab;
    private FrameLayout tabContainer;

    public ExtraCategoryViewHolder(View itemView) {
        super(itemView);
        topTab = (IndexChannelTopTab) findView(MainResources.IdRes.v_channel_tab);
        tabContainer = (FrameLayout) findView(MainResources.IdRes.channel_tab_container);
        // Keeps the inner tab list out of nested scrolling with its parent.
        topTab.getRecyclerView().setNestedScrollingEnabled(false);
    }

    @Override
    public void setData2(Object data) {
        bindCategories((List) data);
    }

    public void bindCategories(List<TagCategory> categories) {
        super.setData2(categories);

        // Whatever getListener() returns at this moment is cast to CategorySelectListener and
        // given to the tab, so the listener must already be set; any other type fails the cast.
        topTab.setData(categories, (CategorySelectListener) getListener());
    }

    public void resolveFragment() {
        topTab.resetSelection();
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // Reapplied on every attach so a recycled item view spans the whole row again; under other
        // layout managers nothing changes.
        dispatchVisibility();
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return topTab.getRecyclerView();
    }

    public IndexChannelTopTab getTopTab() {
        return topTab;
    }

    public FrameLayout isFragmentForeground() {
        return tabContainer;
    }

    // 在瀑布流中占满整行
    private void dispatchVisibility() {
        ViewGroup.LayoutParams lp0 = itemView.getLayoutParams();
        if (lp0 != null && lp0 instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp0).setFullSpan(true);
        }
    }
}

/*
 * Shows new-game items as a horizontal banner that loops without end and advances by itself every
 * 3000 ms. The constructor builds the inner list and adapter once. bindListItem loads the items,
 * jumps deep into the virtual range and then attaches the circle indicator, while the visibility
 * callbacks start and stop auto-switching. On attach, the divider is hidden when this holder's
 * data is the last entry of its parent list.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import cn.brivovia.gamemanager.business.common.ui.view.banner.SwitchableRecyclerView;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.listener.NewGameItemListenerDelegate;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexListItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.sub.NewGameIndexBannerSubViewHolder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.indicator.CircleIndicator3;
import cn.brivovia.library.util.DensityUtils;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;

public class NewGameIndexBannerViewHolder extends BizLogItemViewHolder {


    public static final int layoutId = MainResources.LayoutRes.layout_index_new_game_banner_container;
    private SwitchableRecyclerView bannerList = (SwitchableRecyclerView) findView(MainResources.IdRes.rv_live_items);
    private HeaderFooterAdapter<NewGameIndexItem> adapter;
    private CircleIndicator3 indicator;


    public NewGameIndexBannerViewHolder(View itemView) {
        super(itemView);
        // Keeps the banner out of nested scrolling with the list that contains it.
        bannerList.setNestedScrollingEnabled(false);
        bannerList.setAutoSwitchPeriod(3000L);
        bannerList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<>();
        multiTypeAdapter.registerWithData(0, NewGameIndexBannerSubViewHolder.layoutId, NewGameIndexBannerSubViewHolder.class, new NewGameItemListenerDelegate(this));

        adapter = new HeaderFooterAdapter<NewGameIndexItem>(getContext(), new ArrayList<NewGameIndexItem>(), multiTypeAdapter) {
            @Override
            public int getItemCount() {
                // With two or more items the adapter reports Integer.MAX_VALUE positions, so the
                // banner never reaches an end; with zero or one item it reports the real size, so
                // nothing loops.
                return getDataList().size() < 2 ?
                        getDataList().size() :
                        Integer.MAX_VALUE;
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int index) {
                // Maps a virtual position onto a real item: with 3 items, position 30001 % 3 = 1
                // binds the second item.
                super.onBindViewHolder(holder, index % getDataList().size());
            }
        };
        bannerList.setAdapter(adapter);
        indicator = (CircleIndicator3) findView(MainResources.IdRes.ci_banner);
    }

    // 바인딩 값
    private Object boundItem;

    public void bindListItem(NewGameIndexListItem listItem) {
        super.bindData(listItem);
        // Rebinding the very same object skips reloading and re-scrolling, so the banner is not
        // jumped back; super.bindData above still runs each time.
        if (boundItem == listItem) return;
        boundItem = listItem;

        adapter.setData(listItem.list);
        bannerList.setAutoSwitch(true);
        if (bannerList.getLayoutManager() instanceof LinearLayoutManager) {

            // A multiple of the size far from 0 leaves room to scroll left and still maps to the
            // first item: 3 items give 30000, and 30000 % 3 = 0.
            int targetIndex = listItem.list.size() * 10000;
            // Integer division makes this 12 + 4 = 16 dp, converted to pixels.
            int offset = DensityUtils.dipToPx(bannerList.getContext(),
                    dispatchVisibility() + isFragmentForeground() / 2);

            bannerList.getSnapHelper().scrollToPosition(targetIndex, offset);
            // Runs later on the UI thread, after this bind returns, so the indicator attaches once
            // the data and the scroll request are in place.
            bannerList.post(new Runnable() {
                @Override
                public void run() {
                    indicator.attach(bannerList, bannerList.getSnapHelper());
                }
            });
        }
    }

    private static int getEndPadding() {
        return 16;
    }

    private static int dispatchVisibility() {
        return 12;
    }

    private int isFragmentForeground() {
        return 8;
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        View dividerView = findView(MainResources.IdRes.v_divider);
        if (dividerView != null) {
            if (resolveFragment()) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    // True when this holder's data is the last entry of the parent list
    private boolean resolveFragment() {
        ViewParent viewParent = itemView.getParent();
        if (viewParent instanceof RecyclerView) {
            if (((RecyclerView) viewParent).getAdapter() instanceof HeaderFooterAdapter) {

                HeaderFooterAdapter adapter = (HeaderFooterAdapter) ((RecyclerView) itemView.getParent()).getAdapter();

                if (!adapter.getDataList().isEmpty()) {

                    Object o = adapter.getDataList().get(adapter.getDataList().size() - 1);

                    // The last wrapper's entry is compared by reference with this holder's data;
                    // an empty parent list or another adapter type yields false.
                    if (((ItemWrapper) o).getEntry() == getData()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onVisibilityStarted() {
        super.onVisibilityStarted();
        bannerList.setAutoSwitch(true);
    }

    /**
     * Auto-switching stops while the banner is not visible and resumes in onVisibilityStarted.
     */
    @Override
    protected void onVisibilityEnded() {
        super.onVisibilityEnded();
        bannerList.setAutoSwitch(false);
    }

    @Override
    public void bindData(Object listItem) {
        bindListItem((NewGameIndexListItem) listItem);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return bannerList;
    }
}

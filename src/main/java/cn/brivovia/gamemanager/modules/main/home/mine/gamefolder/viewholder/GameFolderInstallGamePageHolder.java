/*
 * Hosts one page of installed games as a nested four-column grid inside an outer list. The
 * constructor builds the grid and its adapter, plus a holder-creation hook that records every
 * GameFolderInstallGameItemViewHolder it creates. setItems reads this page's layout position,
 * pushes it as the row index into every recorded item holder, and then swaps the adapter's data.
 * The item holders use that row index to compute the position they log.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.viewholder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏文件夹已安装游戏页ViewHolder
 *
 */
public class GameFolderInstallGamePageHolder extends BizLogItemViewHolder {
    public static final int LAYOUT_RES = MainResources.LayoutRes.layout_recycleview_item;
    private RecyclerView recyclerView;
    private HeaderFooterAdapter adapter;
    private int pageIndex;
    /**
     * Item holders created by this page's grid. Entries are only added, never removed, so recycled
     * holders keep receiving the page index.
     */
    private final List<GameFolderInstallGameItemViewHolder> itemHolders = new ArrayList<>();

    public GameFolderInstallGamePageHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) findView(MainResources.IdRes.recycler_view);

        // 一行4个
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> items, int position) {
                // The view type comes straight from each ItemWrapper; only type 0 is registered
                // below.
                return items.get(position).getItemType();
            }
        });
        multiTypeAdapter.registerWithData(0,
                GameFolderInstallGameItemViewHolder.LAYOUT_RES,
                GameFolderInstallGameItemViewHolder.class,
                null).setHolderCreatedListener(new MultiTypeAdapter.HolderCreatedListener() {
            @Override
            public void onViewHolderCreated(int pos, BaseViewHolder viewHolder) {
                // The row index used to compute the logged position is the index of this page,
                // refreshed on every bind in setItems.
                if (viewHolder instanceof GameFolderInstallGameItemViewHolder) {
                    GameFolderInstallGameItemViewHolder itemHolder = (GameFolderInstallGameItemViewHolder) viewHolder;
                    itemHolders.add(itemHolder);
                    // Holders created after setItems get the current pageIndex here at creation.
                    itemHolder.setRowIndex(pageIndex);
                }
            }
        });
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList(), multiTypeAdapter);
        recyclerView.setAdapter(adapter);

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // The grid height is fixed at 223 dp converted to pixels, written into the existing layout
        // params.
        layoutParams.height = BackgroundHelper.dpToPx(getContext(), 223.0F);
    }

    @Override
    public void setData2(Object data) {
        setItems((List<ItemWrapper>) data);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Replaces the whole list. The page index given to each item is this page's position.
     */
    public void setItems(List<ItemWrapper> items) {
        // pageIndex is updated before adapter.setData, so holders created during the rebind also
        // pick up the new value in the creation hook.
        pageIndex = getLayoutPosition();
        for (GameFolderInstallGameItemViewHolder itemHolder : itemHolders) {
            itemHolder.setRowIndex(pageIndex);
        }
        adapter.setData(items);
    }
}

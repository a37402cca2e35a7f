/*
 * Hosts one page of recommended games as a nested four-column grid. The constructor registers
 * GameFolderRecommendItemViewHolder for view type 0 and attaches an adapter that starts empty.
 * bindColumn, reached through setData2, replaces the adapter's data with the column's game list.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.viewholder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import cn.brivovia.gamemanager.model.game.RecommendColumn;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.stat.BizLogItemViewHolder;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * 游戏文件夹推荐游戏页ViewHolder
 *
 */
public class GameFolderRecommendPageHolder extends BizLogItemViewHolder {
    public static final int LAYOUT_RES = MainResources.LayoutRes.layout_recycleview_item;
    private RecyclerView recyclerView;
    private HeaderFooterAdapter adapter;

    public GameFolderRecommendPageHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) findView(MainResources.IdRes.recycler_view);

        // 一行4个
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.registerWithData(0, GameFolderRecommendItemViewHolder.LAYOUT_RES, GameFolderRecommendItemViewHolder.class, null);
        // The adapter starts with an empty list and is filled only by bindColumn.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList(), multiTypeAdapter);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void setData2(Object data) {
        bindColumn((RecommendColumn) data);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Hands the inner grid to the BizLogItemViewHolder base class through its override hook.
        return recyclerView;
    }

    public void bindColumn(RecommendColumn column) {
        // Each bind replaces the whole list with the column's current games.
        adapter.setData(column.getList());
    }
}

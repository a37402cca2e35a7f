/*
 * Shows a new-game reservation panel as a horizontal, paged grid of game items under the shared
 * index header. The constructor builds the RecyclerView: its adapter holds download-item wrappers,
 * one item type is registered, and a grid pager snap helper is attached. Binding sets the title,
 * falling back to a default when it is empty, and fills the adapter only while it is empty. Each
 * recycle sends a panel show statistic and asks every visible sub-item holder to track its
 * exposure.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelReserveV2;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexHeaderViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub.IndexNewGameReserveItemViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub.SubItemViewHolder;
import cn.brivovia.gamemanager.home.index.view.snap.GridPagerSnapHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DisplayUtil;
import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * V2 新游预约
 */
public final class ReserveGamePanelViewHolder extends IndexHeaderViewHolder {
    /**
     * This is the number of rows in the horizontal grid. It is public, static and mutable, and is
     * read when each holder is constructed, so a change affects only panels created afterwards.
     */
    public static int spanCount = 3;
    private RecyclerView recyclerView;
    private RecyclerAdapter<DownLoadItemDataWrapper> adapter6;

    public ReserveGamePanelViewHolder(ViewGroup parent) {
        super(parent);
        recyclerView = (RecyclerView) findView(R.id.rv_reserve_game);
        // ReserveGameViewTypeResolver returns type 0 for every item, so all items use the single
        // reserve item layout registered below.
        ViewTypeRegistry<DownLoadItemDataWrapper> reserveGameRegistry = new ViewTypeRegistry<>(new ReserveGameViewTypeResolver(this));
        reserveGameRegistry.register(0, R.layout.index_sub_viewholder_reserve_item, IndexNewGameReserveItemViewHolder.class);
        adapter6 = new RecyclerAdapter<>(itemView.getContext(), new ArrayList<DownLoadItemDataWrapper>(), reserveGameRegistry);
        new GridPagerSnapHelper().attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter6);
        // A HORIZONTAL grid with spanCount 3 fills each column of three rows before moving on.
        // Items 0 to 2 form the first column, and items 3 to 5 form the second.
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), spanCount, GridLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.index_reserve_v2;
    }


    private void bindData(PanelReserveV2 panelReserveV2) {
        super.bindPanelData(panelReserveV2);

        // A null or empty panelTitle falls back to the default title.
        if (TextUtils.isEmpty(panelReserveV2.panelTitle)) {
            setTitle("新游预约");
        } else {
            setTitle(panelReserveV2.panelTitle);
        }

        // Items load only while the adapter is empty. Rebinding this holder to another
        // PanelReserveV2 therefore keeps the list that was loaded first.
        if (adapter6.getDataCount() == 0) {
            List<DownLoadItemDataWrapper> data = new ArrayList<>();
            // reserveGameList must be non-null. Each game becomes one wrapper, in list order.
            for (Game game : panelReserveV2.reserveGameList) {
                data.add(DownLoadItemDataWrapper.wrapper(game));
            }
            adapter6.replaceData(data);
        }
    }

    @Override
    public void bindPanelData(AbsPanelData data) {
        // Both bind entry points cast to PanelReserveV2, so any other panel type throws
        // ClassCastException.
        bindData((PanelReserveV2) data);
    }

    @Override
    public void bindData(Object o) {
        bindData((PanelReserveV2) o);
    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        return new ReserveMoreClickListener(this);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();

        // This statistic is sent on every recycle, with the adapter position as the sub value.
        // There is no shown flag limiting it to once.
        StatManager.getInstance().recordWithSub("block_reserveshow", "sy_xyyy", String.valueOf(getAdapterPosition()));
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            int child = recyclerView.getChildCount();
            for (int i = 0; i < child; i++) {
                View view = recyclerView.getChildAt(i);
                // Each attached child is cast to SubItemViewHolder, so the registered item holder
                // class IndexNewGameReserveItemViewHolder must extend it.
                SubItemViewHolder subItemViewHolder = (SubItemViewHolder) recyclerView.getChildViewHolder(view);
                subItemViewHolder.trackExposure();
            }
        }
    }

    @Override
    public void onDetach2() {
        super.onDetach2();
    }

    @Override
    protected int getTopPadding() {
        // Top and bottom padding are both 12 dp, converted to pixels for the current display.
        return DisplayUtil.dipToPx(itemView.getContext(), 12.0F);
    }

    @Override
    protected int getBottomPadding() {
        return DisplayUtil.dipToPx(itemView.getContext(), 12.0F);
    }


}

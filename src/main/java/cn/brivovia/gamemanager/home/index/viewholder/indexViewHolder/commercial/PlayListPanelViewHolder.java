/*
 * Shows a horizontally scrolling list of recommended play lists inside a home-page header panel.
 * onHeaderReady builds the nested RecyclerView and adapter7, and bindRecommend relies on both
 * being present. Both bind entry points cast their argument to PanelPlayListRecommend and go
 * through bindRecommend, which runs the base binding, fills the list and sets the title. onRecycle
 * records a show event once and marks the panel as shown, and that flag then decides whether later
 * binds replace the list.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelPlayListRecommend;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexHeaderViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub.PlayerRecommendViewHolder;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;

import elritia.wk.R;

public final class PlayListPanelViewHolder extends IndexHeaderViewHolder {

    /**
     * RecyclerView
     */
    RecyclerView recyclerView;
    /**
     * 列表适配器
     */
    RecyclerAdapter<PlayListGameListItem> adapter7;

    @Override
    public final void bindPanelData(AbsPanelData panelData) {
        // Both entry points cast without a check, so data of any other type throw
        // ClassCastException.
        bindRecommend((PanelPlayListRecommend) panelData);

    }

    @Override
    public final void bindData(Object data) {
        bindRecommend((PanelPlayListRecommend) data);
    }
    /**
     * public构造方法
     */
    public PlayListPanelViewHolder(ViewGroup parent) {
        super(parent);
    }


    @Override
    protected final void onHeaderReady(LinearLayout headerContainer) {
        super.onHeaderReady(headerContainer);
        // The list has 15dp of padding on each side, with an 8dp gap between items set by the
        // divider decoration below.
        int horizontalPadding = DisplayUtil.dipToPx(itemView.getContext(), 15);
        int interval = DisplayUtil.dipToPx(itemView.getContext(), 8);
        recyclerView = (RecyclerView) headerContainer.findViewById(R.id.recycler_view);
        // The selector returns type 0 for every position, so every item uses the single layout and
        // PlayerRecommendViewHolder registered under 0.
        ViewTypeRegistry registry = new ViewTypeRegistry(new PlayListViewTypeSelector(this));
        registry.register(0, R.layout.index_sub_viewholder_player_recommend, PlayerRecommendViewHolder.class);
        // The adapter starts with an empty list; items arrive only through bindRecommend.
        adapter7 = new RecyclerAdapter(itemView.getContext(), new ArrayList(), registry);
        recyclerView.setAdapter(adapter7);
        recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(interval, false, false));
        // With clipToPadding turned off, items scroll into the 15dp side padding instead of being
        // cut off at its edge.
        recyclerView.setClipToPadding(false);
    }

    @Override
    protected final int getExtraLayoutId() {
        return R.layout.index_viewholder_player_recommend;
    }

    /**
     * 绑定数据
     *
     * @param panelData 数据
     */
    private void bindRecommend(PanelPlayListRecommend panelData) {
        // The base-class binding runs before the list and the title are updated.
        super.bindPanelData(panelData);
        // The first bind that has items fills the empty adapter. Later binds replace the list only
        // while isPanelShown is false. For example, once onRecycle has set the flag, an adapter
        // holding 5 items keeps them on every later bind.
        if (adapter7.dataList.isEmpty() && !panelData.playListGameListItemArrayList.isEmpty()) {
            adapter7.addAllData(panelData.playListGameListItemArrayList);
        } else if (!panelData.isPanelShown) {
            adapter7.replaceData(panelData.playListGameListItemArrayList);
        }
        // An empty or null panel title falls back to a fixed default title.
        if (TextUtils.isEmpty(panelData.panelTitle)) {
            setTitle("热门游戏单");
        } else {
            setTitle(panelData.panelTitle);
        }
    }


    @Override
    protected final View.OnClickListener getMoreClickListener() {
        // A new listener is created on each call; it holds this holder.
        return new PlayListMoreClickListener(this);
    }

    @Override
    protected final int getBottomPadding() {
        // The top and bottom padding are both 12dp.
        return DisplayUtil.dipToPx(itemView.getContext(), 12);
    }

    @Override
    protected final int getTopPadding() {
        return DisplayUtil.dipToPx(itemView.getContext(), 12);
    }


    @Override
    public final void onRecycle() {
        super.onRecycle();
        // The flag set here ensures the show event is recorded at most once per panel object,
        // however often the holder is recycled.
        if (panelData != null && !((PanelPlayListRecommend) panelData).isPanelShown) {
            StatManager.getInstance().recordArgs("block_playlistshow", "sy_rtyxd");
            ((PanelPlayListRecommend) panelData).isPanelShown = true;
        }
    }

}

/*
 * Builds a vertical list of share rows inside a frame. The constructor inflates the share layout
 * and finds its RecyclerView, then optionally adds a thin gray divider. Next it wires a multi-type
 * adapter that knows only the row view holder, and fills that adapter from the given
 * ShareMenuGroup. Each row is then drawn by ShareRowViewHolder, which in turn lists its ShareItems
 * horizontally. Data is loaded only from the constructor, so showing a different group needs a new
 * instance.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.list.ShareMenuGroup;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.viewholder.ShareRowViewHolder;
import cn.brivovia.library.uikit.recyclerview.decoration.ColorDividerDrawable;
import cn.brivovia.library.uikit.recyclerview.decoration.DividerItemDecoration;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DisplayUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SharePanelLayout extends FrameLayout {

    RecyclerView recyclerView;
    private final HeaderFooterAdapter<ItemWrapper> adapter;
    List<ItemWrapper> items;

    public SharePanelLayout(Context context, ShareMenuGroup menuGroup, int divider) {
        super(context);

        // Inflation happens inside getRecyclerView, so it must run before any other view setup.
        this.recyclerView = getRecyclerView();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setItemAnimator(null);
        // A divider is added for any value other than 1. Its drawable is 1 px high and as wide as
        // the screen width minus 36 dp. For example, 1080 px minus 108 px at 3x density gives 972
        // px.
        if (1 != divider) {
            ColorDividerDrawable dividerDrawable = new ColorDividerDrawable(getContext().getResources().getColor(AppResources.Color2.color_ffebebeb), DensityUtil.getScreenWidth(getContext()) - DisplayUtil.dpToPx(getContext(), 36.0F), 1);
            dividerDrawable.setBounds(0, 0, 0, 1);
            this.recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable, false, false));
        }
        // 布局导引
        MultiTypeAdapter layoutAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> list, int index) {
                return list.get(index).getItemType();
            }
        });
        // Only the row holder is registered, so every wrapper produced by ItemWrapper.ofList must
        // report type 0.
        layoutAdapter.register(ShareRowViewHolder.VIEW_TYPE, ShareRowViewHolder.LAYOUT_ID, ShareRowViewHolder.class);
        this.adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<>(), layoutAdapter);
        this.recyclerView.setAdapter(this.adapter);
        loadItems(menuGroup);
    }

    private void loadItems(ShareMenuGroup group) {
        this.items = new ArrayList<>();
        this.items.addAll(ItemWrapper.ofList(group.getMenus()));
        this.adapter.setData(this.items);
    }

    private RecyclerView getRecyclerView() {
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.share_layout, this, true);
        return (RecyclerView) findViewById(AppResources.IdRes.recycler_view);
    }
}

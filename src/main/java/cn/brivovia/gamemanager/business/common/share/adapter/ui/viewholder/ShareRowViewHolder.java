/*
 * Renders one titled row of the share panel. The constructor finds the title and horizontal list
 * views and adds 3 dp spacing once. Each bind rebuilds the list's layout manager and adapter from
 * the ShareMenu, and every ShareItem becomes an ItemWrapper drawn by ShareItemViewHolder. That
 * holder's VIEW_TYPE equals this one's, but the two do not clash because each is registered on a
 * separate adapter.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.ShareMenu;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.recyclerview.HorizontalRecyclerView;
import cn.brivovia.library.uikit.recyclerview.decoration.SpaceItemDecoration;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareRowViewHolder extends BaseViewHolder {
    public static final int VIEW_TYPE = 0;
    public static final int LAYOUT_ID = AppResources.LayoutRes.share_vh_row;
    private TextView titleView;
    private HorizontalRecyclerView recyclerView;

    public ShareRowViewHolder(View itemView) {
        super(itemView);

        this.titleView = (TextView) itemView.findViewById(AppResources.IdRes.text);
        this.recyclerView = (HorizontalRecyclerView) itemView.findViewById(AppResources.IdRes.recycler_view);
        // The decoration is added here rather than in bindRow, so rebinding does not stack another
        // spacing decoration each time.
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(BackgroundHelper.dpToPx(getContext(), 3.0F), 0));
    }

    public void bindRow(ShareMenu row) {
        super.bindData(row);
        if (row == null) {
            return;
        }

        if (TextUtils.isEmpty(row.title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(row.title);
        }

        // A fresh layout manager and adapter on every bind drop all state from the row previously
        // bound to this holder, including its scroll position.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView.setItemAnimator(null);

        MultiTypeAdapter layoutAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> list, int index) {
                return list.get(index).getItemType();
            }
        });
        layoutAdapter.register(ShareItemViewHolder.VIEW_TYPE, ShareItemViewHolder.LAYOUT_ID, ShareItemViewHolder.class);
        HeaderFooterAdapter<ItemWrapper> adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<>(), layoutAdapter);

        this.recyclerView.setAdapter(adapter);

        // With null or empty items, the new adapter keeps its empty list, so the row shows no
        // entries.
        if (row.getItems() != null && row.getItems().size() > 0) {
            ArrayList<ItemWrapper> items = new ArrayList<>();
            for (ShareItem item : row.getItems()) {
                // Tagging each wrapper with ShareItemViewHolder.VIEW_TYPE matches the only type
                // registered above, so resolveType always finds a holder.
                items.add(ItemWrapper.of(item, ShareItemViewHolder.VIEW_TYPE));
            }
            adapter.setData(items);
        }
    }

    @Override
    public void bindData(Object data) {
        bindRow((ShareMenu) data);
    }
}

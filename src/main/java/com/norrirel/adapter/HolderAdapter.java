/*
 * Adapts an ObservableList to a ListView-style BaseAdapter, creating row holders from a
 * ViewTypeRegistry and choosing each row's type with its PositionFinder. A new row view gets its
 * holder stored as the view's tag, and a recycled view reuses that tag, so every bind goes through
 * a holder. Every list change notification, whatever its range, becomes one full
 * notifyDataSetChanged, since BaseAdapter has no range updates.
 */
package com.norrirel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norrirel.adapter.observable.ObservableList;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

public final class HolderAdapter<D> extends BaseAdapter implements com.norrirel.adapter.observable.DataObserver {

    private ObservableList<D> dataList;
    private ViewTypeRegistry<D> holderFactory;
    private ViewTypeRegistry.PositionFinder<D> typeResolver;

    @Override
    public final int getCount() {
        return dataList.size();
    }

    @Override
    public final Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * The type count equals the number of registered factories, so the finder must return values
     * from 0 up to that count minus one.
     */
    @Override
    public final int getViewTypeCount() {
        return holderFactory.factories.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return typeResolver.findPosition(dataList, position);
    }

    /**
     * Convert views must come from this adapter, since their tag is cast to ItemViewHolder.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;

        if (convertView == null) {
            int type = getItemViewType(position);
            viewHolder = holderFactory.createViewHolder(parent, type);
            convertView = viewHolder.itemView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        viewHolder.bind(dataList, position);
        return convertView;
    }

    @Override
    public final void onChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        notifyDataSetChanged();
    }
}

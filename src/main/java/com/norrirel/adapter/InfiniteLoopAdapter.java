package com.norrirel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.List;

/**
 * A recycler adapter that repeats its items without end (for banners that scroll round): with
 * more than one item it reports a very large count and adapter position p shows item
 * p % getRealCount(). Headers and footers are not used with it.
 */
public class InfiniteLoopAdapter<D> extends RecyclerViewAdapter<D> {

    public InfiniteLoopAdapter(@NonNull Context context, @NonNull List<D> dataList, @NonNull MultiTypeAdapter<D> factory) {
        super(context, dataList, factory);
    }

    public InfiniteLoopAdapter(@NonNull Context context, @NonNull MultiTypeAdapter<D> factory) {
        super(context, factory);
    }

    /** The number of distinct items. */
    public int getRealCount() {
        return getDataCount();
    }

    /** The item index that adapter position shows. */
    public int getRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    @Override
    public int getItemCount() {
        return getRealCount() > 1 ? Integer.MAX_VALUE : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(getRealPosition(position));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, getRealPosition(position));
    }
}

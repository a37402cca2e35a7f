package com.norrirel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.Collection;
import java.util.List;

/**
 * The header/footer adapter under the name some screens use; see {@link HeaderFooterAdapter}.
 */
public class RecyclerViewAdapter<D> extends HeaderFooterAdapter<D> {

    public RecyclerViewAdapter(@NonNull Context context, @NonNull List<D> dataList, @NonNull MultiTypeAdapter<D> factory) {
        super(context, dataList, factory);
    }

    public RecyclerViewAdapter(@NonNull Context context, @NonNull MultiTypeAdapter<D> factory) {
        super(context, factory);
    }

    /** Replaces the items with the given ones. */
    public void replaceData(Collection<? extends D> c) {
        setData(c);
    }

    /** Appends the given items. */
    public void addData(Collection<? extends D> c) {
        addItems(c);
    }
}

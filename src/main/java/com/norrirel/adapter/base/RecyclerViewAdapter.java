/*
 * Adds no behavior: both constructors pass their arguments unchanged to the parent, so everything
 * is inherited.
 */
package com.norrirel.adapter.base;

import android.content.Context;
import android.support.annotation.NonNull;

import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.List;

/**
 * The multi-type recycler adapter under the package some holders import; see
 * com.norrirel.adapter.RecyclerViewAdapter.
 */
public class RecyclerViewAdapter<D> extends com.norrirel.adapter.RecyclerViewAdapter<D> {

    public RecyclerViewAdapter(@NonNull Context context, @NonNull List<D> dataList, @NonNull MultiTypeAdapter<D> factory) {
        super(context, dataList, factory);
    }

    public RecyclerViewAdapter(@NonNull Context context, @NonNull MultiTypeAdapter<D> factory) {
        super(context, factory);
    }
}

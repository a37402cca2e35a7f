package com.norrirel.adapter.viewholder;

import android.view.ViewGroup;

/**
 * Builds the ItemViewHolder of a view type (see ViewTypeRegistry). Holders made from a layout and
 * a BaseViewHolder class are built by LayoutHolderFactory.
 */
public interface ViewHolderFactory<VH> {

    ViewHolderMarker createViewHolder(ViewGroup parent, int viewType);
}

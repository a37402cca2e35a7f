/*
 * Factory contract that builds an item holder for a parent view and a view type.
 */
package com.norrirel.adapter.viewholder;

import android.view.ViewGroup;

public interface ItemHolderCreator<VH extends ItemHolder> {

    VH createViewHolder(ViewGroup viewParent, int viewType);

}

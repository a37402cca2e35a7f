/*
 * Long-click counterpart of the click callback; it returns a boolean, and its list parameter is
 * raw-typed.
 */
package com.norrirel.adapter.viewholder.listener;

import android.view.View;

import com.norrirel.adapter.model.NotifiableList;

public interface ItemLongClickListener<D> {

    boolean onItemLongClick(View itemView, NotifiableList list, int position, D item);

}

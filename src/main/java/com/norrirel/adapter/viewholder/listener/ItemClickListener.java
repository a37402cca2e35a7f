/*
 * Click callback that receives the clicked view, its list, the position and the item.
 */
package com.norrirel.adapter.viewholder.listener;

import android.view.View;

import com.norrirel.adapter.model.NotifiableList;

public interface ItemClickListener<D> {

    void onItemClick(View itemView, NotifiableList<D> list, int position, D item);

}

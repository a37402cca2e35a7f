/*
 * Binding callbacks that receive the list, position and item, with an optional extra listener
 * value.
 */
package com.norrirel.adapter.viewholder.listener;

import com.norrirel.adapter.model.NotifiableList;

/**
 * 回调接口
 */
public interface ItemCallback<D, L> {

    void onBindItem(NotifiableList list, int position, D item);

    void onBindItemWithArgs(NotifiableList list, int position, D item, L listener);

}

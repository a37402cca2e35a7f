/*
 * Callback receiving the event's view, observable list, item position and item data.
 */
package com.norrirel.adapter.viewholder.binding;

import android.view.View;

import com.norrirel.adapter.observable.ObservableList;

public interface ItemEventListener<D> {
    
    void onItemEvent(View view, ObservableList list, int position, D data);
}

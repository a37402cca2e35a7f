/*
 * A List that also hosts AdapterObserver registrations and sends them change notices; AdapterList
 * implements it, and BaseViewHolder reads rows and positions through it. The notify methods let
 * callers report changes the list makes no notice of, such as edits inside an element.
 */
package com.norrirel.adapter.model;

import java.util.Collection;
import java.util.List;

public interface NotifiableList<D> extends List<D> {

    void registerObserver(AdapterObserver o);

    void unregisterObserver(AdapterObserver o);

    void unregisterAll();

    void notifyChanged();

    void notifyItemRangeChanged(D entry);

    void notifyItemRangeChanged(int positionStart, int itemCount);

    void notifyItemRangeInserted(int positionStart, int itemCount);

    void notifyItemRangeRemoved(int positionStart, int itemCount);

    void notifyItemMoved(int fromPosition, int toPosition);

    void setAll(Collection<? extends D> newData);

    void move(int fromPosition, int toPosition);
}

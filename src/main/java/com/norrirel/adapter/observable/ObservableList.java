/*
 * List contract for ObservableArrayList: observer registration, manual change notices by item or
 * by range, and bulk replacement of the contents.
 */
package com.norrirel.adapter.observable;

import java.util.Collection;
import java.util.List;

public interface ObservableList<D> extends List<D> {

    void registerObserver(DataObserver observer);

    void notifyItemChanged(D object);

    void replaceData(Collection<? extends D> c);

    void notifyItemRangeChanged(int positionStart, int itemCount);
}

/*
 * Read access to a wrapped value and its int tag, the two things ObservableArrayList compares when
 * matching tagged elements.
 */
package com.norrirel.adapter.observable;

public interface TaggedValue<T> {

    T getValue();

    int getTag();
}

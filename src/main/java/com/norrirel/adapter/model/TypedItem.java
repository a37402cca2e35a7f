/*
 * Pairs an entry with the int view type it is shown under.
 */
package com.norrirel.adapter.model;

public interface TypedItem<T> {

    T getEntry();

    int getItemType();
}

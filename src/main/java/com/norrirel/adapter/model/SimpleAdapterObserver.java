/*
 * Implements every AdapterObserver callback with an empty body, so a subclass overrides only the
 * notices it needs. Unlike AbstractAdapterObserver, range notices are not routed into onChanged,
 * and onChanged itself does nothing.
 */
package com.norrirel.adapter.model;

public class SimpleAdapterObserver implements AdapterObserver {

    @Override
    public void onChanged() {

    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
    }

    @Override
    public void onItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload) {
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition, int itemCount) {
    }
}

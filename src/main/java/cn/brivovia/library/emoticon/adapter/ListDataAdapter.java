/*
 * Base for list adapters that keep their data in an ArrayList and expose it through BaseAdapter.
 * The add, insert, remove and replace methods skip null items or out-of-range indexes instead of
 * throwing. None of them call notifyDataSetChanged, so callers must do that after changing the
 * data. A second list, selectedItems, is kept apart from the items for subclasses that support
 * selection.
 */
package cn.brivovia.library.emoticon.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class ListDataAdapter<T> extends BaseAdapter {
    /**
     * getItems hands out this live list, so outside changes to it change what the adapter shows.
     */
    protected ArrayList<T> items = new ArrayList<T>();

    /**
     * Not touched by any mutator here; getSelectedItems returns the list itself, so callers edit
     * the selection in place.
     */
    protected List<T> selectedItems;

    public ListDataAdapter() {
        selectedItems = new ArrayList<T>();
    }

    public ListDataAdapter(Collection<T> collection) {
        setItems(collection);
    }

    public ListDataAdapter(T[] ts) {
        setItems(ts);
    }

    public List<T> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Set items for this adapter.
     */
    public void setItems(Collection<T> collection) {
        // Replaces the contents rather than appending; passing null leaves the adapter empty.
        items.clear();
        if (collection != null) {
            items.addAll(collection);
        }
    }

    public void setItems(T[] itemArr) {
        items.clear();
        if (itemArr != null) {
            items.addAll(Arrays.asList(itemArr));
        }
    }

    /**
     * Add items to this adapetr.
     */
    public void addItems(Collection<T> collection) {
        if (collection != null && !collection.isEmpty()) {
            items.addAll(collection);
        }
    }

    public void addItems(T[] itemArr) {
        if (itemArr != null && itemArr.length > 0) {
            // Warning: Arrays.asList() is not a real ArrayList, such as it
            // can not be edit.
            items.addAll(Arrays.asList(itemArr));
        }
    }

    /**
     * Add an item to adapter.
     */
    public void addItem(T item) {
        if (item != null) {
            items.add(item);
        }
    }

    /**
     * Insert an item to this adapter.
     */
    public void insertItem(int index, T item) {
        // An index equal to the size appends: with 3 items, index 3 adds at the end and index 4 is
        // ignored.
        if (index < 0 || index > items.size()) {
            return;
        }
        if (item != null) {
            items.add(index, item);
        }
    }

    /**
     * insert a list of items to this adapter.
     */
    public void insertItems(int index, List<T> item) {
        if (index < 0 || index > items.size()) {
            return;
        }
        if (item != null && !item.isEmpty()) {
            items.addAll(index, item);
        }
    }

    /**
     * Remove item
     */
    public void removeItem(T item) {
        if (item != null) {
            // Removes only the first element equal to the item.
            items.remove(item);
        }
    }

    /**
     * Remove item at specified position.
     */
    public void removeItemAt(int index) {
        if (index >= 0 && index < items.size()) {
            items.remove(index);
        }
    }

    public void removeItems(Collection<T> collection) {
        if (collection != null && !collection.isEmpty()) {
            // removeAll drops every element equal to any element of the collection, including
            // duplicates.
            items.removeAll(collection);
        }
    }

    /**
     * Clear item.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Get items
     */
    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * Replace an item. Does nothing if it doesn't find this item.
     */
    public void replaceItem(T item) {
        // Finds the first element equal to the item and puts the given instance in its slot,
        // keeping the order. With [a, b, c] and b' equal to b, the list becomes [a, b', c]. An
        // item with no equal element is ignored.
        if (items.contains(item)) {
            int idx = items.indexOf(item);
            if (idx != -1) {
                items.remove(idx);
                items.add(idx, item);
            }
        }
    }

    @Override
    public int getCount() {
        if (items != null && !items.isEmpty()) {
            return items.size();
        }
        return 0;
    }

    @Override
    public T getItem(int position) {
        // Any position outside 0 to size-1 gives null rather than an exception.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }
}

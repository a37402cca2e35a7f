/*
 * Holds a list of items for a list view and refreshes the display after each change through
 * notifyDataSetChanged. The list passed to setItems is stored as given, not copied, so adding or
 * removing here also changes the caller's list. Methods create an empty list when none exists,
 * since the context-only constructor leaves it null.
 */
package cn.brivovia.library.uilib.adapter.listadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> items = null;
    private Context context = null;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        initContext(context);
    }

    public BaseListAdapter(List<T> items, Context context) {
        setItems(items);
        initContext(context);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (this.items != null && this.items.size() != 0) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    public void addItemAt(int position, T item) {
        if (item == null) return;
        if (items == null) {
            items = new ArrayList<T>();
        }
        // A position equal to size appends; any other position outside 0..size is ignored with no
        // notification.
        if (position >= 0 && position <= items.size()) {
            items.add(position, item);
            notifyDataSetChanged();
        }
    }

    public void addItem(T item) {
        if (item == null) return;
        if (items == null) {
            items = new ArrayList<T>();
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAllItems(List<T> list) {
        if (list == null)
            return;
        if (items == null) {
            items = new ArrayList<T>();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(final T item) {
        if (item != null && items != null && items.size() != 0) {
            // Removes every element equal to item, not just the first, and notifies even if
            // nothing matched.
            for (final Iterator<T> s = getItems().iterator(); s.hasNext(); ) {
                final T i = s.next();
                if (i.equals(item)) {
                    s.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    public Context getContext2() {
        return context;
    }

    public void initContext(@NonNull Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public boolean isEnabled(int position) {
        // A position at or past the end is disabled.
        return items != null && position < items.size();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        if (items == null || position >= items.size() || position < 0)
            return null;
        return items.get(position);
    }

    /**
     * 替换列表项，采用原来的list，所以需要注意多线程问题
     */
    public void replaceItems(@NonNull List<T> list) {
        if (items == null) {
            items = new ArrayList<T>();
        }
        // Clears and refills the current list object, so any other holder of that list sees the
        // change too.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with its item when the list shifts.
        return position;
    }
}

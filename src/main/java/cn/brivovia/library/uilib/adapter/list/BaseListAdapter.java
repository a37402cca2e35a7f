/*
 * Base for list adapters that hold a mutable item list plus an inflater for subclasses' getView.
 * Each mutator that changes the list calls notifyDataSetChanged so an attached list view
 * refreshes. Adding and replacing mutators create an empty list when none exists yet, and the
 * count and item queries treat a missing list as empty.
 */
package cn.brivovia.library.uilib.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public LayoutInflater inflater;
    public Context context;

    /**
     * This may stay null after the one-argument constructor until setItems or an add runs. The
     * list passed to setItems is kept by reference, so outside changes to it show up here.
     */
    public List<T> items;

    public BaseListAdapter(Context context) {
        this.items = null;
        this.context = null;
        initInflater(context);
    }

    public BaseListAdapter(List<T> data, Context context) {
        this.items = null;
        this.context = null;
        setItems(data);
        initInflater(context);
    }

    public void setItems(List<T> data) {
        // A null argument becomes a new empty list, so after setItems the field is never null.
        items = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void clearItems() {
        // When there is nothing to clear, no refresh is triggered.
        if (this.items == null || this.items.size() == 0) {
            return;
        }
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加数据到指定位置
     */
    public void addItemAt(int position, T data) {
        if (data == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        // Allowed positions run from 0 to size inclusive, and size appends at the end. With 3
        // items, position 3 appends, while 4 or -1 is dropped silently instead of throwing.
        if (position < 0 || position > this.items.size()) {
            return;
        }
        this.items.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * 在尾部追加数据
     */
    public void addItem(T data) {
        if (data == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        this.items.add(data);
        notifyDataSetChanged();
    }

    public void addItems(List<T> data) {
        if (data == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 直接移除旧数据再加入新数据
     */
    public final void replaceItems(List<T> data) {
        // The existing list object is emptied and refilled rather than replaced, so a list passed
        // earlier to setItems is changed too.
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    private void initInflater(Context mContext) {
        this.inflater = LayoutInflater.from(mContext);
        this.context = mContext;
    }

    public boolean isEnabled(int position) {
        // Any position at or past the end is disabled, and so is every position when there is no
        // list.
        return (this.items == null) ? false : (position >= this.items.size()) ? false : true;
    }

    public int getCount() {
        return (this.items == null) ? 0 : this.items.size();
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of an exception.
        return (this.items == null || position >= this.items.size() || position < 0) ? null : this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }
}

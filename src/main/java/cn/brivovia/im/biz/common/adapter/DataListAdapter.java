/*
 * Connects an ObservableList to an Android list adapter: once a DataSetObserver registers, the
 * adapter becomes the list's listener and every list event funnels into notifyDataSetChanged,
 * which also reports count changes through onCountChanged.
 */
package cn.brivovia.im.biz.common.adapter;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import cn.brivovia.im.core.callback.ObservableList;

import java.util.Collection;

public abstract class DataListAdapter<T> extends BaseAdapter implements ObservableList.ObservableListListener {
    /**
     * True while an observer is registered; a list set before that point gets this adapter as its
     * listener in registerDataSetObserver instead.
     */
    private boolean registered = false;
    private ObservableList<T> dataList = null;
    private int lastCount = 0;

    public DataListAdapter() {
    }

    public DataListAdapter(ObservableList<T> dataList) {
        this.dataList = dataList;
    }

    public void setDataList(ObservableList<T> data) {
        this.dataList = data;
        if (data != null && registered) {
            data.setListener(this);
        }

        notifyDataSetChanged();
    }

    public abstract long getStableId(T t);

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (dataList != null) {
            dataList.setListener(this);
        }
        registered = true;
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        registered = false;
        // Clears the listener only if it is still this adapter, leaving one set on the same list
        // by another owner in place.
        if (dataList != null && dataList.getListener() == this) {
            dataList.setListener(null);
        }
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return (dataList != null && position >= 0 && position < dataList.size()) ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        T t = getItem(position);
        // Missing items, including those at out-of-range positions, get id -1.
        return t != null ? getStableId(t) : -1;
    }

    @Override
    public void onItemChanged(ObservableList sender, Object item) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemsAdded(ObservableList sender, Collection items) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemsRemoved(ObservableList sender, Collection items) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemMoved(ObservableList sender, Object item, int toIndex) {
        notifyDataSetChanged();
    }

    @Override
    public void onRefresh(ObservableList sender) {
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Example: if the list grew from 3 to 5 items, onCountChanged(3, 5) runs and lastCount
        // becomes 5; an update with an unchanged count skips the hook.
        int currentCount = getCount();
        if (lastCount != currentCount) {
            onCountChanged(lastCount, currentCount);
            lastCount = currentCount;
        }
    }

    /**
     * Empty hook for subclasses, called after observers are notified and before lastCount is
     * updated.
     */
    protected void onCountChanged(int lastCount, int currentCount) {

    }
}

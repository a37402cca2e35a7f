/*
 * Adapter for ExpandableGridView that can show fewer cells than it holds and turns the last
 * visible cell into an expand button. It keeps a private copy of the items. The count field limits
 * what getCount reports. A tap on the button goes through ExpandClickListener into setCount, which
 * refreshes loadedCount from the grid and rebinds the views. Subclasses only supply bindImage for
 * ordinary cells.
 */
package cn.brivovia.library.uilib.adapter.expandablegridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.n;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 可展开的GridView适配器，最后一个可见位置显示展开按钮 <br />
 * 图像由子类加载
 */
public abstract class ExpandableGridAdapter<T> extends BaseAdapter {

    private static final String LOG_TAG = ExpandableGridAdapter.class.getSimpleName();

    protected final Context context;
    protected List<T> items;
    ExpandableGridView gridView; // 基网格视图，可扩展网格视图
    /**
     * Starts equal to the item count, so every item shows until setCount lowers it. A negative
     * value also means every item shows.
     */
    protected int count; // 初始视图视图计数
    /**
     * Stays 0 until the first setCount call, which reads it from the grid.
     */
    int loadedCount; // 展开后的项目计数

    public ExpandableGridAdapter(Context context, ExpandableGridView view, List<T> items) {
        this.context = context;
        gridView = view;
        // The list is copied, so later changes to the caller's list do not reach the adapter. A
        // null list becomes an empty one.
        this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        count = this.items.size();
    }

    /**
     * 更新基数据
     *
     * @param items 新的数据项
     */
    public final void updateItems(List<T> items) {
        this.items = (items == null ? new ArrayList<T>() : new ArrayList<T>(items));
        notifyDataSetChanged();
    }

    /**
     * 获取数据项的数量
     */
    @Override
    public int getCount() {
        // With 10 items, a count of 6 reports 6 cells; a count of -1, 10 or 12 reports all 10.
        if (count >= 0 && count < items.size()) {
            return count;
        } else {
            return items.size();
        }
    }

    /**
     * 获取数据项（的位置）
     */
    @Override
    public T getItem(int position) {
        // Past the end it returns null instead of throwing, so GridItemClickListener can pass a
        // position that has no item.
        if (position >= items.size()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    /**
     * 获取项目Id（的位置）
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取项目视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expanded_grid_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 尚未全部展开时，最后一个可见位置显示展开按钮
        if (count >= 0 && position == count - 1 && count != loadedCount && count < items.size()) {
            viewHolder.image.setImageURL(n.DRAWABLE.a("2130837899"));
            viewHolder.image.setOnClickListener(new ExpandClickListener(this));
        } else {
            // Recycled views may still carry the expand listener, so it is cleared before the item
            // image is bound.
            viewHolder.image.setOnClickListener(null);
            viewHolder.image.setClickable(false);
            bindImage(viewHolder.image, items.get(position));
        }

        return convertView;
    }

    /**
     * 使用项目的对象设置项目视图图像
     * 子类实现
     */
    public abstract void bindImage(NGImageView image, T item);

    /**
     * 设置可见项目数并刷新
     */
    public final void setCount(int count) {
        this.count = count;
        loadedCount = gridView.getLoadedCount();
        notifyDataSetChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed to BaseAdapter.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * 网格项的视图Holder
     */
    static final class ViewHolder {

        NGImageView image;

        ViewHolder(View row) {
            image = (NGImageView) row.findViewById(R.id.image);
        }
    }

}

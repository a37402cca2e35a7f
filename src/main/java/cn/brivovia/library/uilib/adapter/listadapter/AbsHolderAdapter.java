/*
 * Turns a list adapter into one that only needs row binding. getView obtains a ViewHolder for the
 * row layout given at construction, fetches the item and hands both to the subclass's bindView,
 * then returns the holder's root view. Items and context come from BaseListAdapter.
 */
package cn.brivovia.library.uilib.adapter.listadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.legacy.AppResources;

import java.util.List;

public abstract class AbsHolderAdapter<T> extends BaseListAdapter<T> {
    /**
     * Maps each named row style to a layout resource; pass value() as itemViewLayoutId.
     */
    public enum ITEM {
        LIST_ITEM_IMAGE_WITH_MULTI_TEXT(AppResources.layout.commom_simple_list_item_1),
        LIST_ITEM_SINGLE_TEXT(AppResources.layout.commom_simple_list_item_2),
        LIST_ITEM_SMALL_SINGLE_TEXT(AppResources.layout.commom_simple_list_item_4),
        LIST_ITEM_IMAGE_WITH_SINGLE_TEXT(AppResources.layout.commom_simple_list_item_3),
        LIST_ITEM_IMAGE_WITH_MULTI_TEXT_CHECK(AppResources.layout.commom_simple_list_item_checked_1),
        LIST_ITEM_IMAGE_WITH_SINGLE_TEXT_CHECK(AppResources.layout.commom_simple_list_item_checked_2);

        private int layoutId;

        private ITEM(int id) {
            this.layoutId = id;
        }

        public int value() {
            return layoutId;
        }
    }

    private int layoutId;

    public AbsHolderAdapter(Context context, int itemViewLayoutId) {
        // Starts with an empty list, since BaseListAdapter turns a null list into a new one.
        this(context, null, itemViewLayoutId);
    }

    public AbsHolderAdapter(Context context, @Nullable List<T> items, int itemViewLayoutId) {
        super(items, context);
        this.layoutId = itemViewLayoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(getContext2(), position, layoutId, convertView, parent);
        // getItem returns null for a position outside the list, so bindView gets a non-null item
        // only while positions stay in range.
        T item = getItem(position);
        bindView(holder, item, position);
        return holder.getConvertView();
    }

    protected abstract void bindView(ViewHolder holder, @NonNull T item, int position);
}

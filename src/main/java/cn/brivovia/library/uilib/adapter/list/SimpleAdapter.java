/*
 * Generic list adapter that inflates one fixed layout per row through ViewHolder and leaves
 * filling the row to the subclass's bindView. LayoutType maps named row styles to layout
 * resources, and a type's layoutRes can be passed as the layout id.
 */
package cn.brivovia.library.uilib.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import elritia.wk.R;

public abstract class SimpleAdapter<T> extends BaseListAdapter<T> {

    private int layoutResId;

    /**
     * Each constant holds a layout resource id in layoutRes, ready to pass to the constructors.
     */
    public enum LayoutType {
        LIST_ITEM_IMAGE_WITH_MULTI_TEXT(R.layout.commom_simple_list_item_1),
        LIST_ITEM_SINGLE_TEXT(R.layout.commom_simple_list_item_2),
        LIST_ITEM_SMALL_SINGLE_TEXT(R.layout.commom_simple_list_item_4),
        LIST_ITEM_IMAGE_WITH_SINGLE_TEXT(R.layout.commom_simple_list_item_3),
        LIST_ITEM_IMAGE_WITH_MULTI_TEXT_CHECK(R.layout.commom_simple_list_item_checked_1),
        LIST_ITEM_IMAGE_WITH_SINGLE_TEXT_CHECK(R.layout.commom_simple_list_item_checked_2);

        public int layoutRes;

        LayoutType(int layoutRes) {
            this.layoutRes = layoutRes;
        }
    }

    public SimpleAdapter(Context context, int layoutId) {
        this(context, null,layoutId);
    }

    public SimpleAdapter(Context context, List<T> data, int layoutId) {
        super(data, context);
        layoutResId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets a fresh holder, which tags its own view. A recycled row gets its holder
        // back from that tag, so convertView must come from this adapter.
        if (convertView == null) {
            holder = new ViewHolder(context, layoutResId, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns null for positions outside the list, so bindView must cope with a null
        // item.
        bindView(holder, getItem(position), position);
        return holder.itemView;
    }

    public abstract void bindView(ViewHolder holder, T item, int position);
}

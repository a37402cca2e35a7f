/*
 * Inflates an item view from the subclass's layout id and lets the subclass build a holder for
 * that view. createView stores the holder in the shared field, so each call replaces the holder
 * from the previous one.
 */
package cn.brivovia.library.uilib.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ItemFactory<T> {

    public static class ItemHolder {

    }

    public ItemHolder holder;

    /**
     * 获取item布局Id
     */
    public abstract int getLayoutId();

    public abstract ItemHolder createHolder(View parent, T itemData);

    public final View createView(Context context, T data) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(getLayoutId(), null);
        holder = createHolder(itemView, data);
        return itemView;
    }

}

/*
 * Lazily inflates one item view from the subclass's layout and builds its holder the first time
 * createView runs; later calls return that same view and holder, with subclasses supplying the
 * layout, holder and data binding.
 */
package cn.brivovia.guild.biz.home.widget.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * a simple view renderer
 */
public abstract class ItemRenderer<T> {

    View itemView;

    ViewHolder holder;

    public static class ViewHolder {

    }

    public View createView(Context ctx) {
        if (itemView == null) {
            // With a null parent, layout params declared on the XML root are not applied to the
            // inflated view.
            itemView = LayoutInflater.from(ctx).inflate(getLayoutId(), null);
            holder = createHolder(itemView);
        }

        return itemView;
    }

    public abstract ViewHolder createHolder(View view);

    public abstract void bindHolder(ViewHolder holder, T data);

    public abstract int getLayoutId();

    public ViewHolder getHolder() {
        return holder;
    }
}

/*
 * Lets a subclass define a row: createView inflates the layout from getLayoutId and builds a
 * holder for it, keeping only the latest holder for getHolder. bindHolder fills a holder with an
 * item.
 */
package cn.brivovia.library.uilib.adapter.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ViewHolderFactory<T> {
    public static class Holder {

    }

    Holder holder;

    public Holder getHolder() {
        return holder;
    }

    public View createView(Context context, T item) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        holder = createHolder(view, item);
        return view;
    }

    public abstract Holder createHolder(View view, T item);

    public abstract void bindHolder(Holder holder, T item);

    public abstract int getLayoutId();
}

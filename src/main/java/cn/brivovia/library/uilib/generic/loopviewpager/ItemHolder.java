/*
 * Per-page view contract: createView builds the view, bind fills it, and release frees it on
 * removal.
 */
package cn.brivovia.library.uilib.generic.loopviewpager;

import android.content.Context;
import android.view.View;

public interface ItemHolder<T> {

    public abstract View createView(Context context);

    public abstract void bind(Context context, int position, T data);

    public abstract void release();
}

/*
 * Inflates a row layout and stores itself as the row's tag, so an adapter can recover it from a
 * recycled view. Child views are cached by id in a sparse array, so repeated lookups skip
 * findViewById. The setters return the holder so calls can be chained.
 */
package cn.brivovia.library.uilib.adapter.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import elritia.wk.R;

/**
 * 缓存列表项的子View，避免列表重复调用findViewById
 */
public final class ViewHolder {

    public View itemView;

    private Context context;
    private int position;
    private SparseArray<View> views;

    public ViewHolder(Context context, int layoutResId, int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<View>();
        this.itemView = LayoutInflater.from(this.context).inflate(layoutResId, null);
        itemView.setTag(this);
    }

    /**
     * 通过对应Id获取相对应的View 
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        //Get view stored in the array of sparse
        View view = views.get(viewId);
        // Only a null cache entry triggers a search, so an id missing from the row is searched
        // again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    /**
     * 为TextView设置字符串 
     */
    public ViewHolder setText2(int viewId, CharSequence text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setDeleteVisibility(int viewId, int visibility) {
        findView(R.id.tv_delete).setVisibility(visibility);
        return this;
    }
}

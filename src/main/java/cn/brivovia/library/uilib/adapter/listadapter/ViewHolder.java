/*
 * Caches the child views of one list row so binding does not repeat findViewById. A new holder
 * inflates the row layout and stores itself as the root view's tag, which is how obtain finds it
 * again when the list recycles that view. Lookups are kept in a SparseArray by id, and the set
 * methods return the holder so calls can be chained.
 */
package cn.brivovia.library.uilib.adapter.listadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The cast in getViewById is unchecked, so asking for the wrong view type fails with
 * ClassCastException where the result is assigned.
 */
@SuppressWarnings({"unchecked"})

public class ViewHolder {

    private SparseArray<View> views;
    private View convertView;
    private int position;
    private Context context;

    public ViewHolder(Context context, int layoutId, View reuse, ViewGroup parent, int position) {
        this.context = context;
        this.position = position;
        views = new SparseArray<View>();
        // Inflated with no parent ViewGroup, so the root gets no layout parameters from one.
        convertView = LayoutInflater.from(this.context).inflate(layoutId, null);
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    // A reused view keeps the holder made for it; its position is updated to the current row.
    public static ViewHolder obtain(@NonNull Context context, int position, int layout, View reuse, ViewGroup parent) {
        if (reuse == null) {
            return new ViewHolder(context, layout, reuse, parent, position);
        }
        // The tag must be a ViewHolder, so recycled views must come from this class.
        ViewHolder holder = (ViewHolder) reuse.getTag();
        holder.position = position;
        return holder;
    }

    public <T extends View> T getViewById(@NonNull int id) {
        View view = views.get(id);
        if (view == null) {
            // The first lookup for an id searches the view tree; later lookups come from the
            // cache.
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public ViewHolder setText2(int resId, @NonNull CharSequence value) {
        TextView textView = getViewById(resId);
        textView.setText(value);
        return this;
    }

    public ViewHolder setTextRes(int resId, int textRes) {
        TextView textView = getViewById(resId);
        textView.setText(textRes);
        return this;
    }

    public ViewHolder setImageRes(int resId, int drawableRes) {
        ImageView imageView = getViewById(resId);
        imageView.setImageResource(drawableRes);
        return this;
    }

    public ViewHolder setImageDrawable2(int resId, Drawable drawable) {
        ImageView imageView = getViewById(resId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundColor2(int resId, int color) {
        View v = getViewById(resId);
        v.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setTextColor2(int resId, int textColorRes) {
        TextView textView = getViewById(resId);
        // Takes a color resource id and resolves it, unlike setBackgroundColor2, which takes a
        // color value.
        textView.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    public ViewHolder setVisibility2(int resId, int visible) {
        View v = getViewById(resId);
        v.setVisibility(visible);
        return this;
    }

    public ViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View v = getViewById(viewId);
        v.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = getViewById(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public ViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = getViewById(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public int getPosition() {
        // The row position set at creation or by the latest obtain.
        return position;
    }
}

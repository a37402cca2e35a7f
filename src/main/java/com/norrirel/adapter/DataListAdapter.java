/*
 * Adapts a NotifiableList to a ListView-style BaseAdapter, turning each item into a view through a
 * MultiTypeAdapter that creates view holders per view type. The adapter registers itself as the
 * list's observer when it is constructed. Every change callback, whatever range or payload it
 * names, collapses into a full notifyDataSetChanged. getView creates a holder only when no
 * recycled view is passed in, keeps the holder in the view's tag, and binds by handing the holder
 * the whole list plus a position.
 */
package com.norrirel.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norrirel.adapter.model.AdapterObserver;
import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter.ViewTypeResolver;

public class DataListAdapter< D > extends BaseAdapter implements AdapterObserver {

    private Context                          context;
    private LayoutInflater                   inflater;
    /**
     * Holds the view creators for each view type; its creator count is what getViewTypeCount
     * reports, so every type the resolver returns must have a creator registered here.
     */
    private MultiTypeAdapter<D>           viewHolderFactory;
    private ViewTypeResolver<D>              viewTypeResolver;
    private NotifiableList< D > model;

    public DataListAdapter(@NonNull Context context, @NonNull NotifiableList< D > model) {
        this(context, model, new MultiTypeAdapter<D>());
    }

    public DataListAdapter(@NonNull Context context, @NonNull NotifiableList< D > model, @NonNull MultiTypeAdapter<D> viewHolderFactory) {
        this.context = context;
        this.model = model;
        // From here on the list keeps a reference to this adapter, and any change it reports
        // triggers a full redraw through onChanged.
        this.model.registerObserver(this);
        this.inflater = LayoutInflater.from(context);
        this.viewHolderFactory = viewHolderFactory;
        this.viewTypeResolver = viewHolderFactory.getTypeResolver();
    }

    public DataListAdapter(@NonNull Context context, @NonNull NotifiableList< D > model,
                           @LayoutRes int itemLayoutResId, @NonNull Class<? extends BaseViewHolder<D>> itemViewHolderClass) {
        this(context, model, itemLayoutResId, itemViewHolderClass, null);
    }

    public <L> DataListAdapter(@NonNull Context context, @NonNull NotifiableList< D > model,
                               @LayoutRes int itemLayoutResId, @NonNull Class<? extends BaseViewHolder<D>> itemViewHolderClass,
                               L staticData) {
        this(context, model);
        // Registers the single item layout and holder class, together with staticData, as view
        // type 0 on the freshly built default factory.
        viewHolderFactory.registerWithData(0, itemLayoutResId, itemViewHolderClass, staticData);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public NotifiableList<D> getModel() {
        return model;
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public Object getItem(int position) {
        return model.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift when items are inserted, removed or
        // moved; hasStableIds keeps BaseAdapter's default of false.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Android reads this count to size its recycler, and every value from getItemViewType must
        // lie between 0 and this count minus one.
        return viewHolderFactory.getViewCreators().size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeResolver.resolveType(model, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder< D > holder;
        View view;

        // ListView only passes back a recycled view of the same view type, so the holder kept in
        // its tag fits; a new view stores its holder with setTag for that later reuse.
        if (convertView == null) {
            holder = createViewHolder(parent, getItemViewType(position));
            view = holder.itemView;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BaseViewHolder<D>) view.getTag();
        }

        bindViewHolder(holder, position);
        return view;
    }

    public BaseViewHolder<D> createViewHolder(ViewGroup parent, int viewType) {
        return viewHolderFactory.create(parent, viewType);
    }

    public void bindViewHolder(BaseViewHolder< D > holder, int position) {
        holder.bindItem(getModel(), position);
    }

    @Override
    public void onChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }

}

/*
 * A RecyclerView holder that binds one row of a NotifiableList and routes clicks and lifecycle
 * events. bindItem stores the list and the raw row, unwraps a TypedItem row to its entry as the
 * data, and then runs onBindItem. That path goes through bindData and onRecycle to the entry hook
 * and the bound callback, and only then to onBindItemWithArgs. The row's position is found by
 * searching the list for the stored row, and click listeners get the list, that position and the
 * data.
 */
package com.norrirel.adapter.viewholder;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.model.TypedItem;
import com.norrirel.adapter.viewholder.listener.HolderLifecycleListener;
import com.norrirel.adapter.viewholder.listener.ItemBinder;
import com.norrirel.adapter.viewholder.listener.ItemCallback;
import com.norrirel.adapter.viewholder.listener.ItemClickListener;
import com.norrirel.adapter.viewholder.listener.ItemLongClickListener;

public abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder
        implements ItemBinder<D, Object>, ItemCallback<D, Object>, ItemHolder {

    // Adapter reference
    private NotifiableList adapter;
    // RecyclerView.Adapter listener
    private Object listener;
    // Global event callback
    private HolderLifecycleListener<D> callback;
    // Outer item wrapper reference
    private Object item;
    // item data
    private D data;
    /**
     * Created before bindView runs, so bindView overrides can already use it.
     */
    private final ItemHolderHelper helper;

    public BaseViewHolder(View itemView) {
        super(itemView);
        helper = new ItemHolderHelper(itemView.getContext(), itemView);
        // Called from the constructor before subclass field initializers run, so fields a subclass
        // assigns in their declarations are still unset inside its bindView.
        bindView(itemView);
    }

    public ItemHolderHelper getHelper() {
        return helper;
    }

    @ViewDebug.CapturedViewProperty
    public Context getContext() {
        return itemView.getContext();
    }

    public NotifiableList getAdapter2() {
        return adapter;
    }

    public NotifiableList getAdapter() {
        return adapter;
    }

    /**
     * The view type the adapter gave this row.
     */
    public int getItemType() {
        return getItemViewType();
    }

    /**
     * The position a video in this row plays under: the row's position in the list.
     */
    public int getPlayPosition() {
        return getItemPosition();
    }

    public int getItemPosition() {
        // Searches the list for the stored row instead of asking RecyclerView, so the result
        // follows later list edits. It is -1 (NO_POSITION) with no list or once the row is gone,
        // and the first equal row when duplicates exist.
        return adapter == null ? RecyclerView.NO_POSITION : adapter.indexOf(item);
    }

    public <T> T getItem() {
        // Unchecked cast to whatever the caller assigns; a wrong type fails with
        // ClassCastException at the call site, not here.
        return (T) item;
    }

    public D getData() {
        return data;
    }

    public void setData2(D data) {
        this.data = data;
    }

    // Query listener
    @Nullable
    public <L> L getListener() throws ClassCastException {
        // Unchecked like getItem, and null until setListener has run.
        return (L) listener;
    }

    public void setListener(Object listener) {
        this.listener = listener;

        // Handlers are attached only for the listener kinds this object implements, and a later
        // call never detaches an earlier handler.
        if (listener instanceof ItemClickListener) {
            getView().setOnClickListener(clickListener);
        }

        if (listener instanceof ItemLongClickListener) {
            getView().setOnLongClickListener(longClickListener);
        }
    }

    public void setCallback(HolderLifecycleListener<D> callback) {
        this.callback = callback;
    }

    // Wrap findViewById method
    // Suppress warnings due to generic type
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        View view = itemView.findViewById(resId);
        // Null when no view has that id; the cast is unchecked, so a wrong type fails at the
        // caller.
        return view == null ? null : (T) view;
    }

    public <T extends View> T findViewById(int resId) {
        return findView(resId);
    }

    // Suppress warnings due to generic type
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T getView() {
        return (T) itemView;
    }

    public void notifyAttached() {
        if (callback != null) {
            callback.onHolderRecycled(this);
        }
    }

    public void notifyDetached() {
        if (callback != null) {
            callback.onHolderDetached(this);
        }
    }

    public void bindData(D data) {
        // Stores the data before onRecycle so its hooks can read getData. A direct call leaves the
        // list and row from the last bindItem in place, so getItemPosition still searches for that
        // old row.
        setData2(data);
        onRecycle(data);
    }

    public final void bindItem(NotifiableList adapter, int position) {
        // The list is set before resolveEntry reads from it, so getItemPosition and click handlers
        // see this bind's list.
        this.adapter = adapter;

        D entry = resolveEntry(adapter, position);
        setData2(entry);

        // NOTICE: members prepared above. Be careful if you want to modify the code below.
        onBindItem(adapter, position, entry);
    }

    // Unwraps the entry when the adapter holds TypedItem wrappers
    private D resolveEntry(NotifiableList adapter, int position) {
        // Keeps the raw row, wrapper included, because getItemPosition searches for it; with
        // AdapterList an out-of-range position gives a null row and null data.
        item = adapter.get(position);
        // For example, a row ItemWrapper(user, 2) binds user as the data, while a plain row is
        // used as it is.
        if (item instanceof TypedItem) {
            return (D) ((TypedItem) item).getEntry();
        }
        return (D) item;
    }

    @Override
    @CallSuper
    public void onBindItem(NotifiableList adapter, int position, D data) {
        // Overrides must call super, or onBindEntryWithArgs and the bound callback are skipped.
        // Goes through bindData, so holders that bind in a bindData override are bound too.
        bindData(data);

        onBindItemWithArgs(adapter, position, data, getListener());
    }

    @Override
    @CallSuper
    public void onRecycle(D data) {

        // The subclass entry hook runs before the bound callback is told.
        onBindEntryWithArgs(data, getListener());

        if (callback != null) {
            callback.onHolderBound(this, data);
        }
    }

    public void onRecycled() {
    }

    public void onDetachedFromWindow() {
    }

    @Override
    public void bindView(View itemView) {
    }

    @Override
    public void onBindItemWithArgs(NotifiableList adapter, int position, D data, Object listener) {
    }

    @Override
    public void onBindEntryWithArgs(D data, Object listener) {
    }

    public void onRelease() {
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Re-checks the type because a handler stays attached after setListener is given a
            // listener without click support; the position is searched at click time.
            if (listener instanceof ItemClickListener) {
                ((ItemClickListener) listener).onItemClick(v, getAdapter2(), getItemPosition(), getData());
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (listener instanceof ItemLongClickListener) {
                // Returns false when the listener has no long-click support, so the event is not
                // consumed.
                return ((ItemLongClickListener) listener).onItemLongClick(v, getAdapter2(), getItemPosition(), getData());
            }
            return false;
        }
    };

    public void onParentAttached(ViewGroup parent) {
    }

    public void onParentDetached(ViewGroup parent) {
    }

    public interface Factory2 {

        /**
         * Builds a holder for the given view type under parent.
         */
        BaseViewHolder create(ViewGroup parent, int viewType);
    }
}

/*
 * RecyclerView holder that binds one list element to its view. bind reads the element from an
 * ObservableList, unwraps a TaggedValue to its value and stores it as data. It then runs
 * onBindPayload and the optional Binder2, and finally attaches click and long-click listeners
 * built from payload2. ItemViewHolderFactory sets payload2 and the binder right after
 * construction, so both are in place before any bind. setAndBind skips the listener step, and
 * subclasses customize behavior through onViewCreated and the empty hook methods.
 */
package com.norrirel.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrirel.adapter.observable.ObservableList;
import com.norrirel.adapter.observable.TaggedValue;
import com.norrirel.adapter.viewholder.binding.Binder2;
import com.norrirel.adapter.viewholder.binding.ItemEventListener;
import com.norrirel.adapter.viewholder.binding.Selectable;

/**
 * 1.lifecycle（被持有的生命周期） 2.data（数据对象） 3.payload（用于保持绑定对象） 4.listener
 */
public abstract class ItemViewHolder<D> extends RecyclerView.ViewHolder implements ViewHolderMarker {

    /**
     * ITEM数据对象
     */
    protected D data;
    /**
     * 适配器
     */
    public ObservableList adapter;

    /**
     * Also the source of listeners: bindListeners checks it for ItemEventListener and Selectable.
     */
    public Object payload2;

    /**
     * UI绑定帮助类，可复用框架
     */
    public final ViewHelper helper;
    /**
     * 绑定对象的实例
     */
    private Binder2<D> lifecycle;

    public ItemViewHolder(View itemView) {
        super(itemView);

        // helper must exist before onViewCreated runs. That hook is called from this constructor,
        // so fields a subclass initializes in its own constructor are not yet set inside it.
        helper = new ViewHelper(itemView.getContext(), itemView);

        // custom init & component init
        onViewCreated(itemView);
    }

    public final int getAdapterPosition2() {
        // Finds the held data with the list's indexOf rather than RecyclerView's own position.
        // Returns NO_POSITION until the first bind sets adapter.
        return adapter == null ? RecyclerView.NO_POSITION : adapter.indexOf(data);
    }

    public D getData() {
        return data;
    }

    public void setData2(D data) {
        this.data = data;
    }

    public void setPayload(Object payload) {
        this.payload2 = payload;
    }

    public void setLifecycle(Binder2<D> lifecycle2) {
        this.lifecycle = lifecycle2;
    }

    /**
     * Same as setLifecycle.
     */
    public void setBinder(Binder2<D> binder) {
        setLifecycle(binder);
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int resId) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller uses the result.
        View view = itemView.findViewById(resId);
        return view == null ? null : (T) view;
    }

    public void onViewCreated(View itemView) {
    }

    public void onAttach2() {
    }

    public void onRecycle() {
    }

    public void onDetach2() {
    }

    public static void onGlobalInit() {
    }

    public static void onGlobalRelease() {
    }

    /**
     * 安全的绑定
     * 
     * @param data
     */
    public final void setAndBind(D data) {
        // Binds data and binder only; the adapter and listeners stay as the last bind left them.
        setData2(data);
        bindData(data);
    }

    /**
     * 绑定 ITEM viewHolder 必须调用此方法绑定
     * 
     * @param adapter
     * @param position
     */
    public final void bind(ObservableList adapter, int position) {
        this.adapter = adapter;

        // With ObservableArrayList, an out-of-range position yields null here instead of an
        // exception.
        Object value = adapter.get(position);

        // Holders always receive the unwrapped value, never the TaggedValue wrapper.
        if (value instanceof TaggedValue) {
            value = ((TaggedValue) value).getValue();
        }

        // noinspection unchecked
        setData2((D) value);
        // noinspection unchecked
        bindItem(adapter, position, (D) value);
    }

    public void bindItem(ObservableList adapter, int position, D data) {
        bindData(data);
        // The payload set by the factory decides which listeners are attached.
        bindListeners(adapter, position, data, payload2);
    }

    public void bindData(D data) {
        // onBindPayload runs before the binder, so the binder runs after any state it sets.
        onBindPayload(data, payload2);

        if (lifecycle != null) {
            lifecycle.bind(this, data);
        }
    }

    public void onBindPayload(D data, Object payload) {
    }

    /**
     * 支持一个系统级的点击事件和ITEM点击事件一个长按事件
     * 
     * @param adapter
     * @param position
     * @param data
     * @param payload1
     */
    public void bindListeners(ObservableList adapter, int position, D data, Object payload1) {
        // Listeners are only set, never cleared. If payload1 matches neither type, any listeners
        // already on itemView stay in place.
        if (payload1 instanceof ItemEventListener) {
            // A new listener is made on each bind so it captures the current position and data.
            itemView.setOnClickListener(new ItemClickListener(this, payload1, adapter, position, data));
        }
        if (payload1 instanceof Selectable) {
            itemView.setOnLongClickListener(new ItemLongClickListener(this, payload1, adapter, position, data));
        }
    }
}

/*
 * Shows a list of data items between a list of header holders and a list of footer holders in one
 * RecyclerView, with adapter positions laid out as headers first, then data, then footers. Data
 * rows get their view type from the type resolver and their holders from the MultiTypeAdapter
 * factory. Each header or footer uses its own hashCode as its view type, and onCreateViewHolder
 * hands back that prebuilt holder. A ListChangeForwarder registered on the data list turns list
 * change events into adapter notifications shifted by the header count. Bound holders are kept in
 * a set so that a VisibilityController, listened to only while attached to a RecyclerView, can
 * update them all at once.
 */
package com.norrirel.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrirel.adapter.model.AdapterList;
import com.norrirel.adapter.model.AdapterObserver;
import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.ItemHolderCreator;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;
import com.norrirel.adapter.viewholder.ObjectItemViewHolder;
import com.norrirel.adapter.viewholder.SimpleItemViewHolder;
import com.norrirel.adapter.viewholder.LayoutHolderFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * 使用 {@link MultiTypeAdapter} 创建 ViewHolder 的适配器，支持 header 和 footer
 */
public class HeaderFooterAdapter<D> extends RecyclerView.Adapter<BaseViewHolder> implements VisibilityController.VisibilityListener {

    private Context context;
    /**
     * Every constructor ends in one of the two base constructors, and both register the forwarder
     * on this list, so changes made straight to the list still reach the RecyclerView.
     */
    public NotifiableList<D> dataList;
    private LayoutInflater layoutInflater;
    /**
     * Kept so the same forwarder instance stays registered for the adapter's lifetime.
     */
    private ListChangeForwarder observer;
    public MultiTypeAdapter<D> holderFactory;
    private VisibilityController visibilityController;
    /**
     * Holds the holders bound since their last recycle or detach, and onVisibilityChanged walks
     * this set. Only bindHolder adds to it, so a holder reattached without a rebind is not in it.
     */
    private final HashSet<BaseViewHolder> attachedHolders = new HashSet<>();
    /**
     * Counts the RecyclerViews this adapter is attached to. setVisibilityController registers a
     * new controller only while this is above zero.
     */
    private int attachedRecyclerViewCount;
    /**
     * Cached from the factory at construction and used by getItemViewType for every data row.
     */
    private MultiTypeAdapter.ViewTypeResolver<D> typeResolver;

    /**
     * Header holders in display order. A header at list index i sits at adapter position i.
     */
    private List<BaseViewHolder<?>> headers;
    /**
     * A footer at list index i sits at adapter position headerCount + dataCount + i.
     */
    private List<BaseViewHolder<?>> footers;

    /**
     * The controller passed here is only stored; onAttachedToRecyclerView adds this adapter as its
     * listener.
     */
    public HeaderFooterAdapter(@NonNull final Context context,
                               @NonNull final NotifiableList<D> dataList,
                               @NonNull MultiTypeAdapter<D> factory,
                               @Nullable final VisibilityController controller) {
        this.context = context;
        this.dataList = dataList;
        this.observer = new ListChangeForwarder(this);
        this.dataList.registerObserver(observer);
        this.layoutInflater = LayoutInflater.from(context);
        this.headers = new ArrayList<>();
        this.footers = new ArrayList<>();
        this.holderFactory = factory;
        this.typeResolver = factory.getTypeResolver();
        this.visibilityController = controller;
    }

    /**
     * A NotifiableList is used as is, and any other List is wrapped in AdapterList so it can be
     * observed. The visibility controller stays null.
     */
    public HeaderFooterAdapter(@NonNull final Context context,
                               @NonNull final List<D> dataList,
                               @NonNull MultiTypeAdapter<D> factory) {
        this.context = context;
        this.dataList = dataList instanceof NotifiableList ? (NotifiableList<D>) dataList : new AdapterList<D>(dataList);
        this.observer = new ListChangeForwarder(this);
        this.dataList.registerObserver(observer);
        this.layoutInflater = LayoutInflater.from(context);
        this.headers = new ArrayList<>();
        this.footers = new ArrayList<>();
        this.holderFactory = factory;
        this.typeResolver = factory.getTypeResolver();
    }

    public HeaderFooterAdapter(@NonNull final Context context, @NonNull final NotifiableList<D> dataList) {
        this(context, dataList, new MultiTypeAdapter<D>());
    }

    public HeaderFooterAdapter(@NonNull final Context context, @NonNull final MultiTypeAdapter<D> factory) {
        this(context, new AdapterList<D>(), factory, null);
    }

    public HeaderFooterAdapter(@NonNull final Context context, @NonNull final NotifiableList<D> dataList, @NonNull MultiTypeAdapter<D> factory) {
        this(context, dataList, factory, null);
    }

    public HeaderFooterAdapter(@NonNull final Context context,
                               @NonNull final NotifiableList<D> dataList,
                               @LayoutRes final int layoutResId,
                               @NonNull final Class<? extends BaseViewHolder<D>> holderClass) {
        this(context, dataList, layoutResId, holderClass, null);
    }

    /**
     * Builds on the default factory, then registers the layout and holder class under view type 0,
     * passing obj along to the factory.
     */
    public <L> HeaderFooterAdapter(@NonNull final Context context,
                                   @NonNull final NotifiableList<D> dataList,
                                   @LayoutRes final int layoutResId,
                                   @NonNull final Class<? extends BaseViewHolder<D>> holderClass,
                                   L obj) {
        this(context, dataList);
        holderFactory.registerWithData(0, layoutResId, holderClass, obj);
    }

    /**
     * Same as above, but view type 0 holders are made by the given creator.
     */
    public <L> HeaderFooterAdapter(@NonNull final Context context, @NonNull final NotifiableList<D> dataList,
                                   @NonNull ItemHolderCreator<BaseViewHolder> provider) {
        this(context, dataList);
        holderFactory.registerCreator(0, provider);
    }

    public <L> HeaderFooterAdapter(@NonNull final Context context, @NonNull ItemHolderCreator<BaseViewHolder> provider) {
        this(context, new AdapterList<D>());
        holderFactory.registerCreator(0, provider);
    }

    /**
     * Goes through the List constructor, so a plain list is wrapped and a NotifiableList is kept.
     */
    public HeaderFooterAdapter(@NonNull final Context context,
                               @NonNull final List<D> dataList) {
        this(context, dataList, new MultiTypeAdapter<D>());
    }

    public HeaderFooterAdapter(@NonNull final Context context, @NonNull final List<D> dataList,
                               @LayoutRes final int layoutResId,
                               @NonNull final Class<? extends BaseViewHolder<D>> consumerClass) {
        this(context, dataList, layoutResId, consumerClass, null);
    }

    public <L> HeaderFooterAdapter(@NonNull final Context context, @NonNull final List<D> dataList,
                                   @LayoutRes final int layoutResId,
                                   @NonNull final Class<? extends BaseViewHolder<D>> consumerClass,
                                   L obj) {
        this(context, dataList);
        holderFactory.registerWithData(0, layoutResId, consumerClass, obj);
    }

    public <L> HeaderFooterAdapter(@NonNull final Context context, @NonNull List<D> dataList, @NonNull ItemHolderCreator<BaseViewHolder> provider) {
        this(context, dataList);
        holderFactory.registerCreator(0, provider);
    }

    //-------------------------------------- instance-------------------------------------
    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public NotifiableList<D> getDataList() {
        return dataList;
    }

    public Context getContext() {
        return context;
    }

    public MultiTypeAdapter<D> getHolderFactory() {
        return holderFactory;
    }

    /**
     * The old controller is unregistered on replacement. The new one is registered at once while
     * attached to a RecyclerView, otherwise in onAttachedToRecyclerView.
     */
    public void setVisibilityController(VisibilityController visibilityController) {
        // Passing the current controller again is a no-op, so its listener is neither removed nor
        // re-added.
        if (this.visibilityController != visibilityController) {
            if (this.visibilityController != null) {
                this.visibilityController.removeListener(this);
            }
            this.visibilityController = visibilityController;
            // Before attachment only the field changes, and onAttachedToRecyclerView adds the
            // listener later.
            if (this.visibilityController != null && attachedRecyclerViewCount > 0) {
                this.visibilityController.addListener(this);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to headerCount - 1 are headers. The holder's hashCode is the view type that
        // findHeaderFooterHolder matches back in onCreateViewHolder.
        if (getHeaderCount() != 0 && position < getHeaderCount()) {
            return headers.get(position).hashCode();
        }
        // Any position at or past headerCount + dataCount is a footer. For example, with 2 headers
        // and 5 items, position 8 gives footer index 1.
        if (getFooterCount() != 0 && (position - getHeaderCount() - getDataCount()) >= 0) {
            return footers.get(position - getHeaderCount() - getDataCount()).hashCode();
        }
        // Data rows pass their data index, which is position minus headerCount, to the resolver.
        return typeResolver.resolveType(dataList, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount() + getFooterCount();
    }

    /**
     * 获取数据的个数，不包括footer和header的计数
     */
    public int getDataCount() {
        return getDataItemCount();
    }

    /** The count getDataCount gives; subclasses may override either name. */
    public int getDataItemCount() {
        return dataList.size();
    }

    /**
     * Returns the prebuilt header or footer holder whose hashCode equals viewType, or null for
     * data types. Its view gets StaggeredGridLayoutManager params with full span, copying any
     * existing params, so the row stretches across every column of a staggered grid. parent is not
     * used.
     */
    private BaseViewHolder findHeaderFooterHolder(ViewGroup parent, int viewType) {
        for (BaseViewHolder<?> holder : headers) {
            if (holder.hashCode() == viewType) {
                View v = holder.getView();
                StaggeredGridLayoutManager.LayoutParams lp;
                if (v.getLayoutParams() != null) {
                    lp = new StaggeredGridLayoutManager.LayoutParams(v.getLayoutParams());
                } else {
                    lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                lp.setFullSpan(true);
                v.setLayoutParams(lp);

                return holder;
            }
        }

        // Footers are searched only when no header matched.
        for (BaseViewHolder<?> holder : footers) {
            if (holder.hashCode() == viewType) {

                View v = holder.getView();
                StaggeredGridLayoutManager.LayoutParams lp;
                if (v.getLayoutParams() != null) {
                    lp = new StaggeredGridLayoutManager.LayoutParams(v.getLayoutParams());
                } else {
                    lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                lp.setFullSpan(true);
                v.setLayoutParams(lp);

                return holder;
            }
        }
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders are existing instances and are not inflated. All other view
        // types go to the factory.
        BaseViewHolder holder = findHeaderFooterHolder(parent, viewType);
        if (holder != null) {
            return holder;
        }
        return holderFactory.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView.Adapter's default calls the two-argument onBindViewHolder here, so payloads
        // are dropped and bindHolder does a full bind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /** Binds the row at an adapter position; subclasses may map the position before binding. */
    public void bindHolder(BaseViewHolder holder, int position) {
        // Recorded before binding so later visibility changes reach this holder. onViewRecycled
        // and onViewDetachedFromWindow drop it again.
        attachedHolders.add(holder);
        // Headers and footers are rebound with the data they already hold.
        if (getHeaderCount() > 0 && position < getHeaderCount()) {
            holder.bindData(holder.getData());
        } else if (getFooterCount() > 0 && (position - getHeaderCount() - getDataCount()) >= 0 && (position - getHeaderCount() - getDataCount()) < getFooterCount()) {
            holder.bindData(holder.getData());
        } else {
            // Data rows receive the whole list and their data index. For example, position 3 with
            // 2 headers binds index 1.
            holder.bindItem(dataList, position - getHeaderCount());
        }
        // Runs on every bind, so a reused holder is brought in line with the controller's current
        // state.
        updateHolderVisibility(holder);
    }

    @Override
    public boolean onFailedToRecycleView(BaseViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // The holder is released before it leaves the tracked set.
        holder.onRelease();
        attachedHolders.remove(holder);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The holder is not added to attachedHolders here; only bindHolder does that.
        holder.notifyAttached();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A detached holder gets no visibility updates until it is bound again.
        attachedHolders.remove(holder);
        holder.notifyDetached();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // setVisibilityController reads this count to decide whether to register at once.
        attachedRecyclerViewCount++;
        if (visibilityController != null) {
            visibilityController.addListener(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Mirrors onAttachedToRecyclerView: the count goes down and the adapter is removed as the
        // controller's listener.
        attachedRecyclerViewCount--;
        if (visibilityController != null) {
            visibilityController.removeListener(this);
        }
    }

    /**********************************header & footer*****************************************/
    public List<BaseViewHolder<?>> getHeaders() {
        return headers;
    }

    /**
     * Replaces the list without notifying the RecyclerView. Data and footer positions shift, so
     * the caller has to send a notification.
     */
    public void setHeaders(List<BaseViewHolder<?>> headers) {
        this.headers = headers;
    }

    public List<BaseViewHolder<?>> getFooters() {
        return footers;
    }

    public void setFooters(List<BaseViewHolder<?>> footers) {
        this.footers = footers;
    }

    /**
     * A null view throws. A view already wrapped by a header holder is not added twice; its row is
     * refreshed instead.
     */
    public void addHeaderView(View headerView) {
        if (headerView == null) {
            throw new NullPointerException("ItemView can't be null");
        }

        for (BaseViewHolder<?> holder : headers) {
            if (holder != null && holder.itemView == headerView) {
                int index = headers.indexOf(holder);
                notifyItemChanged(index);
                return;
            }
        }

        // The new holder is appended, so its adapter position is the new headerCount - 1. For
        // example, 2 existing headers give position 2.
        headers.add(new ObjectItemViewHolder(headerView));
        notifyItemInserted(getHeaderCount() - 1);
    }

    /**
     * index may be anything from 0 to headerCount inclusive, and any other value returns silently.
     * A holder already present, compared by identity, only has its row refreshed.
     */
    public void insertHeader(int index, BaseViewHolder holder) {
        if (holder == null) {
            throw new NullPointerException("ItemView can't be null");
        }
        if (index < 0 || index > getHeaderCount()) {
            return;
        }

        for (BaseViewHolder<?> cacheHolder : headers) {
            if (cacheHolder == holder) {
                int oldIndex = headers.indexOf(cacheHolder);
                notifyItemChanged(oldIndex);
                return;
            }
        }

        // Inserting shifts later headers, all data and all footers down by one, which
        // notifyItemInserted reports.
        headers.add(index, holder);
        notifyItemInserted(index);
    }

    public void insertHeaderView(int index, View headerView) {
        if (headerView == null) {
            throw new NullPointerException("ItemView can't be null");
        }
        if (index < 0 || index > getHeaderCount()) {
            return;
        }

        for (BaseViewHolder<?> holder : headers) {
            if (holder != null && holder.itemView == headerView) {
                int oldIndex = headers.indexOf(holder);
                notifyItemChanged(oldIndex);
                return;
            }
        }

        headers.add(index, new ObjectItemViewHolder(headerView));
        notifyItemInserted(index);
    }

    /**
     * Duplicates are found by indexOf, which uses equals, and are ignored without any
     * notification.
     */
    public void addHeader(BaseViewHolder headerView) {
        if (headerView == null) {
            throw new NullPointerException("ItemView can't be null");
        }

        int index = headers.indexOf(headerView);
        if (index == -1) {
            headers.add(headerView);
            notifyItemInserted(getHeaderCount() - 1);
        }
    }

    /**
     * An existing wrapper is refreshed at its adapter position, headerCount + dataCount + its
     * footer index.
     */
    public void addFooterView(View footerView) {
        if (footerView == null) {
            throw new NullPointerException("ItemView can't be null");
        }

        for (BaseViewHolder<?> holder : footers) {
            if (holder != null && holder.itemView == footerView) {
                int oldIndex = footers.indexOf(holder);
                notifyItemChanged(getHeaderCount() + getDataCount() + oldIndex);
                return;
            }
        }

        footers.add(new ObjectItemViewHolder(footerView));
        // The footer is appended last, so after the add it sits at getItemCount() - 1.
        notifyItemInserted(this.getItemCount() - 1);
    }

    public void insertFooterView(int index, View footerView) {
        if (footerView == null) {
            throw new NullPointerException("ItemView can't be null");
        }
        if (index < 0 || index > getFooterCount()) {
            return;
        }

        for (BaseViewHolder<?> holder : footers) {
            if (holder != null && holder.itemView == footerView) {
                int oldIndex = footers.indexOf(holder);
                notifyItemChanged(getHeaderCount() + getDataCount() + oldIndex);
                return;
            }
        }

        footers.add(index, new ObjectItemViewHolder(footerView));
        // For example, 1 header, 4 items and index 0 insert at adapter position 5.
        notifyItemInserted(getHeaderCount() + getDataCount() + index);
    }

    public void addFooter(BaseViewHolder footerView) {
        if (footerView == null) {
            throw new NullPointerException("ItemView can't be null");
        }

        // A footer already present by equals is ignored without notification.
        int index = footers.indexOf(footerView);
        if (index == -1) {
            footers.add(footerView);
            notifyItemInserted(this.getItemCount() - 1);
        }
    }

    public void clearHeaders() {
        // The count is read before the clear, because afterwards it is zero.
        int headerCount = getHeaderCount();
        headers.clear();
        notifyItemRangeRemoved(0, headerCount);
    }

    public void clearFooters() {
        int footerCount = getFooterCount();
        footers.clear();
        // After the clear, getItemCount equals headerCount + dataCount, which is where the footers
        // began. For example, 1 header, 3 items and 2 footers remove positions 4 and 5.
        notifyItemRangeRemoved(this.getItemCount(), footerCount);
    }

    public BaseViewHolder getHeader(int index) {
        return headers.get(index);
    }

    public BaseViewHolder getFooter(int index) {
        return footers.get(index);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    public void removeHeader(BaseViewHolder header) {
        // The index is taken before removal, because removing changes it.
        int i = headers.indexOf(header);
        headers.remove(header);
        notifyItemRemoved(i);
    }

    public void removeFooter(BaseViewHolder footer) {
        // Computed before removal. For example, footer index 0 with 2 headers and 3 items is
        // adapter position 5.
        int i = getHeaderCount() + getDataCount() + footers.indexOf(footer);
        footers.remove(footer);
        notifyItemRemoved(i);
    }

    public void removeHeaderView(View headerView) {
        if (headerView == null) {
            return;
        }
        // Matches by view identity. The loop breaks right after removing, because going on with a
        // for-each over a just-modified ArrayList throws ConcurrentModificationException.
        for (BaseViewHolder<?> holder : headers) {
            if (holder != null && holder.itemView == headerView) {
                int index = headers.indexOf(holder);
                if (index != -1) {
                    headers.remove(holder);
                    notifyItemRemoved(index);
                }
                break;
            }
        }
    }

    public void removeFooterView(View footerView) {
        if (footerView == null) {
            return;
        }
        // Same identity match and early break as removeHeaderView, with the index shifted into the
        // footer range.
        for (BaseViewHolder<?> holder : footers) {
            if (holder != null && holder.itemView == footerView) {
                int index = footers.indexOf(holder);
                footers.remove(holder);
                notifyItemRemoved(getHeaderCount() + getDataCount() + index);
                break;
            }
        }
    }

    /****************DATA************************/

    public void setData(Collection<? extends D> c) {
        // Data changes go through dataList, whose registered forwarder sends the shifted
        // notifications, so no notify call is needed here.
        dataList.setAll(c);
    }

    public void addItem(D item) {
        dataList.add(item);
    }

    public void addItemAt(D item, int index) {
        dataList.add(index, item);
    }

    public void addItems(Collection<? extends D> c) {
        dataList.addAll(c);
    }

    public void addItemsAt(int index, Collection<? extends D> c) {
        dataList.addAll(index, c);
    }

    public void addItemArray(D[] objects) {
        // Returns early on null or empty, so the list raises no event.
        if (objects == null || objects.length == 0) {
            return;
        }
        dataList.addAll(Arrays.asList(objects));
    }

    public void removeItem(D item) {
        // With the static type D this calls List.remove(Object), which matches by equals.
        dataList.remove(item);
    }

    public void removeItemAt(int index) {
        // An int argument selects the positional remove(int) overload.
        dataList.remove(index);
    }

    public void clearItems() {
        dataList.clear();
    }

    public void notifyDataItemChanged(int position) {
        // Maps a data index to an adapter position. For example, index 0 with 2 headers refreshes
        // position 2.
        notifyItemChanged(getHeaderCount() + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position itself, so it changes whenever rows shift.
        return position;
    }

    /**
     * Callback of {@link VisibilityController.VisibilityListener}
     */
    @Override
    public void onVisibilityChanged(VisibilityController controller) {
        // Only holders bound and not yet recycled or detached are updated.
        for (BaseViewHolder holder : attachedHolders) {
            updateHolderVisibility(holder);
        }
    }

    private void updateHolderVisibility(BaseViewHolder holder) {
        // Does nothing without a controller. With one, isVisible picks which of the two holder
        // callbacks runs.
        if (visibilityController != null) {
            if (visibilityController.isVisible()) {
                holder.onRecycled();
            } else {
                holder.onDetachedFromWindow();
            }
        }
    }

    /**
     * DataSetChange 的事件转发器，位置加上 header 的个数后转发
     */
    public static class ListChangeForwarder implements AdapterObserver {
        /**
         * The header count is read at each event, so the shift matches the headers present when
         * the list reports the change.
         */
        HeaderFooterAdapter adapter;

        public ListChangeForwarder(HeaderFooterAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            // A whole-list change refreshes headers and footers too.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // For example, with 2 headers, list items 0 to 2 map to adapter positions 2 to 4.
            adapter.notifyItemRangeChanged(adapter.getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload) {
            adapter.notifyItemRangeChanged(adapter.getHeaderCount() + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Insertions land after all headers. For example, an item added at list index 0 with 3
            // headers appears at position 3.
            adapter.notifyItemRangeInserted(adapter.getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            adapter.notifyItemRangeRemoved(adapter.getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends are shifted by the header count, and itemCount is not passed on.
            adapter.notifyItemMoved(adapter.getHeaderCount() + fromPosition, adapter.getHeaderCount() + toPosition);
        }
    }

    /**
     * Builder of {@link HeaderFooterAdapter}.
     */
    public static class Builder<D> implements com.norrirel.adapter.builder.AdapterBuilder<D> {

        /**
         * Collects view type definitions. Each build or buildInto call makes a new factory from
         * it.
         */
        private MultiTypeAdapter.Builder<D> factoryBuilder;
        private Context context;
        private List<D> dataList;

        public Builder(Context context, List<D> dataList) {
            this.context = context;
            this.dataList = dataList;
            this.factoryBuilder = new MultiTypeAdapter.Builder<>();
        }

        public Builder<D> setTypeResolver(MultiTypeAdapter.ViewTypeResolver<D> typeResolver) {
            factoryBuilder.setTypeResolver(typeResolver);
            return this;
        }

        public Builder<D> setHolderCallback(MultiTypeAdapter.HolderCreatedListener callback) {
            factoryBuilder.setHolderCreatedListener(callback);
            return this;
        }

        /**
         * The returned builder is given this Builder so that a finished definition can be handed
         * back through addHolderDefinition.
         */
        public <HolderData, HolderListener> LayoutHolderFactory.Builder<HolderData, HolderListener> createHolderDefinition() {
            return new LayoutHolderFactory.Builder<>(this);
        }

        @Override
        public <HolderData, HolderListener> Builder<D> addHolderDefinition(LayoutHolderFactory.Builder<HolderData, HolderListener> builder) {
            // Keyed by the view type the definition builder carries.
            factoryBuilder.addItemBuilder(builder.getViewType(), builder);
            return this;
        }

        public <HolderData, HolderListener> Builder<D> addHolder(LayoutHolderFactory<HolderData, HolderListener> binder) {
            factoryBuilder.addItemBinder(binder.getViewType(), binder);
            return this;
        }

        public <HolderData> Builder<D> addHolderProvider(int viewType, ItemHolderCreator<BaseViewHolder<HolderData>> provider) {
            factoryBuilder.addCreator(viewType, provider);
            return this;
        }

        public HeaderFooterAdapter<D> build() {
            // Uses the List constructor, so a plain list is wrapped and no visibility controller
            // is set.
            HeaderFooterAdapter<D> adapter = new HeaderFooterAdapter<D>(context, dataList, factoryBuilder.build());
            return adapter;
        }

        public HeaderFooterAdapter<D> buildInto(RecyclerView recyclerView) {
            HeaderFooterAdapter<D> adapter = new HeaderFooterAdapter<D>(context, dataList, factoryBuilder.build());
            // With a null RecyclerView the adapter is simply returned unattached.
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
            return adapter;
        }
    }

    // The same data operations under the names other screens use (a and b are the replace and
    // append of the obfuscated callers).

    public void setAll(Collection<? extends D> c) {
        // Delegates to setData, so the list's own notifications update the view.
        setData(c);
    }

    /**
     * Delegates to setData, the same as setAll.
     */
    public void a(Collection<? extends D> c) {
        setData(c);
    }

    /**
     * Delegates to addItems.
     */
    public void b(Collection<? extends D> c) {
        addItems(c);
    }

    /**
     * Takes a data index, not an adapter position.
     */
    public void refreshItem(int position) {
        notifyDataItemChanged(position);
    }

    /**
     * Refreshes every row, headers and footers included.
     */
    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyItemsChanged() {
        notifyDataSetChanged();
    }

    /** false hides the footers (they stay in the adapter). */
    public void setFooterEnabled(boolean enabled) {
        // Only view visibility changes here; getItemCount, positions and view types stay the same.
        for (BaseViewHolder<?> footer : getFooters()) {
            footer.itemView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }
}

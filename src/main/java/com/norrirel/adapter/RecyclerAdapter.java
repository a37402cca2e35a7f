/*
 * Feeds a RecyclerView with rows laid out as headers, then the items of an ObservableList, then
 * footers. Headers and footers are ready-made ItemViewHolder instances whose hashCode serves as
 * their view type, so onCreateViewHolder hands back that same instance, spanning all columns in a
 * staggered grid; other types come from a ViewTypeRegistry. A DataObserver registered on the list
 * at construction shifts data positions by the header count before notifying the view. Binding
 * gives data rows their data index, lets header and footer rows rebind their own data, then
 * consults an optional Condition.
 */
package com.norrirel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrirel.adapter.observable.ObservableArrayList;
import com.norrirel.adapter.observable.ObservableList;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.SimpleItemViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class RecyclerAdapter<D> extends RecyclerView.Adapter {

    /**
     * Holders are added on each bind and dropped on detach or recycle.
     */
    private final HashSet<ItemViewHolder> attachedHolders = new HashSet<>();
    public Context context;
    /**
     * Header holders in display order; index 0 is the top row.
     */
    public List<ItemViewHolder<?>> headers;
    /**
     * Footer holders, shown after every data row.
     */
    public List<ItemViewHolder<?>> footers;
    public ObservableList<D> dataList;
    /** The same lists under the names some screens read. */
    public List<ItemViewHolder<?>> headerList;
    /**
     * Same object as dataList, assigned in the constructors.
     */
    public List<D> items;
    public ViewTypeRegistry<D> holderFactory;
    private LayoutInflater inflater;
    private DataObserver dataObserver;
    /**
     * Taken from the registry once at construction; a finder assigned to the registry later is not
     * seen here.
     */
    private ViewTypeRegistry.PositionFinder<D> holderCallback;
    /**
     * Read after each bind; when null the global init and release hooks are skipped.
     */
    private Condition condition;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ItemViewHolder) holder, position);
    }

    /**
     * RecyclerView.Adapter's default forwards this to the two-argument overload, so payloads are
     * dropped and the row is rebound in full.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder((ItemViewHolder) holder, position, payloads);
    }

    /**
     * Header and footer view types are holder hashCodes; a match returns that holder itself, so
     * each header or footer has one holder and one view. A data view type equal to such a hashCode
     * would get the header instead.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        for (Iterator iterator = headers.iterator(); iterator.hasNext(); ) {
            ItemViewHolder h = (ItemViewHolder) iterator.next();
            if (h.hashCode() == viewType) {
                holder = h;
                StaggeredGridLayoutManager.LayoutParams layoutParams;
                View viewItem = h.itemView;
                // Existing width and height are kept; a view without params gets full width and
                // wrapped height.
                if (viewItem.getLayoutParams() != null)
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(viewItem.getLayoutParams());
                else
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                // Full span keeps the row across all columns of a StaggeredGridLayoutManager.
                layoutParams.setFullSpan(true);
                viewItem.setLayoutParams(layoutParams);
                break;
            }
        }
        // Footers are searched only when no header matched.
        if (holder == null) {
            for (Iterator iterator = footers.iterator(); iterator.hasNext(); ) {
                ItemViewHolder h = (ItemViewHolder) iterator.next();
                if (h.hashCode() == viewType) {
                    holder = h;
                    StaggeredGridLayoutManager.LayoutParams layoutParams;
                    View viewItem = h.itemView;
                    if (viewItem.getLayoutParams() != null)
                        layoutParams = new StaggeredGridLayoutManager.LayoutParams(viewItem.getLayoutParams());
                    else
                        layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                    layoutParams.setFullSpan(true);
                    viewItem.setLayoutParams(layoutParams);
                    break;
                }
            }
        }
        return holder != null ? holder : holderFactory.createViewHolder(parent, viewType);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return super.onFailedToRecycleView((ItemViewHolder) holder);
    }

    /**
     * The holder's onRecycle hook runs on every attach; attachedHolders is filled at bind, not
     * here.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        super.onViewAttachedToWindow(viewHolder);
        viewHolder.onRecycle();
    }

    /**
     * Detach drops the holder from attachedHolders before its onDetach2 hook.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        super.onViewDetachedFromWindow(viewHolder);
        attachedHolders.remove(viewHolder);
        viewHolder.onDetach2();
    }

    /**
     * Recycling runs onAttach2 and then drops the holder from attachedHolders.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        super.onViewRecycled(viewHolder);
        viewHolder.onAttach2();
        attachedHolders.remove(viewHolder);
    }

    /**
     * The observer is registered first, so later list changes reach the view; headerList and items
     * alias headers and dataList, so edits through either name are shared.
     */
    private RecyclerAdapter(Context context, ObservableList<D> dataList, ViewTypeRegistry<D> holderFactory, Condition condition) {
        this.context = context;
        this.dataList = dataList;
        dataList.registerObserver(dataObserver = new RecyclerAdapter.DataObserver(this));
        inflater = LayoutInflater.from(this.context);
        headers = new ArrayList<>();
        headerList = headers;
        items = this.dataList;
        footers = new ArrayList<>();
        this.holderFactory = holderFactory;
        this.holderCallback = holderFactory.positionFinder;
        this.condition = null;
    }

    /**
     * An ObservableList is used as is; any other List goes into a new ObservableArrayList, and the
     * observer is registered on whichever list results. The Condition stays unset here.
     */
    public RecyclerAdapter(Context context, List<D> dataList, ViewTypeRegistry<D> holderFactory) {
        this.context = context;
        this.dataList = dataList instanceof ObservableList ? (ObservableList) dataList : new ObservableArrayList<>(dataList);
        ObservableList<D> list;
        (list = this.dataList).registerObserver(dataObserver = new RecyclerAdapter.DataObserver(this));
        inflater = LayoutInflater.from(this.context);
        headers = new ArrayList<>();
        headerList = headers;
        items = this.dataList;
        footers = new ArrayList<>();
        this.holderFactory = holderFactory;
        holderCallback = holderFactory.positionFinder;
    }

    /**
     * Starts from an empty ViewTypeRegistry so the delegating constructors below can register
     * holders into it.
     */
    private RecyclerAdapter(Context context, ObservableList<D> dataList) {
        this(context, dataList, new ViewTypeRegistry<D>());
    }

    public RecyclerAdapter(Context context, ViewTypeRegistry<D> holderFactory) {
        this(context, new ObservableArrayList(), holderFactory, null);
    }

    public RecyclerAdapter(Context context, ObservableList<D> dataList, ViewTypeRegistry<D> holderFactory) {
        this(context, dataList, holderFactory, null);
    }

    public RecyclerAdapter(Context context, ObservableList<D> dataList, int position, Class<? extends ItemViewHolder<D>> holder) {
        this(context, dataList, position, holder, null);
    }

    /**
     * Registers the holder class into the fresh registry under index 0, together with position and
     * payload.
     */
    public <L> RecyclerAdapter(Context context, ObservableList<D> dataList, int position, Class<? extends ItemViewHolder<D>> holder, L payload) {
        this(context, dataList);
        this.holderFactory.registerWithPayload(0, position, holder, payload);
    }
    /*
     * DSL说明：
     *    会绑定唯一一种ItemViewHolder
     * */
    public <L> RecyclerAdapter(Context context, ViewHolderFactory<ItemViewHolder> factory) {
        // The single factory is registered under index 0 of the registry for a new empty list.
        this(context, new ObservableArrayList());
        this.holderFactory.registerFactory(0, factory);
    }

    /**
     * Wraps the list as the main List constructor does and starts from an empty registry.
     */
    public RecyclerAdapter(Context context, List<D> dataList) {
        this(context, dataList, new ViewTypeRegistry<D>());
    }
    /*
     * DSL说明：
     *    会绑定唯一一种ItemViewHolder
     * */
    public RecyclerAdapter(Context context, List<D> dataList, int position, Class<? extends ItemViewHolder<D>> holder) {
        this(context, dataList, 1812135943, holder, null);
    }

    public <L> RecyclerAdapter(Context context, List<D> dataList, int position, Class<? extends ItemViewHolder<D>> holder, L payload) {
        // Builds the adapter over the list, then registers the holder class as the ObservableList
        // overload does.
        this(context, dataList);
        this.holderFactory.registerWithPayload(0, position, holder, payload);
    }

    /**
     * Example with 2 headers, 5 data items and 1 footer: position 1 returns headers[1].hashCode(),
     * position 7 gives footer index 7-2-5=0, and position 4 asks the finder for data index 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (getHeaderCount() != 0 && position < getHeaderCount())
            return headers.get(position).hashCode();
        if (getFooterCount() != 0 && position - getHeaderCount() - getDataCount() >= 0)
            return footers.get(position - getHeaderCount() - getDataCount()).hashCode();
        return holderCallback.findPosition(dataList, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount() + getFooterCount();
    }

    public final int getDataCount() {
        return dataList.size();
    }


    /**
     * Ids follow the adapter position, so a row's id changes whenever rows before it are inserted
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Header and footer rows rebind the data they already hold through setAndBind; data rows bind
     * against the whole list with the data index, so with 2 headers adapter position 3 binds data
     * index 1.
     */
    public void bindViewHolder(ItemViewHolder viewHolder, int position) {
        attachedHolders.add(viewHolder);
        if (getHeaderCount() > 0 && position < getHeaderCount())
            viewHolder.setAndBind(viewHolder.getData());
        else if (getFooterCount() > 0 && position - getHeaderCount() - getDataCount() >= 0 &&
                (position - getHeaderCount() - getDataCount()) < getFooterCount())
            viewHolder.setAndBind(viewHolder.getData());
        else
            viewHolder.bind(dataList, position - getHeaderCount());
        // Without a Condition binding ends here; otherwise the current isEnabled value picks
        // onGlobalInit or onGlobalRelease on every bind.
        if (condition == null) {
            return;
        }
        boolean condition = this.condition.isEnabled();
        if (condition)
            viewHolder.onGlobalInit();
        else
            viewHolder.onGlobalRelease();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Views are matched by identity: a view already wrapped by a header is only redrawn. A new
     * view is wrapped in a SimpleItemViewHolder and appended, so with 2 headers it is reported
     * inserted at row 2.
     */
    public final void addHeader(View itemView) {
        if (itemView == null)
            throw new NullPointerException("ItemView can't be null");
        for (Iterator iterator = headers.iterator(); iterator.hasNext(); ) {
            ItemViewHolder holder2 = (ItemViewHolder) iterator.next();
            if (holder2 != null && holder2.itemView == itemView) {
                notifyItemChanged(headers.indexOf(holder2));
                return;
            }
        }
        headers.add(new SimpleItemViewHolder(itemView));
        notifyItemInserted(getHeaderCount() - 1);
    }

    /**
     * A holder already present, by identity, is only redrawn; otherwise it is placed first among
     * the headers and row 0 is reported inserted.
     */
    public final void insertHeader(int index, ItemViewHolder holder) {
        if (getHeaderCount() < 0) {
            return;
        }
        for (Iterator iterator = headers.iterator(); iterator.hasNext(); ) {
            ItemViewHolder holder1 = (ItemViewHolder) iterator.next();
            if (holder1 == holder) {
                notifyItemChanged(headers.indexOf(holder1));
                return;
            }
        }
        headers.add(0, holder);
        notifyItemInserted(0);
    }

    /*
     * 添加一个Header，已存在时不重复添加
     * */
    public final void addHeader(ItemViewHolder holder) {
        // Null holders are rejected with a NullPointerException.
        if (holder == null)
            throw new NullPointerException("ItemView can't be null");
        // Presence is tested with equals through indexOf; a holder already present is ignored
        // without any notification.
        if (headers.indexOf(holder) == -1) {
            headers.add(holder);
            notifyItemInserted(getHeaderCount() - 1);
        }
    }

    /**
     * A footer row sits after headers and data, so a redrawn footer is reported at headers plus
     * data plus its footer index; a new one is appended and reported at the last adapter row.
     */
    public final void addFooter(View itemView) {
        if (itemView == null)
            throw new NullPointerException("ItemView can't be null");
        for (Iterator iterator = footers.iterator(); iterator.hasNext(); ) {
            ItemViewHolder holder2 = (ItemViewHolder) iterator.next();
            if (holder2 != null && holder2.itemView == itemView) {
                notifyItemChanged(footers.indexOf(holder2) + (getHeaderCount() + getDataCount()));
                return;
            }
        }
        footers.add(new SimpleItemViewHolder(itemView));
        notifyItemInserted(getItemCount() - 1);
    }

    public final void addFooter(ItemViewHolder holder) {
        if (holder == null)
            throw new NullPointerException("ItemView can't be null");
        // As with headers, a holder already in the list is ignored.
        if (footers.indexOf(holder) == -1) {
            footers.add(holder);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public final void clearHeaders() {
        // The count is read before clearing, since afterwards it would be zero and no rows would
        // be reported removed.
        int headerCount = getHeaderCount();
        headers.clear();
        notifyItemRangeRemoved(0, headerCount);
    }

    public final int getHeaderCount() {
        return headers.size();
    }

    public final int getFooterCount() {
        return footers.size();
    }

    public final void removeHeader(ItemViewHolder holder) {
        // The index is taken before removal, because removing shifts later headers up.
        int headerPosition = headers.indexOf(holder);
        headers.remove(holder);
        notifyItemRemoved(headerPosition);
    }

    public final void removeHeader(View itemView) {
        if (itemView == null)
            return;
        // Only the first header wrapping this exact view is removed.
        for (Iterator iterator = headers.iterator(); iterator.hasNext(); ) {
            ItemViewHolder holder2 = (ItemViewHolder) iterator.next();
            if (holder2 != null && holder2.itemView == itemView) {
                int headersIndex = headers.indexOf(holder2);
                if (headersIndex != -1) {
                    headers.remove(holder2);
                    notifyItemRemoved(headersIndex);
                }
                return;
            }
        }
    }

    public final void removeFooter(ItemViewHolder holder) {
        // Example: with 2 headers, 5 data items and the holder at footer index 1, row 8 is
        // reported removed.
        int footerPosition = getHeaderCount() + getDataCount() + footers.indexOf(holder);
        footers.remove(holder);
        notifyItemRemoved(footerPosition);
    }

    public final void removeFooter(View itemView) {
        if (itemView == null)
            return;
        // Only the first footer wrapping this exact view is removed, at row headers plus data plus
        // its footer index.
        for (Iterator iterator = footers.iterator(); iterator.hasNext(); ) {
            ItemViewHolder holder2 = (ItemViewHolder) iterator.next();
            if (holder2 != null && holder2.itemView == itemView) {
                int footersIndex = footers.indexOf(holder2);
                footers.remove(holder2);
                notifyItemRemoved(getHeaderCount() + getDataCount() + footersIndex);
                return;
            }
        }
    }

    /**
     * Data edits only change the list; the registered DataObserver turns the list's events into
     * view notifications shifted past the headers.
     */
    public final void replaceData(Collection<? extends D> c) {
        dataList.replaceData(c);
    }

    public final void addData(D element) {
        dataList.add(element);
    }

    public final void addData(D element, int position) {
        dataList.add(position, element);
    }

    public final void addAllData(Collection<? extends D> c) {
        dataList.addAll(c);
    }

    public final void addAllData(int index, Collection<? extends D> c) {
        dataList.addAll(index, c);
    }

    public final void removeData(D object) {
        dataList.remove(object);
    }

    /**
     * Takes a data index, not an adapter position.
     */
    public final void removeData(int position) {
        dataList.remove(position);
    }

    public final void clearData() {
        dataList.clear();
    }

    /**
     * Converts a data index to a row: with 2 headers, data index 3 redraws row 5.
     */
    public final void notifyDataItemChanged(int position) {
        notifyItemChanged(getHeaderCount() + position);
    }

    // The same data and header operations under the names other screens use.

    public final void addItems(Collection<? extends D> c) {
        // Appends after the existing data; the observer reports the new rows just before the
        // footers.
        addAllData(c);
    }

    public final void appendItems(Collection<? extends D> c) {
        addAllData(c);
    }

    public final void addAll(Collection<? extends D> c) {
        addAllData(c);
    }

    /**
     * Replaces the whole data set through the list's replaceData.
     */
    public final void setData(Collection<? extends D> c) {
        replaceData(c);
    }

    public final void setDataList(Collection<? extends D> c) {
        replaceData(c);
    }

    public final void updateItems(Collection<? extends D> c) {
        replaceData(c);
    }

    /** Redraws the row of the data index. */
    public final void updateItem(int position) {
        notifyDataItemChanged(position);
    }

    /**
     * Counts data items only, without headers or footers.
     */
    public final int getDataSize() {
        return getDataCount();
    }

    /**
     * Redraws every row, headers and footers included.
     */
    public final void notifyChanged() {
        notifyDataSetChanged();
    }

    /** Adds a header holder (a row above the data). */
    public final void addItem(ItemViewHolder holder) {
        addHeader(holder);
    }

    /**
     * Removes a header holder, the counterpart of addItem.
     */
    public final void removeItem(ItemViewHolder holder) {
        removeHeader(holder);
    }

    /**
     * Forwards list events to the adapter. Range events are shifted by the current header count,
     * so inserting 3 items at data index 0 with 2 headers reports rows 2 to 4 inserted; onChanged
     * redraws everything.
     */
    public static final class DataObserver implements com.norrirel.adapter.observable.DataObserver {

        /**
         * Adapter whose notifications this observer triggers, given at construction.
         */
        RecyclerAdapter adapter;

        public DataObserver(RecyclerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onChanged() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            adapter.notifyItemRangeChanged(positionStart + adapter.getHeaderCount(), itemCount, payload);
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            adapter.notifyItemRangeInserted(positionStart + adapter.getHeaderCount(), itemCount);
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            adapter.notifyItemRangeRemoved(positionStart + adapter.getHeaderCount(), itemCount);
        }

    }


}

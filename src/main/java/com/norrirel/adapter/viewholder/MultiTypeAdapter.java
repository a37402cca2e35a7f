/*
 * Maps integer view types to holder creators and builds the holder for a type on request. Callers
 * fill the registry through the register methods or the nested Builder, and a ViewTypeResolver
 * decides which type a list position gets. create then looks up the creator for that type, builds
 * the holder and notifies the optional created-listener. The registry is one SparseArray held by
 * reference, so later registrations, including ones made through getViewCreators, change what
 * create finds.
 */
package com.norrirel.adapter.viewholder;

import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.listener.HolderLifecycleListener;
import com.norrirel.adapter.viewholder.listener.SimpleHolderListener;

import java.util.List;

@SuppressWarnings("rawtypes")
public class MultiTypeAdapter<D> implements BaseViewHolder.Factory2 {

    /**
     * Fallback resolver used when none is given: every position resolves to type 0, so a single
     * registration under type 0 serves the whole list.
     */
    public static class DefaultViewTypeResolver<D> implements ViewTypeResolver<D> {

        /**
         * Overrides the entry point of the chain directly, so no other resolver method is
         * consulted.
         */
        @Override
        public int resolveType(List<D> dataList, int position) {
            return 0;
        }

    }

    /**
     * Called by create right after a registered creator returns a holder and before that holder is
     * returned; it is not called when create throws.
     */
    public interface HolderCreatedListener {

        /**
         * ViewHolder 创建完成后回调
         *
         * @param viewType    view type
         */
        void onViewHolderCreated(int viewType, BaseViewHolder viewHolder);

    }

    /**
     * If an implementation overrides more than one method of the chain, the override nearest
     * resolveType wins unless it calls the others itself.
     */
    public interface ViewTypeResolver<T> {

        /**
         * Callers write this method under one of three names; the adapter asks resolveType, which
         * falls through to the name the resolver wrote (type 0 when it wrote none).
         */
        default int resolveType(List<T> dataList, int position) {
            return getItemViewType(dataList, position);
        }

        /**
         * Middle of the chain. Example: a resolver that overrides only this method and returns 2
         * for odd positions makes resolveType(list, 3) return 2.
         */
        default int getItemViewType(List<T> dataList, int position) {
            return getViewType(dataList, position);
        }

        /**
         * End of the chain: when nothing is overridden, every position gets type 0.
         */
        default int getViewType(List<T> dataList, int position) {
            return 0;
        }

    }

    /**
     * Registry keyed by view type; put replaces, so registering the same type twice keeps only the
     * last creator.
     */
    private SparseArray<ItemHolderCreator<? extends BaseViewHolder<?>>> viewCreators;

    /**
     * Never null after the public constructors or setTypeResolver, because both substitute the
     * default; the Builder path can leave it null.
     */
    private ViewTypeResolver<D>     typeResolver;

    /**
     * Optional; when it is null, create skips the notification.
     */
    private HolderCreatedListener   holderCreatedListener;

    /**
     * Called from Builder.build; it takes the registry, resolver and listener exactly as given,
     * with no null substitution.
     */
    MultiTypeAdapter(SparseArray<ItemHolderCreator<? extends BaseViewHolder<?>>> viewCreators,
                     ViewTypeResolver<D> typeResolver, HolderCreatedListener holderCreatedListener) {
        this.viewCreators = viewCreators;
        this.typeResolver = typeResolver;
        this.holderCreatedListener = holderCreatedListener;
    }

    /**
     * Starts with the default resolver and an empty registry.
     */
    public MultiTypeAdapter() {
        this(null);
    }

    /**
     * A null resolver is replaced by the default one; the created-listener starts as null.
     */
    public MultiTypeAdapter(ViewTypeResolver<D> typeResolver) {
        this.typeResolver = typeResolver;
        if (this.typeResolver == null) {
            this.typeResolver = new DefaultViewTypeResolver<D>();
        }
        viewCreators = new SparseArray<ItemHolderCreator<? extends BaseViewHolder<?>>>();
    }

    /**
     * Null restores the default resolver instead of clearing it; returns this for chaining.
     */
    public MultiTypeAdapter<D> setTypeResolver(ViewTypeResolver<D> typeResolver) {
        this.typeResolver = typeResolver;
        if (this.typeResolver == null) {
            this.typeResolver = new DefaultViewTypeResolver<D>();
        }
        return this;
    }

    /**
     * Returns the registry field itself, so entries added through the result are visible to
     * create.
     */
    public SparseArray<ItemHolderCreator<? extends BaseViewHolder<?>>> getViewCreators() {
        return viewCreators;
    }

    /**
     * 注册对应类型的创建器
     */
    public MultiTypeAdapter<D> register(int viewType, @LayoutRes int itemViewRes,
        Class<? extends BaseViewHolder> viewHolderClass) {
        // Wraps the layout and holder class in a LayoutHolderFactory and stores it like any other
        // creator.
        return registerCreator(viewType, new LayoutHolderFactory(itemViewRes, viewHolderClass));
    }

    /**
     * 注册对应类型的创建器
     */
    public <L> MultiTypeAdapter<D> registerWithData(int viewType, @LayoutRes int itemViewRes,
        Class<? extends BaseViewHolder> viewHolderClass, L listener) {
        // Builds the same factory as registerWithListener, with the extra value passed to the
        // factory constructor.
        return registerCreator(viewType, new LayoutHolderFactory(itemViewRes, viewHolderClass, listener));
    }

    /**
     * 注册对应类型的创建器
     */
    public <L> MultiTypeAdapter<D> registerWithDataAndLifecycle(int viewType, @LayoutRes int itemViewRes,
        Class<? extends BaseViewHolder> viewHolderClass, L listener,
        HolderLifecycleListener callback) {
        // Passes the lifecycle callback as a fourth factory argument; this class never calls it
        // directly.
        return registerCreator(viewType, new LayoutHolderFactory(itemViewRes, viewHolderClass, listener, callback));
    }

    /**
     * 注册对应类型的创建器
     */
    public <L> MultiTypeAdapter<D> registerWithListener(int viewType, @LayoutRes int itemViewRes,
        Class<? extends BaseViewHolder> viewHolderClass, L listener) {
        return registerCreator(viewType, new LayoutHolderFactory(itemViewRes, viewHolderClass, listener));
    }

    /** See registerWithListener. */
    public <L> MultiTypeAdapter<D> registerViewHolder(int viewType, @LayoutRes int itemViewRes,
        Class<? extends BaseViewHolder> viewHolderClass, L listener) {
        return registerWithListener(viewType, itemViewRes, viewHolderClass, listener);
    }

    /**
     * 注册对应类型的创建器
     *
     * @param creator  创建器
     */
    public <VH extends BaseViewHolder<?>> MultiTypeAdapter<D> registerCreator(int viewType, ItemHolderCreator<VH> creator) {
        // Accepts any ItemHolderCreator, so holders need not come from a layout resource.
        viewCreators.put(viewType, creator);
        return this;
    }

    public MultiTypeAdapter<D> setHolderCreatedListener(HolderCreatedListener holderCreatedListener) {
        this.holderCreatedListener = holderCreatedListener;
        return this;
    }

    /**
     * Receives the view type chosen for a position. Example: with only type 1 registered,
     * create(parent, 1) returns that creator's holder, while create(parent, 2) throws the
     * creator-not-found error naming type 2 and the parent.
     */
    @Override
    public BaseViewHolder create(ViewGroup parent, int viewType) {
        ItemHolderCreator<? extends BaseViewHolder<?>> creator = viewCreators.get(viewType);
        // A creator is found only under the exact viewType key; no fallback type is tried.
        if (creator != null) {
            BaseViewHolder<?> viewHolder = creator.createViewHolder(parent, viewType);
            if (holderCreatedListener != null) {
                holderCreatedListener.onViewHolderCreated(viewType, viewHolder);
            }
            return viewHolder;
        }

        // The empty-registry check runs after the lookup fails, so it gives a separate message
        // when nothing was registered at all.
        if (viewCreators.size() == 0) {
            throw new RuntimeException("item view holder factory is undefined!");
        }

        throw new RuntimeException("can not found the creator of view type: " + viewType + " of view parent: "
            + parent.toString());
    }

    /**
     * Null only when a Builder was given a null resolver.
     */
    public ViewTypeResolver<D> getTypeResolver() {
        return typeResolver;
    }

    /**
     * Collects creators, resolver and created-listener, then passes them to the package-level
     * constructor. build can be called more than once, and every adapter it returns shares this
     * builder's registry.
     */
    public static class Builder<D> {

        private SparseArray<ItemHolderCreator<? extends BaseViewHolder<?>>> viewCreators;

        private ViewTypeResolver<D>                                         typeResolver;

        private HeaderFooterAdapter.Builder                                 dataSource;

        private HolderCreatedListener                                       holderCreatedListener;

        /**
         * The field is always null at this point, so construction always installs the default
         * resolver.
         */
        public Builder() {
            if (typeResolver == null) {
                this.typeResolver = new DefaultViewTypeResolver<D>();
            }
            viewCreators = new SparseArray<ItemHolderCreator<? extends BaseViewHolder<?>>>();
        }

        /**
         * Unlike the adapter's own setter, this stores null as given, and build passes that null
         * through.
         */
        public Builder<D> setTypeResolver(ViewTypeResolver<D> typeResolver) {
            this.typeResolver = typeResolver;
            return this;
        }

        public Builder<D> setHolderCreatedListener(HolderCreatedListener holderCreatedListener) {
            this.holderCreatedListener = holderCreatedListener;
            return this;
        }

        public <HolderData, HolderListener> Builder<D> addItemBuilder(int viewType,
            LayoutHolderFactory.Builder<HolderData, HolderListener> builder) {
            // Calls builder.build() right away and registers the resulting factory under viewType.
            viewCreators.put(viewType, builder.build());
            return this;
        }

        /**
         * Registers an already built factory as it is.
         */
        public <HolderData, HolderListener> Builder<D> addItemBinder(int viewType,
            LayoutHolderFactory<HolderData, HolderListener> binder) {
            viewCreators.put(viewType, binder);
            return this;
        }

        /**
         * Accepts any creator whose holders carry HolderData.
         */
        public <HolderData> Builder<D> addCreator(int viewType,
            ItemHolderCreator<BaseViewHolder<HolderData>> creator) {
            viewCreators.put(viewType, creator);
            return this;
        }

        public MultiTypeAdapter<D> build() {
            return new MultiTypeAdapter<D>(viewCreators, typeResolver, holderCreatedListener);
        }

    }

}

/*
 * Creates view holders for a recycler adapter by inflating one layout and calling the holder
 * class's View constructor by reflection. Each holder then gets the factory's listener and
 * lifecycle callback, and the callback is told of the new holder. The nested builder collects the
 * same settings plus a view type. Its build makes a factory from them, and register hands the
 * builder to the adapter builder it was given.
 */
package com.norrirel.adapter.viewholder;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrirel.adapter.builder.AdapterBuilder;
import com.norrirel.adapter.viewholder.listener.HolderLifecycleListener;

import java.lang.reflect.InvocationTargetException;

/**
 * A wrapper for create ViewHolder by class definition and layout id define.
 */
public class LayoutHolderFactory<D, LISTENER> implements ItemHolderCreator {

    /**
     * Stored for callers only; createViewHolder ignores it and always inflates the same layout.
     */
    private int viewType;
    @LayoutRes
    private int layoutRes;
    /**
     * Must have a public constructor taking exactly one View, since getConstructor(View.class)
     * finds only public constructors.
     */
    private Class<? extends BaseViewHolder<? extends D>> holderClass;
    @Nullable
    private LISTENER listener;
    @Nullable
    private HolderLifecycleListener<D> callback;

    /**
     * The shorter constructors fill the missing listener or callback with null.
     */
    public LayoutHolderFactory(@LayoutRes int layoutRes, Class<? extends BaseViewHolder<? extends D>> holderClass) {
        this(layoutRes, holderClass, null, null);
    }

    public LayoutHolderFactory(@LayoutRes int layoutRes, Class<? extends BaseViewHolder<? extends D>> holderClass, LISTENER listener) {
        this(layoutRes, holderClass, listener, null);
    }

    public LayoutHolderFactory(@LayoutRes int layoutRes, Class<? extends BaseViewHolder<? extends D>> holderClass, HolderLifecycleListener<D> callback) {
        this(layoutRes, holderClass, null, callback);
    }

    /**
     * Stores the arguments as given; a null listener or callback is allowed.
     */
    public LayoutHolderFactory(@LayoutRes int layoutRes, Class<? extends BaseViewHolder<? extends D>> holderClass, LISTENER listener, HolderLifecycleListener<D> callback) {

        this.layoutRes = layoutRes;
        this.holderClass = holderClass;
        this.listener = listener;
        this.callback = callback;
    }

    public LayoutHolderFactory<D, LISTENER> setViewType(int viewType) {
        this.viewType = viewType;

        return this;
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public ItemHolder createViewHolder(ViewGroup parent, int viewType) {
        return instantiateHolder(parent, viewType);
    }

    public LayoutHolderFactory<D, LISTENER> setListener(LISTENER listener) {
        this.listener = listener;

        return this;
    }

    public LayoutHolderFactory<D, LISTENER> setCallback(HolderLifecycleListener<D> callback) {
        this.callback = callback;

        return this;
    }

    /**
     * Throws only unchecked exceptions: inflating and constructing may fail, and every failure
     * leaves as a RuntimeException.
     */
    public BaseViewHolder instantiateHolder(ViewGroup parent, int viewType) {
        try {
            // Inflate view for new holder
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            // Create new viewHolder
            BaseViewHolder holder = holderClass.getConstructor(View.class).newInstance(itemView);

            // Set on every new holder, so each holder shares the same listener and callback
            // instances.
            holder.setListener(listener);
            holder.setCallback(callback);

            if (callback != null) {
                // Runs after the listener and callback are set, so the callback receives a fully
                // wired holder.
                callback.onHolderCreated(holder);
            }

            return holder;
        } catch (Exception e) {
            // Unwraps an exception thrown inside the holder constructor so callers see the real
            // cause; checked causes are wrapped in RuntimeException.
            if (e instanceof InvocationTargetException) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                } else {
                    // A constructor that throws IOException arrives as an
                    // InvocationTargetException with that cause and leaves as
                    // RuntimeException(IOException).
                    throw new RuntimeException(e.getCause());
                }
            } else if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {

                // Reflection failures end here wrapped, such as NoSuchMethodException when no
                // public View constructor exists, or InstantiationException for an abstract holder
                // class.
                throw new RuntimeException(e);
            }
        }
    }

    public static class Builder<HolderData, HolderListener> {

        private int viewType;
        private int layoutRes;
        private Class<? extends BaseViewHolder<? extends HolderData>> holderClass;
        private HolderListener listener;
        private HolderLifecycleListener<HolderData> callback;
        /**
         * A raw type, so register's result is cast to whatever element type the caller asks for,
         * without a check.
         */
        private AdapterBuilder registry;

        public Builder() {
        }

        public Builder(AdapterBuilder register) {
            registry = register;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * Must be called before build: otherwise layoutRes is 0 and holderClass is null, and the
         * built factory throws when it creates a holder.
         */
        public Builder<HolderData, HolderListener> configure(int viewType, @LayoutRes int layoutRes, Class<? extends BaseViewHolder<? extends HolderData>> holderClass) {
            this.viewType = viewType;
            this.layoutRes = layoutRes;
            this.holderClass = holderClass;

            return this;
        }

        public Builder<HolderData, HolderListener> setListener(HolderListener listener) {
            this.listener = listener;

            return this;
        }

        public Builder<HolderData, HolderListener> setCallback(HolderLifecycleListener<HolderData> callback) {
            this.callback = callback;

            return this;
        }

        public LayoutHolderFactory<HolderData, HolderListener> build() {
            // Builds with the configured view type dropped, so the factory's viewType stays 0
            // unless it is set afterwards.
            return new LayoutHolderFactory<>(layoutRes, holderClass, listener, callback);
        }

        /**
         * Returns null when there is no registry, that is, when the builder came from the
         * no-argument constructor.
         */
        public <T> AdapterBuilder<T> register() {
            if (registry != null) {
                // Passes this builder itself to the registry, not a built factory.
                registry.addHolderDefinition(this);

                // Returns the same registry so calls can continue on the adapter builder.
                return registry;
            }
            return null;
        }
    }
}

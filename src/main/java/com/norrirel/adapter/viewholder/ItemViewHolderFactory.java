/*
 * Creates ItemViewHolder instances by reflection. It inflates the configured layout against the
 * parent without attaching it, then calls the holder class's public constructor that takes a View.
 * Finally it hands the holder the stored listener as its payload and the stored binder as its
 * lifecycle.
 */
package com.norrirel.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.binding.Binder2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ItemViewHolderFactory<LISTENER, LIFECYCLE extends Binder2> implements ViewHolderFactory {

	private Object listener;

	private LIFECYCLE lifecycle;

	private int layoutResId;

	private Class<? extends ItemViewHolder> viewHolderClass;

	public ItemViewHolderFactory(int layoutResId, Class<? extends ItemViewHolder> viewHolderClass) {
		this(layoutResId, viewHolderClass, null, null);
	}

	public ItemViewHolderFactory(int layoutResId, Class<? extends ItemViewHolder> viewHolderClass, LISTENER listener) {
		this(layoutResId, viewHolderClass, listener, null);
	}

	public ItemViewHolderFactory(int layoutResId, Class<? extends ItemViewHolder> viewHolderClass,
			LISTENER listener, LIFECYCLE lifecycle) {
		this.layoutResId = layoutResId;
		this.viewHolderClass = viewHolderClass;
		this.listener = listener;
		this.lifecycle = lifecycle;
	}

	public ItemViewHolder newViewHolder(ViewGroup parent, int viewType) {
		try {
			// getConstructor finds only public constructors, so the holder class needs a public
			// constructor taking a View. The lookup runs before inflation, so a missing
			// constructor fails without inflating anything.
			Constructor<? extends ItemViewHolder> constructor = viewHolderClass.getConstructor(View.class);

			View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
			ItemViewHolder holder = constructor.newInstance(view);

			// Set right after construction, so these are present before any bind but not yet
			// during onViewCreated.
			holder.setPayload(listener);
			holder.setLifecycle(lifecycle);
			return holder;
		} catch (Exception e) {
			// Exceptions thrown inside the holder constructor arrive wrapped in
			// InvocationTargetException; rethrowing its cause keeps the real error visible. Any
			// other failure, such as a missing constructor or an inflation error, is wrapped as it
			// is.
			if (e instanceof InvocationTargetException) {
				throw new RuntimeException(((InvocationTargetException) e).getCause());
			}
			throw new RuntimeException(e);
		}
	}

	@Override
	public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
		return newViewHolder(parent, viewType);
	}

}

/*
 * Maps RecyclerView view types to holder factories and creates holders on demand. The register
 * methods wrap a layout and a holder class in an ItemViewHolderFactory, optionally with a listener
 * payload or a binder, and store it under the view type. A later registration for the same type
 * replaces the earlier one. createViewHolder looks the type up, builds the holder, notifies the
 * optional creation listener, and throws when no factory fits; it does not consult the position
 * finder.
 */
package com.norrirel.adapter.viewholder;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.binding.NoOpBinder;

import java.util.List;

/**
 * 配置抽象并依赖注入
 * 
 */
public class ViewTypeRegistry<D> {

	/**
	 * Fallback finder that returns 0 for any list and view type.
	 */
	public static final class DefaultPositionFinder<D> implements ViewTypeRegistry.PositionFinder<D> {

		@Override
		public final int findPosition(List<D> objects, int viewType) {
			return 0;
		}
	}

	public interface OnViewHolderCreatedListener {

		void onViewHolderCreated(ItemViewHolder holder);
	}

	public interface PositionFinder<T> {

		int findPosition(List<T> objects, int viewType);
	}

	/**
	 * Optional. It is called with each holder made by createViewHolder, after the factory has set
	 * the holder's payload and binder.
	 */
	public OnViewHolderCreatedListener listener;

	/**
	 * 类型定位器使用DF
	 * 
	 */
	public PositionFinder<D> positionFinder;

	/**
	 * viewtype代表ITEM视图，ITEMTYPE代表ITEM支持的视图类型
	 *
	 */
	public SparseArray<ViewHolderFactory<? extends ItemViewHolder>> factories;

	/**
	 * Falls back to DefaultPositionFinder.
	 */
	public ViewTypeRegistry() {
		this(null);
	}

	public ViewTypeRegistry(PositionFinder<D> positionFinder) {
		this.positionFinder = positionFinder;
		if (this.positionFinder == null) {
			this.positionFinder = new DefaultPositionFinder<D>();
		}
		factories = new SparseArray<ViewHolderFactory<? extends ItemViewHolder>>();
	}

	/**
	 * The holder gets no payload or binder, so bind attaches no listeners.
	 */
	public final ViewTypeRegistry register(int viewType, int layoutRes, Class<? extends ItemViewHolder> viewHolderClass) {
		ItemViewHolderFactory factory = new ItemViewHolderFactory(layoutRes, viewHolderClass);
		return registerFactory(viewType, factory);
	}

	/**
	 * listener becomes the holder's payload2. It drives click handling if it implements
	 * ItemEventListener or Selectable.
	 */
	public final <L> ViewTypeRegistry registerWithPayload(int viewType, int layoutRes, Class<? extends ItemViewHolder> viewHolderClass, L listener) {
		ItemViewHolderFactory factory = new ItemViewHolderFactory(layoutRes, viewHolderClass, listener);
		return registerFactory(viewType, factory);
	}

	/**
	 * lifecycle becomes the holder's binder and runs on every bindData; no payload is set.
	 */
	public final ViewTypeRegistry registerWithLifecycle(int viewType, int layoutRes, Class<? extends ItemViewHolder> viewHolderClass, NoOpBinder lifecycle) {
		ItemViewHolderFactory factory = new ItemViewHolderFactory(layoutRes, viewHolderClass,null,lifecycle);
		return registerFactory(viewType, factory);
		}

	public final ViewTypeRegistry registerFactory(int viewType, ViewHolderFactory<? extends ItemViewHolder> factory) {
		// SparseArray.put replaces any factory already stored under viewType.
		factories.put(viewType, factory);
		return this;
	}

	// The same registrations under the names other screens use.

	public final ViewTypeRegistry add(int viewType, ViewHolderFactory<? extends ItemViewHolder> factory) {
		return registerFactory(viewType, factory);
	}

	public final ViewTypeRegistry addViewType(int viewType, ViewHolderFactory<? extends ItemViewHolder> factory) {
		return registerFactory(viewType, factory);
	}

	public final ViewTypeRegistry add(int viewType, int layoutRes, Class<? extends ItemViewHolder> viewHolderClass, NoOpBinder lifecycle) {
		return registerWithLifecycle(viewType, layoutRes, viewHolderClass, lifecycle);
	}

	public final ViewTypeRegistry registerLayout(int viewType, int layoutRes, Class<? extends ItemViewHolder> viewHolderClass, NoOpBinder lifecycle) {
		return registerWithLifecycle(viewType, layoutRes, viewHolderClass, lifecycle);
	}

	public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
		ViewHolderFactory factory = factories.get(viewType);
		if (factory != null) {
			// The cast assumes the factory returns an ItemViewHolder; any other ViewHolderMarker
			// throws ClassCastException.
			ItemViewHolder holder = (ItemViewHolder) factory.createViewHolder(parent, viewType);
			if (listener != null) {
				listener.onViewHolderCreated(holder);
			}
			return holder;
		}

		// The error message tells an empty registry apart from a view type with no factory.
		if (factories.size() == 0) {
			throw new RuntimeException("item view holder factory is undefined!");
		} else {
			throw new RuntimeException("can not found the creator of view type: " + viewType + " of view parent: "
					+ parent.toString());
		}
	}
}

/*
 * Caches child views of an item root by id in a SparseArray so repeated lookups skip findViewById.
 * It also offers chained setters for text and click listeners.
 */
package com.norrirel.adapter.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import elritia.wk.R;

/**
 * 视图包装类，减少FVB操作
 */
public final class ViewHelper {
	public View root;
	/** The root under the name holders use. */
	public View itemView;
	private final Context context;
	private final SparseArray<View> views;

	public ViewHelper(Context context, View root) {
		this.context = context;
		views = new SparseArray<View>();
		this.root = root;
		this.itemView = root;
	}

	public final <T extends View> T getView(int id) {
		return findCachedView(id);
	}

	public final ViewHelper setText(int viewId, String text) {
		return setText3(viewId, text);
	}

	public final ViewHelper setOnClickListener(int id, View.OnClickListener listener) {
		View view = findCachedView(id);
		view.setOnClickListener(listener);
		return this;
	}

	public final <T extends View> T findTagView(int id) {
		return findCachedView(R.id.tv_tag);
	}

	/**
	 * A miss stores null, and because get returns null for it, the next call searches again.
	 * Setters called with an id not found under root throw NullPointerException.
	 */
	private <T extends View> T findCachedView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = root.findViewById(id);
			views.put(id, view);
		}

		// Unchecked cast, so a wrong expected type fails where the caller uses the view, for
		// example setText3 with the id of a view that is not a TextView.
		return (T) view;
	}

	public final ViewHelper setText3(int viewId, String text) {
		TextView view = findCachedView(viewId);
		view.setText(text);

		return this;
	}

	public final ViewHelper setTagClickListener(int id, View.OnClickListener listener) {
		View view = findCachedView(R.id.tv_tag);
		view.setOnClickListener(listener);
		return this;
	}

}

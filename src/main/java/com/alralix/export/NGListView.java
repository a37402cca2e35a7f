/*
 * Keeps a set of the list's header views and sets them GONE when the list leaves the window and
 * VISIBLE when it returns. Adding a header records it, and removing one drops it from the set
 * before the list removes it.
 */
package com.alralix.export;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

public class NGListView extends ListView {

	@SuppressWarnings ("rawtypes")
	private Set mHeadViewSet = new HashSet();
	
	public NGListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NGListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NGListView(Context context) {
		super(context);
	}

	@TargetApi (Build.VERSION_CODES.LOLLIPOP)
	public NGListView(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes) {
		super(context, attr, defStyleAttr, defStyleRes);
	}
	
	@Override
	public void addHeaderView(View v) {
		super.addHeaderView(v);
		mHeadViewSet.add(v);
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		super.addHeaderView(v, data, isSelectable);
		mHeadViewSet.add(v);
	}

	@Override
	public boolean removeHeaderView(View v) {
		mHeadViewSet.remove(v);
		return super.removeHeaderView(v);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Null entries are skipped; every recorded header is made visible on attach, including one
		// the caller had hidden.
		for (Object object : mHeadViewSet) {
			if (object != null) {
				((View)object).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		for (Object object : mHeadViewSet) {
			if (object != null) {
				((View)object).setVisibility(View.GONE);
			}
		}
	}
}

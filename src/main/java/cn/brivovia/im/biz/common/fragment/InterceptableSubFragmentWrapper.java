/*
 * Lets a subclass postpone the base first-time initialization: the trigger always stores the
 * inflater, container and saved state, and when shouldIntercept returns true the subclass later
 * calls performPendingInitialize to run the base initialization with them once.
 */
package cn.brivovia.im.biz.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;

public abstract class InterceptableSubFragmentWrapper extends SubFragmentWrapper {
	private boolean initialized = false;
	private LayoutInflater inflater;
	private ViewGroup container;
	private Bundle savedInstanceState;
	
	@Override
	protected final void triggerOnFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		this.savedInstanceState = savedInstanceState;
		// the IM pages read their root view as mRootView
		mRootView = rootView;
		
		if (shouldIntercept()) {
			// you must call performPendingInitialize() before use it
		} else {
			super.triggerOnFirstTimeInitialize(inflater, container, savedInstanceState);
		}
		
	}
	
	/**
	 * 是否拦截初始化流程，如为 true 则会在调用 performPendingInitialize() 后完成初始化流程
	 */
	protected boolean shouldIntercept() {
		return false; 
	}
	
	/**
	 * Does nothing until the trigger has stored an inflater and container, while the fragment is
	 * not added, or after a completed run; after running, the stored references are cleared.
	 */
	protected final void performPendingInitialize() {
		if (initialized) {
			return; 
		}
		if (inflater == null || container == null) {
			return;
		}
		if (!isAdded()) {
			return;
		}
		super.triggerOnFirstTimeInitialize(inflater, container, savedInstanceState);
		inflater = null;
		container = null;
		savedInstanceState = null;
		initialized = true;
	}
}

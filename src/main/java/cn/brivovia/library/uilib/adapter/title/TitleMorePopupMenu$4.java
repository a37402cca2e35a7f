/*
 * Callback that runs the owning TitleMorePopupMenu's alternate pending action only when the result
 * bundle's "result" flag is true; a missing flag counts as false.
 */
package cn.brivovia.library.uilib.adapter.title;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

class TitleMorePopupMenu$4 extends IResultListener {
	final TitleMorePopupMenu menu;

	TitleMorePopupMenu$4(TitleMorePopupMenu menu) {
		super();
		this.menu = menu;
	}

	@Override
	public void onResult(Bundle bundle) {
		if (bundle.getBoolean("result"))
			this.menu.runPendingAlternateAction();
	}
	
}

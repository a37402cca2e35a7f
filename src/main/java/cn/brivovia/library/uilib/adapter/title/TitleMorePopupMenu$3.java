/*
 * Callback that runs the owning TitleMorePopupMenu's pending action only when the result bundle's
 * "result" flag is true; a missing flag counts as false.
 */
package cn.brivovia.library.uilib.adapter.title;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

class TitleMorePopupMenu$3 extends IResultListener {
	final TitleMorePopupMenu menu;

	TitleMorePopupMenu$3(TitleMorePopupMenu menu) {
		super();
		this.menu = menu;
	}

	@Override
	public void onResult(Bundle bundle) {
		if (bundle.getBoolean("result"))
			this.menu.runPendingAction();
	}
	
}

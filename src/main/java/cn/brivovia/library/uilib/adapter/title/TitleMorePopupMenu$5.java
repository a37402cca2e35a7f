/*
 * Callback that captures a menu logic object, forum id, title and page type when created and
 * passes them to TitleMorePopupMenu.runMenuLogic only when the result bundle's "result" flag is
 * true. Otherwise nothing happens, and a missing flag counts as false.
 */
package cn.brivovia.library.uilib.adapter.title;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.title.menu.MenuLogicInfo;

final class TitleMorePopupMenu$5 extends IResultListener {
	final MenuLogicInfo menuLogicInfo;
	final int forumId;
	final String title;
	final int pageType;

	TitleMorePopupMenu$5(MenuLogicInfo menuLogicInfo, int forumId, String title,
                         int pageType) {
		super();
		this.menuLogicInfo = menuLogicInfo;
		this.forumId = forumId;
		this.title = title;
		this.pageType = pageType;
	}

	@Override
	public final void onResult(Bundle bundle) {
		if (bundle.getBoolean("result"))
			TitleMorePopupMenu.runMenuLogic(this.menuLogicInfo, this.forumId, this.title,
					this.pageType);
	}
}

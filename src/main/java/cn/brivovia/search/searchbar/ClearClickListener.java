/*
 * Click handler for the search bar's clear button. In tracked mode it first records an "ltss"/"sc"
 * stat, then clears the input through the presenter, refocuses the field and shows the keyboard.
 */
package cn.brivovia.search.searchbar;

import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;

/**
 * 清除键的监听者
 * 
 */
final class ClearClickListener implements View.OnClickListener {

	private final SearchBarView owner;

	ClearClickListener(final SearchBarView searchBar) {
		this.owner = searchBar;
	}

	@Override
	public final void onClick(final View v) {

		// 微淘统计
		if (owner.mode == SearchBarView.MODE_TRACKED) {
			StatManager.getInstance().recordArgs("ltss", "sc");
		}

		((SearchPresenter) owner.presenter).clearInput();
		// The presenter's clearInput has just set the view's text to an empty string.
		owner.inputField.requestFocus();

		// 显示键盘
		DensityUtil.showKeyboard(BrivoViaClientApplication.getUpgradedApplication(), owner.inputField);
	}
}

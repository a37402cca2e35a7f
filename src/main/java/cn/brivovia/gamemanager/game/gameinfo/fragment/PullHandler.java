/*
 * Pull-to-refresh handler of the calendar list. It allows a pull only at the very top of the list.
 * On refresh, it snapshots currentState into savedState, resets to today's first page and requests
 * it as a refresh. CalendarRequestListener uses the snapshot to roll back on failure and clears
 * the old rows only when new ones arrive.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import cn.brivovia.library.stat.tracking.StatManager;

final class PullHandler implements PtrHandler {

    final GameCalendarDetailFragment fragment;

    PullHandler(GameCalendarDetailFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onStatusChange(int fresh) {
	}

	/**
	 * 检查是否可以下拉刷新，列表滚动偏移为 0 时可刷新
	 */
	@Override
	public final boolean checkCanDoRefresh(PtrFrameLayout ptr, View content, View header) {
		AbsListView listView = fragment.listView.listView;
		View firstChild = listView.getChildAt(0);
		boolean isTop = true;
		if (firstChild != null) {
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int top = firstChild.getTop();
			int heightOffset = 0;
			if (firstVisiblePosition > 0) {
				heightOffset = listView.getHeight();
			}
			// The offset is zero only when position 0 is first and its top is at 0. Any later
			// first position adds the list height, so it does not count as the top. For example,
			// position 0 with top -12 gives an offset of 12, so no pull.
			int offset = firstVisiblePosition * firstChild.getHeight() + heightOffset + -top;
			isTop = offset == 0;
		}
		return isTop;
	}

	@Override
	public final void onRefreshBegin(PtrFrameLayout frame) {
		// 下拉刷新触发加载第一页数据
		fragment.refreshing = true;
		// 设置等待标志
		fragment.autoLoadPending = true;
		// Resetting listCleared lets the first non-empty answer of this refresh clear the old rows
		// exactly once.
		fragment.listCleared = false;
		// 保存当前状态
		fragment.savedState.dayIndex = fragment.currentState.dayIndex;
		// The snapshot keeps the pageInfo reference itself, and restoreState hands the same object
		// back.
		fragment.savedState.dayRange = fragment.currentState.dayRange;
		fragment.savedState.loadedDayIndex = fragment.currentState.loadedDayIndex;
		fragment.savedState.pageInfo =fragment. currentState.pageInfo;
		// 重置为首页
		fragment.currentState.dayIndex = 0;
		fragment.currentState.dayRange = 1;
		fragment.currentState.loadedDayIndex = -1;
		fragment.currentState.pageInfo = null;
		// 请求第一页
		fragment.requestPage(1, true);
		StatManager.getInstance().recordEvent("btn_pulldown", fragment.statInfo == 0 ? "kfkc_kc" : "kfkc_kf");
	}

	@Override
	public final void onRefreshFinished() {
		// Both flags drop together, so onScroll, which needs both, cannot complete a refresh that
		// has already ended.
		fragment.refreshing = false;
		fragment.autoLoadPending = false;
	}
}

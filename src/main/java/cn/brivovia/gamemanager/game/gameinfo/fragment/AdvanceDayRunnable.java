/*
 * Runs after the bottom load-more finds the current day range used up. It moves the detail
 * fragment's page state on to the next range and requests that range's first page. The ranges go
 * in order: today, tomorrow, the next three days, yesterday, then history (dayIndex -99999).
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

final class AdvanceDayRunnable implements Runnable {

    final LoadMoreClickListener listener;

    AdvanceDayRunnable(LoadMoreClickListener listener) {
        this.listener = listener;
    }

	@Override
	public final void run() {
		// 1. 今天已加载，静默请求明天
		if (listener.fragment.currentState.dayIndex == 0) {
			// Each step clears pageInfo, so the request listener treats the answer as a first page
			// and adds a date header. The refreshing flag is passed through, so a pull-to-refresh
			// that spans several ranges keeps its flag.
			listener.fragment.currentState.dayIndex = 1;
			listener.fragment.currentState.dayRange = 1;
			listener.fragment.currentState.pageInfo = null;
			listener.fragment.requestPage(1, listener.fragment.refreshing);
		} // 2. 明天已加载，静默请求未来天数
 else if (listener.fragment.currentState.dayIndex == 1) {
			listener.fragment.currentState.dayIndex = 2;
			listener.fragment.currentState.dayRange = 3;
			listener.fragment.currentState.pageInfo = null;
			listener.fragment.requestPage(1, listener.fragment.refreshing);
		} // 3. 未来已加载，静默请求昨天
 else if (listener.fragment.currentState.dayIndex == 2) {
			listener.fragment.currentState.dayIndex = -1;
			listener.fragment.currentState.dayRange = 1;
			listener.fragment.currentState.pageInfo = null;
			listener.fragment.requestPage(1, listener.fragment.refreshing);
		} // 4. 昨天已加载，静默请求过往天数
 else if (listener.fragment.currentState.dayIndex == -1) {
			listener.fragment.currentState.dayIndex = -99999;
			listener.fragment.currentState.dayRange = 99998;
			listener.fragment.currentState.pageInfo = null;
			listener.fragment.requestPage(1, listener.fragment.refreshing);
		} else {
			// History is the last range, so nothing is left to request and only the footer is
			// updated.
			listener.fragment.updateLoadState();
		}
	}
}

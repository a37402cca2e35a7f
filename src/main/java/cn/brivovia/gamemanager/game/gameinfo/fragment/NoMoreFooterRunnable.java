/*
 * Posted by updateLoadState 2 seconds after the history range runs out. It hides the no-more
 * footer again and ends any pull animation.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

final class NoMoreFooterRunnable implements Runnable {

    final GameCalendarDetailFragment fragment;

    NoMoreFooterRunnable(GameCalendarDetailFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void run() {
		// 延时结束后隐藏无更多底部并结束刷新
		fragment.listView.listView.setShowFooterWhenNoMore(false);
		fragment.listView.listView.updateFooter();
		fragment.listView.refreshComplete(false, true);
	}
}
